/*
 * Lists reply messages for the signed-in user in pages of 15. The list can be narrowed by an
 * optional src_id from the Intent. It uses the same offset-based pull-to-refresh pattern:
 * pull-down resets the offset to 0 and replaces the rows, and pull-up adds 15 and appends. An
 * empty-state text view appears whenever the list has no rows.
 */
package com.rentezo.kangaiyisheng.find.dyna.mytopic.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.adapter.ReplyMeMsgListAdapter;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.entity.ReplyMeMsg;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 回复我的：别人对我的话题的回复，由系统消息进入（src_id 为话题）
 */
public class ReplyMeMsgListActivity extends Activity {
	private AbPullToRefreshView mAbPullToRefreshView;
	private ReplyMeMsgListAdapter adapter;
	private List<ReplyMeMsg> data = new ArrayList<ReplyMeMsg>();
	private SharedPreferences preferences;
	private String src_id;
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_me_msg_list_acty);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// This is null when the screen was opened without the extra.
		src_id = getIntent().getStringExtra("src_id");
		ListView listView = (ListView) findViewById(R.id.reply_me_msg_list_lv);
		// The empty view also shows before the first response and after a failed first load,
		// because the adapter is empty then.
		listView.setEmptyView(findViewById(R.id.reply_me_msg_list_empty_tv));
		adapter = new ReplyMeMsgListAdapter(this, data);
		listView.setAdapter(adapter);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.reply_me_msg_list_pull);
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				index = 0;
				loaddata();
			}
		});
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				index += 15;
				loaddata();
			}
		});
		loaddata();
	}

	private void loaddata() {
		// A null src_id is sent as an empty value. Plain concatenation would otherwise send the
		// text "null".
		String url = "http://api.community.example/api/Community/getReplyMeMsg?userId=" + preferences.getString("user_id", "")
				+ "&srcId=" + (src_id == null ? "" : src_id) + "&recordIndex=" + index;
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				// Offset 0 means a refresh or the first load, so the old rows are dropped before
				// the new ones are added.
				if (index == 0) {
					data.clear();
				}
				data.addAll(Parseutil.ParseReplyMeMsg(s));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Rolls back one page so that the next pull-up retries it. For example, a failure
				// at 30 returns the offset to 15, and at 0 the offset stays 0.
				if (index >= 15) {
					index -= 15;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure and ends both the refresh spinner and the
				// load-more spinner.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	public void nav_finish(View view) {
		finish();
	}
}
