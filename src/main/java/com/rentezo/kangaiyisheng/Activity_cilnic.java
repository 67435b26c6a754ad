/*
 * Hosts three doctor-list fragments in a ViewPager (pages 0, 1, 2), switched by three tab buttons,
 * plus a SearchView whose query goes to the fragment on the current page when the search icon is
 * tapped. The last query sent on each page is kept in search_1..search_3 and put back into the
 * search box when that page is selected. onCreate must find the views first, because the pager
 * setup, the listeners and search() all use those fields. A static instance field exposes the live
 * activity and is cleared on destroy.
 */
package com.rentezo.kangaiyisheng;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;

import com.ab.activity.AbActivity;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Activity_cilnic extends AbActivity implements View.OnClickListener {
	private ViewPager mPager;
	public static Activity_cilnic instance = null;
	private Fragment_findoctor_find Fragment_findoctor_find;
	private Fragment_MineTeam Fragment_MineTeam;
	private Fragment_Freedoctor Fragment_Freedoctor;

	private Button btn_finddoc, btn_group, btn_free;
	private ProgressDialog pd;
	public static final int num = 2;
	private ImageView img_alldoctor_search;

	private SearchView searchView;
	private SharedPreferences preferences;
	private boolean search;

	private String search_1 = "";
	private String search_2 = "";
	private String search_3 = "";
	Fragment_Freedoctor fragment_freedoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic);
		pd = new ProgressDialog(this);
		preferences = this.getSharedPreferences("first_pref", MODE_PRIVATE);
		instance = this;
		search = false;
		InitTextView();
		InitViewPager();
		initListener();
		search();
	}

	/**
	 * Reads private SearchView fields by name through reflection. If a field is missing, the
	 * exception skips the remaining styling steps, but the search icon listener and the expand and
	 * focus setup below still run.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void search() {
		try {
			Class argClass = searchView.getClass();
			// 指定私有属性mSearchHintIcon(搜索提示图标)
			Field ownField = argClass.getDeclaredField("mSearchHintIcon");
			// 暴力反射,只有暴力反射才能拿到私有属性
			ownField.setAccessible(true);

			// Hides the hint icon inside the search box.
			View mView = ((View) ownField.get(searchView));
			mView.setVisibility(View.GONE);

			ownField = argClass.getDeclaredField("mSearchPlate");
			// 暴力反射,只有暴力反射才能拿到私有属性
			ownField.setAccessible(true);
			mView = ((View) ownField.get(searchView));
			// Replaces the background of the search plate with the editext drawable.
			mView.setBackground(getResources().getDrawable(R.drawable.editext));
			
			ownField = argClass.getDeclaredField("mQueryTextView");
			// 暴力反射,只有暴力反射才能拿到私有属性
			ownField.setAccessible(true);
			Object obj = ownField.get(searchView);
			// Walks three superclass levels up from the query text view's runtime class to reach
			// the class declaring mCursorDrawableRes.
			Class argClass1 = obj.getClass().getSuperclass().getSuperclass().getSuperclass();
			ownField = argClass1.getDeclaredField("mCursorDrawableRes");
			ownField.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 点击搜索图标时,按当前页面用搜索框中的关键字搜索
		img_alldoctor_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.setVisibility(View.VISIBLE);
				searchView.setFocusable(true);
				searchView.setFocusableInTouchMode(true);
				searchView.requestFocus();
				searchView.requestFocusFromTouch();

				// Only one of these three checks can match, since the pager has a single current
				// index. Saving the query per page lets onPageSelected restore it later.
				if (mPager.getCurrentItem() == 0) {
					search_1 = searchView.getQuery().toString();
					Fragment_findoctor_find.keyword(searchView.getQuery()
							.toString());
				}
				if (mPager.getCurrentItem() == 1) {
					search_2 = searchView.getQuery().toString();
					Fragment_MineTeam
							.keyword(searchView.getQuery().toString());
				}
				if (mPager.getCurrentItem() == 2) {
					search_3 = searchView.getQuery().toString();
					Fragment_Freedoctor.keyword(searchView.getQuery()
							.toString());
				}

				MobclickAgent.onEvent(Activity_cilnic.this, "find_doctor");
			}
		});

		searchView.setIconifiedByDefault(true);
		searchView.onActionViewExpanded(); // 设置默认为展开显示
		searchView.setFocusable(false);// 取消自动获取焦点
		searchView.clearFocus(); // 清除焦点
		searchView.onActionViewExpanded();

	}

	private void initListener() {
		btn_finddoc.setOnClickListener(this);
		btn_group.setOnClickListener(this);
		btn_free.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still refers to this activity, so a newer instance set in its own
		// onCreate is not wiped out.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Takes a View parameter, which is the signature a layout onClick attribute requires.
	 */
	public void nav_finish(View view) {
		this.finish();
	}

	private void InitTextView() {
		img_alldoctor_search = (ImageView) findViewById(R.id.img_alldoctor_search);
		searchView = (SearchView) findViewById(R.id.sv_findall);
		btn_finddoc = (Button) findViewById(R.id.btn_finddoc);
		btn_group = (Button) findViewById(R.id.btn_group);
		btn_free = (Button) findViewById(R.id.btn_free);

	}

	/**
	 * The order fragments are added fixes the page indexes 0, 1 and 2 used by the tab buttons, the
	 * search listener and onPageSelected.
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vp_page);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		Fragment_findoctor_find = new Fragment_findoctor_find();
		Fragment_MineTeam = new Fragment_MineTeam();
		Fragment_Freedoctor = new Fragment_Freedoctor();

		fragments.add(Fragment_findoctor_find);
		fragments.add(Fragment_MineTeam);
		fragments.add(Fragment_Freedoctor);
		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			btn_finddoc.setTextColor(Color.parseColor("#2C9B93"));
			btn_group.setTextColor(Color.parseColor("#2C9B93"));
			btn_free.setTextColor(Color.parseColor("#2C9B93"));
			btn_finddoc.setBackgroundResource(R.drawable.btn_check_off_left);
			btn_group.setBackgroundResource(R.drawable.btn_check_off_mid);
			btn_free.setBackgroundResource(R.drawable.btn_check_off_right);

			switch (position) {
			case 0:
				searchView.setQuery(search_1, false);
				btn_finddoc.setTextColor(Color.parseColor("#ffffff"));
				btn_finddoc.setBackgroundResource(R.drawable.btn_check_on_left);
				break;
			case 1:
				searchView.setQuery(search_2, false);
				btn_group.setTextColor(Color.parseColor("#ffffff"));
				btn_group.setBackgroundResource(R.drawable.btn_check_on_mid);
				break;
			case 2:
				searchView.setQuery(search_3, false);

				btn_free.setTextColor(Color.parseColor("#ffffff"));
				btn_free.setBackgroundResource(R.drawable.btn_check_on_right);
				break;
			default:
				break;
			}
		}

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
		// The buttons only move the pager; their highlighting follows from onPageSelected.
		switch (v.getId()) {
		case R.id.btn_finddoc:
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_group:
			mPager.setCurrentItem(1);
			break;
		case R.id.btn_free:
			mPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

}
