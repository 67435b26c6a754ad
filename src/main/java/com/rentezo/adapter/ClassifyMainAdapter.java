/*
 * Feeds the first-level filter list from maps whose "txt" value is the row label, and colours one
 * row as selected. The owner calls setSelectItem and then refreshes the list, since getView reads
 * selectItem each time a row is bound.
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

import java.util.List;
import java.util.Map;

/**
 * 筛选栏的一级列表（疾病分组或排序方式），每行显示 map 的 "txt"
 */
public class ClassifyMainAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public ClassifyMainAdapter(Context context, List<Map<String, Object>> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_mainlist, null);
			holder.txt = (TextView) convertView.findViewById(R.id.mainitem_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each map must hold a non-null "txt" entry, or toString fails.
		holder.txt.setText(list.get(position).get("txt").toString());
		// 选中的一行白底绿字，其余灰底
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.txt.setTextColor(Color.parseColor("#2C9B93"));
		} else {
			// Both branches set colours because a recycled row may still carry the selected
			// colours.
			convertView.setBackgroundColor(Color.parseColor("#EDEDED"));
			holder.txt.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	static class ViewHolder {
		TextView txt;
	}
}
