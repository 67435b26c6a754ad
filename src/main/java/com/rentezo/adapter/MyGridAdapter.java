/*
 * Shows thumbnails in a grid by handing each item's thumbnail URL to the shared image loader,
 * which loads it asynchronously into the recycled cell.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageList;

import java.util.ArrayList;

/**
 * 图片九宫格：显示每张图片的缩略图
 */
public class MyGridAdapter extends BaseAdapter {
	private ArrayList<ImageList> list;
	private Context mContext;
	/**
	 * Caches in memory and on disk and applies EXIF orientation, so photos taken rotated show
	 * upright.
	 */
	private DisplayImageOptions options;

	public MyGridAdapter(ArrayList<ImageList> list, Context context) {
		this.list = list;
		this.mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with the parent and false gives the cell the grid's layout parameters
			// without attaching it twice.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.album_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinding on every call replaces any image a recycled cell still shows from an earlier
		// position.
		ImageLoader.getInstance().displayImage(list.get(position).getThumbnailUrl(), holder.image, options);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
