/*
 * Shows the user's collected doctors in a pull-to-refresh list and opens a doctor's page when a
 * row is tapped. onResume and a header pull reset index to 0 and call loadata, which rebuilds data
 * and the adapter. A footer pull moves index forward by 15 and calls loadmore, which appends to
 * the same list. The click handler reads rows from data by position, so data must stay the list
 * backing the adapter. Both loaders share the progress dialog and clear it in onFinish.
 */
package com.rentezo.kangaiyisheng;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.AllDoctorAdapter;
import com.rentezo.model.AllDoctor;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 我的收藏--医生。点击进入医生主页。
 */
public class Fragment_mycollection_doc extends Fragment {
	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	/**
	 * Offset sent as recordIndex: 0 first, plus 15 for each extra page.
	 */
	private int index = 0;
	private ProgressDialog pd;
	private AllDoctorAdapter adapter;
	private SharedPreferences preferences;
	/**
	 * Shared by the click handler, loadata and loadmore. It is null until the first successful
	 * load.
	 */
	ArrayList<AllDoctor> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_refreshview_listview, null);
		pd = new ProgressDialog(getActivity());
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		listView = (ListView) view.findViewById(R.id.listview_freedoctor);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_freedoctor);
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
				// Before any first page there is nothing to append to, so the footer is stopped
				// and no request is sent.
				if (data == null) {
					view.onFooterLoadFinish();
					return;
				}
				// Steps one page of 15 forward. loadmore's onFailure takes it back.
				index += 15;
				loadmore();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), Activity_clinicservice.class);
				// The position indexes data directly, which holds because the adapter was built on
				// this same list.
				intent.putExtra("doctorId", data.get(position).getUserId());
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page, dropping appended pages.
		index = 0;
		loadata();
	}

	private void loadata() {
		String url = "http://api.clinic.example/api/Patients/getStoreDoctorList";
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("recordIndex", index + "");
		pd.show();
		HttpUtil.AsyncHttpClientpost(getActivity(), url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// The view can be gone by the time the response arrives. Returning early avoids
				// using views of a destroyed layout.
				if (Fragment_mycollection_doc.this.getView() == null) {
					return;
				}
				// A new list and a new adapter replace whatever loadmore had appended.
				data = Parseutil.ParseAllDoctor(arg2);
				adapter = new AllDoctorAdapter(getActivity(), data);
				listView.setAdapter(adapter);
				// On an empty result the list is hidden and the shared layout's tv_noname text
				// view carries the empty message.
				if (data.size() > 0) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
					((TextView) Fragment_mycollection_doc.this.getView().findViewById(R.id.tv_noname)).setText("您还没有收藏医生哦~");
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the refresh header and the dialog are cleared
				// either way.
				abPullToRefreshView.onHeaderRefreshFinish();
				pd.dismiss();
			};
		});
	}

	private void loadmore() {
		String url = "http://api.clinic.example/api/Patients/getStoreDoctorList";
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("recordIndex", index + "");
		pd.show();
		HttpUtil.AsyncHttpClientpost(getActivity(), url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// Local list shadowing the field. Only a non-empty page changes what is shown.
				ArrayList<AllDoctor> data = Parseutil.ParseAllDoctor(arg2);
				if (data.size() > 0) {
					Fragment_mycollection_doc.this.data.addAll(data);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Restores the offset from before the footer pull, for example 15 back to 0, so a
				// retry asks for the same records.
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
