/*
 * Loads the signed-in user's applications from the server and shows them in a list, reloading
 * whenever a matching broadcast arrives. The receiver is registered in onCreate and unregistered
 * in onDestroy, so it listens for the activity's whole life, not only while it is visible. Each
 * load replaces the adapter with one built from the freshly parsed MineApply_List.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.adapter.MineApplyListAdapter;
import com.rentezo.project.modle.MineApply_List;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import org.apache.http.Header;

/**
 * 我的申请
 */
public class Activity_MineApply extends Activity {
	private ListView listView;
	private MineApplyListAdapter adapter;
	private SharedPreferences preferences;

	// 提交申请后刷新列表
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts on the shared action are filtered by the ApplyFlag extra; only the value
			// ApplyMine triggers a reload.
			if ("ApplyMine".equals(intent.getStringExtra("ApplyFlag"))) {
				loaddata();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineapply);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.listview_mineapply);
		// The sender must broadcast this exact action string for the reload to happen.
		registerReceiver(receiver, new IntentFilter("com.rentezo.project"));
		loaddata();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void loaddata() {
		// user_id is read from the first_pref preferences; if it is absent an empty userId is
		// sent.
		String url = "http://api.clinic.example/api/FreeMedical/getMyApplyList?userId=" + preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("getMyApplyList", responseString);
				MineApply_List data = Parseutil_Project.parseMyApplyList(responseString);
				// A new adapter per response replaces the old list outright rather than merging
				// into it.
				adapter = new MineApplyListAdapter(Activity_MineApply.this, data);
				listView.setAdapter(adapter);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("getMyApplyList", "load failed: " + statusCode, throwable);
				Toast.makeText(Activity_MineApply.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void nav_finish(View view) {
		finish();
	}
}
