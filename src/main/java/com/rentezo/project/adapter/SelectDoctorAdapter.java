/*
 * Fills a doctor-picking list in which each row shows a doctor's photo, name, title, hospital,
 * department and skills, plus a check mark for the chosen doctor. A row is checked when its
 * position equals index. The constructor or setdata sets index, and getView itself moves it to the
 * row whose user id equals id. Tapping the photo opens that doctor's clinic service screen.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.Activity_clinicservice;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.AllDoctor;

import java.util.ArrayList;

public class SelectDoctorAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AllDoctor> lists;
	/**
	 * User id of the chosen doctor; a row that matches it overrides index while it is being bound.
	 */
	private String id;
	/**
	 * Position of the checked row; getView may rewrite it while binding.
	 */
	private int index;

	public SelectDoctorAdapter(Context context, ArrayList<AllDoctor> lists,int index,String id) {
		super();
		this.context = context;
		this.lists = lists;
		this.index = index;
		this.id = id;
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
	
	/**
	 * Replaces the selection; rows that are already bound keep their old check mark until the list
	 * binds them again.
	 */
	public void setdata(int index,String id){
		this.index = index;
		this.id = id;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_selectdoc, null);
			holder.img_headImg = (ImageView) convertView
					.findViewById(R.id.img_finddoctor_item);
			holder.img_fromdoclove = (ImageView) convertView.findViewById(R.id.img_fromdoclove);
			holder.tv_doctorName = (TextView) convertView
					.findViewById(R.id.tv_alldoctorname);
			
			holder.tv_doctorPosition = (TextView) convertView.findViewById(R.id.tv_finddoctorposition);
			holder.tv_doctorhospital = (TextView) convertView.findViewById(R.id.tv_finddoctorhospital);
			holder.tv_doctorkeshi = (TextView) convertView.findViewById(R.id.tv_doctorkeshi);
			holder.tv_skillInfo = (TextView) convertView
					.findViewById(R.id.tv_findoctorskillinfo);
			
			holder.tv_recommed = (TextView) convertView.findViewById(R.id.tv_recommed);
			holder.img_selectdoc = (ImageView) convertView.findViewById(R.id.img_selectdoc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AllDoctor modle = lists.get(position);
		// The badge shows only when FreeOn is exactly "1"; INVISIBLE keeps its space, so the row
		// layout does not shift.
		if (modle.getFreeOn().equals("1")) {
			holder.img_fromdoclove.setVisibility(View.VISIBLE);
		} else {
			holder.img_fromdoclove.setVisibility(View.INVISIBLE);
		}
		
		// Reset to unchecked first, because a recycled view may still show the previous row's
		// check mark.
		holder.img_selectdoc.setImageResource(R.drawable.update_uncheck);
		
		holder.tv_doctorName.setText(modle.getUserName());
		
		holder.tv_doctorhospital.setText(modle.getHospitalName()+"  "+modle.getAdminisName());
		holder.tv_doctorkeshi.setText(modle.getAdminisName());
		String admintitlename = "";
		// The admin title is appended after two spaces only when it is non-empty; for example, job
		// title A with admin title B gives "A  B".
		if (modle.getAdmintitlename().equals("")) {
			admintitlename = "";
		} else {
			admintitlename = "  "+modle.getAdmintitlename();
		}
		holder.tv_doctorPosition.setText(modle.getJobTitle()+admintitlename);
		
		String skillinfo = modle.getSkillInfo();
		holder.tv_skillInfo.setText(skillinfo);
		
		// Photos are stretched to the view and drawn with rounded corners of radius 100, with a
		// placeholder for empty, loading or failed URLs.
		DisplayImageOptions 	options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.content_doctor_photo)
		.showImageOnLoading(R.drawable.content_doctor_photo)
		.showImageOnFail(R.drawable.content_doctor_photo)
		.displayer(new RoundedBitmapDisplayer(100))
		.cacheInMemory(true).build();
		
		ImageLoader.getInstance().displayImage(
				modle.getHeadImg(), holder.img_headImg,
				options);
		holder.img_headImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Activity_clinicservice.class);
				intent.putExtra("doctorId", modle.getUserId());
				context.startActivity(intent);
			}
		});
		
		// When this row's user id equals id, index moves here; for example, if id matches the
		// doctor at position 3, index becomes 3, that row is checked below, and index stays 3 for
		// later binds.
		if(modle.getUserId().equals(id)){
			index = position;
		}
		
		if(position==index){
			holder.img_selectdoc.setImageResource(R.drawable.update_checked);
		}
		
		return convertView;
	}

	static class ViewHolder {
		ImageView img_headImg;
		ImageView img_fromdoclove;
		TextView tv_serviceitem1;
		TextView tv_serviceitem2;
		TextView tv_serviceitem3;
		TextView tv_doctorName;
		TextView tv_doctorPosition;
		TextView tv_doctorhospital;
		TextView tv_doctorkeshi;
		TextView tv_skillInfo;
		TextView tv_recommed;
		ImageView img_selectdoc;
	}
}
