/*
 * Shows one topic with a paged list of its comments. The topic itself (avatar, name, time, title,
 * text and images) comes from Intent extras and fills a non-selectable list header. Comments come
 * from a server request built from the topic record id and a record offset. The offset field is
 * shared by the pull-to-refresh callbacks and the response handler: a pull-down resets it to 0 and
 * replaces the rows, a pull-up adds 15 and appends, and a failure steps it back. Tapping a header
 * image opens the image pager at that image.
 */
package com.rentezo.kangaiyisheng.find.dyna.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.adapter.MyGridAdapter;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.Comment;
import com.rentezo.model.ImageList;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的话题详情：话题由列表传入，评论从服务器读取
 */
public class TopicDetailsActivity extends Activity {
	private AbPullToRefreshView mAbPullToRefreshView;
	private String recordid;
	/**
	 * Record offset sent as recordIndex. Pages are 15 records apart, so after two load-more
	 * gestures it is 30.
	 */
	private int index = 0;
	/**
	 * The backing list for the SimpleAdapter. It is mutated in place and followed by
	 * notifyDataSetChanged, so it must stay this same instance.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	/**
	 * from[i] is bound to to[i], so the two arrays must keep the same length and order.
	 */
	private String[] from = { "name", "floor", "time", "content" };
	private int[] to = { R.id.tv_commentitem_name, R.id.tv_comment_floor, R.id.tv_commentitem_time, R.id.tv_commentitem_content };

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_details);
		Intent intent = getIntent();
		// Every comment request uses this id as topicId.
		recordid = intent.getStringExtra("comment_recordid");

		ListView listView = (ListView) findViewById(R.id.listview_topic_details);
		View head = LayoutInflater.from(this).inflate(R.layout.fragment_comment_head, null, false);
		ImageLoader.getInstance().displayImage(intent.getStringExtra("comment_urls"), (ImageView) head.findViewById(R.id.img_comment_head));
		((TextView) head.findViewById(R.id.tv_comment_name)).setText(intent.getStringExtra("user_name"));
		((TextView) head.findViewById(R.id.tv_comment_time)).setText(intent.getStringExtra("comment_time"));
		((TextView) head.findViewById(R.id.tv_comment_title)).setText(intent.getStringExtra("comment_title"));
		((TextView) head.findViewById(R.id.tv_comment_content)).setText(intent.getStringExtra("comment_content"));
		// getSerializableExtra returns Serializable, so the cast to the list type is unchecked,
		// which is why the warning is suppressed.
		final ArrayList<ImageList> images = (ArrayList<ImageList>) intent.getSerializableExtra("comment_image_list");
		GridView gv_images = (GridView) head.findViewById(R.id.gv_comment_images);
		gv_images.setAdapter(new MyGridAdapter(images, this));
		gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The full image URLs are rebuilt on each tap from the same list the grid shows.
				// position indexes that list, so tapping the third image opens the pager at index
				// 2.
				String[] urls = new String[images.size()];
				for (int j = 0; j < images.size(); j++) {
					urls[j] = images.get(j).getImageUrl();
				}
				Intent intent = new Intent(TopicDetailsActivity.this, ImagePagerActivity.class);
				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});
		// Passing false for isSelectable keeps the topic header from acting as a clickable list
		// row.
		listView.addHeaderView(head, null, false);
		adapter = new SimpleAdapter(this, data, R.layout.listviewitem_comment, from, to);
		listView.setAdapter(adapter);

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.ab_pull_topic_details);
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Resetting the offset makes onSuccess clear the old rows before adding page one.
				index = 0;
				getComment();
			}
		});
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				index += 15;
				getComment();
			}
		});
		// The first load runs with offset 0, so it fills an empty list.
		getComment();
	}

	private void getComment() {
		String url = "http://api.community.example/api/Community/getTopicComment?topicId=" + recordid + "&recordIndex=" + index;
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				// Clearing only at offset 0 lets the first page replace the rows and later pages
				// append. The field is read when the response arrives, not when the request was
				// sent.
				if (index == 0) {
					data.clear();
				}
				for (Comment comment : Parseutil.ParseComment(s)) {
					Map<String, String> map = new HashMap<String, String>();
					// The literal text "null" from the server is shown as 匿名.
					map.put("name", comment.getNickName().equals("null") ? "匿名" : comment.getNickName());
					// The floor value is shown with a suffix, so "3" displays as "3楼".
					map.put("floor", comment.getCommentfloor() + "楼");
					map.put("time", comment.getDateTime());
					map.put("content", comment.getContent());
					data.add(map);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Stepping back lets the next pull-up request the same page again. For example, a
				// failed load at 30 returns the offset to 15, so the next pull-up asks for 30
				// again. The guard keeps the offset from going below 0.
				if (index >= 15) {
					index -= 15;
				}
				Toast.makeText(TopicDetailsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// onFinish runs after success and after failure, so both spinners stop whichever
				// gesture started the request.
				super.onFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	/**
	 * The public method with a single View parameter matches the form used by an android:onClick
	 * handler in a layout.
	 */
	public void nav_finish(View view) {
		finish();
	}
}
