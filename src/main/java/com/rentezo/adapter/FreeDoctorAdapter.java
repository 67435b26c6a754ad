/*
 * Binds FreedDoctorModle entries to the listitem_clinic row: name, hospital, specialty text,
 * position with an optional admin title, recommendation index, purchase count, discounted price,
 * department, remaining places and a rounded avatar. Rows are recycled through convertView, with a
 * ViewHolder stored in the tag. The doctor state string drives both the label and what a tap does.
 * A null or "0" state shows the slot as full, and a tap only shows a toast. Any other state makes
 * a tap open Activity_clinicservice_item with the selected model as an extra.
 */
package com.rentezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.Activity_clinicservice_item;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.FreedDoctorModle;

import java.util.List;

@SuppressLint("ResourceAsColor") public class FreeDoctorAdapter extends BaseAdapter {
	private Context context;	
	private List<FreedDoctorModle> lists;
	public FreeDoctorAdapter(Context context,List<FreedDoctorModle> lists) {
		this.context = context;
		this.lists = lists;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return lists==null?0:lists.size();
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
	public View getView(final int position,  View convertView, ViewGroup parent) {
		// This holder is only used when a new row is inflated; for a recycled view it is replaced
		// by the one stored in the tag.
		ViewHolder holder=new ViewHolder();
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.listitem_clinic, null);	
			holder.img_headImg=(ImageView) convertView.findViewById(R.id.img_clinic_item);
			holder.tv_doctorName=(TextView) convertView.findViewById(R.id.tv_doctorname);
			holder.tv_doctorPosition=(TextView) convertView.findViewById(R.id.tv_doctorposition);
			holder.tv_doctorInfo=(TextView) convertView.findViewById(R.id.tv_doctorinfo);
			holder.tv_yizheng_shanchangjibing=(TextView) convertView.findViewById(R.id.tv_yizheng_shanchangjibing);
			holder.tv_doctorState=(TextView) convertView.findViewById(R.id.tv_doctor_state);
			holder.tv_starnum_new=(TextView) convertView.findViewById(R.id.tv_starnum_new);
			holder.tv_freedoc_watchnum=(TextView) convertView.findViewById(R.id.tv_freedoc_watchnum);
			holder.tv_freedoc_money=(TextView) convertView.findViewById(R.id.tv_freedoc_money);
			holder.tv_freedoc_keshi=(TextView) convertView.findViewById(R.id.tv_freedoc_keshi);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		final FreedDoctorModle modle=lists.get(position);
		holder.tv_doctorName.setText(modle.getDoctorName());
		holder.tv_doctorInfo.setText(modle.getHospitalName());
		// An empty specialty text hides the view with INVISIBLE, which keeps its space in the
		// layout; the other branch must set VISIBLE again because a recycled row may have been
		// hidden earlier.
		if (modle.getDoctorInfo().equals("")) {
			holder.tv_yizheng_shanchangjibing.setVisibility(View.INVISIBLE);
			holder.tv_yizheng_shanchangjibing.setText(modle.getDoctorInfo());
		}else {
			holder.tv_yizheng_shanchangjibing.setVisibility(View.VISIBLE);
			holder.tv_yizheng_shanchangjibing.setText(modle.getDoctorInfo());
		}
		String othertitle="";
		// Appends the admin title after two spaces, e.g. position "Chief" with title "Dean" shows
		// "Chief  Dean"; an empty title adds nothing.
		if (modle.getAdmintitlename().equals("")) {
			othertitle="";
		}else {
			othertitle="  "+modle.getAdmintitlename();
		}
		holder.tv_doctorPosition.setText(modle.getDoctorPosition()+othertitle);
		// The numeric strings are parsed as double and truncated toward zero, e.g. "4.8" shows 4
		// and a price of "99.9" shows 99元; a non-numeric string throws NumberFormatException.
		holder.tv_starnum_new.setText((int)Double.parseDouble(modle.getRecommendindex())+"");
		holder.tv_freedoc_watchnum.setText(modle.getBoughtcount()+"人");
		holder.tv_freedoc_money.setText((int)Double.parseDouble(modle.getDiscountPrice())+"元");
		holder.tv_freedoc_keshi.setText(modle.getAdminisName());
		// A null or "0" state means no places remain: grey text "义诊已满" on the gary stroke
		// background. Any other value is shown as the remaining count in teal, e.g. "3" gives
		// "仅剩3名".
		if (modle.getDoctorState()==null||modle.getDoctorState().equals("0")) {
			holder.tv_doctorState.setTextColor(Color.parseColor("#808080"));
			holder.tv_doctorState.setText("义诊已满");
			holder.tv_doctorState.setBackgroundResource(R.drawable.textview_stroke_gary);
		}else {
			holder.tv_doctorState.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_doctorState.setText("仅剩"+modle.getDoctorState()+"名");
			holder.tv_doctorState.setBackgroundResource(R.drawable.textview_stroke_green);
		}
		// One placeholder covers an empty URI, loading and failure; images are stretched to fill
		// the view exactly, rounded with a 100-pixel corner radius and cached in memory. The
		// options are rebuilt on every getView call.
		DisplayImageOptions options=new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.content_doctor_photo)
		.showImageOnLoading(R.drawable.content_doctor_photo)
		.showImageOnFail(R.drawable.content_doctor_photo)
		.displayer(new RoundedBitmapDisplayer(100))
		.cacheInMemory(true)
		.build();
		ImageLoader.getInstance().displayImage(modle.getHeadImg(), holder.img_headImg ,options);
		// Setting a new listener replaces the earlier one on a recycled row, so the listener
		// always refers to this position's model.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the state again at tap time on the captured model, using the same test as
				// the label above.
				if (modle.getDoctorState()==null||modle.getDoctorState().equals("0")) {
					AbToastUtil.showToast(context, "已抢光");
				}else {
					Intent intent=new Intent(context,Activity_clinicservice_item.class);
					intent.putExtra("FreedDoctorModle", lists.get(position));
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	static class ViewHolder {
		ImageView img_headImg;
		TextView tv_doctorName;
		TextView tv_doctorPosition;
		TextView tv_doctorInfo;
		TextView tv_skillInfo;
		TextView tv_doctorState;
		TextView tv_yizheng_shanchangjibing;
		TextView tv_starnum_new;//推荐值
		TextView tv_freedoc_watchnum;//已购数量
		TextView tv_freedoc_money;// 义诊折扣
		TextView tv_freedoc_keshi;//科室
	}
}
