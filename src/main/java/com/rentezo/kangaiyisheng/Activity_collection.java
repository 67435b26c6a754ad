/*
 * Shows saved items in a three-page pager, with three buttons acting as a segmented tab bar above
 * it. A button tap moves the pager to a fixed page index. The page-change listener restyles the
 * buttons and sets the title, so swiping and tapping end in the same state. onCreate must look up
 * the views before the click listeners are attached, because those listeners use the button
 * fields.
 */
package com.rentezo.kangaiyisheng;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Activity_collection extends AbActivity implements View.OnClickListener{
	public static final int num = 2;
	private  TextView tv_collection_title;
	private  Button btn_doctor;
	private  Button btn_info;
	private  Button btn_video;
	private  ViewPager mPager;//页卡内容
	Fragment_mycollection_doc fragment_collection_1;
	Fragment_mycollection_counsel fragment_collection_2;
	Fragment_mycollection_video fragment_collection_3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// Order matters: InitTextView fills the button fields that initListener dereferences, so
		// calling initListener first would throw a NullPointerException.
		InitTextView();
		InitViewPager();
		initListener();
	    
	}


	public void nav_finish(View view) {
		finish();
	}
	private void initListener(){
		btn_doctor.setOnClickListener(this);
		btn_info.setOnClickListener(this);
		btn_video.setOnClickListener(this);
	}

	
	private void InitTextView() {
		tv_collection_title = (TextView) findViewById(R.id.tv_collection_title);
		btn_doctor = (Button) findViewById(R.id.btn_doctor);
		btn_info = (Button) findViewById(R.id.btn_info);
		btn_video = (Button) findViewById(R.id.btn_video);
	}
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager_collection);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		// The order in which fragments are added fixes page indices 0 to 2, and onClick and
		// onPageSelected rely on those indices; reordering here means changing both.
		fragment_collection_1 = new Fragment_mycollection_doc();
		fragment_collection_2 = new Fragment_mycollection_counsel();
		fragment_collection_3 = new Fragment_mycollection_video();
		
		fragmentList.add(fragment_collection_1);
		fragmentList.add(fragment_collection_2);
		fragmentList.add(fragment_collection_3);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the Umeng analytics session is counted for this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Each button maps to a fixed page. The highlight is not set here but in onPageSelected,
		// when the pager reports the new page.
		switch (v.getId()) {
		case R.id.btn_doctor:
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_info:
			mPager.setCurrentItem(1);
			break;
		case R.id.btn_video:
			mPager.setCurrentItem(2);
			break;
		default:
			break;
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
			// All three buttons are reset to the unselected colour and background first, so only
			// one ends highlighted. For example, moving from page 0 to 2 clears the left button
			// before the right one is lit.
			btn_doctor.setTextColor(Color.parseColor("#2C9B93"));
			btn_info.setTextColor(Color.parseColor("#2C9B93"));
			btn_video.setTextColor(Color.parseColor("#2C9B93"));
			
			btn_doctor.setBackgroundResource(R.drawable.btn_check_off_left);
			btn_info.setBackgroundResource(R.drawable.btn_check_off_mid);
			btn_video.setBackgroundResource(R.drawable.btn_check_off_right);
			
			// A position outside 0 to 2 leaves every button unselected and the title unchanged.
			switch (arg0) {
			case 0:
				tv_collection_title.setText("医生");
				btn_doctor.setTextColor(Color.parseColor("#ffffff"));

				btn_doctor.setBackgroundResource(R.drawable.btn_check_on_left);
				break;
			case 1:
				tv_collection_title.setText("资讯");
				btn_info.setTextColor(Color.parseColor("#ffffff"));

				btn_info.setBackgroundResource(R.drawable.btn_check_on_mid);
				break;
			case 2:
				tv_collection_title.setText("视频");
				btn_video.setTextColor(Color.parseColor("#ffffff"));

				btn_video.setBackgroundResource(R.drawable.btn_check_on_right);
				break;
			}
		}
		

	}
}
