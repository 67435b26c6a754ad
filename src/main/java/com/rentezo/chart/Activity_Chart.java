/*
 * Hosts three chart pages in a swipe-locked pager, each page in its own fragment: a pain page at
 * position 0, a weight page at 1 and an indicator page at 2. The pain and weight fragments fetch
 * the user's records over HTTP each time they resume. They rebuild their chart view from the
 * parsed list and refresh the detail text when a chart point changes. The indicator fragment draws
 * from the ChartModel passed in the intent and held in the static chartdata. Static fields
 * (pagernum, isfirst, preferences, chartdata, instance) are shared with the nested static
 * fragments and outlive a single activity instance.
 */
package com.rentezo.chart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.rentezo.chartutil.HurtChartView;
import com.rentezo.chartutil.HurtChartView.OnPointChangeListener;
import com.rentezo.chartutil.SplineChart01View;
import com.rentezo.chartutil.WeightChartView;
import com.rentezo.chartutil.WeightChartView.OnWeightPointChangeListener;
import com.rentezo.hurt.Activity_HurtAdd;
import com.rentezo.hurt.Activity_WeightAdd;
import com.rentezo.hurt.Activty_Hurtinfo_Delete;
import com.rentezo.kangaiyisheng.Activity_addtargetinfo;
import com.rentezo.kangaiyisheng.Activity_updatechoose;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ChartModel;
import com.rentezo.model.HurtDetail;
import com.rentezo.model.Hurtinfo;
import com.rentezo.model.Point;
import com.rentezo.model.WightDetail;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.rentezo.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.Header;

/**
 * 显示指标图表界面
 * 
 */
public class Activity_Chart extends AbActivity implements OnClickListener {
	/** 底部切换按钮 */
	private Button btn_target, btn_hurt, btn_weight;
	/**
	 * Its click handler starts a different add screen depending on curPageIndex, so the same
	 * control adds data for whichever page is showing.
	 */
	private TextView tv_addtarget;
	/** 页面切换控件 */
	private NoScrollViewPager mPager;// 页卡内容

	/** Tab页面列表 */
	private ChartFragment fragment1;
	/**
	 * Page 0 of the pager, despite being declared second; fragment1 is page 2.
	 */
	private HurtChartFragment fragment2;
	private WeightChartFragment fragment3;

	/**
	 * Static, so the last selected page survives this activity being finished and is reopened by
	 * the next onCreate; the weight and pain fragments also read it to tell whether they are the
	 * visible page.
	 */
	public static int pagernum = 0;
	/** 当前页卡编号 */
	private int curPageIndex = 0;

