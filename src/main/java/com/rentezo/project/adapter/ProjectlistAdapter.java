/*
 * Fills a list of aid projects that mixes two kinds of row: category headers (TYPE 0) and project
 * cards (TYPE 1). getItemViewType and getViewTypeCount make the list recycle each kind separately,
 * so getView can rely on a recycled view's tag holding the matching holder. For a card, the
 * project status from 0 to 3 picks the button text, the colors and the click action. That action
 * either opens the details screen with a flag saying whether applying is offered, or, for status
 * 2, shows a dialog that leads to login or to the user's applications depending on a stored user
 * id.
 */
package com.rentezo.project.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.Activity_Login;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.Activity_MineApply;
import com.rentezo.project.Activity_ProjectDetails;
import com.rentezo.project.modle.Project_list;
import com.rentezo.project.modle.projec_item;
import com.rentezo.util.DialogUtils;

public class ProjectlistAdapter extends BaseAdapter {
	private Context context;
	private Project_list data;
	private ProgressDialog pd;
	private SharedPreferences preferences;

	public ProjectlistAdapter(Context context,Project_list data) {
		super();
		this.context = context;
		this.data = data;
		pd = new ProgressDialog(context);
		// Read later by the status 2 dialog to decide whether a user id is stored.
		preferences = context.getSharedPreferences("first_pref", context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// One row per model item; headers and cards both count.
		return data.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getItems().size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int p = 0;
		// Maps TYPE to a view type; any value other than 0 or 1 leaves p at 0.
		switch (data.getItems().get(position).getTYPE()) {
		case 0:
			p = 0;
			break;
		case 1:
			p = 1;
			break;
		}
		
		return p;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching the two layouts inflated in getView.
		return 2;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both holders are created on every call, but only the one that matches the item's TYPE is
		// filled and used below.
		ViewHolder holder = new ViewHolder();
		ViewHolder1 holder1 = new ViewHolder1();
		projec_item item = data.getItems().get(position);
		if(convertView==null){
			if(item.getTYPE()==1){
				convertView = LayoutInflater.from(context).inflate(R.layout.project_item, null);
				holder.img_headImg = (ImageView) convertView.findViewById(R.id.img_projecthead);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_project_title);
				holder.tv_totalnum = (TextView) convertView.findViewById(R.id.tv_totalnum);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_project_time);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_project_num);
				holder.tv_sum = (TextView) convertView.findViewById(R.id.tv_project_totalnum);
				holder.tv_existing = (TextView) convertView.findViewById(R.id.tv_project_leftnum);
				holder.tv_disease = (TextView) convertView.findViewById(R.id.tv_project_content);
				holder.btn_project = (TextView) convertView.findViewById(R.id.btn_project);
				convertView.setTag(holder);
			}
			
