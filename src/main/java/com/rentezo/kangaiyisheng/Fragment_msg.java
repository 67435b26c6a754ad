/*
 * Shows the user's system messages, reloading on every resume and whenever the fragment is
 * unhidden. When no user_id is stored, the list is cleared and its empty view invites a login,
 * which a tap on that view opens. Otherwise loaddata fetches the first page only (recordIndex=0),
 * builds SysMsgListInfo items from the JSON "result" array and installs a new adapter for them.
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
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.SysMsgListInfoAdapter;
import com.rentezo.model.SysMsgListInfo;
import com.rentezo.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息：系统消息列表
 */
public class Fragment_msg extends Fragment {

	private ListView listView;
	private TextView tv_nodata;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_msg, container, false);
		preferences = getActivity().getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		listView = (ListView) view.findViewById(R.id.listview_sysmsg);
		tv_nodata = (TextView) view.findViewById(R.id.tv_sysmsg_nodata);
		listView.setEmptyView(tv_nodata);
		tv_nodata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty view opens login only while logged out; once the user is logged in,
				// tapping it does nothing.
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(getActivity(), Activity_Login.class));
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loaddata();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loaddata();
		}
	}

	private void loaddata() {
		String userId = preferences.getString("user_id", "");
		if (userId.equals("")) {
			// Dropping the adapter empties the list, so the empty view with the login hint
			// appears.
			listView.setAdapter(null);
			tv_nodata.setText("登录后查看消息");
			return;
		}
		String url = "http://api.clinic-app.example/api/Patients/getSysMsgList?userId="
				+ userId + "&recordIndex=0";
		HttpUtil.AsyncHttpClientget(getActivity(), url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Skips the update when the response arrives after the fragment has lost
						// its activity.
						if (getActivity() == null) {
							return;
						}
						List<SysMsgListInfo> list = new ArrayList<SysMsgListInfo>();
						try {
							JSONArray array = new JSONObject(responseString)
									.getJSONArray("result");
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								// Each message needs all six keys; a missing one throws and ends
								// the loop, keeping the messages already built.
								list.add(new SysMsgListInfo(item
										.getString("msgId"), item
										.getString("msgType"), item
										.getString("msgTitle"), item
										.getString("msgBody"), item
										.getString("msgTime"), item
										.getString("linkedSrcId")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Replaces the login hint so that an empty result reads as no messages.
						tv_nodata.setText("暂无消息");
						listView.setAdapter(new SysMsgListInfoAdapter(
								getActivity(), R.layout.listviewitem_msg, list));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}
}
