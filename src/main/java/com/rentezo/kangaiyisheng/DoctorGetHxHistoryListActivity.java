/*
 * Shows the message history of one finished consultation, looked up by the order_num extra of the
 * starting intent. onCreate binds the list view and calls loaddata, which sends one GET request.
 * Its success callback rebuilds the lists field from the JSON "result" array and sets a fresh
 * adapter on the list view. onPause stops any voice clip that VoicePlayClickListener's shared
 * static state marks as playing, so audio does not keep going once the screen loses focus.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.DoctorHxHistoryListInfoAdapter;
import com.rentezo.adapter.VoicePlayClickListener;
import com.rentezo.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成咨询的图文互动记录(按订单号 order_num)：文字、图片和语音
 */
public class DoctorGetHxHistoryListActivity extends Activity {
	private ListView lv_hx_history;
	/**
	 * Filled only by the success callback, which clears it first so a repeated response never
	 * duplicates rows.
	 */
	private List<DoctorHxHistoryListInfo> lists = new ArrayList<DoctorHxHistoryListInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_hx_history);
		lv_hx_history = (ListView) findViewById(R.id.lv_hx_history);
		loaddata();
	}

	public void nav_finish(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	private void loaddata() {
		String url = "http://api.clinic.example/api/Patients/getHxHistoryList?order_num=" + getIntent().getStringExtra("order_num");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				lists.clear();
				try {
					JSONArray array = new JSONObject(responseString).getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						DoctorHxHistoryListInfo info = new DoctorHxHistoryListInfo();
						info.setType(object.getString("type"));
						info.setUser_id(object.getString("user_id"));
						info.setHeadimage(object.getString("headimage"));
						info.setContent(object.getString("content"));
						// org.json's getString would turn a JSON null into the text "null", so a
						// null fileurl is stored as a Java null instead.
						info.setFileurl(object.isNull("fileurl") ? null : object.getString("fileurl"));
						info.setLength(object.getString("length"));
						info.setTime(object.getString("time"));
						lists.add(info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				lv_hx_history.setAdapter(new DoctorHxHistoryListInfoAdapter(DoctorGetHxHistoryListActivity.this,
						R.layout.row_received_message, lists));
			}

			// Failures are not handled, so the list simply stays empty.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
}
