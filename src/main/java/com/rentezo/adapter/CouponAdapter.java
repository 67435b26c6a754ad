/*
 * Shows coupons, each a string map, as rows with an amount, a validity range and a status stamp
 * image. The stamp is chosen from the last character of "status", and the two timestamps are cut
 * down to their part before "T". Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

import java.util.List;
import java.util.Map;

public class CouponAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
		
	public CouponAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never reached with it.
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
		// The new holder is replaced by the tagged one when the list view passes back a recycled
		// row.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_coupon, null);
			holder.number = (TextView) convertView.findViewById(R.id.tv_money);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.imageView_coupon = (ImageView) convertView.findViewById(R.id.imageView_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String status = map.get("status");
		// Status is matched on its last character, so "10" would also pick the unused stamp. A
		// value ending in anything else leaves the image unchanged, and a recycled row then keeps
		// the previous coupon's stamp.
		if(status.endsWith("0")){//0未使用 ,1 已使用 2,已过期
			holder.imageView_coupon.setImageResource(R.drawable.arch_not_used);
		}else if (status.endsWith("1")){
			holder.imageView_coupon.setImageResource(R.drawable.arch_used);
		}else if (status.endsWith("2")){
			holder.imageView_coupon.setImageResource(R.drawable.arch_past);
		}

		// Only the text before the first "T" is kept, so "xxTyy" becomes "xx". A time with no "T"
		// makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		String startTime = map.get("startTime").substring(0, map.get("startTime").indexOf("T"));
		String endTime = map.get("endTime").substring(0, map.get("endTime").indexOf("T"));
		
		// The amount is shown as stored, prefixed with the yuan sign, with no number formatting.
		holder.number.setText("¥" + map.get("money"));
		holder.date.setText(startTime + " 至 " + endTime);

		return convertView;
	}

	static class ViewHolder {
		TextView number;
		TextView date;
		ImageView imageView_coupon;
	}

}
