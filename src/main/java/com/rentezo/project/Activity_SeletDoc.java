/*
 * Lists the doctors who can review a record, identified by the "recordId" extra, and lets the user
 * pick one. Tapping the confirm text returns the pick with result code 2002. The selection lives
 * in two fields, the row index and the doctor id. Each click updates both and passes them to the
 * adapter, and each reload builds a new adapter from them. Pulling down on the list reloads the
 * full list. The search icon toggles a SearchView: the first tap opens it, and the second tap
 * hides it and reloads the list filtered by the typed keyword. Before that, reflection adjusts
 * some private fields of the SearchView.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.AllDoctor;
import com.rentezo.project.adapter.SelectDoctorAdapter;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.http.Header;

//选择点评医生 
public class Activity_SeletDoc extends Activity {
	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	private SharedPreferences preferences;
	private ArrayList<AllDoctor> data;
	private SelectDoctorAdapter adapter;
	private String recordId;
	/**
	 * -1 means no row is selected; otherwise it holds the position of the selected row in data.
	 */
	private int index = -1;
	private TextView tv_selectcheckdoc;
	/**
	 * Empty means no doctor is chosen. The confirm button checks for this value.
	 */
	private String docid = "";// 选中医生的id

	private ImageView img_findoctor_search;// 医生搜索
	private SearchView searchView;// 医生搜索框
	private TextView tv_findoctor_title;// 搜索框标题
	/**
	 * Tracks whether the search box is open, so the search icon alternates between opening it and
	 * running the search.
	 */
	private boolean search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slelctdoc);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.listview_freedoctor);
				abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_freedoctor);
				img_findoctor_search = (ImageView) findViewById(R.id.img_findoctor_search);// 医生搜索
				tv_findoctor_title = (TextView) findViewById(R.id.tv_findoctor_title);// 搜索框标题
				/** 搜索框 */
				searchView = (SearchView) findViewById(R.id.sv_find);
		// Single choice matches the click handler, which keeps at most one selected row.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		recordId = getIntent().getStringExtra("recordId");
		// 如果传递过来原先有选中的点评专家
		docid = getIntent().getStringExtra("docid");
		tv_selectcheckdoc = (TextView) findViewById(R.id.tv_selectcheckdoc);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a new row selects it, for example index -1 becoming 3 with that doctor's
				// user id. Tapping row 3 again clears the selection back to -1 and an empty id.
				if (index != position) {
					index = position;
					docid = data.get(position).getUserId();
				} else {
					index = -1;
					docid = "";
				}
				Log.i("index", index + "");
				// The adapter gets the new index and id, then the list is redrawn so the row marks
				// match.
				adapter.setdata(index, docid);
				adapter.notifyDataSetChanged();
			}
		});
		loadata();
		tv_selectcheckdoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirm button does nothing but show a prompt while no doctor is selected.
				if (docid.equals("")) {
					// 没有选择医生
					AbToastUtil.showToast(Activity_SeletDoc.this, "请选择医生");
				} else {
					Intent intent = new Intent();
					intent.putExtra("recordId", docid);
					// Result code 2002 is how the caller recognises this reply. The chosen
					// doctor's id travels under the key "recordId".
					setResult(2002, intent);
					finish();
				}
			}
		});
		abPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Loading more is not supported, so the footer spinner is closed straight
						// away.
						abPullToRefreshView.onFooterLoadFinish();
					}
				});
		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// A pull-down refresh reloads the unfiltered list. loadata's onFinish ends
						// the header animation.
						loadata();
					}
				});
		search();
	}

	private void search() {

		// The private SearchView fields are read by name. If any of them is missing, the exception
		// skips the remaining tweaks but the click listener below is still attached.
		try {
			Class<?> argClass = searchView.getClass();// argClass就是class
														// android.widget.SearchView
			// 去掉搜索框左边的图标
			Field mSearchHintIconField = argClass
					.getDeclaredField("mSearchHintIcon");
			mSearchHintIconField.setAccessible(true);
			View mView = (View) mSearchHintIconField.get(searchView);
			// Hiding the hint icon removes the magnifier drawn inside the query field.
			mView.setVisibility(View.GONE);
			// 设置搜索框背景
			Field ownField = argClass.getDeclaredField("mSearchPlate");
			ownField.setAccessible(true);
			mView = (View) ownField.get(searchView);
			// The plate is the row behind the query text, so this swaps the search box background
			// for the editext drawable.
			mView.setBackground(getResources().getDrawable(
					R.drawable.editext));

			Field mQueryTextView = argClass.getDeclaredField("mQueryTextView");
			mQueryTextView.setAccessible(true);
			// The query field's class is three levels below TextView, so getSuperclass is called
			// three times to reach the class that declares mCursorDrawableRes.
			Class<?> mTextViewClass = mQueryTextView.get(searchView).getClass()
					.getSuperclass().getSuperclass().getSuperclass();// mTextViewClass即为class
																		// android.widget.TextView
																		// 连续获取三次getSuperclass
			Field mCursorDrawableRes = mTextViewClass
					.getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		img_findoctor_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first tap swaps the title for the search box and expands it without focus.
				// The second tap swaps them back and searches with the typed text.
				if (!search) {
					// 展开搜索框
					search = true;
					tv_findoctor_title.setVisibility(View.INVISIBLE);
					searchView.setVisibility(View.VISIBLE);
					searchView.setIconifiedByDefault(true);
					searchView.onActionViewExpanded();
					searchView.setFocusable(false);
					searchView.clearFocus();
					searchView.onActionViewExpanded(); // 将SearchView处于展开

				} else {
					// 收起搜索框并执行搜索
					search = false;
					tv_findoctor_title.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.INVISIBLE);
					// An empty query still sends a request, with an empty keyword parameter.
					keyword(searchView.getQuery().toString());
				}
			}
		});
	}

	protected void keyword(String searchKeyword) {
		
		 // The keyword is passed through Uri.encode, so spaces and non-ASCII text stay valid in
		 // the query string.
		 String url="http://api.health-service.example/api/FreeMedical/getCheckDoctorsList?recordid="+recordId
				+"&keyword="+Uri.encode(searchKeyword);
		
		HttpUtil.AsyncHttpClientget(Activity_SeletDoc.this, url, new TextHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so a refresh started from the
				// header always ends.
				abPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("getCheckDoctorsList", arg2);
				data = Parseutil_Project.ParseAllDoctor(arg2);

				// A fresh adapter is built from the current index and id. A selection therefore
				// stays on the same row position and id even when the filtered list is ordered
				// differently.
				adapter = new SelectDoctorAdapter(Activity_SeletDoc.this, data,
						index, docid);			
				listView.setAdapter(adapter);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
			}
		});
	}

	private void loadata() {
		// This is the same endpoint as keyword, but without a keyword parameter, so it returns the
		// full list.
		String url = "http://api.health-service.example/api/FreeMedical/getCheckDoctorsList?recordid="
				+ recordId;
		HttpUtil.AsyncHttpClientget(Activity_SeletDoc.this, url, new
	 TextHttpResponseHandler() {
			
			 @Override
			 public void onFinish() {
			 super.onFinish();
			 abPullToRefreshView.onHeaderRefreshFinish();
			 }
			
			 @Override
			 public void onSuccess(int arg0, Header[] arg1, String arg2) {
			 Log.i("getCheckDoctorsList", arg2);
			 data =
			 Parseutil_Project.ParseAllDoctor(arg2);
			 adapter = new
			 SelectDoctorAdapter(Activity_SeletDoc.this, data,
			 index,docid);
			 listView.setAdapter(adapter);
			 }
			
			 @Override
			 public void onFailure(int arg0, Header[] arg1, String arg2,
			 Throwable arg3) {
			 }
			 });
	}

	/**
	 * It takes a View so that it fits the signature of an onClick handler declared in a layout.
	 */
	public void nav_finish(View view) {
		finish();
	};
}