	/** 标识首次是否选中 */
	private static boolean isfirst;
	/**
	 * Static copy of the "first_pref" preferences, from which the fragments read "user_id" to
	 * build their request URLs; a missing id yields an empty userid parameter.
	 */
	private static SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before InitViewPager, because the indicator fragment reads the static
		// chartdata when it builds its view.
		chartdata = (ChartModel) getIntent().getSerializableExtra("chart");
		// Reset on every activity creation; checkisontop in the weight and pain fragments only
		// issues its request while this is true.
		isfirst = true;
		instance = this;
		setContentView(R.layout.activity_line_chart);
		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		InitTextView();
		InitViewPager();
		initListener();
		// Restores the page from the previous visit; the page-change listener is already
		// installed, so selecting a different page also restyles the buttons and updates
		// curPageIndex.
		mPager.setCurrentItem(pagernum);
	}

	private void InitTextView() {
		// 获取底部按钮控件
		btn_target = (Button) findViewById(R.id.btn_target);
		btn_hurt = (Button) findViewById(R.id.btn_hurt);
		btn_weight = (Button) findViewById(R.id.btn_weight);
		tv_addtarget = (TextView) findViewById(R.id.tv_addtarget);
		tv_addtarget.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Indices follow the pager order: 0 is the pain page, 1 the weight page and 2 the
                // indicator page. curPageIndex starts at 0 and only changes in onPageSelected.
                if (curPageIndex == 0) {
                    Intent intent = new Intent(Activity_Chart.this,
                            Activity_HurtAdd.class);
                    startActivity(intent);
                }
                if (curPageIndex == 1) {
                    Intent intent = new Intent(Activity_Chart.this,
                            Activity_WeightAdd.class);
                    startActivity(intent);
                }
                if (curPageIndex == 2) {
                    Intent intent = new Intent(Activity_Chart.this,
                            Activity_addtargetinfo.class);
                    startActivity(intent);
                }
            }
        });
	}

	/**
	 * 初始化ViewPage
	 */
	private void InitViewPager() {
		mPager = (NoScrollViewPager) findViewById(R.id.vp_page);
		// A limit of 3 covers every other page of the three, so no fragment view is destroyed when
		// switching pages and each keeps its fetched chart.
		mPager.setOffscreenPageLimit(3);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragment1 = new ChartFragment();
		fragment2 = new HurtChartFragment();
		fragment3 = new WeightChartFragment();
		// The list order fixes the page positions: pain fragment at 0, weight at 1, indicator at
		// 2. The button mapping in onClick, the tv_addtarget handler and the pagernum checks in
		// checkisontop all rely on this order.
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment1);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		btn_target.setOnClickListener(this);
		btn_weight.setOnClickListener(this);
		btn_hurt.setOnClickListener(this);
	}

	/**
	 * finish
	 * 
	 * @param view
	 */
	public void nav_finish(View view) {
		finish();
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// 取消所有按钮背景
			btn_target.setTextColor(Color.parseColor("#2C9B93"));
			btn_weight.setTextColor(Color.parseColor("#2C9B93"));
			btn_hurt.setTextColor(Color.parseColor("#2C9B93"));
			btn_target.setBackgroundResource(R.drawable.btn_check_off_left);
			btn_weight.setBackgroundResource(R.drawable.btn_check_off_mid);
			btn_hurt.setBackgroundResource(R.drawable.btn_check_off_right);

			// All three buttons were first reset to the off style so only the selected one ends up
			// highlighted; btn_target marks page 0, btn_weight page 1 and btn_hurt page 2,
			// matching the fragment order rather than the button names.
			switch (position) {
			case 0:// 疼痛界面
				btn_target.setTextColor(Color.parseColor("#ffffff"));
				btn_target.setBackgroundResource(R.drawable.btn_check_on_left);
				pagernum = 0;
				break;
			case 1:// 体重界面
				btn_weight.setTextColor(Color.parseColor("#ffffff"));
				btn_weight.setBackgroundResource(R.drawable.btn_check_on_mid);
				pagernum = 1;
				break;
			case 2:// 指标界面
				btn_hurt.setTextColor(Color.parseColor("#ffffff"));
				btn_hurt.setBackgroundResource(R.drawable.btn_check_on_right);
				pagernum = 2;
				break;
			}
			// The only place curPageIndex changes, so the add control always follows the page the
			// pager last reported as selected.
			curPageIndex = position;

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 头部按钮切换监听
	 */
	@Override
	public void onClick(View v) {
		// Button ids map to pager positions 0, 1 and 2; the listener then does the styling, so
		// this method only moves the pager.
		switch (v.getId()) {
		case R.id.btn_target:
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_weight:
			mPager.setCurrentItem(1);
			break;
		case R.id.btn_hurt:
			mPager.setCurrentItem(2);
			break;
		}

	}

	/** 指标图表 **/
	@SuppressLint("ValidFragment")
	public static class ChartFragment extends Fragment implements
			OnClickListener, OnItemClickListener {
		/**
		 * Keys shared by the legend rows built in generateValues and by the from array that binds
		 * them to the row layout.
		 */
		private static final String KEY_POINT = "key_point";// 圆点统一key值
		private static final String KEY_TITLE = "key_title";// 指标名统一key值

		private LineChartView chart;
		private LineChartData data;
		/** 圆点颜色 =对应指标在图上显示的颜色 */
		private int[] point_colors = { R.drawable.color_point_green,
				R.drawable.color_point_blue, R.drawable.color_point_blue2,
				R.drawable.color_point_red, R.drawable.color_point_pink,
				R.drawable.color_point_yellow };
		/** 图线颜色 **/
		private int[] colors = { Color.parseColor("#59c8c8"),
				Color.parseColor("#4891bd"), Color.parseColor("#1753a8"),
				Color.parseColor("#9e1520"), Color.parseColor("#f3403c"),
				Color.parseColor("#ffaf50"), };

		/** Value随机范围数组 */
		private float[][] randomNumbersTab;

		/**
		 * Declared but not populated in this fragment; the chart is drawn by chartview instead.
		 */
		private ArrayList<Line> lines;// 线条

		private ArrayList<String> titlelist;
		private List<List<Point>> pointlist;

		/** 控件 */
		private SplineChart01View chartview;
		private RelativeLayout rl_chart_top;
		private LinearLayout ll_target_other;

		private ListView listView;
		private ImageView img_changetarget;
		private TextView tv_changetarget;
		private ImageView img_target_add;// 添加数据按钮

		private boolean hasAxes = true;
		private boolean hasAxesNames = true;

		private SimpleAdapter adapter;
		private String[] from = new String[] { KEY_POINT, KEY_TITLE };
		private int[] to = new int[] { R.id.img_point, R.id.tv_pointname };

		/**
		 * One map per indicator title, holding a colour-dot drawable and the title text, in the
		 * same order as the chart's lines.
		 */
		private ArrayList<Map<String, Object>> data_chart = new ArrayList<Map<String, Object>>();

		public ChartFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.activity_chart,
					container, false);
			rl_chart_top = (RelativeLayout) rootView
					.findViewById(R.id.RelativeLayout_chart_top);
			listView = (ListView) rootView.findViewById(R.id.listview_point);
			img_changetarget = (ImageView) rootView
					.findViewById(R.id.img_changetarget);
			tv_changetarget = (TextView) rootView
					.findViewById(R.id.tv_changetarget);
			img_target_add = (ImageView) rootView
					.findViewById(R.id.img_target_add);
			ll_target_other = (LinearLayout) rootView
					.findViewById(R.id.ll_target_other);

			listView.setOnItemClickListener(this);
			img_changetarget.setOnClickListener(this);
			tv_changetarget.setOnClickListener(this);
			img_target_add.setOnClickListener(this);

			// generateValues creates chartview, so it must run before the view is added to the
			// chart container.
			generateValues();
			rl_chart_top.addView(chartview, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			return rootView;
		}

		/** 页面层切换时判断该页是否有数据 **/
		private void checkisontop() {
			// With no chart data, replaces chartview with an empty one and offers to open the
			// indicator add screen; cancelling only closes the dialog.
			if (chartdata == null) {
				chartview = new SplineChart01View(getActivity());
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("您还未添加指标数据，是否需要进入指标添加界面进行添加");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(getActivity(),
										Activity_addtargetinfo.class);
								startActivity(intent);
							}
						});
				builder.setNegativeButton("取消", null);
				AlertDialog mDialog = builder.create();
				mDialog.show();
			}

		}

		@Override
		public void onResume() {
			super.onResume();
			// Reports the host activity to the Umeng analytics session while this page is resumed;
			// onPause closes it.
			MobclickAgent.onResume(getActivity());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(getActivity());
		}

		/** 动态生成Values */
		@SuppressWarnings("unchecked")
		private void generateValues() {
			// With data, the add button is hidden and the legend and change controls are shown;
			// without it, the reverse, and an empty chart view stands in.
			if (chartdata != null) {
				img_target_add.setVisibility(View.GONE);
				ll_target_other.setVisibility(View.VISIBLE);
				chartview = new SplineChart01View(getActivity(), chartdata);
				titlelist = chartdata.getLists();
				pointlist = chartdata.getList_point();
				// One array per title, sized to that title's point count, so pointlist must hold
				// at least as many lists as there are titles.
				randomNumbersTab = new float[titlelist.size()][];
				for (int i = 0; i < titlelist.size(); ++i) {
					List<Point> item = pointlist.get(i);
					float[] str = new float[item.size()];
					for (int j = 0; j < item.size(); j++) {
					}
					randomNumbersTab[i] = str;

				}

				ArrayList<String> lists = chartdata.getLists();
				data_chart = new ArrayList<Map<String, Object>>();
				// Each title i gets point_colors[i], so the legend supports at most six titles
				// before indexing past the colour array.
				for (int i = 0; i < lists.size(); i++) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put(KEY_POINT, point_colors[i]);
					item.put(KEY_TITLE, lists.get(i));
					data_chart.add(item);
				}
				adapter = new SimpleAdapter(getActivity(), data_chart,
						R.layout.listitem_color, from, to);
				listView.setAdapter(adapter);
				// The same call a legend tap makes, here with row 0, so the first indicator starts
				// as the chosen one.
				chartview.onclickitem(0);

			} else {
				img_target_add.setVisibility(View.VISIBLE);
				ll_target_other.setVisibility(View.GONE);

				chartview = new SplineChart01View(getActivity());
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_target_add:
				Intent intent = new Intent(getActivity(),
						Activity_addtargetinfo.class);
				startActivity(intent);
				break;
			case R.id.img_changetarget:
				startActivity(new Intent(getActivity(),
						Activity_updatechoose.class));
				break;
			case R.id.tv_changetarget:
				startActivity(new Intent(getActivity(),
						Activity_updatechoose.class));
				break;
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Clears the activity's static reference; the pain fragment does the same in its own
			// onDestroy.
			Activity_Chart.instance = null;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The legend row position doubles as the indicator index passed to the chart view.
			chartview.onclickitem(position);
		}
	}

	/** 体重图表 **/
	@SuppressLint("ValidFragment")
	public static class WeightChartFragment extends Fragment {

		LinearLayout ll_changeweight;
		/** 控件 */
		WeightChartView chartview;
		RelativeLayout rl_chart_top;
		private TextView tv_weight_date, tv_weight_num, tv_height_num,
				tv_bmi_num, tv_weightchart_line1, tv_weightchart_line2;
		private ImageView img_weight_add;
		private LinearLayout ll_weight_other;

		public WeightChartFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.activty_weightchart,
					container, false);

			rl_chart_top = (RelativeLayout) rootView
					.findViewById(R.id.RelativeLayout_weightchart_top);
			tv_weight_date = (TextView) rootView
					.findViewById(R.id.tv_weight_date);
			tv_weight_num = (TextView) rootView
					.findViewById(R.id.tv_weight_num);
			tv_height_num = (TextView) rootView
					.findViewById(R.id.tv_height_num);
			ll_changeweight = (LinearLayout) rootView
					.findViewById(R.id.ll_changeweight);
			tv_bmi_num = (TextView) rootView.findViewById(R.id.tv_bmi_num);
			tv_weightchart_line1 = (TextView) rootView
					.findViewById(R.id.tv_weightchart_line1);
			tv_weightchart_line2 = (TextView) rootView
					.findViewById(R.id.tv_weightchart_line2);
			img_weight_add = (ImageView) rootView
					.findViewById(R.id.img_weight_add);
			ll_weight_other = (LinearLayout) rootView
					.findViewById(R.id.ll_weight_other);

			img_weight_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),
							Activity_WeightAdd.class);
					startActivity(intent);
				}
			});

			return rootView;
		}

		List<WightDetail> weightdata;

		/** 页面层切换时判断该页是否有数据 **/
		public void checkisontop() {
			// Acts only when the weight page (position 1) is the current page and only while
			// isfirst is true.
			if (pagernum == 1) {
				if (isfirst) {
					HttpUtil.AsyncHttpClientget(
							getActivity(),
							"https://api.health.example/api/Research/getWeightInfoDetail?userid="
									+ preferences.getString("user_id", ""),
							new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										String arg2) {
									// A local list that shadows the field, so this check only
									// decides whether to show the empty-data prompt and leaves the
									// displayed chart alone.
									List<WightDetail> weightdata = Parseutil
											.ParseWightDetail(arg2);
									if (weightdata.size() <= 0) {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getActivity());
										builder.setMessage("您还未添加指标数据，是否需要进入指标添加界面进行添加");
										builder.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent(
																getActivity(),
																Activity_WeightAdd.class);
														startActivity(intent);
													}
												});
										builder.setNegativeButton("取消", null);
										AlertDialog mDialog = builder.create();
										mDialog.show();
									}

								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										String arg2, Throwable arg3) {

								}
							});
				} else {
					isfirst = false;
				}
			}
		}

		@Override
		public void onResume() {
			super.onResume();

			HttpUtil.AsyncHttpClientget(getActivity(),
					"https://api.health.example/api/Research/getWeightInfoDetail?userid="
					+ preferences.getString("user_id", ""),
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String arg2) {
							// The response can arrive after the fragment has detached; without
							// this check getActivity() would be null when the chart view is built.
							if (getActivity() == null) {
								return;
							}
							Log.i("arg2", arg2);
							weightdata = Parseutil.ParseWightDetail(arg2);
							generateValues();
							// The previous chart view is removed first, so each resume leaves
							// exactly one chart in the container.
							rl_chart_top.removeAllViews();
							rl_chart_top.addView(chartview,
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							ll_changeweight
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent(
													getActivity(),
													Activity_WeightAdd.class);
											// detail is read when the click happens, so the record
											// id is that of whichever entry changeui last
											// displayed.
											intent.putExtra("recordid",
													detail.getRecordid());
											startActivity(intent);
										}
									});

						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {

						}
					});

		}

		/**
		 * Set by changeui to the weight record currently shown; it stays null until the first
		 * call.
		 */
		WightDetail detail = null;

		@SuppressLint("SimpleDateFormat")
		final void changeui(int i) {
			// i is the chart point index, which must be a valid index into weightdata.
			detail = weightdata.get(i);
			// An empty BMI string hides the BMI, height and both divider views together; otherwise
			// they are shown and filled.
			if (detail.getBmi().equals("")) {
				tv_bmi_num.setVisibility(View.GONE);
				tv_height_num.setVisibility(View.GONE);
				tv_weightchart_line1.setVisibility(View.GONE);
				tv_weightchart_line2.setVisibility(View.GONE);

			} else {
				tv_bmi_num.setVisibility(View.VISIBLE);
				tv_height_num.setVisibility(View.VISIBLE);
				tv_weightchart_line1.setVisibility(View.VISIBLE);
				tv_weightchart_line2.setVisibility(View.VISIBLE);
				tv_bmi_num.setText("BMI：" + detail.getBmi());
				tv_height_num.setText("身 高：" + detail.getHeight() + "cm");
			}
			// Prints at most two decimals with no trailing zeros: 65.456 becomes "65.46" and 70.0
			// becomes "70".
			DecimalFormat df = new DecimalFormat("#.##");
			tv_weight_num.setText("体 重：" + df.format(detail.getWeight())
					+ "kg");
			try {
				// Parses an eight-digit year-month-day string and shows it with Chinese year,
				// month and day markers; the Calendar step keeps the same instant. On a parse
				// failure the trace is printed and the date text stays as it was.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy年MM月dd日");
				Date date = sdf.parse(detail.getDate());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				tv_weight_date.setText(sdf_show.format(new Date(calendar
						.getTimeInMillis())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		/** 动态生成Values */
		public void generateValues() {
			// weightdata must be non-null here; onResume assigns it from the parsed response
			// before calling this method.
			if (weightdata.size() > 0) {
				img_weight_add.setVisibility(View.GONE);
				ll_weight_other.setVisibility(View.VISIBLE);
				chartview = new WeightChartView(getActivity(), weightdata);
				chartview
						.setOnWeightPointChangeListener(new OnWeightPointChangeListener() {

							@Override
							public void OnChange(int x) {
								changeui(x);
							}
						});
				// Starts on the last record of the list, before any point is touched.
				changeui(weightdata.size() - 1);
			} else {
				img_weight_add.setVisibility(View.VISIBLE);
				ll_weight_other.setVisibility(View.GONE);
				// An empty placeholder chart is still created so onResume has a view to add.
				chartview = new WeightChartView(getActivity());
			}
		}

	}

	/** 疼痛图表 **/
	@SuppressLint("ValidFragment")
	public static class HurtChartFragment extends Fragment {

		/** 控件 */
		HurtChartView chartview;
		ListView listView;
		private LinearLayout ll_hurtchart_time;
		RelativeLayout rl_chart_top;
		private RelativeLayout rl_hurttitle;
		private LinearLayout ll_hurt_other;
		private ImageView img_changehurt;
		private TextView tv_hurttime, tv_hurtnum;
		private ImageView img_hurt_add;// 添加数据按钮
		MedicineAdapter adapter;

		public HurtChartFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.activty_hurtchart,
					container, false);

			rl_chart_top = (RelativeLayout) rootView
					.findViewById(R.id.RelativeLayout_hurtchart_top);
			rl_hurttitle = (RelativeLayout) rootView
					.findViewById(R.id.rl_hurttitle);
			ll_hurtchart_time = (LinearLayout) rootView
					.findViewById(R.id.ll_hurtchart_time);
			img_changehurt = (ImageView) rootView
					.findViewById(R.id.img_changehurt);
			img_hurt_add = (ImageView) rootView.findViewById(R.id.img_hurt_add);
			ll_hurt_other = (LinearLayout) rootView
					.findViewById(R.id.ll_hurt_other);

			listView = (ListView) rootView.findViewById(R.id.listview_hurt);
			tv_hurtnum = (TextView) rootView.findViewById(R.id.tv_hurtnum);
			tv_hurttime = (TextView) rootView.findViewById(R.id.tv_hurttime);
			img_hurt_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Activity_HurtAdd.class);
					startActivity(intent);
				}
			});

			return rootView;
		}

		/**
		 * Starts as an empty list, so generateValues takes the empty branch if it ever runs before
		 * a response arrives.
		 */
		List<HurtDetail> hurtdata = new ArrayList<HurtDetail>();

		/** 页面层切换时判断该页是否有数据 **/
		public void checkisontop() {
			// Acts only when the pain page (position 0) is current and only while isfirst is true;
			// as with the weight page, the parsed list is local and only drives the prompt.
			if (pagernum == 0) {
				if (isfirst) {
					HttpUtil.AsyncHttpClientget(getActivity(),
							"https://api.health.example/api-2/Patients/getHurtTargetDetail?userId="
									+ preferences.getString("user_id", ""),
							new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										String arg2) {
									Log.i("getHurtTargetDetail", arg2);
									List<HurtDetail> hurtdata = Parseutil
											.ParseHurtList(arg2);
									Log.i("hurtdata1.size()", hurtdata.size()
											+ "");
									if (hurtdata.size() <= 0) {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getActivity());
										builder.setMessage("您还未添加指标数据，是否需要进入指标添加界面进行添加");
										builder.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent(
																getActivity(),
																Activity_HurtAdd.class);
														startActivity(intent);
													}
												});
										builder.setNegativeButton("取消", null);
										AlertDialog mDialog = builder.create();
										mDialog.show();
									}

								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										String arg2, Throwable arg3) {

								}
							});
				} else {
					isfirst = false;
				}
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			HttpUtil.AsyncHttpClientget(getActivity(),
					"https://api.health.example/api-2/Patients/getHurtTargetDetail?userId="
					+ preferences.getString("user_id", ""),
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String arg2) {
							if (getActivity() == null) {
								return;
							}
							// Replaces the whole list on every resume, so the chart always
							// reflects the latest server response.
							hurtdata = Parseutil.ParseHurtList(arg2);
							generateValues();
							rl_chart_top.removeAllViews();
							// The rainbow background is set here rather than in the layout, so it
							// is applied each time the chart is re-added.
							rl_chart_top.setBackgroundResource(R.drawable.bg_rainbow);
							rl_chart_top.addView(chartview,
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {

						}
					});

		}

		/** 动态生成Values */
		@SuppressLint("InlinedApi")
		public void generateValues() {
			// With records, the chart, the medicine list and the time and title rows all start on
			// the last record; without them, an empty chart and an empty adapter are installed.
			if (hurtdata.size() > 0) {
				img_hurt_add.setVisibility(View.GONE);
				ll_hurt_other.setVisibility(View.VISIBLE);
				chartview = new HurtChartView(getActivity(), hurtdata);
				chartview
						.setOnPointChangeListener(new OnPointChangeListener() {

							@Override
							public void OnChange(int x) {
								Log.i("OnChange", x + "");
								Log.i("OnChange", hurtdata.get(x).getValues()
										.size()
										+ "");

								// Each point change rebuilds the adapter, so the medicine list
								// always belongs to the same record as the pain index and date
								// above it.
								changeui(hurtdata.get(x));
								adapter = new MedicineAdapter(getActivity(),
										hurtdata.get(x));
								listView.setAdapter(adapter);
							}
						});
				adapter = new MedicineAdapter(getActivity(),
						hurtdata.get(hurtdata.size() - 1));
				listView.setAdapter(adapter);
				rl_hurttitle.setVisibility(View.VISIBLE);
				ll_hurtchart_time.setVisibility(View.VISIBLE);
				changeui(hurtdata.get(hurtdata.size() - 1));
			} else {
				img_hurt_add.setVisibility(View.VISIBLE);
				ll_hurt_other.setVisibility(View.GONE);
				chartview = new HurtChartView(getActivity());
				// A null record makes getCount return 0, so the list shows no rows.
				adapter = new MedicineAdapter(getActivity(), null);
				listView.setAdapter(adapter);
				// INVISIBLE rather than GONE keeps the space of the title and time rows, so the
				// layout does not shift when data arrives.
				rl_hurttitle.setVisibility(View.INVISIBLE);
				ll_hurtchart_time.setVisibility(View.INVISIBLE);
			}
		}

		final void changeui(final HurtDetail hurtDetail) {
			// getHurtnum must hold a numeric string; anything else throws NumberFormatException
			// here, which is not caught.
			Double num = Double.parseDouble(hurtDetail.getHurtnum());
			// Bands: 0 is no pain, up to 3 is mild, above 3 to 6 moderate, above 6 to 10 severe.
			// For example 4.5 is moderate, and a negative value falls into the mild band.
			if (num <= 3) {
				if (num == 0) {
					tv_hurtnum.setText("疼痛指数：无痛");
				} else {
					tv_hurtnum.setText("疼痛指数：轻度");
				}

			}
			if (num > 3 && num <= 6) {
				tv_hurtnum.setText("疼痛指数：中度");
			}
			// A value above 10 matches no band and leaves the previous text on screen.
			if (num > 6 && num <= 10) {
				tv_hurtnum.setText("疼痛指数：重度");
			}
			// Rebound on each call so the button always opens the delete screen for the record
			// just displayed, passed under the "Recordid" extra.
			img_changehurt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Activty_Hurtinfo_Delete.class);
					intent.putExtra("Recordid", hurtDetail.getRecordid());
					startActivity(intent);
				}
			});
			try {
				// Same eight-digit input as the weight page, shown here with hyphens.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat sdf_show = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(hurtDetail.getInputdate());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				tv_hurttime.setText(sdf_show.format(new Date(calendar
						.getTimeInMillis())));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Clears the shared activity reference, as the indicator fragment does.
			Activity_Chart.instance = null;
		}

		/**
		 * 用药ListViewadapter
		 * 
		 */
		public class MedicineAdapter extends BaseAdapter {
			private Context mContext;
			private HurtDetail mData;

			public MedicineAdapter(Context context, HurtDetail data) {
				super();
				mContext = context;
				mData = data;
			}

			@Override
			public int getCount() {
				// A null record counts as zero rows, so getItem and getView are never reached for
				// it.
				return mData == null ? 0 : mData.getValues().size();
			}

			@Override
			public Object getItem(int position) {
				// Only valid when mData is non-null, which getCount guarantees for list callers.
				return mData.getValues().get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// A recycled row carries its holder in the view tag, so findViewById only runs
				// when a new row is inflated.
				SaleHistoryHolder holder = new SaleHistoryHolder();
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_medicine, null);
					holder = new SaleHistoryHolder();
					holder.tv_medicine = (TextView) convertView
							.findViewById(R.id.tv_medicine);
					holder.tv_dosagenum = (TextView) convertView
							.findViewById(R.id.tv_dosagenum);
					holder.tv_dosage = (TextView) convertView
							.findViewById(R.id.tv_dosage);
					holder.tv_dosagetitle = (TextView) convertView
							.findViewById(R.id.tv_dosagetitle);
					holder.ll_content = (LinearLayout) convertView
							.findViewById(R.id.ll_content);
					convertView.setTag(holder);
				} else {
					holder = (SaleHistoryHolder) convertView.getTag();
				}
				Hurtinfo info = mData.getValues().get(position);
				holder.tv_medicine.setText(info.getDrugnicname());
				holder.tv_dosage.setText(info.getDrugunit());
				holder.tv_dosagenum.setText(info.getDrugnum());
				// A showunit of "0" hides the dosage title, replaces the unit with "无剂量" and
				// clears the amount. Both branches set visibility because rows are recycled and
				// may carry the other state.
				if (info.getShowunit().equals("0")) {
					holder.tv_dosagetitle.setVisibility(View.GONE);
					holder.tv_dosage.setText("无剂量");
					holder.tv_dosagenum.setText("");
				} else {
					holder.tv_dosagetitle.setVisibility(View.VISIBLE);
				}
				// The last row gets rounded bottom corners and every other row a bordered
				// background; both are set every time for the same recycling reason.
				if (mData.getValues().size() - 1 == position) {
					holder.ll_content
							.setBackgroundResource(R.drawable.a_bg_bottom_round);
				} else {
					holder.ll_content
							.setBackgroundResource(R.drawable.a_bg_round_border);
				}
				return convertView;
			}

			private class SaleHistoryHolder {
				public TextView tv_medicine;
				public TextView tv_dosagenum;
				public TextView tv_dosage;
				public TextView tv_dosagetitle;
				public LinearLayout ll_content;
			}
		}
	}

	/**
	 * Assigned in onCreate and cleared by the indicator and pain fragments' onDestroy.
	 */
	public static Activity_Chart instance = null;
	/**
	 * Static so the nested static ChartFragment can read it; it is overwritten from the "chart"
	 * intent extra on each onCreate, null when the extra is absent.
	 */
	public static ChartModel chartdata;

	/**
	 * While a finger moves, the pager is asked not to intercept the gesture; lifting or cancelling
	 * restores interception.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 移动时禁止
			mPager.requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 抬起来允许
			mPager.requestDisallowInterceptTouchEvent(false);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
