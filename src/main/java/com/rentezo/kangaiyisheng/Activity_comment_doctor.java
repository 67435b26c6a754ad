/*
 * Collects a patient's evaluation of a doctor for one order, made up of three star ratings and a
 * text comment, and posts it when the title-bar publish text is tapped. The order number comes
 * from the launching intent's "order_no" extra. If the parsed reply message is "OK", it closes any
 * open chat screen, opens the order list and finishes. Otherwise the server's message is shown as
 * a toast.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.im.ChatActivity;
import com.rentezo.model.LogState;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class Activity_comment_doctor extends Activity {

	private TextView tv_nav_pubcomment;
	private SharedPreferences preferences;
	private RatingBar rb_attitude, rb_responseTime, rb_Skill;
	private EditText ed_content;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_doc);
		pd = new ProgressDialog(this);
		tv_nav_pubcomment = (TextView) findViewById(R.id.tv_nav_pubcomment);
		rb_attitude = (RatingBar) findViewById(R.id.rb_attitude);
		rb_responseTime = (RatingBar) findViewById(R.id.rb_responseTime);
		rb_Skill = (RatingBar) findViewById(R.id.rb_Skill);
		ed_content = (EditText) findViewById(R.id.ed_content);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		onclick();
	}

	private void onclick() {
		tv_nav_pubcomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog is shown before validation, so every exit path must dismiss
				// it: the short-text branch does so directly, and the request path relies on
				// onFinish.
				pd.show();
				// Trimmed text shorter than 5 characters is rejected without any request; exactly
				// 5 characters passes.
				if (ed_content.getText().toString().trim().length() < 5) {
					AbToastUtil.showToast(Activity_comment_doctor.this,
							"评价内容必须大于5个字");
					pd.dismiss();
				} else {
					String url = "http://api.health-app.example/api/Patients/sendPatientEvaluation";
					RequestParams params = new RequestParams();
					params.put("orderNo", getIntent()
							.getStringExtra("order_no"));
					// Ratings are sent as the float values returned by getRating, not as integers.
					params.put("attitude", rb_attitude.getRating());
					params.put("Skill", rb_Skill.getRating());
					params.put("responseTime", rb_responseTime.getRating());
					params.put("msg", ed_content.getText().toString().trim());
					HttpUtil.AsyncHttpClientpost(Activity_comment_doctor.this,
							url, params, new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers, String responseString,
										Throwable throwable) {
									AbToastUtil.showToast(Activity_comment_doctor.this,
											"提交失败，请稍后再试");
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									// onSuccess only means an HTTP reply arrived; the outcome is
									// decided by the message parsed from the body.
									LogState log = Parseutil
											.parselog(responseString);
									if (log.getMessage().equals("OK")) {
										AbToastUtil.showToast(getApplicationContext(), "发表成功");
										// Closes the chat screen held in ChatActivity's static
										// field, if one is set, before moving on to the order
										// list.
										if(ChatActivity.activityInstance!=null){
											ChatActivity.activityInstance.finish();	
										}
										startActivity(new Intent(Activity_comment_doctor.this,Activity_Order.class));
										finish();
									} else {
										AbToastUtil.showToast(
												Activity_comment_doctor.this,
												log.getMessage());
									}
								}
								@Override
								public void onFinish() {
									// The async client calls onFinish after both success and
									// failure, so the dialog is dismissed here once per request.
									super.onFinish();
									pd.dismiss();
								}
							});
				}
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
