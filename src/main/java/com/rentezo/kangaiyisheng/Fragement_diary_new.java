/*
 * Lists the user's lab-result records page by page, with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped record. getdata sends the user_id from the first_pref preferences
 * together with an offset. Its response is parsed into TargetRecord objects, which are kept in
 * lists and mirrored as maps in data for the SimpleAdapter. The two lists must stay index-aligned,
 * because a tap reads lists at the adapter position.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.model.TargetRecord;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 监测记录：化验结果记录列表，点击一条进入该记录(修改、删除后由 Activity_diary 刷新本页)
 */
public class Fragement_diary_new extends Fragment {
	/**
	 * Map keys that tie each row map to the three TextViews named in the adapter's to array, in
	 * the same order.
	 */
	private static final String KEY_NAME = "key_name";
	private static final String KEY_HOSPITAL = "key_hospital";
	private static final String KEY_DATE = "key_date";
	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	private TextView tv_noname;
	private SimpleAdapter adapter;
	/**
	 * lists.get(i) and data.get(i) describe the same record; getdata clears and appends them
	 * together.
	 */
	private ArrayList<TargetRecord> lists = new ArrayList<TargetRecord>();
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_refreshview_listview, null);
		preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		listView = (ListView) view.findViewById(R.id.listview_freedoctor);
		tv_noname = (TextView) view.findViewById(R.id.tv_noname);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_freedoctor);
		adapter = new SimpleAdapter(getActivity(), data, R.layout.listviewitem_targetrecord,
				new String[] { KEY_NAME, KEY_HOSPITAL, KEY_DATE },
				new int[] { R.id.tv_targetrecord_name, R.id.tv_targetrecord_hospital, R.id.tv_targetrecord_date });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TargetRecord record = lists.get(position);
				Intent intent = new Intent(getActivity(), Activity_TargetRecordDetail.class);
				intent.putExtra("recordId", record.getRecordId());
				intent.putExtra("hospital", record.getHospitalName());
				intent.putExtra("datetime", record.getDateTime());
				// Started for a result with Activity_diary.CODE_CHART as the request code, so the
				// detail screen's outcome can be matched to this request.
				startActivityForResult(intent, Activity_diary.CODE_CHART);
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
				// The offset is the number of records already held; for example, 20 loaded rows
				// request recordIndex=20.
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
		// An absent user_id is sent as an empty userId parameter.
		String url = "http://api.healthapp.example:81/api-2/Patients/getTargetRecordList?userId="
				+ preferences.getString("user_id", "") + "&recordIndex=" + index;
		HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Offset 0 means a full reload, so both parallel lists are emptied before the new
				// page goes in.
				if (index == 0) {
					lists.clear();
					data.clear();
				}
				ArrayList<TargetRecord> records = Parseutil.ParseTargetRecord(responseString);
				for (TargetRecord record : records) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put(KEY_NAME, record.getCategoryName());
					item.put(KEY_HOSPITAL, record.getHospitalName());
					item.put(KEY_DATE, record.getDateTime());
					data.add(item);
				}
				lists.addAll(records);
				adapter.notifyDataSetChanged();
				// The hint shows only when the list is still empty after a successful load, and is
				// blanked once any record exists.
				tv_noname.setText(lists.size() == 0 ? "您还没有监测记录" : "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				abPullToRefreshView.onHeaderRefreshFinish();
				abPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
}
