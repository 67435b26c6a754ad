/*
 * Binds a list of AllDoctor records to the rows of a list view, one doctor per row. Each row is
 * inflated once from listviewitem_finddoctor, and its subviews are cached in a ViewHolder stored
 * as the view's tag so recycled rows skip the lookups. getView turns the record's "1"/other string
 * flags into the visibility of a heart icon and three service labels. It fills name, hospital,
 * department, title, skill and recommendation text, then loads a rounded avatar through the shared
 * ImageLoader singleton.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.AllDoctor;

import java.util.ArrayList;

public class AllDoctorAdapter extends BaseAdapter {
	/**
	 * Used only to obtain the LayoutInflater when a row has to be inflated.
	 */
	private Context context;
	/**
	 * The list is kept by reference, so changes to it show up after the list view next asks for
	 * rows; getItem and getView assume it is non-null and the position is in range.
	 */
	private ArrayList<AllDoctor> lists;

	public AllDoctorAdapter(Context context, ArrayList<AllDoctor> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getView with it.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built every call, but on a recycled view it is replaced by the one
		// stored in the tag, so the lookups from inflation are reused.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listviewitem_finddoctor, null);
			holder.img_headImg = (ImageView) convertView.findViewById(R.id.img_finddoctor_item);// 头像
			holder.img_fromdoclove = (ImageView) convertView.findViewById(R.id.img_fromdoclove);// 爱心
			holder.tv_doctorName = (TextView) convertView.findViewById(R.id.tv_alldoctorname);// 姓名
			holder.tv_doctorPosition = (TextView) convertView.findViewById(R.id.tv_finddoctorposition);// 职称与头衔
			holder.tv_doctorhospital = (TextView) convertView.findViewById(R.id.tv_finddoctorhospital);// 医院
			holder.tv_doctorkeshi = (TextView) convertView.findViewById(R.id.tv_doctorkeshi);// 科室
			holder.tv_skillInfo = (TextView) convertView.findViewById(R.id.tv_findoctorskillinfo);// 擅长信息
			holder.tv_recommed = (TextView) convertView.findViewById(R.id.tv_recommed);// 推荐指数
			holder.tv_serviceitem1 = (TextView) convertView.findViewById(R.id.tv_service_item1);// 服务项目
			holder.tv_serviceitem2 = (TextView) convertView.findViewById(R.id.tv_service_item2);
			holder.tv_serviceitem3 = (TextView) convertView.findViewById(R.id.tv_service_item3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AllDoctor modle = lists.get(position);
		// Only the exact string "1" counts as on; any other value, such as "0" or "", hides the
		// icon. INVISIBLE keeps its space so the row layout does not shift.
		if (modle.getFreeOn().equals("1")) {
			holder.img_fromdoclove.setVisibility(View.VISIBLE);
		} else {
			holder.img_fromdoclove.setVisibility(View.INVISIBLE);
		}
		// All three service labels are first reset to GONE because a recycled row keeps the
		// visibility left by its previous doctor. For example, a row that showed the phone label
		// and is reused for a doctor with only getPtOn "1" ends up showing only the first label.
		holder.tv_serviceitem1.setVisibility(View.GONE);
		holder.tv_serviceitem2.setVisibility(View.GONE);
		holder.tv_serviceitem3.setVisibility(View.GONE);
		if (modle.getPtOn().equals("1")) {
			holder.tv_serviceitem1.setVisibility(View.VISIBLE);
		}
		if (modle.getPhoneOn().equals("1")) {
			holder.tv_serviceitem2.setVisibility(View.VISIBLE);
		}
		if (modle.getMeetOn().equals("1")) {
			holder.tv_serviceitem3.setVisibility(View.VISIBLE);
		}
		holder.tv_doctorName.setText(modle.getUserName());
		holder.tv_doctorhospital.setText(modle.getHospitalName());
		holder.tv_doctorkeshi.setText(modle.getAdminisName());
		String othertitle;
		// The admin title is appended after two spaces only when non-empty: job title "A" and
		// admin title "B" give "A  B", while an empty admin title gives just "A".
		if (modle.getAdmintitlename().equals("")) {
			othertitle = "";
		} else {
			othertitle = "  " + modle.getAdmintitlename();
		}
		holder.tv_doctorPosition.setText(modle.getJobTitle() + othertitle);

		String skillinfo = modle.getSkillInfo();
		// Empty skill info hides the label but keeps its space. The text is still set, so a
		// recycled row does not keep the previous doctor's skills.
		if (skillinfo.equals("")) {
			holder.tv_skillInfo.setVisibility(View.INVISIBLE);
			holder.tv_skillInfo.setText(skillinfo);
		} else {
			holder.tv_skillInfo.setVisibility(View.VISIBLE);
			holder.tv_skillInfo.setText(skillinfo);
		}
		holder.tv_recommed.setText(modle.getRecIndex());

		// The same doctor placeholder is used for empty URIs, while loading and on failure.
		// RoundedBitmapDisplayer(100) rounds the corners with a 100-pixel radius, and results are
		// cached in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.content_doctor_photo)
				.showImageOnLoading(R.drawable.content_doctor_photo)
				.showImageOnFail(R.drawable.content_doctor_photo).displayer(new RoundedBitmapDisplayer(100))
				.cacheInMemory(true).build();
		// The ImageLoader singleton must be configured before the first row is drawn.
		ImageLoader.getInstance().displayImage(modle.getHeadImg(), holder.img_headImg, options);

		return convertView;
	}

	/**
	 * Holds the row's subviews so recycled rows skip findViewById; the fields are filled only when
	 * the row is first inflated.
	 */
	static class ViewHolder {
		ImageView img_headImg;
		TextView tv_doctorName;
		TextView tv_doctorPosition;// 职称与职位
		TextView tv_doctorhospital;// 医院
		TextView tv_doctorkeshi;
		TextView tv_skillInfo;
		TextView tv_recommed;
		ImageView img_fromdoclove;// 爱心
		TextView tv_serviceitem1;
		TextView tv_serviceitem2;
		TextView tv_serviceitem3;
	}
}
