/*
 * Shows the evaluation start screen, whose single button opens ActivityQuestionnaire. It forwards
 * the recordid, index, num and TemplateData extras it was started with, then finishes so Back does
 * not return here.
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
 * 开始评估（进入评估量表）
 */
public class EvaluationScoreActivity extends Activity implements OnClickListener {
	private ImageButton mIbtnEntryEortc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_evaluation_score);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_entry_eortc:
			Intent intent = new Intent(this, ActivityQuestionnaire.class);
			intent.putExtra("recordid", getIntent().getStringExtra("recordid"));
			// Absent int extras are forwarded as 0, for index and for num alike.
			intent.putExtra("index", getIntent().getIntExtra("index", 0));
			intent.putExtra("num", getIntent().getIntExtra("num", 0)); // 第几步
			intent.putExtra("TemplateData", getIntent().getStringExtra("TemplateData"));
			startActivity(intent);
			// finish follows startActivity, so this screen leaves the back stack once the
			// questionnaire opens.
			finish();
			break;

		default:
			break;
		}
	}
	private void initView() {
		mIbtnEntryEortc = (ImageButton) findViewById(R.id.ibtn_entry_eortc);
		mIbtnEntryEortc.setOnClickListener(this);
	}
}
