/*
 * Takes the question text for a free consultation and hands it to Activity_freeinfo_wanshan under
 * the "ed_content" extra. Empty or whitespace-only content is refused with a toast.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.rentezo.kangaiyisheng.find.info.activity.InfoDetailsActivity;
import com.umeng.analytics.MobclickAgent;

public class Activity_freeinfo_help extends Activity implements
		View.OnClickListener {
	private EditText ed_help_title, ed_help_content;
	private TextView imageView_next;
	/**
	 * Static reference that onCreate sets to the most recently created instance.
	 */
	public static Activity_freeinfo_help instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		instance = this;
		imageView_next = (TextView) findViewById(R.id.img_nav_helpnext);
		imageView_next.setOnClickListener(this);
		ed_help_title = (EditText) findViewById(R.id.ed_help_title);
		ed_help_content = (EditText) findViewById(R.id.ed_help_content);
		TextView textView = (TextView) findViewById(R.id.freeask_question);
		// Wrapped in HTML underline tags so the text reads as a link. Tapping it opens
		// InfoDetailsActivity on a guidance page, with "show" set to "1" and the same title.
		textView.setText(Html.fromHtml("<u>"+"如何提一个好问题？"+"</u>"));
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_freeinfo_help.this,InfoDetailsActivity.class);
				intent.putExtra("URL", "http://api.health-app.example/home/GoodQuestion");
				intent.putExtra("show", "1");
				intent.putExtra("AdTitle", "如何提一个好问题？");
				startActivity(intent);
				
			}
		});
	}

	public void nav_finish(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the content is checked and forwarded; the title field is never read in this class.
		if (ed_help_content.getText().toString().trim().equals("")) {
			AbToastUtil.showToast(Activity_freeinfo_help.this, "不能为空");
		} else {
			Intent intent = new Intent(Activity_freeinfo_help.this,
					Activity_freeinfo_wanshan.class);
			intent.putExtra("ed_content", ed_help_content.getText().toString()
					.trim());
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause for Umeng session tracking.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
