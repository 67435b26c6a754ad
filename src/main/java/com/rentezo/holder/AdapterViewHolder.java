/*
 * Speeds up list adapters by reusing row views. A new holder inflates the row layout and stores
 * itself as the row's tag, and getHolder returns that holder when the list hands back a recycled
 * row. getView looks a child up by id and caches it in a SparseArray, so later calls for the same
 * id skip findViewById.
 */
package com.rentezo.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的 ViewHolder：加载布局，按 id 缓存找到的控件，挂在 convertView 的 tag 上以便复用
 */
public class AdapterViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	public AdapterViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		// attachToRoot is false, so the list attaches the row; the parent still supplies the
		// layout params.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/** convertView 为空时新建，否则取其 tag 上的 holder */
	public static AdapterViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		// A recycled convertView must have been made by this class for the same layout, since its
		// tag is cast back to a holder.
		if (convertView == null) {
			return new AdapterViewHolder(context, parent, layoutId, position);
		}
		return (AdapterViewHolder) convertView.getTag();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// Once found, a view is cached for the life of the holder, so each id is searched only
			// once per row.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}
}
