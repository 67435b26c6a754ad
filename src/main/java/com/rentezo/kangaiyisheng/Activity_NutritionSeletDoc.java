/*
 * Lets the user pick one nutrition doctor from a server list for a project and hands the choice
 * back to the calling activity. The project id and any preselected doctor id arrive as intent
 * extras. loadata and keyword both fetch the list with the current keyword and rebuild the adapter
 * from the parsed doctors. Row taps update the shared index, docid and docname, which are handed
 * to the adapter to mark the selected row. The confirm text returns the choice with result code
 * 2002, and the search icon toggles between the title and a search box whose query is sent when
 * the box closes.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.model.AllDoctor;
import com.rentezo.project.adapter.SelectDoctorAdapter;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;

public class Activity_NutritionSeletDoc extends Activity {


	private ListView listView;
	private AbPullToRefreshView abPullToRefreshView;
	private ImageView img_findoctor_search;
	private ArrayList<AllDoctor> data;
	private SelectDoctorAdapter adapter;
	private String recordId;
	/**
	 * Position of the selected row in data, or -1 when nothing is chosen; kept in step with docid
	 * and docname.
	 */
	private int index=-1;
	private String docid="";
	private String docname="";
	private TextView tv_selectcheckdoc;
	private SearchView searchView;
	/**
	 * True while the search box is shown in place of the title; flipped on each tap of the search
	 * icon.
	 */
	private boolean search;
	private SharedPreferences preferences;
	/**
	 * Last query sent to the server, URL-encoded into every request, so a pull refresh through
	 * loadata keeps the current filter.
	 */
	private String keyword="";
	private TextView tv_findoctor_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slelctdoc);
		preferences=getSharedPreferences("first_pref", MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.listview_freedoctor);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_freedoctor);
		img_findoctor_search=(ImageView) findViewById(R.id.img_findoctor_search);
		tv_findoctor_title=(TextView)findViewById(R.id.tv_findoctor_title);
		tv_findoctor_title.setText("选择医生");
		searchView=(SearchView)findViewById(R.id.sv_find);
		
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		recordId=getIntent().getStringExtra("recordId");
		// Preselected doctor id, passed to the adapter together with index each time the list is
		// rebuilt.
		docid=getIntent().getStringExtra("docid");
		tv_selectcheckdoc=(TextView)findViewById(R.id.tv_selectcheckdoc);
		tv_selectcheckdoc.setTextColor(Color.WHITE);
		tv_selectcheckdoc.setBackgroundResource(R.drawable.a_bg_blue_round);
		tv_selectcheckdoc.setPadding(20, 30, 20, 30);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a new row selects it, and tapping the selected row again clears the
				// choice. For example, two taps on row 2 give index 2 and then -1, with docid and
				// docname emptied.
				if(index!=position){
					index=position;
					docid=data.get(position).getUserId();
					docname=data.get(position).getUserName();
				}else {
					index=-1;
					docid="";
					docname="";
				}
				Log.i("index", ""+index);
				// The adapter only receives the new selection here; notifyDataSetChanged is what
				// redraws the rows with it.
				adapter.setdata(index,docid);
				adapter.notifyDataSetChanged();
			}
		});

		loadata();
		
		tv_selectcheckdoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An empty docid means no doctor is chosen, so a toast is shown and the activity
				// stays open.
				if(docid.equals("")){
					AbToastUtil.showToast(Activity_NutritionSeletDoc.this, "请选择医生");
				}else {
				Intent intent=new Intent();
				// The chosen doctor id is returned under the extra key recordId, alongside its
				// name.
				intent.putExtra("recordId", docid);
				intent.putExtra("docname", docname);
				setResult(2002,intent);
				finish();
				}
			}
		});
		abPullToRefreshView
		.setOnFooterLoadListener(new OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				        // Pulling up only ends the footer indicator; no further page is requested,
				        // and every request asks for pageIndex 0.
				        abPullToRefreshView.onFooterLoadFinish();;
			}
		});


		abPullToRefreshView
		.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {

				// Pulling down reloads the list with the current keyword; the header indicator is
				// closed in the handler's onFinish.
				loadata();
			}
		});
		search();

	}

	/**
	 * Styles the search box through private SearchView fields, then wires the search icon as a
	 * show/hide toggle.
	 */
	private void search() {
		try {
		 Class<?> argClass=searchView.getClass();
//		 隐藏搜索提示图标
		 Field mSearchHintIconField=argClass.getDeclaredField("mSearchHintIcon");
		 mSearchHintIconField.setAccessible(true);
		 View v =(View) mSearchHintIconField.get(searchView);
		 v.setVisibility(View.GONE);
//		 设置背景
		 Field field=argClass.getDeclaredField("mSearchPlate");
		 field.setAccessible(true);
		 View view=(View) field.get(searchView);
		 view.setBackground(getResources().getDrawable(R.drawable.editext));

		 Field field_query_text_view=argClass.getDeclaredField("mQueryTextView");
		 field_query_text_view.setAccessible(true);
		 Object obj_query_text_view=field_query_text_view.get(searchView);

		 Class<?> argclass_query_text_view=obj_query_text_view.getClass();

		 Field mCursorDrawableRes=argclass_query_text_view.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mCursorDrawableRes");
		 mCursorDrawableRes.setAccessible(true);


		 } catch (Exception e) {
		 e.printStackTrace();
		 }

		 img_findoctor_search.setOnClickListener(new View.OnClickListener() {
		@Override

		public void onClick(View v) {
		 // First tap shows the search box over the title; the second hides it and runs the search
		 // with whatever query was typed.
		 if (!search) {
		 search=true;
		 tv_findoctor_title.setVisibility(View.INVISIBLE);

		 searchView.setVisibility(View.VISIBLE);
		 searchView.setIconifiedByDefault(true);

		 searchView.onActionViewExpanded();
		 searchView.setFocusable(false);// 使searchview不会获得焦点,不会自动弹出软键盘
		 searchView.clearFocus();
		 searchView.onActionViewExpanded();

		 } else {
		 search=false;
		 tv_findoctor_title.setVisibility(View.VISIBLE);
		 searchView.setVisibility(View. INVISIBLE);
		 keyword(searchView.getQuery().toString());
		 }

		 }

		 });
	 }


	 private static String encodeQueryParam(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the checked exception is
			// only rewrapped as unchecked.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	 protected void keyword(String string) {
		keyword=string;
		String url="http://api.clinic-service.example/api/Research/getNutritionDoctorsList?projectid="+recordId+"&pageIndex=0"+"&keyword="+encodeQueryParam(keyword);
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the refresh indicator closes either
				// way.
				abPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("getCheckDoctorsList", responseString);
				data=Parseutil_Project.ParseAllDoctor(responseString);
				// If the chosen doctor is not in the filtered results, the choice is cleared so
				// confirming cannot return a doctor the user no longer sees.
				boolean is=false;
				// Looks for the current docid among the new rows and moves index to its position;
				// with duplicate ids the last match wins.
				for(int i=0;i<data.size();i++){
					if(data.get(i).getUserId().equals(docid)){
						is=true;
						index=i;
					}
				}
				if(!is){
					docid="";
					docname="";
					index=-1;
				}
				// A fresh adapter is built for each response, so the index and docid passed here
				// are what the list shows as selected.
				adapter=new SelectDoctorAdapter(Activity_NutritionSeletDoc.this, data, index, docid);
				listView.setAdapter(adapter); 

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}
		});
	}


	private void loadata() {
		String url="http://api.clinic-service.example/api/Research/getNutritionDoctorsList?projectid="+recordId+"&pageIndex=0"+"&keyword="+encodeQueryParam(keyword);
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				abPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("getCheckDoctorsList", responseString);
				data=Parseutil_Project.ParseAllDoctor(responseString);
				// Unlike keyword, index and docid are passed as they are, without matching them
				// against the new rows.
				adapter=new SelectDoctorAdapter(Activity_NutritionSeletDoc.this, data, index, docid);
				listView.setAdapter(adapter); 

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}
		});
	}

	/**
	 * Takes a View so it can serve as a layout click handler; closes without setting a result.
	 */
	public void nav_finish(View view){
		finish();
	}

}
