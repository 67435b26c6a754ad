/*
 * Base list adapter holding the context and data list; subclasses inflate and bind rows in
 * getView, while count, item and id come from here.
 */
package com.rentezo.adapter.abs;

import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类：持有 Context 和数据，子类实现 getView
 */
public abstract class AbsViewAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;

	public AbsViewAdapter(Context context, List<T> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
