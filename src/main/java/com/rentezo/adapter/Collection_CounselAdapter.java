/*
 * Shows a list of saved articles, each a string map, as rows with a title, comment count, date and
 * picture. The caller supplies both the ImageLoader and its DisplayImageOptions, so image caching
 * and placeholders are set outside this adapter. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;

import java.util.List;
import java.util.Map;

public class Collection_CounselAdapter extends BaseAdapter {
	/**
	 * Each map is read by the keys "title", "mesComNum", "mesDate" and "mesImg".
	 */
	private List<Map<String, String>> list;
	private Context context = null;
	private ImageLoader imageloader = null;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;

	public Collection_CounselAdapter(Context context, List<Map<String, String>> list, DisplayImageOptions options,
			ImageLoader imageloader) {
		this.list = list;
		this.context = context;
		this.imageloader = imageloader;
		this.options = options;
		layoutInflater = LayoutInflater.from(context);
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
		Map<String, String> map = list.get(position);
		// A fresh holder is built every call, but on a recycled view it is replaced by the one
		// held in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// The holder's four views are looked up only here and reused for every later binding
			// of this row.
			convertView = layoutInflater.inflate(R.layout.listitem_mycollection_counsel, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_Counse_title);
			holder.mesImg = (ImageView) convertView.findViewById(R.id.iv_Counse_mesImg);
			holder.mesComNum = (TextView) convertView.findViewById(R.id.tv_Counse_numcomment);
			holder.mesDate = (TextView) convertView.findViewById(R.id.tv_Counse_mesDate);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String s = map.get("warntime");

		holder.title.setText(map.get("title"));
		holder.mesComNum.setText(map.get("mesComNum"));
		// Every "T" becomes a space, so a value shaped dateTtime is shown as "date time". The
		// "mesDate" key must be present, because calling replace on a missing value throws
		// NullPointerException.
		String d = map.get("mesDate").replace("T", " ");
		holder.mesDate.setText(d);
		// Loading goes through the injected loader, so the cache and placeholders are whatever the
		// caller configured.
		imageloader.displayImage(map.get("mesImg"), holder.mesImg, options);

		return convertView;
	}
	static class ViewHolder {

		TextView title ;
		ImageView mesImg;
		TextView mesComNum;
		TextView mesDate ;
	}
}
