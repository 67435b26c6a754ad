/*
 * Lists the signed-in user's own topics in pages of 15 under a header that shows the avatar and
 * name. The "first_pref" preferences supply both the header values and the user id sent to the
 * server. Pull-down resets the offset and replaces the rows, while pull-up adds 15 and appends.
 * loaddata sends the request, and its handler updates the shared list and stops both spinners.
 */
package com.rentezo.kangaiyisheng.find.dyna.mytopic.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.adapter.MyTopicListAdapter;
import com.rentezo.model.Topiclist;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的话题：自己发布的话题，按天分组，由“我的”进入
 */
public class MyTopicListActivity extends Activity {
	private AbPullToRefreshView mAbPullToRefreshView;
	private MyTopicListAdapter<Topiclist> adapter;
	private List<Topiclist> data = new ArrayList<Topiclist>();
	private SharedPreferences preferences;
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytopic);
		// Missing keys fall back to empty strings, which gives a blank header and an empty userId
		// in the request.
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		ListView listView = (ListView) findViewById(R.id.listview_mytopic);
		View header = LayoutInflater.from(this).inflate(R.layout.mytopic_list_header, null);
		ImageLoader.getInstance().displayImage(preferences.getString("user_img", ""), (ImageView) header.findViewById(R.id.img_mytopic_head));
		((TextView) header.findViewById(R.id.tv_mytopic_name)).setText(preferences.getString("user_name", ""));
		listView.addHeaderView(header, null, false);
		// The adapter holds the same list instance that onSuccess mutates, so notifyDataSetChanged
		// is enough to show new rows.
		adapter = new MyTopicListAdapter<Topiclist>(this, data);
		listView.setAdapter(adapter);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_mytopic);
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
		String url = "http://api.community.example/api/Community/getMyTopic?userId=" + preferences.getString("user_id", "")
				+ "&recordIndex=" + index;
		// Captures the offset sent with this request, so the failure handler can tell whether a
		// later gesture has changed the offset since.
		final int requestIndex = index;
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				if (index == 0) {
					data.clear();
				}
				// Appends the topic list from the parsed response. Whether the old rows were
				// cleared first depends on the offset at response time.
				data.addAll(Parseutil.ParseMyTopic(s).getTopiclist());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Rolls back only for a failed load-more that no newer gesture has overtaken. For
				// example, a request at 15 that fails while the offset is still 15 sets it back to
				// 0. If a refresh has already reset the offset to 0, it is left alone.
				if (requestIndex > 0 && index == requestIndex) {
					index -= 15;
				}
			}

			@Override
			public void onFinish() {
				// Stops both indicators, since either gesture may have started this request.
				super.onFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	public void nav_finish(View view) {
		finish();
	}
}
