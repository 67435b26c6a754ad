/*
 * Shows each Gift as a listitem_gift row with its name and an image loaded through Universal Image
 * Loader's default options, recycling rows through a ViewHolder kept in the view tag.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.Gift;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
	private Context context;
	private List<Gift> gifts;
	/**
	 * Created once from the constructor's context and reused for every inflate.
	 */
	private LayoutInflater layoutInflater;
	public GiftAdapter(Context context,List<Gift> gifts) {
		this.gifts = gifts;
		this.context = context;
		layoutInflater =LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null gift list counts as empty.
		return gifts==null?0:gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Replaced by the tagged holder when convertView is recycled; only a freshly inflated row
		// keeps this one.
		ViewHolder holder=new ViewHolder();
		Gift gift=gifts.get(position);
		if (convertView==null) {
			convertView=layoutInflater.inflate(R.layout.listitem_gift, null);
			holder.name=(TextView) convertView.findViewById(R.id.tv_gift);
			holder.giftImg=(ImageView) convertView.findViewById(R.id.imageView_gift);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.name.setText(gift.getGiftName());
		// Runs for recycled rows too, so each bind requests the current gift's image for the
		// reused view.
		ImageLoader.getInstance().displayImage(gift.getImgUrl(), holder.giftImg);
		return convertView;
	}
	static class ViewHolder{
		TextView name;
		ImageView giftImg;
	}

}
