/*
 * Lists the diseases of one group in the second-level filter list, showing each name and colouring
 * the row at selectItem green. Rows are recycled through the view holder tag, and a new selection
 * shows on the next refresh after setSelectItem.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.Disease;

import java.util.ArrayList;

/**
 * 筛选栏的二级列表：一个分组下的疾病
 */
public class ClassifyMoreAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Disease> list;
	/**
	 * -1 leaves every row unselected.
	 */
	private int selectItem = -1;

	public ClassifyMoreAdapter(Context context, ArrayList<Disease> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_morelist, null);
			holder.txt = (TextView) convertView.findViewById(R.id.moreitem_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt.setText(list.get(position).getDiseaseName());
		// 选中的疾病绿字
		if (position == selectItem) {
			holder.txt.setTextColor(Color.parseColor("#2C9B93"));
		} else {
			// Resetting the colour is needed because a recycled row may have been the selected
			// one.
			holder.txt.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	/**
	 * Only stores the position; callers must refresh the adapter to redraw.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	static class ViewHolder {
		TextView txt;
	}
}
