/*
 * Hosts four tab pages in one frame above a bar of four buttons, and keeps a badge with the number
 * of unread system messages. Tab i ties together tabs[i], fragments[i] and the fragment tag
 * "tab"+i. showTab hides every other added page and shows or adds the chosen one. The unread count
 * is fetched again on each resume, and a broadcast carrying data "read_sys_msg" lowers it by one.
 * showUnread is the single place that stores and displays the count.
 */
package com.rentezo.kangaiyisheng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.util.HttpUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：首页、社区、消息、我的
 */
public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	// 账号在别处登录
	public boolean isConflict = false;
	// 账号被移除
	private boolean isCurrentAccountRemoved = false;

	/**
	 * Same order and length as fragments. onClick and showTab index both arrays with one i.
	 */
	private Button[] tabs;
	private Fragment[] fragments;
	/**
	 * -1 means nothing is shown yet, so the first showTab(0) is not skipped by its early return.
	 */
	private int current = -1;

	// 未读系统消息数
	private TextView un_read_sys_msg_number;
	/**
	 * Last count displayed. showUnread never lets it go below 0.
	 */
	private int unread = 0;

	private SharedPreferences preferences;
	private BroadcastReceiver receiver;

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);

		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);

		tabs = new Button[] { (Button) findViewById(R.id.BTN_Homepage),
				(Button) findViewById(R.id.BTN_community),
				(Button) findViewById(R.id.BTN_Msg),
				(Button) findViewById(R.id.BTN_mine) };
		for (Button tab : tabs) {
			tab.setOnClickListener(this);
		}
		un_read_sys_msg_number = (TextView) findViewById(R.id.un_read_sys_msg_number);

		// 重建时取回已有的页面
		FragmentManager fm = getSupportFragmentManager();
		fragments = new Fragment[4];
		for (int i = 0; i < 4; i++) {
			// After recreation the fragment manager restores added pages under their tags. Reusing
			// them avoids adding a second copy on top.
			fragments[i] = fm.findFragmentByTag("tab" + i);
		}
		if (fragments[0] == null) {
			fragments[0] = new Mainfragment();
		}
		if (fragments[1] == null) {
			fragments[1] = new Fragment_kangaiCommunity();
		}
		if (fragments[2] == null) {
			fragments[2] = new Fragment_msg();
		}
		if (fragments[3] == null) {
			fragments[3] = new Fragment_mine();
		}
		// Always opens on the first tab, including after recreation, because current starts at -1.
		showTab(0);

		// 系统消息已读（SysMsgListInfoAdapter 发出）
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("read_sys_msg".equals(intent.getStringExtra("data"))) {
					// Each read message lowers the badge by one. At 0 the clamp in showUnread
					// keeps it at 0.
					showUnread(unread - 1);
				}
			}
		};
		registerReceiver(receiver, new IntentFilter(
				"com.rentezo.kangaiyisheng.action"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUnread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the tab already shown does nothing.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Only pages already added can be hidden. Tabs never opened are skipped.
			if (i != index && fragments[i].isAdded()) {
				ft.hide(fragments[i]);
			}
			tabs[i].setSelected(i == index);
		}
		if (fragments[index].isAdded()) {
			ft.show(fragments[index]);
		} else {
			// Added with the "tab"+index tag so the lookup in onCreate finds it after recreation.
			ft.add(R.id.Frame_BottemView, fragments[index], "tab" + index);
		}
		ft.commit();
		current = index;
	}

	// 未读系统消息
	private void loadUnread() {
		String userId = preferences.getString("user_id", "");
		// With no logged-in user the badge is hidden and no request is made.
		if (userId.equals("")) {
			showUnread(0);
			return;
		}
		// Only recordIndex=0 is requested, so the count covers that first batch only.
		String url = "http://api.clinic-app.example/api/Patients/getSysMsgList?userId="
				+ userId + "&recordIndex=0";
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				int count = 0;
				// If parsing fails midway, the unread rows counted so far are still shown.
				try {
					JSONArray array = new JSONObject(responseString)
							.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						if (array.getJSONObject(i).getString("isRead")
								.equals("0")) {
							count++;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showUnread(count);
			}

			// A failed request leaves the badge as it was.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
		});
	}

	private void showUnread(int count) {
		// Negative input becomes 0, which also hides the badge.
		unread = Math.max(count, 0);
		un_read_sys_msg_number.setText(String.valueOf(unread));
		un_read_sys_msg_number.setVisibility(unread > 0 ? View.VISIBLE
				: View.GONE);
	}
}
