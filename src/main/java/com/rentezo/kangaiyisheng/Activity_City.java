/*
 * Lets the user narrow a location from province to city to district and then pick a hospital,
 * returning the hospital name to the caller under the extra "yiyuan" with result code 2003. Three
 * tabs toggle one shared dropdown list and a dim overlay, and every list is fetched from the HTTP
 * API through HttpUtil and parsed by Parseutil. The fields code_sheng, code_shi and code_qu are
 * shared state: each query URL appends the code of the level above, so a level must be set before
 * the one below is queried.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.rentezo.model.City;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.List;

public class Activity_City extends Activity {
	private ImageView img_up_0,img_up_1,img_up_2;
	private LinearLayout tvTab_1,tvTab_2,tvTab_3;
	private TextView tv_clinic_tab1,tv_clinic_tab2,tv_clinic_tab3;
	/**
	 * Open flags for the province, city and district dropdowns; the tab listener keeps at most one
	 * of them true, and picking any dropdown item clears all three.
	 */
	private boolean is_0,is_1,is_2;
	private SharedPreferences preferences;
	/**
	 * Province, city and district codes start at preset values so the hospital query run from
	 * onCreate has a district to use before any tab is touched; code_hospital receives the code of
	 * the hospital picked from the list.
	 */
	private String code_sheng="A9",code_shi="B73",code_qu="C719",code_hospital;
	/**
	 * listView_search is the one dropdown reused by all three tabs: each select_ method replaces
	 * its adapter and item listener, so what a tap does depends on which level was loaded last.
	 * listview_city holds the hospitals.
	 */
	private ListView listView_search,listview_city;
	private ImageView img_city_add;
	/**
	 * Shown before every request and dismissed in both onFailure and onSuccess; in chained lookups
	 * it is shown again for each step.
	 */
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		pd = new ProgressDialog(this);
		preferences = getSharedPreferences("first_pref",
				android.content.Context.MODE_PRIVATE);
		// is_2 is not set here and relies on Java's default of false.
		is_0=false;
		is_1=false;
		InitTextView();
		// Fills the hospital list for the preset district code, so the screen is not empty on
		// first open.
		Initlistview();
	}
	private void Initlistview() {
		
		select_hospital();
	}
	private void InitTextView() {
		tvTab_1 = (LinearLayout) findViewById(R.id.ll_sheng);
		tvTab_2 = (LinearLayout) findViewById(R.id.ll_shi);
		tvTab_3 = (LinearLayout) findViewById(R.id.ll_qu);
		// The index given to each listener picks which branch of MyOnClickListener.onClick runs: 0
		// for province, 1 for city, 2 for district.
		tvTab_1.setOnClickListener(new MyOnClickListener(0));
		tvTab_2.setOnClickListener(new MyOnClickListener(1));
		tvTab_3.setOnClickListener(new MyOnClickListener(2));
		tv_clinic_tab1 = (TextView) findViewById(R.id.tv_city_tab1);
		tv_clinic_tab2 = (TextView) findViewById(R.id.tv_city_tab2);
		tv_clinic_tab3 = (TextView) findViewById(R.id.tv_city_tab3);
		img_up_0 = (ImageView) findViewById(R.id.img_up_0);
		img_up_1 = (ImageView) findViewById(R.id.img_up_1);
		img_up_2 = (ImageView) findViewById(R.id.img_up_2);
		listView_search = (ListView) findViewById(R.id.listView_searchcity);
		listview_city= (ListView) findViewById(R.id.listview_city);
		img_city_add = (ImageView) findViewById(R.id.img_city_add);
		img_city_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newyiyuan();
				
			}
		});
	}
	/**
	 * Lets the user type a hospital that is not in the list; confirming returns the trimmed text
	 * the same way a list pick does (extra "yiyuan", code 2003) and closes the screen, even when
	 * the text is blank, while cancel only closes the dialog.
	 */
	private void newyiyuan() {
		final EditText texta = new EditText(this);
		texta.setGravity(Gravity.TOP|Gravity.LEFT);
		texta.setBackgroundResource(R.drawable.editnull);
		new AlertDialog.Builder(this).setTitle("新增医院").setView(texta)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	Intent intent=new Intent();
						String result=texta.getText().toString().trim();
						intent.putExtra("yiyuan", result);
						setResult(2003, intent); 
						finish();
				    }
				}).setNegativeButton("取消", null).show();
	}
	public class MyOnClickListener implements View.OnClickListener {

		/**
		 * Fixed at construction; selects the tab this listener handles.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Each branch first collapses the other two tabs and hides the dropdown and overlay,
			// then toggles its own tab. Example: with the province list open (is_0 true), tapping
			// the city tab sets is_0 to false and turns its arrow up; is_1 was false, so it
			// becomes true, the list reappears and select_shi fetches the cities for the current
			// code_sheng.
			if (index == 0) {
				is_1 = false;
				is_2 = false;
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				img_up_2.setImageResource(R.drawable.face_aroow_up);
				listView_search.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				if (is_0) {
					is_0 = false;
					img_up_0.setImageResource(R.drawable.face_aroow_up);
					listView_search.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				} else {
					is_0 = true;
					img_up_0.setImageResource(R.drawable.face_aroow_down);
					// The list is shown before the request returns, so until onSuccess it still
					// shows the previously loaded items.
					listView_search.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					select_sheng();
				}
			}
			if (index == 1) {
				is_0 = false;
				is_2 = false;
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				img_up_2.setImageResource(R.drawable.face_aroow_up);
				listView_search.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				if (is_1) {
					is_1 = false;
					img_up_1.setImageResource(R.drawable.face_aroow_up);
					listView_search.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				} else {
					is_1 = true;
					img_up_1.setImageResource(R.drawable.face_aroow_down);
					listView_search.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					select_shi();
				}
			}
			if (index == 2) {
				is_0 = false;
				is_1 = false;
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				listView_search.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				if (is_2) {
					is_2 = false;
					img_up_2.setImageResource(R.drawable.face_aroow_up);
					listView_search.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				} else {
					is_2 = true;
					img_up_2.setImageResource(R.drawable.face_aroow_down);
					listView_search.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					// select_qu does not touch the list height, so it keeps whatever height the
					// last province or city fetch set.
					select_qu();
				}
			}
		}
	}
	/**
	 * Fetches the cities of code_sheng into the dropdown at wrap-content height. Picking a city
	 * stores its code and calls select_qu, which refills the now hidden dropdown with that city's
	 * districts; the district label and hospital list stay as they were until a district is
	 * picked.
	 */
	public void select_shi(){
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView_search.getLayoutParams();
		linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		listView_search.setLayoutParams(linearParams);
		pd.show();
		String url = "http://api.health-portal.example/api/BaseDataQuery/GetCityByProvince/"+code_sheng;
		HttpUtil.HttpClientget(Activity_City.this, url, null,new AbStringHttpResponseListener() {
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
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				// Names and codes are built as parallel lists, so the position of a tapped item
				// indexes its matching code.
				for (int i=0;i<lists.size();i++) {
						strList.add(lists.get(i).getDataname());
						strcode.add(lists.get(i).getDatacode());
				}
				ArrayAdapter<String> DropdownListAdapter = new ArrayAdapter<String>(
						Activity_City.this, R.layout.city_item_left,strList);
				listView_search.setAdapter(DropdownListAdapter);
				listView_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						is_0 = false;
						is_1 = false;
						is_2 = false;
						tv_clinic_tab2.setText(strList.get(position));
						img_up_1.setImageResource(R.drawable.face_aroow_up);
						img_up_0.setImageResource(R.drawable.face_aroow_up);
						img_up_2.setImageResource(R.drawable.face_aroow_up);
						listView_search.setVisibility(View.GONE);
						findViewById(R.id.rl_alpha).setVisibility(View.GONE);
						// Must be stored before select_qu runs, because select_qu builds its URL
						// from code_shi.
						code_shi=strcode.get(position);
						select_qu();
				    }
				});
			}
		},null);
	
	}
	/**
	 * Runs the same city request as select_shi but shows no list: it takes the first city and goes
	 * on to auto_qu. If the response has no cities it returns early, so the city label and
	 * code_shi keep their old values and the chain stops there.
	 */
	public void auto_shi(){
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView_search.getLayoutParams();
		linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		listView_search.setLayoutParams(linearParams);
		pd.show();
		String url = "http://api.health-portal.example/api/BaseDataQuery/GetCityByProvince/"+code_sheng;
		HttpUtil.HttpClientget(Activity_City.this, url, null,new AbStringHttpResponseListener() {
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
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i=0;i<lists.size();i++) {
						strList.add(lists.get(i).getDataname());
						strcode.add(lists.get(i).getDatacode());
				}
						if (strList.isEmpty()) {
							return;
						}
						tv_clinic_tab2.setText(strList.get(0));
						code_shi=strcode.get(0);
						// Starting the next step from inside onSuccess keeps the requests in
						// order: the district query only runs once code_shi holds the new city.
						auto_qu();
			}
		},null);
	
	}
	/**
	 * Takes the first district of code_shi and reloads hospitals for it. A province pick therefore
	 * runs three requests in turn (auto_shi, auto_qu, select_hospital), each started from the
	 * previous one's onSuccess.
	 */
	public void auto_qu(){
		pd.show();
		String url = "http://api.health-portal.example/api/BaseDataQuery/GetDistrictByCity/"+code_shi;
		HttpUtil.HttpClientget(Activity_City.this, url, null,new AbStringHttpResponseListener() {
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
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i=0;i<lists.size();i++) {
						strList.add(lists.get(i).getDataname());
						strcode.add(lists.get(i).getDatacode());
				}
				if (strList.isEmpty()) {
					return;
				}
				tv_clinic_tab3.setText(strList.get(0));
				code_qu=strcode.get(0);
				select_hospital();
			}
		},null);
	
	}
	/**
	 * Fetches the districts of code_shi into the dropdown; picking one stores code_qu, updates the
	 * district label and reloads the hospital list.
	 */
	public void select_qu(){
		pd.show();
		String url = "http://api.health-portal.example/api/BaseDataQuery/GetDistrictByCity/"+code_shi;
		HttpUtil.HttpClientget(Activity_City.this, url, null,new AbStringHttpResponseListener() {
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
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i=0;i<lists.size();i++) {
						strList.add(lists.get(i).getDataname());
						strcode.add(lists.get(i).getDatacode());
				}
				ArrayAdapter<String> DropdownListAdapter = new ArrayAdapter<String>(
						Activity_City.this, R.layout.city_item_left,strList);
				listView_search.setAdapter(DropdownListAdapter);
				listView_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						is_0 = false;
						is_1 = false;
						is_2 = false;
						tv_clinic_tab3.setText(strList.get(position));
						img_up_1.setImageResource(R.drawable.face_aroow_up);
						img_up_0.setImageResource(R.drawable.face_aroow_up);
						img_up_2.setImageResource(R.drawable.face_aroow_up);
						listView_search.setVisibility(View.GONE);
						findViewById(R.id.rl_alpha).setVisibility(View.GONE);
						code_qu=strcode.get(position);
						// Runs after code_qu is set, since select_hospital builds its URL from it.
						select_hospital();
				    }
				});
			}
		},null);
	}
	/**
	 * Loads the hospitals of code_qu into listview_city rather than the dropdown; a tap on a
	 * hospital returns its name to the caller and closes the screen.
	 */
	public void select_hospital(){
		pd.show();
		String url = "http://api.health-portal.example/api/BaseDataQuery/GetHospitals/"+code_qu;
		HttpUtil.HttpClientget(Activity_City.this, url, null,new AbStringHttpResponseListener() {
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
				List<City> lists = Parseutil.ParseCity(content);
				// The size is never negative, so this branch shows the no-hospital notice only for
				// an empty result.
				if (lists.size()<=0) {
					findViewById(R.id.tv_nohospital_show).setVisibility(View.VISIBLE);
				}else {
					findViewById(R.id.tv_nohospital_show).setVisibility(View.GONE);
				}
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i=0;i<lists.size();i++) {
						strList.add(lists.get(i).getDataname());
						strcode.add(lists.get(i).getDatacode());
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_City.this, R.layout.city_item_left, strList);
				listview_city.setAdapter(adapter);
				listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    	Intent intent=new Intent();
						String result=strList.get(position);
						intent.putExtra("yiyuan", result);
						// The result is set before finish so the caller receives it when this
						// screen closes.
						setResult(2003, intent); 
						code_hospital=strcode.get(position);
						finish();
				    }
				});
			}
		},null);
	}
	/**
	 * Fetches every province, which needs no code from a higher level, into a dropdown sized to
	 * half the display height (a 1920-pixel display gives a 960-pixel list). Picking a province
	 * calls auto_shi rather than select_shi, so city, district and hospitals are filled in without
	 * further taps.
	 */
	public void select_sheng(){
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView_search.getLayoutParams();
		WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        linearParams.height = height/2;
		listView_search.setLayoutParams(linearParams);
		pd.show();
		String url = "http://api.health-portal.example/api/BaseDataQuery/GetAllProvince";
		HttpUtil.HttpClientget(Activity_City.this, url, null,new AbStringHttpResponseListener() {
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
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i=0;i<lists.size();i++) {
						strList.add(lists.get(i).getDataname());
						strcode.add(lists.get(i).getDatacode());
				}
				ArrayAdapter<String> DropdownListAdapter = new ArrayAdapter<String>(
						Activity_City.this, R.layout.city_item_left,strList);
				listView_search.setAdapter(DropdownListAdapter);
				listView_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						is_0 = false;
						is_1 = false;
						is_2 = false;
						tv_clinic_tab1.setText(strList.get(position));
						img_up_2.setImageResource(R.drawable.face_aroow_up);
						img_up_1.setImageResource(R.drawable.face_aroow_up);
						img_up_0.setImageResource(R.drawable.face_aroow_up);
						listView_search.setVisibility(View.GONE);
						findViewById(R.id.rl_alpha).setVisibility(View.GONE);
						// Set before auto_shi, whose URL appends code_sheng.
						code_sheng=strcode.get(position);
						auto_shi();
				    }
				});
				
			}
		},null);
		
	}
	/**
	 * Closes the screen without setting a result; its View parameter matches the signature Android
	 * requires for a handler named in a layout's onClick attribute.
	 */
	public void nav_finish(View view) {
		finish();
	}
}
