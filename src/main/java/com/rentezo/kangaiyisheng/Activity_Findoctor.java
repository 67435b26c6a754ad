/*
 * Shows a doctor-finding screen with one pager page (a Fragment_findoctor_find) under two dropdown
 * tabs and a toggleable search box, and passes each choice to that fragment. Tab clicks go through
 * MyOnClickListener, which flips the is_0/is_1 open flags, swaps the arrow icons and shows or
 * hides the shared ll_search panel and the rl_alpha overlay. Opening the first tab calls jibing,
 * which fetches disease groups over HTTP and fills a two-level list. Opening the second calls
 * smart, which fills the same main list with three fixed sort options. A picked disease id, sort
 * index or search keyword goes to fragment_findoctor_1, so InitViewPager must run before any of
 * these clicks.
 */
package com.rentezo.kangaiyisheng;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbStringHttpResponseListener;
import com.rentezo.adapter.ClassifyMainAdapter;
import com.rentezo.adapter.ClassifyMoreAdapter;
import com.rentezo.adapter.MyFragmentPagerAdapter;
import com.rentezo.model.DeseaseGroup;
import com.rentezo.model.Deseases;
import com.rentezo.model.Disease;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Activity_Findoctor extends AbActivity {
	// Tab标签1
	private LinearLayout tvTab_1;
	// Tab标签2
	private LinearLayout tvTab_2;
	// ViewPager子项
	private ViewPager mPager;
	private int offset = 0;
	private SharedPreferences preferences;
	// 当前页卡编号
	private int currIndex = 0;
	// 移动条宽度
	private int bottomLineWidth;

	private TextView tv_clinic_tab1;
	private TextView tv_clinic_tab2;

	private ImageView img_up_0;
	private ImageView img_up_1;

	/**
	 * The dropdown panel (ll_search) shared by both tabs; jibing sets its height to half the
	 * screen and smart sets it to WRAP_CONTENT each time either opens.
	 */
	private LinearLayout listView;
	/**
	 * is_0 and is_1 record whether the first or second tab's dropdown is open; after any tab click
	 * at most one is true, because each branch clears the other flag first.
	 */
	private boolean is_0;
	private boolean is_1;

	private ProgressDialog pd;

	/**
	 * Rows for the main list, each a map with a single "txt" key for ClassifyMainAdapter; rebuilt
	 * whenever either dropdown opens.
	 */
	private List<Map<String, Object>> mainList;
	/* 主列表的adapter */
	ClassifyMainAdapter mainAdapter;
	/* 更多列表的adapter */
	ClassifyMoreAdapter moreAdapter;

	/**
	 * 主listview选项卡
	 */
	private ListView mainlist;
	/**
	 * 更多选项卡
	 */
	private ListView morelist;

	private int position_one;

	private ImageView img_findoctor_search;

	private TextView tv_findoctor_title;

	private SearchView searchView;

	private int index = 0;
	
	/**
	 * True while the search box is shown in place of the title; each click on the search icon
	 * flips it.
	 */
	private boolean search;
	
	public static final int num = 2;  
	
	/**
	 * Static reference to the activity, set in onCreate and replaced by the next onCreate.
	 */
	public static Activity_Findoctor instance = null;

	/**
	 * The only pager page; it receives the disease id, sort index and search keyword chosen on
	 * this screen.
	 */
	Fragment_findoctor_find fragment_findoctor_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findoctor);
		instance = this;
		index = 0;
		search = false ;
		pd = new ProgressDialog(this);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		is_0 = false;
		is_1 = false;
		img_findoctor_search = (ImageView) findViewById(R.id.img_findoctor_search);
		tv_findoctor_title = (TextView) findViewById(R.id.tv_findoctor_title);
		searchView = (SearchView) findViewById(R.id.sv_find);
		
		// InitViewPager creates fragment_findoctor_1, which the search click handler and both
		// dropdowns later call into.
		InitTextView();
		InitViewPager();
		
		search();

	}
	/**
	 * Restyles the SearchView through reflection on its private fields, then wires the search icon
	 * as a toggle. If a field is missing, the catch only prints the trace, so the styling steps
	 * after the failing one are skipped but the click listener is still set.
	 */
	private void search(){

		 try {
		        Class<?> argClass  = searchView.getClass();   

		        // 拿到mSearchHintIcon字段  
		        Field mSearchHintIconField = argClass.getDeclaredField("mSearchHintIcon");  
		        mSearchHintIconField.setAccessible(true);  
		        View mSearchHintIcon = (View) mSearchHintIconField.get(searchView);  
		          
		        // 设置mSearchHintIcon字段隐藏  
		        mSearchHintIcon.setVisibility(View.GONE);  
		          
		        // 拿到mSearchPlate字段  
		        Field ownField  = argClass.getDeclaredField("mSearchPlate");  
		        ownField.setAccessible(true);  
		        View mView = (View) ownField.get(searchView);  
		          
		        mView.setBackground(getResources().getDrawable(R.drawable.editext));
		          
		        Field mQueryTextView = argClass.getDeclaredField("mQueryTextView");  
		        mQueryTextView.setAccessible(true);  
		        // Climbs three levels above the query text view's runtime class to the class whose
		        // mCursorDrawableRes field is looked up.
		        Class<?> argClass2  = mQueryTextView.get(searchView).getClass().getSuperclass().getSuperclass().getSuperclass();  
		        Field mCursorDrawableRes = argClass2.getDeclaredField("mCursorDrawableRes");  
		        mCursorDrawableRes.setAccessible(true);  
		         
		    } catch (Exception e) {  
		        e.printStackTrace();  
		    } 

		 
		 
		img_findoctor_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// First click hides the title and shows the search box expanded but unfocused; the
				// next click hides it again and restores the title.
				if(!search){
				search = true;
				tv_findoctor_title.setVisibility(View.INVISIBLE);
				searchView.setVisibility(View.VISIBLE);
				searchView.setIconifiedByDefault(true);
				searchView.onActionViewExpanded();
				
				searchView.setFocusable(false);
				searchView.clearFocus();
				searchView.onActionViewExpanded();
				}else{
					search = false;
					tv_findoctor_title.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.INVISIBLE);
					// The keyword is sent when the box is closed by the icon, not on the
					// keyboard's submit action.
					fragment_findoctor_1.keyword(searchView.getQuery().toString());
				}
			}
		});

	}

	public void nav_finish(View view) {
		finish();
	}

	/** 提问: choose a free question or a doctor */
	public void nav_ask(View view) {
		startActivity(new android.content.Intent(this, com.rentezo.ask.Activity_selectask.class));
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {

		tvTab_1 = (LinearLayout) findViewById(R.id.ll_Disease);
		tvTab_2 = (LinearLayout) findViewById(R.id.ll_sort);

		tvTab_1.setOnClickListener(new MyOnClickListener(0));
		tvTab_2.setOnClickListener(new MyOnClickListener(1));

		tv_clinic_tab1 = (TextView) findViewById(R.id.tv_clinic_tab1);
		tv_clinic_tab2 = (TextView) findViewById(R.id.tv_clinic_tab2);

		img_up_0 = (ImageView) findViewById(R.id.img_up_0);
		img_up_1 = (ImageView) findViewById(R.id.img_up_1);

		listView = (LinearLayout) findViewById(R.id.ll_search);
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager_findoctor);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		fragment_findoctor_1 = new Fragment_findoctor_find();
		fragments.add(fragment_findoctor_1);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Tab number given at construction, 0 for the disease tab and 1 for the sort tab; shadows
		 * the activity's own index field.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
			index = i;
		}

		/**
		 * Clicking a tab first closes the other tab's dropdown, then opens its own or, if it was
		 * already open, closes it, so clicking the open tab a second time hides the panel and
		 * overlay.
		 */
		@Override
		public void onClick(View v) {
			if (index == 0) {

				is_1 = false;
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				listView.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);

				if (is_0) {
					is_0 = false;
					img_up_0.setImageResource(R.drawable.face_aroow_up);
					listView.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);

				} else {
					is_0 = true;
					img_up_0.setImageResource(R.drawable.face_aroow_down);
					listView.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					// The disease list is downloaded again each time this dropdown opens.
					jibing();
				}

			} else {

				is_0 = false;
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				listView.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);

				if (is_1) {
					is_1 = false;
					img_up_1.setImageResource(R.drawable.face_aroow_up);
					listView.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);
					
				} else {
					is_1 = true;
					img_up_1.setImageResource(R.drawable.face_aroow_down);
					listView.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					smart();
				}
			}
		}
	};

	/**
	 * Sizes the panel to half the screen height and requests the disease groups; the two lists are
	 * filled only in onSuccess. Example: on a display 1920 pixels high the panel becomes 960
	 * pixels tall.
	 */
	private void jibing() {

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView
				.getLayoutParams(); // 取控件listView当前的布局参数
		WindowManager wm = this.getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();

		// 控件的高设成屏幕高度的一半
		linearParams.height = height / 2;

		listView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件listView中

		final ListView listView_main = (ListView) findViewById(R.id.classify_mainlist1);

		String url = "http://api.clinic-app.example/api/BaseDataQuery/GetDeseaseGroupAndList";

		HttpUtil.HttpClientget(Activity_Findoctor.this, url, null,
				new AbStringHttpResponseListener() {
					// Index of the group last chosen in the main list; starts at 0 to match the
					// first group shown by initAdapter(diseases.get(0)).
					int position_main = 0;
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						pd.dismiss();

						Deseases data = Parseutil.ParseMainDisease(content);

						ArrayList<DeseaseGroup> group = data
								.getDeseaseGroups();
						final ArrayList<ArrayList<Disease>> diseases = data
								.getDiseases();

						// Prepends an "all diseases" group with an empty master id, and at index 0
						// of diseases a one-item list holding an "all diseases" entry with an
						// empty id, so main row i keeps pointing at diseases.get(i) as long as the
						// parsed lists line up.
						DeseaseGroup object = new DeseaseGroup();
						object.setMasterId("");
						object.setMasterName("全部疾病");
						group.add(0, object);
						
						ArrayList<Disease> object_new = new ArrayList<Disease>();
						Disease dis = new Disease();
						dis.setDiseaseId("");
						dis.setDiseaseName("全部疾病");
						object_new.add(dis);
						diseases.add(0, object_new);
						
						mainList = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < group.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("txt", group.get(i).getMasterName());
							mainList.add(map);
						}

						mainlist = (ListView) findViewById(R.id.classify_mainlist1);
						morelist = (ListView) findViewById(R.id.classify_morelist);
						morelist.setVisibility(View.VISIBLE);

						mainAdapter = new ClassifyMainAdapter(
								Activity_Findoctor.this, mainList);
						// Row 0, the added all-diseases group, starts highlighted.
						mainAdapter.setSelectItem(0);

						mainlist.setAdapter(mainAdapter);
						mainlist
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Remembered so the sub-list click handler below knows
										// which group its position belongs to.
										position_main = position;
										// 更新显示morelist数据
										initAdapter(diseases.get(position));
										// 将选中的position 赋值给adapter,并通知刷新
										mainAdapter.setSelectItem(position);
										mainAdapter.notifyDataSetChanged();
									}
								});
						// 设置listview选中效果
						mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						initAdapter(diseases.get(0));

						morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// 将选中的position 赋值给adapter,并通知刷新
								moreAdapter.setSelectItem(position);
								moreAdapter.notifyDataSetChanged();
								// Each pass adds the clicked entry's name and id, so both lists
								// hold one copy per item in the group and get(position) below
								// yields that entry. Example: a group of 4 with position 2 clicked
								// gives 4 copies of item 2, and get(2) returns it.
								List<String> strList = new ArrayList<String>();
								List<String> strcode = new ArrayList<String>();
								for (int i = 0; i < diseases.get(position_main)
										.size(); i++) {
									strList.add(diseases.get(position_main)
											.get(position).getDiseaseName());
									strcode.add(diseases.get(position_main).get(
											position).getDiseaseId());
								}

								// Closes the dropdown: both flags cleared, overlay and panel
								// hidden, arrows reset, and the first tab's label set to the
								// chosen disease.
								is_0 = false;
								is_1 = false;
								findViewById(R.id.rl_alpha).setVisibility(
										View.GONE);
								tv_clinic_tab1.setText(strList.get(position));
								img_up_1.setImageResource(R.drawable.face_aroow_up);
								img_up_0.setImageResource(R.drawable.face_aroow_up);
								listView.setVisibility(View.GONE);

								// An empty id is sent when the added all-diseases entry is picked.
								fragment_findoctor_1.Disease(strcode.get(position));

							}
						});
					}

				}, null);

	}

	/**
	 * Replaces the sub-list adapter with one for the given group; morelist must already be looked
	 * up, which jibing does before its first call here.
	 */
	private void initAdapter(ArrayList<Disease> diseases) {
		moreAdapter = new ClassifyMoreAdapter(this, diseases);
		morelist.setAdapter(moreAdapter);
		moreAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows three fixed sort options in the main list, with the sub-list hidden and the panel
	 * sized to its content. A click sends the option's index as a string, so picking 评价最高 sends
	 * "1".
	 */
	public void smart() {
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView
				.getLayoutParams(); // 取控件listView当前的布局参数

		linearParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		listView.setLayoutParams(linearParams);
		final ListView listView_main = (ListView) findViewById(R.id.classify_mainlist1);
		ListView listView_more = (ListView) findViewById(R.id.classify_morelist);
		listView_more.setVisibility(View.GONE);
		final String[] list = { "智能排序", "评价最高", "服务最好" };

		mainList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("txt", list[i]);
			mainList.add(map);
		}

		mainAdapter = new ClassifyMainAdapter(Activity_Findoctor.this,
				mainList);
		mainAdapter.setSelectItem(0);
		listView_main.setAdapter(mainAdapter);
		listView_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				is_0 = false;
				is_1 = false;
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				tv_clinic_tab2.setText(list[position]);
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				listView.setVisibility(View.GONE);

				fragment_findoctor_1.intelligentSort(String.valueOf(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking pairs this call with the one in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
