/*
 * Displays one system message purely from intent extras, with no network call; a missing extra
 * leaves its TextView blank because setText treats null as empty text.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 系统消息详情：标题 "sys_title" 与正文 "sys_body"。
 */
public class DoctorSysMsgInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_receive_sys_msg_sysinfo);
		TextView tv_sys_title = (TextView) findViewById(R.id.tv_sys_title);
		TextView tv_sys_body = (TextView) findViewById(R.id.tv_sys_body);
		tv_sys_title.setText(getIntent().getStringExtra("sys_title"));
		tv_sys_body.setText(getIntent().getStringExtra("sys_body"));
	}

	public void nav_finish(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng onResume and onPause calls are paired so the analytics session for this screen
		// starts and ends with its visibility.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
