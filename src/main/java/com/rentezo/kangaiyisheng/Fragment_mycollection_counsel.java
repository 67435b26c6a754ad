/*
 * Shows the user's collected news items in a pull-to-refresh list, fetched page by page for the
 * stored user id. onResume and a header pull reset index to 0 and call loadata, which replaces
 * data and builds a new adapter. A footer pull moves index forward by 15 and calls loadmore, which
 * appends to the same data list and notifies the existing adapter. loadmore therefore depends on
 * loadata having succeeded first. Both loaders share one progress dialog and clear it in onFinish.
 */
package com.rentezo.kangaiyisheng;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rentezo.adapter.Collection_CounselAdapter;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的收藏--资讯。
 */
public class Fragment_mycollection_counsel extends Fragment {
	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	private TextView tv_nocounsel;
	/**
	 * Record offset sent as recordIndex: 0 for the first page, then 15 more per extra page, so the
	 * third page asks from 30.
	 */
	private int index = 0;
	private ProgressDialog pd;
	private Collection_CounselAdapter adapter;
	private SharedPreferences preferences;
	private DisplayImageOptions options;
	/**
	 * Rows currently shown. It stays null until the first load succeeds, and loadmore appends into
	 * this same list so the adapter sees the new rows.
	 */
	List<Map<String, String>> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mycollection_counsel, null);
		pd = new ProgressDialog(getActivity());
		// The user id is read from here on every request, with an empty string when none is
		// stored.
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.build();
		listView = (ListView) view.findViewById(R.id.listview_counsel);
		tv_nocounsel = (TextView) view.findViewById(R.id.tv_nocounsel);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_counsel);
		abPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				index = 0;
				loadata();
			}
		});
		abPullToRefreshView.setOnFooterLoadListener(new OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// With no first page there is no list or adapter to append to, so the footer
				// spinner is stopped and no request is sent.
				if (data == null) {
					view.onFooterLoadFinish();
					return;
				}
				// Moves one page forward. A failed loadmore steps back again, so the next pull
				// retries the same offset.
				index += 15;
				loadmore();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen starts again from offset 0, so pages added earlier are
		// dropped rather than kept.
		index = 0;
		loadata();
	}

	private void loadata() {
		String url = "http://api.health-service.example/api/News/getStoreMesList";
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("recordIndex", index + "");
		pd.show();
		HttpUtil.AsyncHttpClientpost(getActivity(), url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// Replaces the whole list with a new adapter, discarding any pages that loadmore
				// had appended.
				data = Parseutil.DataMyCollectionCounsel(arg2);
				adapter = new Collection_CounselAdapter(getActivity(), data, options, ImageLoader.getInstance());
				listView.setAdapter(adapter);
				// An empty result hides the list and shows the empty-collection text instead.
				if (data.size() > 0) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
					tv_nocounsel.setText("您还没有收藏资讯哦~");
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// The response can arrive after the fragment has been detached, when getActivity
				// returns null.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the header and the dialog are
				// always cleared.
				abPullToRefreshView.onHeaderRefreshFinish();
				pd.dismiss();
			};
		});
	}

	private void loadmore() {
		String url = "http://api.health-service.example/api/News/getStoreMesList";
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("recordIndex", index + "");
		pd.show();
		HttpUtil.AsyncHttpClientpost(getActivity(), url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// This local shadows the field, which is reached through the outer this.
				List<Map<String, String>> data = Parseutil.DataMyCollectionCounsel(arg2);
				// An empty page leaves the list unchanged, but index stays advanced, so the next
				// pull asks 15 records further on.
				if (data.size() > 0) {
					Fragment_mycollection_counsel.this.data.addAll(data);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Undoes the step made in onFooterLoad, for example 30 back to 15, so a retry
				// requests the same page.
				index -= 15;
			}

			public void onFinish() {
				super.onFinish();
				abPullToRefreshView.onFooterLoadFinish();
				pd.dismiss();
			};
		});
	}
}
