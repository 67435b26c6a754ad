/*
 * Renders Timeline entries as timeline rows. Each service-type code maps to a Chinese label, and
 * the row picks a name line and, for some types, a hospital or address line. Each call inflates a
 * new row and sets defaults first: a green node, the "医生：" title and a hidden hospital line. The
 * type checks then adjust these defaults in order. An entry with an empty order number is redrawn
 * last as a hospital visit, overriding the label, color, icon and lines set before it.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.Timeline;

import java.util.ArrayList;

public class TimelineAdapter extends BaseAdapter {
	private ArrayList<Timeline> timelines;
	private Context context;
	private LayoutInflater inflater;

	public TimelineAdapter(Context context, ArrayList<Timeline> timelines) {
		this.context = context;
		this.timelines = timelines;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return timelines != null ? timelines.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return timelines != null ? timelines.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The view is inflated fresh on each call and never reused, so no setting from another row
		// can carry over.
		convertView = LayoutInflater.from(context).inflate(R.layout.listviewitem_daily_timeline, null);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.left_imageview);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_timeline_time);
		TextView tv_servicetype = (TextView) convertView.findViewById(R.id.tv_timeline_service);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_timeline_name);
		LinearLayout ll_timeline_hospital = (LinearLayout) convertView.findViewById(R.id.ll_timeline_hospital);
		TextView show_title_hospitalname = (TextView) convertView.findViewById(R.id.tv_timeline_title_name);
		imageView.setImageResource(R.drawable.node_greennew);
		show_title_hospitalname.setText("医生：");
		ll_timeline_hospital.setVisibility(View.GONE);
		tv_time.setText(timelines.get(position).getDateTime());

		// The codes are distinct, so at most one label branch matches; an unknown code keeps the
		// layout's default label text.
		if (timelines.get(position).getServiceType().equals("ADD")) {
			tv_servicetype.setText("加号服务");
		}
		if (timelines.get(position).getServiceType().equals("FREEASK")) {
			tv_servicetype.setText("免费咨询");
		}
		if (timelines.get(position).getServiceType().equals("TEXT")) {
			tv_servicetype.setText("图文咨询");
		}
		if (timelines.get(position).getServiceType().equals("PHONE")) {
			tv_servicetype.setText("电话咨询");
		}
		if (timelines.get(position).getServiceType().equals("FREE")) {
			tv_servicetype.setText("今日义诊");
		}
		if (timelines.get(position).getServiceType().equals("ASK")) {
			// For ASK the name line shows the disease (set below), so the title reads as a
			// question.
			tv_servicetype.setText("快速提问");
			show_title_hospitalname.setText("问题：");
		}
		if (timelines.get(position).getServiceType().equals("MDT")) {
			ll_timeline_hospital.setVisibility(View.VISIBLE);
			TextView tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_timeline_hospital_name);
			tv_hospital_name.setText(timelines.get(position).getTeamhospitalname());
			tv_servicetype.setText("团队会诊服务");
		}
		if (timelines.get(position).getServiceType().equals("MEET")) {
			ll_timeline_hospital.setVisibility(View.VISIBLE);
			TextView tv_hospital_name_title = (TextView) convertView.findViewById(R.id.tv_timeline_hospital_title);
			tv_hospital_name_title.setText("地点：");
			TextView tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_timeline_hospital_name);
			// City and address are joined with no separator.
			tv_hospital_name.setText(timelines.get(position).getMeetcity() + timelines.get(position).getMeetaddress());
			tv_servicetype.setText("约见服务");
		}
		if (timelines.get(position).getServiceType().equals("ASK")) {
			tv_name.setText(timelines.get(position).getDisease());
		} else {
			tv_name.setText(timelines.get(position).getDoctorName());
		}
		// An empty doctor name replaces any title set above, including "问题：".
		if (timelines.get(position).getDoctorName().equals("")) {
			show_title_hospitalname.setText("待抢答");
		}
		// 无订单号时按医院就诊显示
		if (timelines.get(position).getOrderNo().equals("")) {
			// This block comes last, so its values win: for example, "待抢答" from an empty doctor
			// name is replaced by "病症：" plus the disease.
			show_title_hospitalname.setVisibility(View.VISIBLE);
			ll_timeline_hospital.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.node_orangenew);
			tv_servicetype.setTextColor(Color.parseColor("#8CC63F"));
			tv_servicetype.setText("医院就诊");
			show_title_hospitalname.setText("病症：" + timelines.get(position).getDisease());
			TextView tv_hospital_name_title = (TextView) convertView.findViewById(R.id.tv_timeline_hospital_title);
			tv_hospital_name_title.setText("医院：");
			TextView tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_timeline_hospital_name);
			tv_hospital_name.setText(timelines.get(position).getHospitalName());

		}
		return convertView;
	}

}
