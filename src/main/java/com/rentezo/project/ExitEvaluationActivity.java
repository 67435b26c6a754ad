/*
 * Shows the exit-evaluation layout; exitEvaluation, a View-taking handler, just finishes the
 * screen, and initView does nothing.
 */
package com.rentezo.project;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rentezo.kangaiyisheng.R;

/**
 * 放弃评估
 */
public class ExitEvaluationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_exit_evaluation);
		initView();
	}

	public void exitEvaluation(View v) {
		finish();
	}

	private void initView() {

	}
}
