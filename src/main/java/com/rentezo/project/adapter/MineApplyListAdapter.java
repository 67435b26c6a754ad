/*
 * Binds one scrolling list that mixes three kinds of rows, chosen by each item's type: section
 * titles (0), the user's own applications (1) and project offers (2). getView inflates the layout
 * for a row's type once and stores its child views in a holder through setTag; when the list hands
 * back a recycled row, it reads the holder back instead. For application rows, a four-point
 * progress track is first reset to all green and visible, and then changed by the item's status
 * code and send method. Clicks start other activities, passing the item's recordId or applyid, and
 * one dialog path reads "user_id" from shared preferences to choose between the login screen and
 * the application list.
 */
package com.rentezo.project.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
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
import com.rentezo.kangaiyisheng.Activity_Login;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.Activity_Apply;
import com.rentezo.project.Activity_DrugDelivery;
import com.rentezo.project.Activity_MineApply;
import com.rentezo.project.Activity_ProjectDetails;
import com.rentezo.project.Activity_ReceiveQRCode;
import com.rentezo.project.Activtiy_Applydetail;
import com.rentezo.project.modle.MineApply;
import com.rentezo.project.modle.MineApply_List;
import com.rentezo.util.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The list calls getItemViewType and getViewTypeCount so that it only recycles a row into a
 * position of the same type, which the holder casts in getView depend on.
 */
public class MineApplyListAdapter extends BaseAdapter {
	/**
	 * Used to inflate layouts, read colors and start every activity that a click opens.
	 */
	private Context context;
	/**
	 * Holds header and content rows in one sequence, so list positions index straight into
	 * getItems().
	 */
	private MineApply_List data;
	private ProgressDialog pd;
	/**
	 * Opened from "first_pref"; read only when the dialog's button is clicked, so a login made
	 * after the row was drawn is still seen.
	 */
	private SharedPreferences preferences;


