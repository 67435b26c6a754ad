/*
 * Lists doctors with disease, keyword and sort filters, paged by the offset in index. loaddata
 * fetches the first page through the Ab HTTP helper and replaces lists and the adapter outright.
 * loadmore fetches later pages through the loopj client and appends them to the same lists. The
 * three public setters store a filter, reset index to 0 and reload, so a filter change always
 * starts from the first page. lists and adapter stay null until the first page succeeds.
 */
package com.rentezo.kangaiyisheng;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.AllDoctorAdapter;
import com.rentezo.model.AllDoctor;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 找医生：医生列表，可按疾病、关键字筛选和排序，每页15条
 */
public class Fragment_findoctor_find extends Fragment {

	private static final String URL = "http://api.healthapp.example/api/Patients/getDoctorList";
	private int index = 0;
	private String disease = "";// 疾病id，空为全部疾病
	private String intelligentSort = "0";// 0 智能排序 1 评价最高 2 服务最好
	private String keyWord = "";// 搜索关键字
	private AllDoctorAdapter adapter;
	/**
	 * Null until loaddata's first success; loadmore appends to whatever list that call created.
	 */
	private ArrayList<AllDoctor> lists;
	private ListView listView;
	private TextView tv_nodata;
	private AbPullToRefreshView abPullToRefreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listview, null);
		abPullToRefreshView = (AbPullToRefreshView) v
				.findViewById(R.id.abPullToRefreshView_finddoctor);
		listView = (ListView) v.findViewById(R.id.listview_finddoctor);
		tv_nodata = (TextView) v.findViewById(R.id.tv_nodata_finddoctor);
		listView.setEmptyView(tv_nodata);
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.gary_237)));
		listView.setDividerHeight(16);
		// 点击医生进入医生主页
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Activity_clinicservice.class);
				intent.putExtra("doctorId", lists.get(position).getUserId());
				startActivity(intent);
			}
		});
		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						index = 0;
						loaddata();
					}
				});
		abPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Without a first page there is nothing to append to, so the footer
						// indicator is closed and no request is sent.
						if (adapter == null) {
							view.onFooterLoadFinish();
							return;
						}
						// Advances one page of 15, for example from 0 to 15; loadmore rolls this
						// back if the request fails.
						index = index + 15;
						loadmore();
					}
				});
		loaddata();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_findoctor_find");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_findoctor_find");
	}

	/**
	 * 加载第一页
	 */
	private void loaddata() {
		AbRequestParams params = new AbRequestParams();
		params.put("diseaseId", disease);
		params.put("keyWord", keyWord);
		params.put("intelligentSort", intelligentSort);
		params.put("recordIndex", Integer.toString(index));
		HttpUtil.HttpClientpost(getActivity(), URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						// Supplies the empty view's text once the first-page request finishes.
						tv_nodata.setText("暂时没有医生数据...");
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// The error message is shown as a toast, and the current list is left as
						// it was.
						AbToastUtil.showToast(getActivity(), error.getMessage());
						abPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Each first-page success swaps in a new list and a new adapter, dropping
						// any pages loaded before.
						lists = Parseutil.ParseAllDoctor(content);
						adapter = new AllDoctorAdapter(getActivity(), lists);
						listView.setAdapter(adapter);
						abPullToRefreshView.onHeaderRefreshFinish();
					}
				}, null);
	}

	/**
	 * 加载更多，接在当前列表后面
	 */
	private void loadmore() {
		RequestParams params = new RequestParams();
		params.put("diseaseId", disease);
		params.put("keyWord", keyWord);
		params.put("intelligentSort", intelligentSort);
		params.put("recordIndex", Integer.toString(index));
		HttpUtil.AsyncHttpClientpost(getActivity(), URL, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Undoes the footer's advance so the next footer load asks for the same
						// page again; for example, 30 goes back to 15 and the retry sends 30.
						index = index - 15;
						abPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						ArrayList<AllDoctor> list = Parseutil
								.ParseAllDoctor(responseString);
						// An empty page adds nothing and skips the redraw.
						if (list.size() > 0) {
							lists.addAll(list);
							adapter.notifyDataSetChanged();
						}
						abPullToRefreshView.onFooterLoadFinish();
					}
				});
	}

	/**
	 * 搜索
	 */
	public void keyword(String keyword) {
		// Changing the keyword keeps the disease and sort filters, and restarts at offset 0.
		keyWord = keyword;
		index = 0;
		loaddata();
	}

	/**
	 * 切换疾病
	 */
	public void Disease(String diseaseId) {
		// Follows the same reset-and-reload pattern as keyword and intelligentSort; the other two
		// filters keep their values.
		disease = diseaseId;
		index = 0;
		loaddata();
	}

	/**
	 * 切换排序方式
	 */
	public void intelligentSort(String sort) {
		intelligentSort = sort;
		index = 0;
		loaddata();
	}
}
