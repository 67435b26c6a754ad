/*
 * Fills a hospital-picking list in which each row shows a thumbnail, name, address, phone, opening
 * time and a check mark. A row is checked when its record id equals shopId or its position equals
 * index, so two rows can be checked at once. Tapping the thumbnail opens the hospital detail
 * screen for a result and passes the row's position and record id. The context must be an
 * Activty_SelectHospital for that call to work.
 */
package com.rentezo.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.Acitivty_DetailHospital;
import com.rentezo.project.Activty_SelectHospital;
import com.rentezo.project.modle.project_hospital;

import java.util.ArrayList;

public class SelectHospitalAdapter extends BaseAdapter {
	/**
	 * Record id of the chosen hospital; it must not be null, since getView calls equals on it.
	 */
	private String shopId;
	private ArrayList<project_hospital> lists;
	private Context context;
	/**
	 * Position that is checked in addition to any row that matches shopId.
	 */
	private int index;

	public SelectHospitalAdapter(Context context,
			ArrayList<project_hospital> lists, int index,String shopId) {
		super();
		this.context = context;
		this.lists = lists;
		this.index = index;
		this.shopId = shopId;
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_selecthospital, null);
			holder.img_selethospital = (ImageView) convertView
					.findViewById(R.id.img_selethospital);
			holder.img_checkselecthospital = (ImageView) convertView
					.findViewById(R.id.img_checkselecthospital);
			holder.tv_selecthospital_title = (TextView) convertView
					.findViewById(R.id.tv_selecthospital_title);
			holder.tv_selecthospital_address = (TextView) convertView
					.findViewById(R.id.tv_selecthospital_address);
			holder.tv_selecthospital_phone = (TextView) convertView
					.findViewById(R.id.tv_selecthospital_phone);
			holder.tv_selecthospital_time = (TextView) convertView
					.findViewById(R.id.tv_selecthospital_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final project_hospital modle = lists.get(position);
		
		// Reset because a recycled row may carry the previous row's check mark.
		holder.img_checkselecthospital.setImageResource(R.drawable.update_uncheck);
		holder.tv_selecthospital_title.setText(modle.getHospitalName());
		holder.tv_selecthospital_address.setText(modle.getDetailAddress());
		holder.tv_selecthospital_phone.setText("电话："+modle.getPhoneNum());
		holder.tv_selecthospital_time.setText("时间："+modle.getOpenTime());
		
		// Thumbnails are stretched to fill the view, with a placeholder for empty, loading or
		// failed URLs, and are cached in memory.
		DisplayImageOptions 	options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.drug_point_list_img)
		.showImageOnLoading(R.drawable.drug_point_list_img)
		.showImageOnFail(R.drawable.drug_point_list_img)
		.cacheInMemory(true).build();
		
		ImageLoader.getInstance().displayImage(
				modle.getThumbnailurl(), holder.img_selethospital,
				options);
		
		// A record id match checks the row and any other row is cleared, before the position test
		// below can check it again.
		if(shopId.equals(modle.getRecordId())){
			holder.img_checkselecthospital.setImageResource(R.drawable.update_checked);
		}else{
			holder.img_checkselecthospital.setImageResource(R.drawable.update_uncheck);
		}
		
		// Also checked by position; for example, index 2 checks the third row even when its record
		// id differs from shopId.
		if(position == index){
			holder.img_checkselecthospital.setImageResource(R.drawable.update_checked);
		}
		
		holder.img_selethospital.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context is cast to Activty_SelectHospital so the result returns there with
				// request code 4096; any other context type throws ClassCastException. The extras
				// carry the row's position, its record id and a showFlag of select.
				Intent intent = new Intent(context, Acitivty_DetailHospital.class);
				intent.putExtra("index", position);
				intent.putExtra("showFlag", "select");
				intent.putExtra("RecordId", modle.getRecordId());
				((Activty_SelectHospital)context).startActivityForResult(intent, 4096);

			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView img_selethospital;
		ImageView img_checkselecthospital;
		TextView tv_selecthospital_title;
		TextView tv_selecthospital_address;
		TextView tv_selecthospital_phone;
		TextView tv_selecthospital_time;
	}
}
