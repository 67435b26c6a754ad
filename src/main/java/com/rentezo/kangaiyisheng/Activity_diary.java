/*
 * Hosts a two-page diary screen, with a timeline page and a chart page switched by two segmented
 * buttons or by swiping. A tap on the add area opens a popup menu whose entries start the diary
 * editor, the lab-result form or the pain-entry form, each expecting a result. onActivityResult
 * matches the request code and CODE_OK, then refreshes the timeline or the chart by calling
 * getdata(0) on the fragment fields created in InitViewPager.
 */
package com.rentezo.kangaiyisheng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.rentezo.hurt.Activity_HurtAdd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Activity_diary extends AbActivity  implements View.OnClickListener{
	/**
	 * Shared by the lab-result and pain-entry forms, so a CODE_OK result from either one refreshes
	 * the chart page.
	 */
	public static final int CODE_CHART=5001;//添加指标跟值
	/**
	 * Result code the launched forms must return for a refresh; any other result code leaves both
	 * pages as they are.
	 */
	public static final int CODE_OK=6001;
	private final int CODE_DiseaseDiary = 4001;
	public static final int num = 2;
	private static final String TAG = Activity_diary.class.getSimpleName();
	private TextView tv_collection_title;
	private Button btn_bingchengriji;
	private Button btn_jiancejilu;
	private ViewPager mPager;//页卡内容
	Fragment_diary_timeline fragment_timeline;
	Fragement_diary_new fragment_new;
	private LinearLayout ll_addiary;
	private SharedPreferences preferences;
	private String emoji = "diary-mood-happy";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary);
		InitTextView();
		InitViewPager();
		initListener();
		ll_addiary = (LinearLayout) findViewById(R.id.ll_addiary);
		ll_addiary.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The PopupWindows constructor shows the popup itself, so creating it is enough
				// and no reference is kept.
				new PopupWindows(Activity_diary.this, ll_addiary);
			}
		});
	    
	}


	public void nav_finish(View view) {
		finish();
	}
	private void initListener(){
		btn_bingchengriji.setOnClickListener(this);
		btn_jiancejilu.setOnClickListener(this);
	}

	
	private void InitTextView() {
		tv_collection_title = (TextView) findViewById(R.id.tv_homepage_title);
		btn_bingchengriji = (Button) findViewById(R.id.btn_bingchengrji);
		btn_jiancejilu = (Button) findViewById(R.id.btn_jiancejilu);
	}
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager_diary);
		// With two pages, a limit of 2 keeps the hidden page's view alive instead of destroying it
		// when the other page is shown.
		mPager.setOffscreenPageLimit(2);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragment_timeline = new Fragment_diary_timeline();
		fragment_new = new Fragement_diary_new();
		
		// The order added here makes page 0 the timeline and page 1 the chart fragment, matching
		// onClick and onPageSelected.
		fragmentList.add(fragment_timeline);
		fragmentList.add(fragment_new);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bingchengrji:
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_jiancejilu:
			mPager.setCurrentItem(1);
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("code", "requestCode:"+requestCode+"resultCode:"+resultCode);
		// Only a successful diary entry (request 4001 with CODE_OK) refreshes the timeline; a
		// cancelled entry leaves it unchanged.
		if(requestCode == CODE_DiseaseDiary  && resultCode == CODE_OK){
			fragment_timeline.getdata(0);
		}
		// && binds tighter than ||, so this reads as (CODE_CHART and CODE_OK) or (136073 and
		// CODE_OK). For example, request 5001 with result 6001 reloads the chart, while 5001 with
		// RESULT_CANCELED does nothing.
		if(requestCode == CODE_CHART  && resultCode == CODE_OK || requestCode ==136073&& resultCode == CODE_OK){
			fragment_new.getdata(0);//更新疾病图表
			
		}
		
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		 public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Both buttons are reset to the unselected style before the selected one is lit, so
			// only one stays highlighted; no title is set on this screen.
			btn_bingchengriji.setTextColor(Color.parseColor("#2C9B93"));
			btn_jiancejilu.setTextColor(Color.parseColor("#2C9B93"));
			
			btn_bingchengriji.setBackgroundResource(R.drawable.btn_check_off_left);
			btn_jiancejilu.setBackgroundResource(R.drawable.btn_check_off_right);
			
			switch (arg0) {
			case 0:
				btn_bingchengriji.setTextColor(Color.parseColor("#ffffff"));

				btn_bingchengriji.setBackgroundResource(R.drawable.btn_check_on_left);
				break;
			case 1:
				btn_jiancejilu.setTextColor(Color.parseColor("#ffffff"));

				btn_jiancejilu.setBackgroundResource(R.drawable.btn_check_on_right);
				break;
			}
		}
		

	}
	/**
	 * A bottom popup menu that is built and shown entirely in its constructor; each action
	 * dismisses it before acting.
	 */
	public class PopupWindows extends PopupWindow {


		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.popuwindows_add, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			View item_Photo = view.findViewById(R.id.ll_item_popupwindows_Photo);
			// The row with this id is hidden, so it takes no space in the menu.
			item_Photo.setVisibility(View.GONE);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A background drawable together with focusable and outside-touchable lets a touch
			// outside the content, or the back key, dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// The parent view only supplies the window token; the position comes from
			// Gravity.BOTTOM with zero offsets.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			// The layout's button ids get new labels here: the camera button adds a diary entry,
			// the Photo button a lab result and the jubao button a pain indicator.
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			bt1.setText("添加病程日记");
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);

			Button bt4 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			bt4.setText("添加化验结果");

			Button bt5 = (Button) view
					.findViewById(R.id.item_popupwindows_jubao);
			bt5.setText("添加疼痛指标");
			
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();

					startActivityForResult(new Intent(Activity_diary.this,Activity_DiseaseDiary.class), CODE_DiseaseDiary);
				}
			});

			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();

				}
			});

			bt4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(Activity_diary.this, Activity_addtargetinfo.class);
					startActivityForResult(intent, CODE_CHART);
					
				}
			});

			// Uses CODE_CHART like the lab-result button, so a saved pain entry also reloads the
			// chart page.
			bt5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(Activity_diary.this, Activity_HurtAdd.class);
					startActivityForResult(intent, CODE_CHART);
				}
			});
		}
		}
}
