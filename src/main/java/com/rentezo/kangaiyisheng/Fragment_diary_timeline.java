/*
 * Shows the patient's visit and consultation timeline, paged and refreshable, and opens the
 * medical record detail for a tapped entry. getdata requests a page that starts at a given offset,
 * using the user_id from first_pref. The success callback parses the response into Timeline items
 * in lists, which TimelineAdapter reads directly, so notifyDataSetChanged is all the refresh that
 * is needed.
 */
package com.rentezo.kangaiyisheng;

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

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.TimelineAdapter;
import com.rentezo.medical_record.Activity_MedicalRecordDetail;
import com.rentezo.model.Timeline;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 病程日记：就诊和咨询记录的时间轴，点击一条进入病历详情
 */
public class Fragment_diary_timeline extends Fragment {
	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	private TextView tv_noname;
	private TimelineAdapter adapter;
	/**
	 * Owned by this fragment and read by TimelineAdapter; the click handler indexes it by list
	 * position, so it must match what the adapter shows.
	 */
	private ArrayList<Timeline> lists = new ArrayList<Timeline>();
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_refreshview_listview, null);
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		listView = (ListView) view.findViewById(R.id.listview_freedoctor);
		tv_noname = (TextView) view.findViewById(R.id.tv_noname);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_freedoctor);
		adapter = new TimelineAdapter(getActivity(), lists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), Activity_MedicalRecordDetail.class);
				intent.putExtra("recordId", lists.get(position).getRecordId());
				startActivity(intent);
			}
		});
		abPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				getdata(0);
			}
		});
		abPullToRefreshView.setOnFooterLoadListener(new OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// The next offset equals the count already loaded; for example, 10 entries give
				// recordIndex=10.
				getdata(lists.size());
			}
		});
		getdata(0);
		return view;
	}

	/**
	 * 从第 index 条起取一页；index 为 0 时重新加载
	 */
	public void getdata(final int index) {
		// With no stored user_id, the patientid parameter is sent empty.
		String url = "http://api.health-service.example/api/Patients/getDiaryList?patientid="
				+ preferences.getString("user_id", "") + "&recordIndex=" + index;
		HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Offset 0 is a reload, so old entries are removed before the new page is added.
				if (index == 0) {
					lists.clear();
				}
				lists.addAll(Parseutil.ParseTimeline(responseString));
				adapter.notifyDataSetChanged();
				// The hint text shows only while the list is empty after a successful load.
				tv_noname.setText(lists.size() == 0 ? "您还没有病程记录" : "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}

			@Override
			public void onFinish() {
				// onFinish follows both success and failure, so both pull indicators are closed
				// here whichever one was active.
				super.onFinish();
				abPullToRefreshView.onHeaderRefreshFinish();
				abPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
}
