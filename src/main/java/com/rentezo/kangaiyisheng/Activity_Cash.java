/*
 * Shows the coupon amount passed in the "cash_money" extra with a yuan sign, closes on OK or the
 * navigation handler, and reports resume and pause to analytics.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 领取优惠券成功：显示系统消息领到的优惠券金额（extra "cash_money"）。
 */
public class Activity_Cash extends Activity {

	private TextView tv_cash_money;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		tv_cash_money = (TextView) findViewById(R.id.tv_cash_money);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// If the extra is missing, string concatenation shows "¥null".
		tv_cash_money.setText("¥" + getIntent().getStringExtra("cash_money"));
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Public with a single View parameter, which is the form a layout onClick handler needs.
	 */
	public void nav_finish(View v) {
		finish();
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
}
