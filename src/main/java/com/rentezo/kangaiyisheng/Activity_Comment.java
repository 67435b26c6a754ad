/*
 * Shows one topic's details as the list header, pages through its comments below, and has a box
 * for posting a new comment. getTopic() fills the header once. getComment() loads the page that
 * starts at index; the pull-down header resets index to 0 and the footer moves it on by 15. Page 0
 * replaces data and later pages append to it, and the SimpleAdapter maps each comment's map onto
 * the row views through from and to. postComment() needs a logged-in user and non-empty text; on
 * status "1" it clears the box and reloads from index 0. Every request uses recordid from the
 * "comment_recordid" extra.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.adapter.MyGridAdapter;
import com.rentezo.model.Comment;
import com.rentezo.model.ImageList;
import com.rentezo.model.Topiclist;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情：话题内容和评论列表，可发表评论
 */
public class Activity_Comment extends Activity {
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ImageView img_head;
	private TextView tv_name, tv_time, tv_title, tv_content;
	private GridView gv_images;
	private EditText ed_comment;
	private SharedPreferences preferences;
	private String recordid;
	/**
	 * Offset of the comment page to request next; it moves in steps of 15 and is stepped back when
	 * a page fails.
	 */
	private int index = 0;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	/**
	 * Key from[i] is shown in view to[i], so both arrays must keep the same length and order.
	 */
	private String[] from = { "name", "floor", "time", "content" };
	private int[] to = { R.id.tv_commentitem_name, R.id.tv_comment_floor, R.id.tv_commentitem_time, R.id.tv_commentitem_content };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		recordid = getIntent().getStringExtra("comment_recordid");

		listView = (ListView) findViewById(R.id.listview_comment);
		View head = LayoutInflater.from(this).inflate(R.layout.fragment_comment_head, null, false);
		img_head = (ImageView) head.findViewById(R.id.img_comment_head);
		tv_name = (TextView) head.findViewById(R.id.tv_comment_name);
		tv_time = (TextView) head.findViewById(R.id.tv_comment_time);
		tv_title = (TextView) head.findViewById(R.id.tv_comment_title);
		tv_content = (TextView) head.findViewById(R.id.tv_comment_content);
		gv_images = (GridView) head.findViewById(R.id.gv_comment_images);
		// Passing false makes the header unselectable, so taps on it are not list item clicks; it
		// is added before setAdapter, as older ListView versions require for header views.
		listView.addHeaderView(head, null, false);
		adapter = new SimpleAdapter(this, data, R.layout.listviewitem_comment, from, to);
		listView.setAdapter(adapter);

		ed_comment = (EditText) findViewById(R.id.ed_comment);
		findViewById(R.id.btn_comment_pub).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty user id counts as logged out and opens login instead; the typed text
				// stays in the box.
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(Activity_Comment.this, Activity_Login.class));
				} else if (ed_comment.getText().toString().trim().equals("")) {
					AbToastUtil.showToast(Activity_Comment.this, "评论内容不能为空");
				} else {
					postComment();
				}
			}
		});

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_comment);
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				index = 0;
				getComment();
			}
		});
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Assumes 15 comments per page; the second footer pull asks for recordIndex 30.
				index += 15;
				getComment();
			}
		});

		getTopic();
		getComment();
	}

	private void getTopic() {
		// Both ids are put into the query string as they are; the user id is empty when logged
		// out.
		String url = "http://api.community.example/api/Community/getTopicDetail?topicId=" + recordid + "&userId="
				+ preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				Topiclist topic = Parseutil.ParseTopiclist(s);
				ImageLoader.getInstance().displayImage(topic.getHeadImg(), img_head);
				tv_name.setText(topic.getUserName());
				tv_time.setText(MyApplication.getStandardDate(topic.getDateTime()));
				tv_title.setText(topic.getTitle());
				tv_content.setText(topic.getContent());
				final ArrayList<ImageList> images = topic.getImageLists();
				gv_images.setAdapter(new MyGridAdapter(images, Activity_Comment.this));
				gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The URL array is built at click time from the list captured when the
						// header loaded, so position indexes the same images the grid shows.
						String[] urls = new String[images.size()];
						for (int j = 0; j < images.size(); j++) {
							urls[j] = images.get(j).getImageUrl();
						}
						Intent intent = new Intent(Activity_Comment.this, ImagePagerActivity.class);
						intent.putExtra("image_urls", urls);
						intent.putExtra("image_index", position);
						startActivity(intent);
					}
				});
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	private void getComment() {
		String url = "http://api.community.example/api/Community/getTopicComment?topicId=" + recordid + "&recordIndex=" + index;
		// Keeps the offset this request was made for, so its callbacks can tell whether it is
		// still the latest.
		final int requestIndex = index;
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				// Drops a page that arrives after a refresh has reset index lower. For example, a
				// footer request for 15 that returns after a pull-down set index to 0 is ignored,
				// so no old rows get appended to the fresh list.
				if (requestIndex > index) {
					return;
				}
				// The first page replaces the list; any later page appends to it.
				if (requestIndex == 0) {
					data.clear();
				}
				ArrayList<Comment> list = Parseutil.ParseComment(s);
				for (Comment comment : list) {
					Map<String, String> map = new HashMap<String, String>();
					// A nickname that is the literal text "null" is shown as anonymous.
					map.put("name", comment.getNickName().equals("null") ? "匿名" : comment.getNickName());
					map.put("floor", comment.getCommentfloor() + "楼");
					map.put("time", MyApplication.getStandardDate(comment.getDateTime()));
					map.put("content", comment.getContent());
					data.add(map);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Undoes the footer's +15 only when this failed request is still the latest and
				// not the first page, so the next footer pull asks for the same offset again.
				if (requestIndex == index && index > 0) {
					index -= 15;
				}
			}

			@Override
			public void onFinish() {
				// Both indicators are stopped after success and after failure, whichever pull
				// started the request.
				super.onFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	private void postComment() {
		RequestParams params = new RequestParams();
		params.put("topicId", recordid);
		params.put("userId", preferences.getString("user_id", ""));
		params.put("content", ed_comment.getText().toString().trim());
		HttpUtil.AsyncHttpClientpost(this, "http://api.community.example/api/Community/postComment", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							JSONObject result = new JSONObject(s);
							if (result.getString("status").equals("1")) {
								ed_comment.setText("");
								AbToastUtil.showToast(Activity_Comment.this, "评论成功");
								// Reloads from the first page so that the new comment appears.
								index = 0;
								getComment();
							} else {
								AbToastUtil.showToast(Activity_Comment.this, result.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(Activity_Comment.this, "提交失败，请稍后再试");
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						AbToastUtil.showToast(Activity_Comment.this, "提交失败，请稍后再试");
					}
				});
	}

	public void nav_finish(View view) {
		finish();
	}
}
