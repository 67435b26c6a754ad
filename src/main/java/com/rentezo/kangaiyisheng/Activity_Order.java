/*
 * Shows orders in three pages of a ViewPager, one fragment per page, with three tab buttons above
 * them. Tapping a button moves the pager. Every page change, from a tap or a swipe, goes through
 * MyOnPageChangeListener, which restyles the buttons so only the selected one is highlighted. The
 * static pager field chooses the page opened in onCreate, and MyOnClickListener writes it when it
 * switches pages. Resume and pause are reported to an analytics agent.
 */
package com.rentezo.kangaiyisheng;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Activity_Order extends AbActivity implements View.OnClickListener{
	
	private ImageView img_order_back;
	
	private SharedPreferences preferences;
	
	
//	3个Tab页面的列表
	private ViewPager mPager;
	private Fragment fragment_tuwen;
	private Fragment fragment_dianhua;
	private Fragment fragment_jiahao;

	private Button btn_tab_1;
	private Button btn_tab_2;
	private Button btn_tab_3;
	
	private int currIndex = 0;//当前页卡编号
	private int offset=0;
	/**
	 * Page to open on the next onCreate; being static, the value outlives this activity instance.
	 * Values outside 0 to 2 leave the first page showing.
	 */
	public   static  int pager=0;
	public static final int num = 3;
	private int position_one;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_order);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		img_order_back = (ImageView)findViewById(R.id.img_nav_orderback);
		img_order_back.setOnClickListener(this);
		InitWidth();
		// Buttons are looked up before the pager is built, because the page-change listener
		// attached there restyles them.
		InitTextView();
		InitViewPager();
		Log.i("page",pager+"");
		// For example, pager 2 opens the third page; currIndex is reset to 0 in each branch.
		if(pager==0){
			currIndex = 0;
			mPager.setCurrentItem(0);
		}
		if(pager==1){
			currIndex = 0;
			mPager.setCurrentItem(1);
		}
		if(pager==2){
			currIndex = 0;
			mPager.setCurrentItem(2);
		}
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called in pairs with onPause so the analytics agent sees when this screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void InitWidth() {
		
	}
	/**
	 * 初始化 头标
	 */
	private void InitTextView() {
		btn_tab_1 = (Button)findViewById(R.id.btn_tab_1);
		btn_tab_2 = (Button)findViewById(R.id.btn_tab_2);
		btn_tab_3 = (Button)findViewById(R.id.btn_tab_3);
		btn_tab_1.setOnClickListener(this);
		btn_tab_2.setOnClickListener(this);
		btn_tab_3.setOnClickListener(this);
	}
	/**
	 * 初始化ViewPage
	 */
	private void InitViewPager() {
		mPager=(ViewPager)findViewById(R.id.viewpager_order);
		ArrayList<Fragment> fragmentsList=new ArrayList<Fragment>();
		fragment_tuwen=new Fragment_ordertext();
		fragment_dianhua=new Fragment_orderphone();
		fragment_jiahao=new Fragment_orderadd();
		fragmentsList.add(fragment_tuwen);
		fragmentsList.add(fragment_dianhua);
		fragmentsList.add(fragment_jiahao);
		//          因为Fragment基于v4，所以这里需要使用getSupportFragmentManager()  
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentsList));  
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
		
	}

	@Override
	public void onClick(View v) {
		// Tab buttons only move the pager; styling is left to onPageSelected, so taps and swipes
		// look the same.
		switch (v.getId()) {
		case R.id.img_nav_orderback:
			finish();
			break;
		case R.id.btn_tab_1:
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_tab_2:
			mPager.setCurrentItem(1);
			break;
		case R.id.btn_tab_3:
			mPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Switches to a fixed page and records it in the static pager so a later onCreate reopens that
	 * page.
	 */
	public class MyOnClickListener implements View.OnClickListener{

		private int index=0;
		
		public MyOnClickListener(int i){  
            index=i;  
        }
		
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index); 
			pager=index;
		}

		
		
	};
	
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position_one) {
			
			// All three buttons are first reset to the off style, then the switch highlights one;
			// without the reset, a previously selected tab would stay highlighted. Positions
			// outside 0 to 2 leave all three off.
			btn_tab_1.setTextColor(Color.parseColor("#2C9B93"));
			btn_tab_2.setTextColor(Color.parseColor("#2C9B93"));
			btn_tab_3.setTextColor(Color.parseColor("#2C9B93"));
			
			btn_tab_1.setBackgroundResource(R.drawable.btn_check_off_left);
			btn_tab_2.setBackgroundResource(R.drawable.btn_check_off_mid);
			btn_tab_3.setBackgroundResource(R.drawable.btn_check_off_right);
			
			switch (position_one) {
			case 0:
				btn_tab_1.setTextColor(Color.parseColor("#ffffff"));
				btn_tab_1.setBackgroundResource(R.drawable.btn_check_on_left);
				break;
			case 1:
				btn_tab_2.setTextColor(Color.parseColor("#ffffff"));
				btn_tab_2.setBackgroundResource(R.drawable.btn_check_on_mid);
				break;
			case 2:
				btn_tab_3.setTextColor(Color.parseColor("#ffffff"));
				btn_tab_3.setBackgroundResource(R.drawable.btn_check_on_right);
				break;
		
			default:
				break;
			}
		}
		
	}
	
	
}
