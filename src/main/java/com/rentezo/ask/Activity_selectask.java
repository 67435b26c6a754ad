/*
 * Offers a choice between the free question help screen and the doctor search screen, opening one
 * or the other when its row is tapped.
 */
package com.rentezo.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentezo.kangaiyisheng.Activity_freeinfo_help;
import com.rentezo.kangaiyisheng.R;

/** 选择问或免费问页面*/

public class Activity_selectask extends Activity {
	/**
	 * Holds the most recently created instance; nothing in this class clears it.
	 */
	public static Activity_selectask instance = null;
	private RelativeLayout rl_freeask;
	private RelativeLayout rl_ask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.instance = this;
		
		setContentView(R.layout.activity_selectask);

		rl_freeask = (RelativeLayout) findViewById(R.id.rl_freeask);
		rl_ask = (RelativeLayout) findViewById(R.id.rl_ask);
		
		rl_freeask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_selectask.this,
						Activity_freeinfo_help.class));
			}
		});
		
		rl_ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_selectask.this,
						com.rentezo.kangaiyisheng.Activity_Findoctor.class));
			}
		});
	}
	
	/**
	 * Public with a single View parameter, the signature a layout's onClick attribute requires.
	 */
	public void nav_finish(View view) {
		finish();
	}
}