			if(item.getTYPE()==0){
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_textview3, null);
				holder1.tv_title = (TextView) convertView.findViewById(R.id.tv_CategoryName);
				convertView.setTag(holder1);
			}
		}else{
			// The cast holds because the list only passes back a convertView of the same view
			// type, whose tag is therefore the matching holder class.
			if(item.getTYPE()==1){
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(item.getTYPE()==0){
				holder1 = (ViewHolder1) convertView.getTag();
			}
		}
		
		switch (item.getTYPE()) {
		case 0:
			String resultString = "";
			// A header whose name is the literal string "null" shows empty text.
			if(item.getCategoryName().equals("null")){
				resultString = "";
			}else{
				resultString = item.getCategoryName();	
			}
			holder1.tv_title.setText(resultString);
			
		
		break;
		case 1:
			
			
			holder.tv_name.setText(item.getProjectName());
			// Each hyphen in the start time becomes a slash before display, so a value like a-b-c
			// shows as a/b/c.
			holder.tv_time.setText("开始时间："+item.getStartTime().replaceAll("-", "/"));
			holder.tv_num.setText("现申请人数："+item.getLineNum());
			holder.tv_sum.setText("总共赠药"+item.getDrugNum()+"份");
			holder.tv_existing.setText("剩余份数："+item.getExistingNum());
			
			String resultTemp = "";
			if(item.getDrugEffect()==null){
				resultTemp = "";
			}else if(item.getDrugEffect().equals("null")){
				resultTemp = "";
			}else{
				resultTemp = item.getDrugEffect();	
			}
			holder.tv_disease.setText(resultTemp);
			// Shows the project number over the total; for example, number 2 of total 5 gives
			// 第2/5期.
			holder.tv_totalnum.setText("第"+item.getProjectNum()+"/"+item.getProjectTotalNum()+"期");
			
			// Status 0: not open yet; the counts are greyed, the button is green, and a click
			// opens the details with isshow false.
			if(item.getProjectStatus()==0){
				holder.btn_project.setText("即将开放");
				
				holder.tv_time.setTextColor(Color.parseColor("#999999"));
				holder.tv_num.setTextColor(Color.parseColor("#CCCCCC"));
				holder.tv_existing.setTextColor(Color.parseColor("#CCCCCC"));
				holder.btn_project.setBackgroundResource(R.drawable.textview_green);
				
				// Each bind sets a new click listener on the whole row, replacing the one left
				// from the view's previous item.
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, Activity_ProjectDetails.class);
						intent.putExtra("recordId", item.getRecordId());
						intent.putExtra("isshow", false);
						intent.putExtra("title", item.getProjectName());
						context.startActivity(intent);
					}
				});
			}
			
			// Status 1: open for applications; the counts turn orange, and a click opens the
			// details with isshow true.
			if(item.getProjectStatus()==1){
				holder.btn_project.setText("立即参与");
				
				holder.tv_num.setTextColor(context.getResources().getColor(R.color.orange_new));
				holder.tv_existing.setTextColor(context.getResources().getColor(R.color.orange_new));
				holder.btn_project.setBackgroundResource(R.drawable.textview_orange);
				
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, Activity_ProjectDetails.class);
						intent.putExtra("recordId", item.getRecordId());
						intent.putExtra("isshow", true);
						intent.putExtra("title", item.getProjectName());
						context.startActivity(intent);
					}
				});
				
			}
			
			// Status 2: the user has already applied; a click shows a dialog instead of the
			// details, and only its confirm button navigates further.
			if(item.getProjectStatus()==2){
				holder.btn_project.setText("您已参与");
				
				holder.tv_num.setTextColor(context.getResources().getColor(R.color.orange_new));
				holder.tv_existing.setTextColor(context.getResources().getColor(R.color.orange_new));
				holder.btn_project.setBackgroundResource(R.drawable.textview_orange);
				
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						OnClickListener okLinstener = new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// An empty or absent user_id in first_pref counts as not logged in
								// and opens the login screen; otherwise the user's applications
								// screen opens.
								if(preferences.getString("user_id", "").equals("")){
									Intent intent = new Intent(context, Activity_Login.class);
									context.startActivity(intent);
								}else{
									Intent intent = new Intent(context, Activity_MineApply.class);
									context.startActivity(intent);
								}
								
							}
						};
						DialogUtils.showMsg1(context, R.drawable.icon_coffee, "", "你参与过了哦~", "查看申请进度",null, okLinstener,null);
							
					}
				});
			}
			
			// Status 3: ended; greyed like status 0 but with a grey button, and a click opens the
			// details with isshow false.
			if(item.getProjectStatus()==3){
				holder.btn_project.setText("活动结束");
				
				holder.tv_time.setTextColor(Color.parseColor("#999999"));
				holder.tv_num.setTextColor(Color.parseColor("#CCCCCC"));
				holder.tv_existing.setTextColor(Color.parseColor("#CCCCCC"));
				holder.btn_project.setBackgroundResource(R.drawable.textview_gary);
				
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, Activity_ProjectDetails.class);
						intent.putExtra("recordId", item.getRecordId());
						intent.putExtra("isshow", false);
						intent.putExtra("title", item.getProjectName());
						context.startActivity(intent);
					}
				});
			}
			
			// The default icon shows while the thumbnail loads and when its URL is empty or
			// loading fails; loaded images are cached in memory.
			DisplayImageOptions 	options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_default)
			.showImageOnLoading(R.drawable.icon_default)
			.showImageOnFail(R.drawable.icon_default)
			.cacheInMemory(true).build();
			
			ImageLoader.getInstance().displayImage(
					item.getThumbnailurl(), holder.img_headImg,
					options);
		break;

		}
		
		
		return convertView;
	}

	static class ViewHolder {
		ImageView img_headImg;
		TextView tv_name;
		TextView tv_totalnum;
		TextView tv_time;
		TextView tv_num;
		TextView tv_sum;
		TextView tv_existing;
		TextView tv_disease;
		TextView btn_project;
	}
	
	/**
	 * Holder for header rows; only tv_title is filled.
	 */
	static class ViewHolder1{
		TextView tv_title;
		View view;
	}
	

}
