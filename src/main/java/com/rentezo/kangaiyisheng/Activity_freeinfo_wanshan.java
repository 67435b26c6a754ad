/*
 * Collects sex, age and disease for a free question whose text arrives from the previous step in
 * the ed_content extra. Sex and disease are prefilled from stored preferences. The commit button
 * needs a stored user id and otherwise opens login. commit posts every field as form parameters.
 * When the status is "1", it finishes the first step through its static instance and then finishes
 * itself, so the user returns past both screens.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费提问第二步：完善病情（性别、年龄、疾病）后提交问题
 */
public class Activity_freeinfo_wanshan extends Activity {
	private String content;
	private RadioButton rb_male, rb_female;
	private EditText ed_age, ed_disease;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freeinfo_wanshanbingqing);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		content = getIntent().getStringExtra("ed_content");
		((TextView) findViewById(R.id.tv_wanshan_content)).setText(content);
		rb_male = (RadioButton) findViewById(R.id.rb_wanshan_male);
		rb_female = (RadioButton) findViewById(R.id.rb_wanshan_female);
		ed_age = (EditText) findViewById(R.id.ed_wanshan_age);
		ed_disease = (EditText) findViewById(R.id.ed_wanshan_disease);
		// Only a stored "F" checks female; any other or missing value defaults to male.
		if (preferences.getString("user_sex", "").equals("F")) {
			rb_female.setChecked(true);
		} else {
			rb_male.setChecked(true);
		}
		// Disease is prefilled from the stored profile, but age is not.
		ed_disease.setText(preferences.getString("user_disease", ""));

		findViewById(R.id.tv_nav_wanshan_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (preferences.getString("user_id", "").equals("")) {
					startActivity(new Intent(Activity_freeinfo_wanshan.this, Activity_Login.class));
				} else {
					commit();
				}
			}
		});
	}

	private void commit() {
		RequestParams params = new RequestParams();
		params.put("userId", preferences.getString("user_id", ""));
		params.put("content", content);
		// Sex comes from the female button alone, so it is "M" whenever female is unchecked.
		params.put("sex", rb_female.isChecked() ? "F" : "M");
		// Values are trimmed and sent as typed; an empty age goes as an empty string.
		params.put("age", ed_age.getText().toString().trim());
		params.put("disease", ed_disease.getText().toString().trim());
		HttpUtil.AsyncHttpClientpost(this, "http://api.health-app.example/api/Patients/postFreeQuestion", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							JSONObject result = new JSONObject(s);
							// Status "1" means success. Any other status shows the server's own
							// message and keeps this screen open.
							if (result.getString("status").equals("1")) {
								AbToastUtil.showToast(Activity_freeinfo_wanshan.this, "提交成功");
								// Null-checked because the first step may already have been
								// closed.
								if (Activity_freeinfo_help.instance != null) {
									Activity_freeinfo_help.instance.finish();
								}
								finish();
							} else {
								AbToastUtil.showToast(Activity_freeinfo_wanshan.this, result.getString("message"));
							}
						} catch (JSONException e) {
							// A body that is not JSON, or lacks a key, falls through to the
							// generic failure toast.
							e.printStackTrace();
							AbToastUtil.showToast(Activity_freeinfo_wanshan.this, "提交失败，请稍后再试");
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						AbToastUtil.showToast(Activity_freeinfo_wanshan.this, "提交失败，请稍后再试");
					}
				});
	}

	public void nav_finish(View view) {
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