	/**
	 * Builds the preference handle once here, so clicks do not have to reopen it.
	 */
	public MineApplyListAdapter(Context context, MineApply_List data) {
		this.context = context;
		this.data = data;
		pd=new ProgressDialog(context);
		preferences=context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// Header rows count too; for example, two titles and five entries give a count of 7.
		return data.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getItems().size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the data changes.
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		int p=0;
		switch (data.getItems().get(position).getType()) {
		case 0: p=0; break;
		case 1: p=1; break;
		case 2: p=2; break;
		}
		return p;
	}
	@Override
	public int getViewTypeCount() {
		// Must be larger than every value getItemViewType returns; adding a row kind means raising
		// this number and adding a case there.
		return 3;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup vg) {
		// All three holders are created on every call, but only the one that matches the item's
		// type is filled and used below.
		ViewHolder holder = new ViewHolder();
		ViewHolder1 holder1 = new ViewHolder1();
		ViewHolder2 holder2 = new ViewHolder2();
		final MineApply item=data.getItems().get(position);
		// On a fresh row, the type picks the layout to inflate and the holder to fill, and setTag
		// stores that holder on the row for later reuse.
		if (convertView == null) {
			if (item.getType()==1) {
				// Inflating with a null parent skips the list's layout params, so the item
				// layout's root size attributes do not apply.
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_mineapply, null);
				holder.img_mineapply=(ImageView) convertView.findViewById(R.id.img_mineapply);
				holder.tv_mineapply_title=(TextView) convertView.findViewById(R.id.tv_mineapply_title);
				holder.tv_mineapply_docname=(TextView) convertView.findViewById(R.id.tv_mineapply_docname);
				holder.tv_mineapply_time=(TextView) convertView.findViewById(R.id.tv_mineapply_time);
				holder.tv_btn_mineapply_1=(TextView) convertView.findViewById(R.id.tv_btn_mineapply_1);
				holder.tv_btn_mineapply_2=(TextView) convertView.findViewById(R.id.tv_btn_mineapply_2);
				holder.tv_mineapply_projectnum=(TextView) convertView.findViewById(R.id.tv_mineapply_projectnum);
				holder.img_mineapply_point_1=(ImageView) convertView.findViewById(R.id.img_mineapply_point_1);
				holder.tv_point1_title=(TextView) convertView.findViewById(R.id.tv_point1_title);
				holder.tv_point1_left=(TextView) convertView.findViewById(R.id.tv_point1_left);
				holder.tv_point1_right=(TextView) convertView.findViewById(R.id.tv_point1_right);
				
				holder.img_mineapply_point_2=(ImageView) convertView.findViewById(R.id.img_mineapply_point_2);
				holder.tv_point2_title=(TextView) convertView.findViewById(R.id.tv_point2_title);
				holder.tv_point2_left=(TextView) convertView.findViewById(R.id.tv_point2_left);
				holder.tv_point2_right=(TextView) convertView.findViewById(R.id.tv_point2_right);
				
				
				holder.img_mineapply_point_3=(ImageView) convertView.findViewById(R.id.img_mineapply_point_3);
				holder.tv_point3_title=(TextView) convertView.findViewById(R.id.tv_point3_title);
				holder.tv_point3_left=(TextView) convertView.findViewById(R.id.tv_point3_left);
				holder.tv_point3_right=(TextView) convertView.findViewById(R.id.tv_point3_right);
				
				
				holder.img_mineapply_point_4=(ImageView) convertView.findViewById(R.id.img_mineapply_point_4);
				holder.tv_point4_title=(TextView) convertView.findViewById(R.id.tv_point4_title);
				holder.tv_point4_left=(TextView) convertView.findViewById(R.id.tv_point4_left);
				// Point 4 has a title and a left connector but no right one, since it is the last
				// step of the track.
				convertView.setTag(holder);
			}
			if (item.getType()==2) {

				convertView = LayoutInflater.from(context).inflate(R.layout.project_item2, null);
				holder2.img_headImg=(ImageView) convertView.findViewById(R.id.img_projecthead);
				holder2.tv_name=(TextView) convertView.findViewById(R.id.tv_project_title);
				holder2.tv_totalnum=(TextView) convertView.findViewById(R.id.tv_totalnum);
				holder2.tv_time=(TextView) convertView.findViewById(R.id.tv_project_time);
				holder2.tv_num=(TextView) convertView.findViewById(R.id.tv_project_num);
				holder2.tv_sum=(TextView) convertView.findViewById(R.id.tv_project_totalnum);
				holder2.tv_existing=(TextView) convertView.findViewById(R.id.tv_project_leftnum);
				holder2.tv_disease=(TextView) convertView.findViewById(R.id.tv_project_content);
				holder2.btn_project=(TextView) convertView.findViewById(R.id.btn_project);
				convertView.setTag(holder2);
			}
			if (item.getType()==0) {

				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_textview, null);
				holder1.tv_title = (TextView) convertView.findViewById(R.id.tv_CategoryName);
				holder1.view = convertView.findViewById(R.id.view);
				convertView.setTag(holder1);
			}
			
		} else {
			
			if (item.getType()==2) {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			if (item.getType()==1) {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item.getType()==0) {

				holder1 = (ViewHolder1) convertView.getTag();
			}
		}

		// Binding runs on every call, fresh or recycled, so each branch has to overwrite any text,
		// color or listener a previous item left behind.
		switch (item.getType()) {
		case 2:
			holder2.tv_name.setText(item.getProjectName());
			// Dashes in the start time are turned into slashes before it is shown.
			holder2.tv_time.setText("开始时间："+item.getStartTime().replaceAll("-", "/"));
			holder2.tv_num.setText("现申请人数："+item.getLineNum());
			holder2.tv_sum.setText("总共赠药"+item.getDrugNum()+"人份");
			holder2.tv_existing.setText("剩余份数："+item.getExistingNum());
			holder2.tv_disease.setText(item.getDrugEffect());
			// Shows the round as current over total; for example, projectNum 2 and projectTotalNum
			// 5 display 第2/5期.
			holder2.tv_totalnum.setText("第"+item.getProjectNum()+"/"+item.getProjectTotalNum()+"期");
			
			// Status "0" (not yet open): grey counts, a green button, and a tap opens the details
			// screen with isshow false.
			if (item.getProjectStatus().equals("0")) {
				holder2.btn_project.setText("即将开放");
				holder2.tv_num.setTextColor(context.getResources().getColor(R.color.gary_153));
				holder2.tv_existing.setTextColor(context.getResources().getColor(R.color.gary_153));
				holder2.btn_project.setBackgroundResource(R.drawable.textview_green);
				// The listener goes on the whole row. A status other than "0" to "3" sets none
				// here, so a reused row keeps the listener it had before.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent_group_to_detail=new Intent(context,Activity_ProjectDetails.class);
						intent_group_to_detail.putExtra("recordId", item.getRecordId());
						intent_group_to_detail.putExtra("isshow", false);
						intent_group_to_detail.putExtra("title", item.getProjectName());
						context.startActivity(intent_group_to_detail);

					}
				});
			}

			// Status "1" (open now) is the only case that opens the details screen with isshow
			// true.
			if (item.getProjectStatus().equals("1")) {
				holder2.btn_project.setText("立即参与");
				holder2.tv_num.setTextColor(context.getResources().getColor(R.color.orange_new));
				holder2.tv_existing.setTextColor(context.getResources().getColor(R.color.orange_new));
				holder2.btn_project.setBackgroundResource(R.drawable.textview_orange);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_group_to_detail=new Intent(context,Activity_ProjectDetails.class);
						intent_group_to_detail.putExtra("recordId", item.getRecordId());
						intent_group_to_detail.putExtra("isshow", true);
						intent_group_to_detail.putExtra("title", item.getProjectName());
						context.startActivity(intent_group_to_detail);

					}
				});
			}
			// Status "2" (already joined) opens a dialog instead of the details screen.
			if (item.getProjectStatus().equals("2")) {
				holder2.btn_project.setText("您已参与");
				holder2.tv_num.setTextColor(context.getResources().getColor(R.color.orange));
				holder2.tv_existing.setTextColor(context.getResources().getColor(R.color.orange));
				holder2.btn_project.setBackgroundResource(R.drawable.textview_orange);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This listener is built on each tap, so it checks "user_id" only when its
						// button is actually pressed.
						OnClickListener okLinstener=new OnClickListener() {

							@Override
							public void onClick(View v) {
								// An empty or missing user_id sends the user to login; otherwise
								// the user's application list opens.
								if (preferences.getString("user_id", "").equals("")) {
									context.startActivity(new Intent(context, Activity_Login.class));
								}
								else
								{
									Intent intent_mineapply=new Intent(context,Activity_MineApply.class);
									context.startActivity(intent_mineapply);
								}
							}
						};
						DialogUtils.showMsg1(context, R.drawable.icon_coffee, "","你参与过了哦~", "查看申请进度",null,okLinstener, null);
					}
				});
			}
			// Status "3" (ended) uses grey styling but opens the details screen the same way as
			// status "0".
			if (item.getProjectStatus().equals("3")) {
				holder2.btn_project.setText("活动结束");
				holder2.tv_num.setTextColor(context.getResources().getColor(R.color.gary_153));
				holder2.tv_existing.setTextColor(context.getResources().getColor(R.color.gary_153));
				holder2.btn_project.setBackgroundResource(R.drawable.textview_gary);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_group_to_detail=new Intent(context,Activity_ProjectDetails.class);
						intent_group_to_detail.putExtra("recordId", item.getRecordId());
						intent_group_to_detail.putExtra("isshow", false);
						intent_group_to_detail.putExtra("title", item.getProjectName());
						context.startActivity(intent_group_to_detail);

					}
				});
			}
			// The default icon is shown while loading, when the URL is empty and when loading
			// fails, and loaded images are kept in the memory cache.
			DisplayImageOptions options1 = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.icon_default)
			.showImageOnLoading(R.drawable.icon_default)
			.showImageOnFail(R.drawable.icon_default)
			.cacheInMemory(true)
			.build();
			// The image loads asynchronously into the recycled ImageView; the library ties the
			// request to that view.
			ImageLoader.getInstance().displayImage(item.getThumbnailurl(), holder2.img_headImg, options1);
			break;
		case 1: // 显示内容
			// Parses addTime, which must use slashes with seconds, and shows only year, month and
			// day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			SimpleDateFormat sdf_show=new SimpleDateFormat("yyyy/MM/dd");
			Calendar calendar=Calendar.getInstance();
			// If parsing fails, the calendar keeps the current time, so the row shows today's
			// date; a value written with dashes is one way to reach this.
			try {
				Date date = sdf.parse(item.getAddTime());
				calendar.setTime(date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			holder.tv_mineapply_title.setText(item.getProjectName());
			holder.tv_mineapply_docname.setText("项目审核医生："+item.getApplicationDoctor());
			holder.tv_mineapply_time.setText("申请日期："+sdf_show.format(new Date(calendar.getTimeInMillis())));
			holder.tv_mineapply_projectnum.setText("第"+item.getProjectNum()+"/"+item.getProjectTotalNum()+"期");
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.icon_default)
			.showImageOnLoading(R.drawable.icon_default)
			.showImageOnFail(R.drawable.icon_default)
			.cacheInMemory(true)
			.build();
			ImageLoader.getInstance().displayImage(item.getThumbnailurl(), holder.img_mineapply, options);
			
			/**
			 * 初始状态：四个点全为绿色，文字全部显示
			 */
			holder.img_mineapply_point_1.setImageResource(R.drawable.icon_green_point);
			
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_green_point);
			
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_green_point);
			
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_green_point);
			// Restored here because status "A" hides point 4; without this, a reused row would
			// stay missing its last step.
			holder.img_mineapply_point_4.setVisibility(View.VISIBLE);
			
			
			holder.tv_point4_left.setVisibility(View.VISIBLE);
			holder.tv_point3_left.setVisibility(View.VISIBLE);
			holder.tv_point3_right.setVisibility(View.VISIBLE);
			holder.tv_point2_right.setVisibility(View.VISIBLE);
			holder.tv_point2_left.setVisibility(View.VISIBLE);
			holder.tv_point1_right.setVisibility(View.VISIBLE);
			holder.tv_point1_left.setVisibility(View.VISIBLE);
			
			
			holder.tv_point1_title.setVisibility(View.VISIBLE);
			holder.tv_point2_title.setVisibility(View.VISIBLE);
			holder.tv_point3_title.setVisibility(View.VISIBLE);
			holder.tv_point4_title.setVisibility(View.VISIBLE);
			// Status "A" overwrites this title, so it is put back on each bind.
			holder.tv_point3_title.setText("基金会审核");
			
			holder.tv_point1_title.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point2_title.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point3_title.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point4_title.setTextColor(Color.parseColor("#00ada5"));
			
			holder.tv_point4_left.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point3_left.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point3_right.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point2_right.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point2_left.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point1_right.setTextColor(Color.parseColor("#00ada5"));
			holder.tv_point1_left.setTextColor(Color.parseColor("#00ada5"));
			
			
			// Status "0" or "1": only the first step is done. Points 2 to 4 turn grey, the
			// connectors after point 1 are hidden, and the button offers to edit the application.
			// The reset above does not touch the buttons, so a status that matches no branch keeps
			// the buttons and listeners of the reused row.
			if (item.getProjectStatus().equals("1") || item.getProjectStatus().equals("0")) {
				
				// INVISIBLE keeps the second button's space in the layout, unlike GONE in the "Q"
				// branch.
				holder.tv_btn_mineapply_2.setVisibility(View.INVISIBLE);
				holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
				holder.tv_btn_mineapply_1.setText("修改资料");
				/**
				 * 修改基本信息
				 */
				holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_modityinfo=new Intent(context, Activity_Apply.class);
						intent_modityinfo.putExtra("flag","MineApplyList");
						intent_modityinfo.putExtra("recordId",item.getRecordId());
						// Opens the apply screen in overwrite mode for this recordId, tagged with
						// the "MineApplyList" flag.
						intent_modityinfo.putExtra("isoverwrite",true);
						context.startActivity(intent_modityinfo);
					}
				});
				holder.img_mineapply_point_2.setImageResource(R.drawable.icon_gray_point);
				holder.img_mineapply_point_3.setImageResource(R.drawable.icon_gray_point);
				holder.img_mineapply_point_4.setImageResource(R.drawable.icon_gray_point);
				
				
				holder.tv_point4_left.setVisibility(View.INVISIBLE);
				holder.tv_point3_left.setVisibility(View.INVISIBLE);
				holder.tv_point3_right.setVisibility(View.INVISIBLE);
				holder.tv_point2_right.setVisibility(View.INVISIBLE);
				
				holder.tv_point2_title.setTextColor(Color.GRAY);
				holder.tv_point3_title.setTextColor(Color.GRAY);
				holder.tv_point4_title.setTextColor(Color.GRAY);
				// A send method of "1" means delivery; any other value labels the last step as
				// pickup.
				if (item.getSentmethod().equals("1")) {
					holder.tv_point4_title.setText("发送药品");
				}
				else
				holder.tv_point4_title.setText("领取药品");
				holder.tv_point4_title.setTextColor(Color.GRAY);
			}
			
		// Status "5" or "6": the second step is done. Point 2 is green, and the connectors lead up
		// to the left side of point 3.
		if (item.getProjectStatus().equals("5") || item.getProjectStatus().equals("6")) {
				
				holder.tv_btn_mineapply_2.setVisibility(View.INVISIBLE);
				holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
				holder.tv_btn_mineapply_1.setText("查看资料 ");
				/**
				 * 查看资料
				 */
				holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
						intent_modityinfo.putExtra("recordId",item.getRecordId());
						context.startActivity(intent_modityinfo);
					}
				});
				holder.img_mineapply_point_2.setImageResource(R.drawable.icon_green_point);
				holder.img_mineapply_point_3.setImageResource(R.drawable.icon_gray_point);
				holder.img_mineapply_point_4.setImageResource(R.drawable.icon_gray_point);
				
				
				holder.tv_point4_left.setVisibility(View.INVISIBLE);
				holder.tv_point3_right.setVisibility(View.INVISIBLE);
				holder.tv_point3_left.setVisibility(View.VISIBLE);
				holder.tv_point2_right.setVisibility(View.VISIBLE);
				
				
				holder.tv_point3_title.setTextColor(Color.GRAY);
				holder.tv_point4_title.setTextColor(Color.GRAY);
				if (item.getSentmethod().equals("1")) {
					holder.tv_point4_title.setText("发送药品");
				}
				else
				holder.tv_point4_title.setText("领取药品");
				holder.tv_point4_title.setTextColor(Color.GRAY);
			}
		
		// Status "9" with delivery: three steps are done, every connector shows, and only point 4
		// stays grey.
		if (item.getProjectStatus().equals("9") && item.getSentmethod().equals("1")) {
			
			holder.tv_btn_mineapply_2.setVisibility(View.INVISIBLE);
			holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setText("查看资料 ");
			holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
					intent_modityinfo.putExtra("recordId",item.getRecordId());
					context.startActivity(intent_modityinfo);
				}
			});
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_gray_point);
			
			
			holder.tv_point4_left.setVisibility(View.VISIBLE);
			holder.tv_point3_right.setVisibility(View.VISIBLE);
			holder.tv_point3_left.setVisibility(View.VISIBLE);
			holder.tv_point2_right.setVisibility(View.VISIBLE);
			
			
			
			holder.tv_point4_title.setText("发送药品");
			holder.tv_point4_title.setTextColor(Color.GRAY);
		}


		// Status "9" with pickup is the only status that shows both buttons with the pickup QR
		// code. The QR screen gets applyid under the "recordId" key, while the details screen gets
		// recordId.
		if (item.getProjectStatus().equals("9") && item.getSentmethod().equals("0")) {
			
			holder.tv_btn_mineapply_2.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setText("领药二维码");
			holder.tv_btn_mineapply_2.setText("查看资料 ");
			holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activity_ReceiveQRCode.class);
					intent_modityinfo.putExtra("recordId",item.getApplyid());
					intent_modityinfo.putExtra("title",item.getProjectName());
					context.startActivity(intent_modityinfo);
				}
			});
			
			holder.tv_btn_mineapply_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
					intent_modityinfo.putExtra("recordId",item.getRecordId());
					context.startActivity(intent_modityinfo);
				}
			});
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_gray_point);
			
			
			holder.tv_point4_left.setVisibility(View.VISIBLE);
			holder.tv_point3_left.setVisibility(View.VISIBLE);
			holder.tv_point3_right.setVisibility(View.VISIBLE);
			holder.tv_point2_right.setVisibility(View.VISIBLE);
			
			
			holder.tv_point4_title.setText("领取药品");
			holder.tv_point4_title.setTextColor(Color.GRAY);
		}
		
		
		/**
		 * 二维码过期
		 */
		if (item.getProjectStatus().equals("Q")) {
			// Status "Q" (QR code expired): every point and label turns grey, and the point-4
			// title is replaced. GONE removes the second button so the first takes its space.
			holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_2.setVisibility(View.GONE);
			holder.tv_btn_mineapply_1.setText("查看资料 ");
			holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
					intent_modityinfo.putExtra("recordId",item.getRecordId());
					context.startActivity(intent_modityinfo);
				}
			});
			
			
			holder.img_mineapply_point_1.setImageResource(R.drawable.icon_gray_point);
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_gray_point);
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_gray_point);
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_gray_point);
			

			holder.tv_point2_right.setVisibility(View.VISIBLE);
			holder.tv_point3_left.setVisibility(View.VISIBLE);
			holder.tv_point3_right.setVisibility(View.VISIBLE);
			holder.tv_point4_left.setVisibility(View.VISIBLE);
			
			holder.tv_point1_left.setTextColor(Color.GRAY);
			holder.tv_point1_right.setTextColor(Color.GRAY);
			
			holder.tv_point2_left.setTextColor(Color.GRAY);
			holder.tv_point2_right.setTextColor(Color.GRAY);
			
			
			holder.tv_point3_left.setTextColor(Color.GRAY);
			holder.tv_point3_right.setTextColor(Color.GRAY);
			
			holder.tv_point4_left.setTextColor(Color.GRAY);
			
			holder.tv_point4_left.setTextColor(Color.GRAY);

			holder.tv_point1_title.setTextColor(Color.GRAY);
			holder.tv_point2_title.setTextColor(Color.GRAY);
			holder.tv_point3_title.setTextColor(Color.GRAY);
			holder.tv_point4_title.setTextColor(Color.GRAY);
			

			holder.tv_point4_title.setText("二维码过期");

		}


		
		
			/**
			 * 基金会未通过
			 * 
			 */
		if (item.getProjectStatus().equals("A")) {
			// Status "A" (foundation rejected): the track turns grey up to point 3, which is
			// relabelled, and point 4 is hidden entirely. The reset block undoes all of this on
			// the next bind.
			holder.tv_btn_mineapply_2.setVisibility(View.INVISIBLE);
			holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setText("查看资料 ");
			/**
			 * 查看资料
			 */
			holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
					intent_modityinfo.putExtra("recordId",item.getRecordId());
					context.startActivity(intent_modityinfo);
				}
			});
			
			holder.img_mineapply_point_1.setImageResource(R.drawable.icon_gray_point);
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_gray_point);
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_gray_point);
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_gray_point);
			
			holder.tv_point4_left.setVisibility(View.INVISIBLE);
			holder.tv_point3_right.setVisibility(View.INVISIBLE);
			holder.tv_point3_left.setTextColor(Color.GRAY);
			holder.tv_point2_right.setTextColor(Color.GRAY);
			
			holder.tv_point2_left.setTextColor(Color.GRAY);
			holder.tv_point1_right.setTextColor(Color.GRAY);
			
			holder.tv_point1_left.setTextColor(Color.GRAY);
			holder.tv_point3_right.setTextColor(Color.GRAY);
			
			holder.tv_point2_right.setTextColor(Color.GRAY);
			
			holder.tv_point2_left.setTextColor(Color.GRAY);
			holder.tv_point1_right.setTextColor(Color.GRAY);
			holder.tv_point1_left.setTextColor(Color.GRAY);
			

			holder.tv_point1_title.setTextColor(Color.GRAY);
			holder.tv_point2_title.setTextColor(Color.GRAY);
			holder.tv_point3_title.setTextColor(Color.GRAY);
			holder.tv_point3_title.setText("基金会未通过");
			
			holder.img_mineapply_point_4.setVisibility(View.INVISIBLE);
			holder.tv_point4_title.setVisibility(View.INVISIBLE);
		}
		
			/**
			 * M:药品发送/M 发送药品
			 */
		if (item.getProjectStatus().equals("M") && item.getSentmethod().equals("1")) {
			// Status "M" with delivery: all four points are green, one button opens shipment
			// tracking with applyid, and the other opens the application details.
			holder.tv_btn_mineapply_2.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setText("查看物流");
			holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_modityinfo = new Intent(context,Activity_DrugDelivery.class);
					intent_modityinfo.putExtra("recordId", item.getApplyid());
					context.startActivity(intent_modityinfo);
				}
			});
			holder.tv_btn_mineapply_2.setText("查看资料 ");
			holder.tv_btn_mineapply_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
					intent_modityinfo.putExtra("recordId",item.getRecordId());
					context.startActivity(intent_modityinfo);
				}
			});
			
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_green_point);
			
			
			holder.tv_point4_left.setVisibility(View.VISIBLE);
			holder.tv_point3_left.setVisibility(View.VISIBLE);
			holder.tv_point3_right.setVisibility(View.VISIBLE);
			
			holder.tv_point2_right.setVisibility(View.VISIBLE);
			holder.tv_point4_title.setText("发送药品");
		}
		
		
			/**
			 *  M:药品发送/M 领取药品
			 */
		if (item.getProjectStatus().equals("M") && item.getSentmethod().equals("0")) {
			
			// Status "M" with pickup: the track is complete, like the delivery case, but there is
			// only a details button.
			holder.tv_btn_mineapply_2.setVisibility(View.INVISIBLE);
			holder.tv_btn_mineapply_1.setVisibility(View.VISIBLE);
			holder.tv_btn_mineapply_1.setText("查看资料 ");
			holder.tv_btn_mineapply_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_modityinfo=new Intent(context, Activtiy_Applydetail.class);
					intent_modityinfo.putExtra("recordId",item.getRecordId());
					context.startActivity(intent_modityinfo);
				}
			});
			holder.img_mineapply_point_2.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_3.setImageResource(R.drawable.icon_green_point);
			holder.img_mineapply_point_4.setImageResource(R.drawable.icon_green_point);
			
			
			holder.tv_point4_left.setVisibility(View.VISIBLE);
			holder.tv_point3_left.setVisibility(View.VISIBLE);
			holder.tv_point3_right.setVisibility(View.VISIBLE);
			
			holder.tv_point2_right.setVisibility(View.VISIBLE);
			if (item.getSentmethod().equals("1")) {
				holder.tv_point4_title.setText("发送药品");
			}
			else
			holder.tv_point4_title.setText("领取药品");
		}

			// Without this break, application rows would fall through into the header binding
			// below.
			break;

		
		case 0: // 标题栏
			// A project name equal to the literal text "null" is shown as an empty title.
			holder1.tv_title.setText(item.getProjectName().equals("null")?"":item.getProjectName());
			Log.i("info", "位置："+position);
			// The divider shows only on the header at position 0. It is set explicitly both ways
			// because header rows are recycled.
			if (position==0) {
				holder1.view.setVisibility(View.VISIBLE);
			}
			else
				holder1.view.setVisibility(View.GONE);
			break;
		}
		

		// For a type outside 0 to 2 with no recycled view, nothing is inflated above, so this
		// returns null.
		return convertView;
	}


	/**
	 * Child views of an application row: its main fields, two action buttons and the four-step
	 * track. There are four left connectors but only three right ones.
	 */
	static class ViewHolder {

		ImageView img_mineapply;
		TextView tv_mineapply_title,tv_mineapply_docname,tv_mineapply_time,tv_btn_mineapply_1,tv_btn_mineapply_2,tv_mineapply_projectnum;
		
		ImageView img_mineapply_point_1,img_mineapply_point_2,img_mineapply_point_3,img_mineapply_point_4;
		TextView tv_point1_title,tv_point2_title,tv_point3_title,tv_point4_title;
		
		TextView tv_point1_left,tv_point2_left,tv_point3_left,tv_point4_left;
		TextView tv_point1_right,tv_point2_right,tv_point3_right;
		
	}
	static class ViewHolder1 {
		/**
		 * The view field is the divider whose visibility depends on the row position.
		 */
		TextView tv_title;
		View view;

	}


	/*
	 * 项目条目所用的viewholder
	 */
	static class ViewHolder2 {
		/**
		 * Child views of a project offer row, including the status button whose text and
		 * background change with projectStatus.
		 */
		ImageView img_headImg;
		TextView tv_name,tv_time,tv_num,tv_sum,tv_existing,tv_totalnum,tv_disease;
		TextView btn_project;
	}
}
