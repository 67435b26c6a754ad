/*
 * Fetches the project list for the stored user id and shows it grouped by disease category.
 * onCreate binds the ListView, then loaddata sends one asynchronous request; the response is
 * parsed into a Project_list and a new ProjectlistAdapter is attached. A failed request only logs
 * and shows a toast, leaving the list empty.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.adapter.ProjectlistAdapter;
import com.rentezo.project.modle.Project_list;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import org.apache.http.Header;

/**
 * 项目列表（按疾病分类）
 */
public class Activity_Project extends Activity {
	private ListView listView;
	private ProjectlistAdapter adapter;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_project);
		// The same first_pref file that Activity_MineApply reads user_id from.
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.listview_project);
		loaddata();
	}

	private void loaddata() {
		// A missing user_id sends an empty userId parameter.
		String url = "http://api.clinic.example/api/FreeMedical/getProjectList?userId=" + preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("getProjectList", responseString);
				Project_list data = Parseutil_Project.parseprojectlist(responseString);
				// The adapter is created only after the response, so the list stays empty until
				// then.
				adapter = new ProjectlistAdapter(Activity_Project.this, data);
				listView.setAdapter(adapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("getProjectList", "load failed: " + statusCode, throwable);
				Toast.makeText(Activity_Project.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void nav_finish(View view) {
		finish();
	}
}
