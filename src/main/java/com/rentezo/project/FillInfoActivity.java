/*
 * Shows the intro before filling in details. Its one button opens Activity_Apply with the flag
 * "FillInfo" and the record id, then finishes so Back skips this screen.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.rentezo.kangaiyisheng.R;

/**
 * 进入填写资料的描述界面
 */
public class FillInfoActivity extends Activity implements OnClickListener {
	private ImageButton mIbtnFillInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_fill_info);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_fill_info:
			Intent intent = new Intent(this, Activity_Apply.class);
			intent.putExtra("flag", "FillInfo");
			// The id is read under the key "recordid" but sent under "recordId", so the two keys
			// differ only in letter case.
			intent.putExtra("recordId", getIntent().getStringExtra("recordid"));
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	private void initView() {
		mIbtnFillInfo = (ImageButton) findViewById(R.id.ibtn_fill_info);
		mIbtnFillInfo.setOnClickListener(this);
	}
}
