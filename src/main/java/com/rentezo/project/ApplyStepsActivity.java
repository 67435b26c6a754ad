/*
 * Shows the application-steps layout, in which rlayt_apply_steps is the only view given a click
 * handler; tapping it hides that view rather than closing the screen.
 */
package com.rentezo.project;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.rentezo.kangaiyisheng.R;

/**
 * 申请施药步骤（进入填写资料步骤描述）
 */
public class ApplyStepsActivity extends Activity implements OnClickListener {
	private RelativeLayout mRlaytApplySteps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_apply_steps);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayt_apply_steps:
			// GONE also frees the view's layout space, and nothing here makes it visible again.
			mRlaytApplySteps.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void initView() {
		mRlaytApplySteps = (RelativeLayout) findViewById(R.id.rlayt_apply_steps);
		mRlaytApplySteps.setOnClickListener(this);
	}

}
