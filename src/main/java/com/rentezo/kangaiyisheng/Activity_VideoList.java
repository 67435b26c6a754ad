/*
 * Shows a pull-to-refresh grid of doctor lecture videos loaded page by page from an HTTP API, with
 * keyword search, a browsing-history mode and a per-doctor mode used when the launching Intent
 * carries a "docid" extra. onCreate sets up the views through initview and search, then either
 * loads one doctor's list or calls initdata with empty filters. The fields keyword, history and
 * index hold the current query, so a header refresh can repeat it and loadmore can append the next
 * page using data.size() as the record offset. Each request's onStart clears the grid and shows
 * the loading WebView, and its onFinish hides that view and closes the refresh indicators. Tapping
 * an item opens the player only when a user_id is stored, otherwise the login screen.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.VideoListAdapter;
import com.rentezo.model.DoctorsLectureList;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.http.Header;

public class Activity_VideoList extends Activity {
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Offset sent as recordIndex for a fresh load; it is only ever reset to 0 and never advanced,
	 * because paging in loadmore uses data.size() instead.
	 */
	private int index = 0;
	private ImageView img_videohistory;
	private SearchView searchView;// 视频列表搜索框
	private String keyword = "";// 视频列表搜索关键字
	/**
	 * Besides "" and "1", the search button sends "0", which the history toggle treats the same as
	 * "" (not history mode).
	 */
	private String history = "";// 视频列表历史浏览 1:历史浏览
	private boolean search;// 标记搜索框的状态 true 已显示 false 已隐藏
	private ImageView img_video_search;// 视频列表搜索按钮
	private TextView tv_videolsit_title;
	private GridView gridView;
	/**
	 * Static handle to the running instance, assigned in onCreate so other code can reach this
	 * screen.
	 */
	public static Activity_VideoList intance = null;
	private ArrayList<DoctorsLectureList> data;
	private VideoListAdapter adapter;
	private SharedPreferences preferences;
	private ProgressDialog pd;
	private WebView tv_nodata;
	private TextView noview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videolist);
		intance = this;
		// An empty user_id from this file is read as "not logged in" by the item click handler.
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		tv_nodata = (WebView) findViewById(R.id.tv_nodata_video);
		// Centered GIF from assets used as a loading placeholder; request onStart callbacks make
		// it visible and onFinish callbacks hide it.
		tv_nodata.loadDataWithBaseURL(
				null,
				"<HTML><body  bgcolor='#ffffff'><div  style='text-align:center' class='wrap'><IMG src='file:///android_asset/gif_null.gif' width=150 border=0 /></div></body></html>",
				"text/html", "UTF-8", null);
		noview = (TextView) findViewById(R.id.tv_novideolist);

		initview();
		search();
		pd = new ProgressDialog(this);

		// Doctor mode hides the history and search buttons, and this first request sends no
		// keyword, history or userId.
		if (getIntent().getStringExtra("docid") != null) {
			img_videohistory.setVisibility(View.GONE);
			img_video_search.setVisibility(View.GONE);
			Log.e("docid", getIntent().getStringExtra("docid"));
			String url = "http://api.video-clinic.example:81/api-2/"
					+ "Patients/getDoctorsLectureList?recordIndex=" + index
					+ "&doctorId=" + Uri.encode(getIntent().getStringExtra("docid"));
			HttpUtil.AsyncHttpClientget(Activity_VideoList.this, url,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {

						}

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String arg2) {
							// data is replaced by the parsed page, so later loadmore calls append
							// to this list and item clicks index into it.
							data = Parseutil.ParseVideoList(arg2);
							adapter = new VideoListAdapter(
									Activity_VideoList.this, data);
							gridView.setAdapter(adapter);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish runs after success or failure, so the placeholder is hidden
							// either way and the empty view shows when no items arrived.
							tv_nodata.setVisibility(View.GONE);
							gridView.setEmptyView(findViewById(R.id.tv_novideolist));
						}

					});
		} else {
			initdata("", "");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * Stores keyword and history in the fields before building the URL so header refresh and
	 * loadmore repeat the same query; e.g. initdata("abc", "0") with index 0 requests
	 * recordIndex=0&keyword=abc&history=0&userId=<stored id>.
	 */
	private void initdata(String keyword, String history) {
		Log.i("history_title", history);
		Log.i("keyword_title", keyword);
		this.keyword = keyword;
		this.history = history;
		String url = "http://api.video-clinic.example:81/api-2/"
				+ "Patients/getDoctorsLectureList?recordIndex=" + index
				+ "&keyword=" + Uri.encode(this.keyword) + "&history=" + Uri.encode(this.history)
				+ "&userId="
				+ preferences.getString("user_id", "");
		// Adding doctorId here keeps refreshes and searches scoped to the doctor passed in the
		// Intent.
		if (getIntent().getStringExtra("docid") != null) {
			url += "&doctorId=" + Uri.encode(getIntent().getStringExtra("docid"));
		}
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("tag", arg2);
				data = Parseutil.ParseVideoList(arg2);
				adapter = new VideoListAdapter(Activity_VideoList.this, data);
				gridView.setAdapter(adapter);

			}

			@Override
			public void onFinish() {
				super.onFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				// The "no videos" text is set only once loading is over, so the empty view stays
				// blank while the placeholder animates.
				noview.setText("暂无视频");
				tv_nodata.setVisibility(View.GONE);
				gridView.setEmptyView(findViewById(R.id.tv_novideolist));
			}

			@Override
			public void onStart() {
				super.onStart();
				// Swaps in an adapter with null data so old items disappear, and points the empty
				// view at the blanked TextView while loading.
				adapter = new VideoListAdapter(Activity_VideoList.this, null);
				gridView.setAdapter(adapter);
				noview.setText("");
				gridView.setEmptyView(noview);
				tv_nodata.setVisibility(View.VISIBLE);
			}

		});

	}

	/**
	 * History toggle request: it updates only the history field, so the keyword field keeps its
	 * last value and a later header refresh sends it again; this URL carries no keyword or
	 * doctorId.
	 */
	private void initdata(String history) {
		this.history = history;
		String url = "http://api.video-clinic.example:81/api-2/"
				+ "Patients/getDoctorsLectureList?recordIndex=" + index
				+ "&history=" + Uri.encode(this.history) + "&userId="
				+ preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("history", arg2);
				data = Parseutil.ParseVideoList(arg2);
				adapter = new VideoListAdapter(Activity_VideoList.this, data);
				gridView.setAdapter(adapter);

			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
				noview.setText("暂无视频");
				tv_nodata.setVisibility(View.INVISIBLE);
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				adapter = new VideoListAdapter(Activity_VideoList.this, null);
				gridView.setAdapter(adapter);
				noview.setText("");
				gridView.setEmptyView(noview);
				tv_nodata.setVisibility(View.VISIBLE);
			}

		});
	}

	private void loaddata() {
		String url = "http://api.video-clinic.example:81/api-2/"
				+ "Patients/getDoctorsLectureList?recordIndex=" + index
				+ "&keyword=&history=";
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("tag", arg2);
				data = Parseutil.ParseVideoList(arg2);
				adapter = new VideoListAdapter(Activity_VideoList.this, data);
				gridView.setAdapter(adapter);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});
	}

	// 初始化
	private void initview() {
		search = false;
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.AbPullToRefreshView_videolist);
		img_videohistory = (ImageView) findViewById(R.id.img_videohistory);
		searchView = (SearchView) findViewById(R.id.sv_findvideo);
		img_video_search = (ImageView) findViewById(R.id.img_videosearch);
		tv_videolsit_title = (TextView) findViewById(R.id.tv_videolsit_title);
		gridView = (GridView) findViewById(R.id.gridView_videolist);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// With no stored user id the tap goes to login instead of playing the video.
				if (preferences.getString("user_id", "")
						.equals("")) {
					startActivity(new Intent(Activity_VideoList.this,
							Activity_Login.class));
				} else {
					// Closes the player screen already open, through its static instance, before
					// launching a new one.
					if (Activity_Video.intance != null) {
						Activity_Video.intance.finish();
					}
					Intent intent = new Intent(Activity_VideoList.this,
							Activity_Video.class);
					// position maps into data because the adapter was built from that same list in
					// onSuccess and loadmore appends to it.
					intent.putExtra("videoid", data.get(position).getVideoId());
					intent.putExtra("videoad",
							data.get(position).getVideoAdress());
					intent.putExtra("imgurl", data.get(position)
							.getThumbnailurl());
					startActivity(intent);
				}

			}
		});

		img_videohistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggle: any history value other than "1" (including "" and the search's "0")
				// switches to history mode and hides search; "1" switches back to the normal list.
				index = 0;
				if (!history.equals("1")) {
					img_video_search.setVisibility(View.INVISIBLE);
					initdata("1");
				} else {
					img_video_search.setVisibility(View.VISIBLE);
					initdata("");
				}
			}
		});

		mAbPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(
							AbPullToRefreshView abPullToRefreshView) {
						// Pull-down restarts from the first record with whatever keyword and
						// history are current.
						index = 0;
						initdata(keyword, history);
					}
				});
		mAbPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						loadmore();
					}
				});
	}

	private void loadmore() {

		// No page has been loaded yet, so there is nothing to continue from; just close the footer
		// indicator.
		if (data == null) {
			mAbPullToRefreshView.onFooterLoadFinish();
			return;
		}
		Log.i("size", data.size() + "");
		// The next page starts after the items already held; e.g. with 10 items loaded the request
		// asks for recordIndex=10 with the same keyword, history and user.
		String url = "http://api.video-clinic.example:81/api-2/"
				+ "Patients/getDoctorsLectureList?recordIndex="+ data.size() + "&keyword=" + Uri.encode(keyword) + "&history=" + Uri.encode(history)
				+ "&userId=" + preferences.getString("user_id", "");
		if (getIntent().getStringExtra("docid") != null) {
			url += "&doctorId=" + Uri.encode(getIntent().getStringExtra("docid"));
		}
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("tag", arg2);
				ArrayList<DoctorsLectureList> item = Parseutil.ParseVideoList(arg2);
				// Empty pages are ignored; non-empty ones are added to the list given to the
				// adapter in onSuccess, and the adapter is told to redraw.
				if (item.size() > 0) {
					data.addAll(item);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});
	}

	// 视频列表搜索
	private void search() {
		// Uses reflection on SearchView's private fields to hide the hint icon and restyle the
		// search plate; if any field lookup fails the exception is caught and printed, and changes
		// made before that point stay in place.
		try {
			Field mSearchHintIconField = null;
			Field ownField = null;
			Class<?> argClass = searchView.getClass();
			// 指定某个私有属性
			mSearchHintIconField = argClass.getDeclaredField("mSearchHintIcon");
			mSearchHintIconField.setAccessible(true);
			View mView = (View) mSearchHintIconField.get(searchView);
			mView.setVisibility(View.GONE);
			ownField = argClass.getDeclaredField("mSearchPlate");
			ownField.setAccessible(true);
			mView = (View) ownField.get(searchView);
			mView.setBackground(getResources().getDrawable(R.drawable.editext));

			Field mQueryTextViewField = argClass.getDeclaredField("mQueryTextView");
			mQueryTextViewField.setAccessible(true);
			Object mQueryTextView = mQueryTextViewField.get(searchView);
			Field mCursorDrawableField = mQueryTextView.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mCursorDrawableRes");
			mCursorDrawableField.setAccessible(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		img_video_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// First tap opens the search box in place of the title and history button; second
				// tap closes it and runs the typed query from the first record.
				if (!search) {
					search = true;
					tv_videolsit_title.setVisibility(View.INVISIBLE);
					img_videohistory.setVisibility(View.GONE);
					searchView.setVisibility(View.VISIBLE);
					searchView.setIconifiedByDefault(true);
					searchView.onActionViewExpanded();
					searchView.setFocusable(false);
					searchView.clearFocus();
					searchView.onActionViewExpanded();

				} else {
					search = false;
					tv_videolsit_title.setVisibility(View.VISIBLE);
					img_videohistory.setVisibility(View.VISIBLE);
					searchView.setVisibility(View.INVISIBLE);
					index = 0;
					// Passes history "0", so the next history tap enters history mode rather than
					// leaving it.
					initdata(searchView.getQuery().toString(), "0");
				}
			}
		});
	}

	/**
	 * When no history filter is set, the activity is finished; otherwise the search button is
	 * shown again and the list reloads with an empty history value.
	 */
	public void nav_finish(View view) {
		if (history.equals("")) {
			finish();
			img_video_search.setVisibility(View.INVISIBLE);
			initdata("1");
		} else {
			img_video_search.setVisibility(View.VISIBLE);
			initdata("");
		}
	}
}
