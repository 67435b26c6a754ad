/*
 * Lets the user pick one hospital from a server-supplied list, narrowed by a search keyword and by
 * a province and city, and hands the pick back to the screen that started it. onCreate reads the
 * caller's record and shop from the intent, wires the list and confirm handlers, then initview
 * binds the views, loaddata fetches the first list, and search sets up the search box. The
 * selection (index, hospitalid, hospitalName) is shared by the tap handlers, the network callbacks
 * and the confirm button. Every list refresh builds a new SelectHospitalAdapter with the current
 * index. Picking a province fetches its cities and takes the first; picking a city reloads
 * hospitals through keyword.
 */
package com.rentezo.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.City;
import com.rentezo.project.adapter.SelectHospitalAdapter;
import com.rentezo.project.modle.project_hospital;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.rentezo.util.Parseutil_Project;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class Activty_SelectHospital extends Activity {
	private SharedPreferences preferences;
	private ListView listView;
	private TextView tv_checkhospital;
	private ArrayList<project_hospital> mHospitalsData;
	private SelectHospitalAdapter adapter;
	// Row position of the highlighted hospital in mHospitalsData; -1 means nothing is selected.
	private int index = -1;
	// An empty hospitalid means no hospital is chosen, which the confirm button checks before
	// returning.
	private String hospitalid = "", hospitalName = "";
	// recordId is sent as the recordid query parameter of every hospital request; shopId and
	// shopName are the caller's current hospital, used to preselect a row.
	private String recordId, shopId, shopName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecthospital);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);

		Intent intent = getIntent();
		recordId = intent.getStringExtra("recordId");
		shopId = intent.getStringExtra("shopId");
		shopName = intent.getStringExtra("shopName");

		tv_checkhospital = (TextView) findViewById(R.id.tv_checkhospital);
		listView = (ListView) findViewById(R.id.listview_selecthospital);
		// The visible highlight comes from the index handed to the adapter, not from the
		// ListView's own checked state.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// Tapping the selected row again clears the selection. Example: tap row 2 and
				// index becomes 2 with that row's id and name; tap row 2 again and index goes back
				// to -1 with empty id and name.
				if (index != position) {
					index = position;
					hospitalid = mHospitalsData.get(position).getRecordId();
					hospitalName = mHospitalsData.get(position).getHospitalName();
				} else {
					index = -1;
					hospitalid = "";
					hospitalName = "";
				}
				// The adapter is rebuilt so the highlight follows the new index; an empty id is
				// passed here, unlike the load paths, which pass shopId.
				adapter = new SelectHospitalAdapter(Activty_SelectHospital.this, mHospitalsData, index, "");
				listView.setAdapter(adapter);

			}
		});
		
		tv_checkhospital.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing chosen, a toast asks the user to choose a hospital and the screen
				// stays open.
				if(hospitalid.equals("")){
					AbToastUtil.showToast(Activty_SelectHospital.this, "请选择医院");
				}else{
					// 返回上一页，并传递数值
					Intent intent = new Intent();
					intent.putExtra("recordId", hospitalid);
					intent.putExtra("hospitalName", hospitalName);
					// The result code is 1001, not RESULT_OK, so the caller must test for 1001 to
					// read recordId and hospitalName.
					setResult(1001, intent);
					finish();
				}
			}
		});

		// initview must run first because search uses searchView and the search icon it binds, and
		// the load callbacks use tv_noname.
		initview();
		loaddata();
		search();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x1000:
			if (resultCode == RESULT_OK) {
				int aimindex = 0;
				// A missing index extra gives -1, so no row is highlighted.
				index = data.getIntExtra("index", -1);
				hospitalid = data.getStringExtra("hospitalRecordId");
				hospitalName = data.getStringExtra("hospitalName");
				// 更新界面的数据
				aimindex = index;
				// An empty list shows the tv_noname message in place of the list.
				if (mHospitalsData.size() <= 0) {
					tv_noname.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					tv_noname.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				// The returned hospital id is passed as the adapter's id argument, next to the
				// returned index.
				adapter = new SelectHospitalAdapter(Activty_SelectHospital.this, mHospitalsData, aimindex,
						data.getStringExtra("hospitalRecordId"));
				listView.setAdapter(adapter);
			}
			break;

		default:
			break;
		}
	}

	private ImageView img_findoctor_search;
	private TextView tv_findoctor_title;
	private SearchView searchView;
	private boolean search;

	// Reflection on private SearchView fields hides the hint icon and sets the search plate
	// background. If any field is not found, the exception is printed and the click listener below
	// is still attached.
	private void search() {
		try {
			Class<?> argClass = searchView.getClass();
			// 拿到它的属性mSearchHintIcon
			Field mSearchHintIconField = argClass.getDeclaredField("mSearchHintIcon");
			// 设置可访问
			mSearchHintIconField.setAccessible(true);
			View mView = (View) mSearchHintIconField.get(searchView);
			mView.setVisibility(View.GONE);

			Field ownField = argClass.getDeclaredField("mSearchPlate");
			ownField.setAccessible(true);
			View mView2 = (View) ownField.get(searchView);
			Drawable ddd = getResources().getDrawable(R.drawable.editext);
			mView2.setBackground(ddd);
			Field ddd2 = argClass.getDeclaredField("mQueryTextView");
			ddd2.setAccessible(true);
			Object mView3 = ddd2.get(searchView);

			// The field holding mCursorDrawableRes is looked up three superclasses above the query
			// text view's class and only made accessible.
			Class<?> c1 = mView3.getClass().getSuperclass().getSuperclass().getSuperclass();
			Field ddd3 = c1.getDeclaredField("mCursorDrawableRes");
			ddd3.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		img_findoctor_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search flag alternates per tap: the first tap swaps the title for an
				// expanded search box, the next hides it and loads hospitals for the typed query.
				if (!search) {
					search = true;
					tv_findoctor_title.setVisibility(View.INVISIBLE);
					searchView.setVisibility(View.VISIBLE);
					searchView.setIconifiedByDefault(true);
					searchView.onActionViewExpanded();
					searchView.setFocusable(false);
					searchView.clearFocus();
					searchView.onActionViewExpanded();

				} else {
					search = false;
					tv_findoctor_title.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.INVISIBLE);
					keyword(searchView.getQuery().toString());
				}
			}
		});
	}

	protected void keyword(String string) {
		// Only the keyword is passed through Uri.encode, so spaces and non-ASCII text survive;
		// recordId and the current city code are appended as they are.
		String url = "http://api.medical-service.example/api/FreeMedical/getDrugLocationList?keyword=" + Uri.encode(string)
				+ "&recordid=" + recordId + "&cityId=" + code_shi;
		HttpUtil.AsyncHttpClientget(Activty_SelectHospital.this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {

				// The parsed list replaces the old data entirely, so positions from the previous
				// list no longer apply.
				mHospitalsData = Parseutil_Project.ParseAllHospital(arg2);
				// Hides the province and city dropdown panel in case it was left open.
				ll_search.setVisibility(View.GONE);
				if (mHospitalsData.size() <= 0) {
					tv_noname.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					tv_noname.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				// index is matched by id against the new rows, and is -1 when no row matches.
				index = -1;
				for (int i = 0; i < mHospitalsData.size(); i++) {
					// The null check covers a hospitalid read from result extras, which can be
					// null when the key is absent.
					if (hospitalid != null && hospitalid.equals(mHospitalsData.get(i).getRecordId())) {
						index = i;
						break;
					}
				}
				// shopId, not the current selection's id, is passed as the adapter's id argument,
				// the same as in loaddata.
				adapter = new SelectHospitalAdapter(Activty_SelectHospital.this, mHospitalsData, index, shopId);
				listView.setAdapter(adapter);

			}

			// On failure nothing changes, so the previous list and selection stay on screen.
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});

	}

	private LinearLayout tvTab_1, tvTab_2;
	private TextView tv_clinic_tab1, tv_clinic_tab2, tv_noname;
	// is_0 and is_1 record whether the province dropdown and the city dropdown are open.
	private boolean is_0, is_1;
	private ImageView img_up_0, img_up_1;

	private RelativeLayout ll_search;
	// code_sheng goes into the city-by-province request and code_shi is sent as cityId with every
	// hospital request; both are replaced when the user picks from the dropdowns.
	private String code_sheng = "A9";
	private String code_shi = "B73";

	private ListView listView_main, listView_more;

	private void initview() {
		img_findoctor_search = (ImageView) findViewById(R.id.img_findoctor_search);
		tv_findoctor_title = (TextView) findViewById(R.id.tv_findoctor_title);
		searchView = (SearchView) findViewById(R.id.sv_find);

		tvTab_1 = (LinearLayout) findViewById(R.id.ll_Disease);
		tvTab_2 = (LinearLayout) findViewById(R.id.ll_sort);
		tvTab_1.setOnClickListener(new MyOnClickListener(0));
		tvTab_2.setOnClickListener(new MyOnClickListener(1));
		tv_clinic_tab1 = (TextView) findViewById(R.id.tv_clinic_tab1);
		tv_clinic_tab2 = (TextView) findViewById(R.id.tv_clinic_tab2);

		img_up_0 = (ImageView) findViewById(R.id.img_up_0);
		img_up_1 = (ImageView) findViewById(R.id.img_up_1);

		ll_search = (RelativeLayout) findViewById(R.id.ll_search);
		tv_noname = (TextView) findViewById(R.id.tv_noname);

		listView_main = (ListView) findViewById(R.id.classify_mainlist1);
		listView_more = (ListView) findViewById(R.id.classify_morelist);
	}

	private void loaddata() {
		// First load uses an empty keyword, so only the record and the default city narrow the
		// list.
		String url = "http://api.medical-service.example/api/FreeMedical/getDrugLocationList?recordid=" + recordId
				+ "&keyword=&cityId=" + code_shi;
		HttpUtil.AsyncHttpClientget(Activty_SelectHospital.this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				mHospitalsData = Parseutil_Project.ParseAllHospital(arg2);
				if (mHospitalsData.size() <= 0) {
					tv_noname.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					tv_noname.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < mHospitalsData.size(); i++) {
					// The caller's shop is looked up by record id to preselect its row; if it is
					// not in the list, index keeps its earlier value, which is -1 on first load.
					if (shopId.equals(mHospitalsData.get(i).getRecordId())) {
						index = i;
						break;
					}
				}
				// The selection is seeded with the caller's shop even when its row was not found,
				// so confirming at once returns that shop.
				hospitalid = shopId;
				hospitalName = shopName;
				adapter = new SelectHospitalAdapter(Activty_SelectHospital.this, mHospitalsData, index, shopId);
				listView.setAdapter(adapter);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});
	}

	// Finishes without calling setResult, so the caller receives RESULT_CANCELED.
	public void nav_finish(View v) {
		finish();
	}

	// Handles the two dropdown tabs: 0 for province, 1 for city. Its own index field shadows the
	// activity's selection index inside this class.
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			// Opening one tab first closes the other; tapping an open tab closes it. Example: with
			// the province list open (is_0 true), tapping the city tab sets is_0 false, is_1 true
			// and calls shi.
			if (index == 0) {
				is_1 = false;
				img_up_1.setImageResource(R.drawable.face_aroow_up);
				ll_search.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				if (is_0) {
					is_0 = false;
					img_up_0.setImageResource(R.drawable.face_aroow_up);
					ll_search.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				} else {
					is_0 = true;
					img_up_0.setImageResource(R.drawable.face_aroow_down);
					ll_search.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					// The province list is fetched again on every opening.
					sheng();
				}

			} else {
				is_0 = false;
				img_up_0.setImageResource(R.drawable.face_aroow_up);
				ll_search.setVisibility(View.GONE);
				findViewById(R.id.rl_alpha).setVisibility(View.GONE);

				if (is_1) {
					is_1 = false;
					img_up_1.setImageResource(R.drawable.face_aroow_up);
					ll_search.setVisibility(View.GONE);
					findViewById(R.id.rl_alpha).setVisibility(View.GONE);
				} else {
					is_1 = true;
					img_up_1.setImageResource(R.drawable.face_aroow_down);
					ll_search.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_alpha).setVisibility(View.VISIBLE);
					shi();
				}
			}

		}
	}

	// After a province is picked, its cities are fetched and the first becomes the current city:
	// its name goes on the city tab and its code into code_shi, then the hospital list reloads
	// with no keyword. An empty city list leaves the city and hospital list as they were.
	public void auto_shi() {
		String url = "http://api.medical-service.example/api/BaseDataQuery/GetCityByProvince/" + code_sheng + "";
		HttpUtil.HttpClientget(Activty_SelectHospital.this, url, null, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				List<City> lists = Parseutil.ParseCity(content);
				List<String> strList = new ArrayList<String>();
				List<String> strcode = new ArrayList<String>();
				for (int i = 0; i < lists.size(); i++) {
					strList.add(lists.get(i).getDataname());
					strcode.add(lists.get(i).getDatacode());
				}
				if (strList.isEmpty()) {
					return;
				}
				tv_clinic_tab2.setText(strList.get(0));
				code_shi = strcode.get(0);
				keyword("");
			}
		}, null);
	}

	// Fills listView_main with all provinces. The name and code lists are built in step, so a
	// tapped position maps straight to its code.
	public void sheng() {
		listView_main.setVisibility(View.VISIBLE);
		listView_more.setVisibility(View.GONE);
		String url = "http://api.medical-service.example/api/BaseDataQuery/GetAllProvince";
		HttpUtil.HttpClientget(Activty_SelectHospital.this, url, null, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i = 0; i < lists.size(); i++) {
					strList.add(lists.get(i).getDataname());
					strcode.add(lists.get(i).getDatacode());
				}

				listView_main.setVisibility(View.VISIBLE);
				listView_more.setVisibility(View.GONE);
				listView_main
						.setAdapter(new ArrayAdapter<String>(Activty_SelectHospital.this, R.layout.city_item_left, strList));
				// A province pick closes both dropdowns, resets their arrows and flags, stores the
				// province code and then loads its cities through auto_shi.
				OnItemClickListener itemlistener = new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						is_0 = false;
						is_1 = false;
						tv_clinic_tab1.setText(strList.get(position));
						img_up_1.setImageResource(R.drawable.face_aroow_up);
						img_up_0.setImageResource(R.drawable.face_aroow_up);
						listView_main.setVisibility(View.GONE);
						findViewById(R.id.rl_alpha).setVisibility(View.GONE);
						code_sheng = strcode.get(position);
						auto_shi();
					}
				};
				listView_main.setOnItemClickListener(itemlistener);

			}
		}, null);
	}

	// Same shape as sheng, but lists the cities of the current code_sheng in the same
	// listView_main, and a pick changes the city instead of the province.
	public void shi() {
		String url = "http://api.medical-service.example/api/BaseDataQuery/GetCityByProvince/" + code_sheng + "";
		HttpUtil.HttpClientget(Activty_SelectHospital.this, url, null, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				List<City> lists = Parseutil.ParseCity(content);
				final List<String> strList = new ArrayList<String>();
				final List<String> strcode = new ArrayList<String>();
				for (int i = 0; i < lists.size(); i++) {
					strList.add(lists.get(i).getDataname());
					strcode.add(lists.get(i).getDatacode());
				}

				listView_main.setVisibility(View.VISIBLE);
				listView_more.setVisibility(View.GONE);
				listView_main
						.setAdapter(new ArrayAdapter<String>(Activty_SelectHospital.this, R.layout.city_item_left, strList));
				OnItemClickListener itemlistener = new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						is_0 = false;
						is_1 = false;
						tv_clinic_tab2.setText(strList.get(position));
						img_up_1.setImageResource(R.drawable.face_aroow_up);
						img_up_0.setImageResource(R.drawable.face_aroow_up);
						listView_main.setVisibility(View.GONE);
						findViewById(R.id.rl_alpha).setVisibility(View.GONE);
						code_shi = strcode.get(position);
						// Reloads with an empty keyword, so any earlier search text no longer
						// narrows the list for the new city.
						keyword("");
					}
				};
				listView_main.setOnItemClickListener(itemlistener);

			}
		}, null);

	}
}
