/*
 * Resets a patient's password in two server calls: one sends a verification code to the entered
 * phone or email, the other posts the new password with that code. A successful code request
 * starts a 60-second countdown on the request link, driven by a java.util.Timer whose ticks are
 * moved to the UI thread. countdownTimer marks the one live timer, so older timers stop changing
 * the label. The reset call sends the new password as an MD5 hash and closes the screen once the
 * server replies OK.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.rentezo.model.LogState;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.MD5;
import com.rentezo.util.Parseutil;

import java.util.Timer;
import java.util.TimerTask;

public class Activity_ForgetPWD extends Activity {
	
	private EditText editText_username;
	private EditText editText_password;
	private EditText editText_repassword;
	
	private EditText confirm_code;
	
	private TextView tv_yanzhengma;
	
	private Button button_confirm;
	
	private ProgressDialog pd;
	
	/**
	 * Holds the result field of the code reply; it is set whether or not the reply message was OK.
	 */
	private String verifycode;

	/**
	 * Seconds left in the countdown; reset to 60 when a new countdown starts or when the running
	 * one reaches zero.
	 */
	private int recLen = 60;

	/**
	 * Timer of the newest countdown; tick tasks compare themselves against it and onDestroy
	 * cancels it.
	 */
	private Timer countdownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpd);
		
		editText_username = (EditText) findViewById(R.id.tv_forget_username);
		editText_password = (EditText) findViewById(R.id.tv_forget_password);
		editText_repassword = (EditText) findViewById(R.id.tv_forget_repassword);
		
		tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma_1);
		
		confirm_code = (EditText) findViewById(R.id.confirm_code_1);
		
		button_confirm = (Button) findViewById(R.id.btn_doforget);
		
		pd = new ProgressDialog(this);
		
		onclick();
	}

	
	private void onclick(){
		
		tv_yanzhengma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog is shown before validation, so each branch below, including the
				// empty-number one, dismisses it.
				pd.show();

				if (!editText_username.getText().toString().trim().equals("")) {
					// A new timer per request; it becomes countdownTimer only if the server
					// replies OK.
					final Timer timer = new Timer();
					String url = "https://api.clinic-app.example/api/Patients/getVerifyCode?phoneoremail="
							+ Uri.encode(editText_username.getText().toString())
							+ "&type=1&userType=p";
					HttpUtil.HttpClientget(Activity_ForgetPWD.this, url, null,
							new AbStringHttpResponseListener() {
								@Override
								public void onStart() {

								}

								@Override
								public void onFinish() {

								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									AbToastUtil.showToast(
											Activity_ForgetPWD.this,
											error.getMessage());
									pd.dismiss();
								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									if (Parseutil.parselog(content)
											.getMessage().equals("OK")) {
										AbToastUtil.showToast(
												Activity_ForgetPWD.this, "已发送验证码,请注意查收");
										TimerTask task = new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													public void run() {
														// Ticks from a timer that a newer request replaced
														// are dropped, since cancelling that timer does not
														// stop a run already posted to the UI thread.
														if (timer != countdownTimer) {
															return;
														}
														// Example: with a 1000 ms delay and period, the
														// first tick shows 59; the 60th tick reaches 0,
														// cancels the timer, restores the label and
														// clickability and resets recLen to 60.
														recLen = recLen - 1;
														tv_yanzhengma
																.setText(recLen
																		+ "秒后获取验证码");
														tv_yanzhengma
																.setClickable(false);
														if (recLen <= 0) {
															timer.cancel();
															tv_yanzhengma
																	.setText("获取验证码");
															tv_yanzhengma
																	.setClickable(true);
															recLen = 60;
														}

													}
												});
											}
										};

										// Stops any earlier countdown before this timer takes over
										// and the count restarts from 60.
										if (countdownTimer != null) {
											countdownTimer.cancel();
										}
										countdownTimer = timer;
										recLen = 60;
										timer.schedule(task, 1000, 1000);

									} else {
										AbToastUtil.showToast(
												Activity_ForgetPWD.this, Parseutil
														.parselog(content)
														.getMessage());
									}
									verifycode = Parseutil.parselog(content)
											.getResult();
									pd.dismiss();
								}

							}, null);
				} else {
					AbToastUtil
							.showToast(Activity_ForgetPWD.this, "请输入手机号码");
					pd.dismiss();
				}
			}
		});
		
		button_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks in order that the number and password are not blank, that both password
				// entries match (compared untrimmed) and that the code is not blank; each failure
				// shows a toast and dismisses the dialog.
				pd.show();
				if (!editText_username.getText().toString().trim().equals("")
						&& !editText_password.getText().toString().trim()
								.equals("")) {
					if (!editText_password.getText().toString()
							.equals(
									editText_repassword.getText().toString())) {
						AbToastUtil.showToast(getApplicationContext(), "两次输入的密码不一致");
						pd.dismiss();
					} else if (!confirm_code.getText().toString().trim()
							.equals("")) {
						String url = "https://api.clinic-app.example/api/Patients/resetNewPwd";
						AbRequestParams params = new AbRequestParams();
						params.put("phoneoremail", editText_username.getText()
								.toString());
						params.put("password",
								MD5.getMD5(editText_password.getText()
										.toString()));
						params.put("verifyCode", confirm_code.getText()
								.toString());
						params.put("version", "p");
						HttpUtil.HttpClientpost(Activity_ForgetPWD.this, url,
								params, new AbStringHttpResponseListener() {

									@Override
									public void onStart() {

									}

									@Override
									public void onFinish() {

									}

									@Override
									public void onFailure(int statusCode,
											String content, Throwable error) {
										pd.dismiss();
										AbToastUtil.showToast(
												Activity_ForgetPWD.this,
												error.getMessage());
									}

									@Override
									public void onSuccess(int statusCode,
											String content) {
										LogState state = Parseutil
												.parselog(content);
										pd.dismiss();
										if (state.getMessage()
												.equals("OK")) {
											AbToastUtil
													.showToast(
															getApplicationContext(),
															"修改成功");
											finish();
										} else {
											AbToastUtil
													.showToast(
															getApplicationContext(),
															state.getMessage());
										}
									}
								}, null);
					} else {
						AbToastUtil
								.showToast(getApplicationContext(), "请输入正确验证码");
						pd.dismiss();
					}
				} else {
					AbToastUtil.showToast(getApplicationContext(),
							"请输入手机号和密码");
					pd.dismiss();
				}

			}
		});
		
			
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no further ticks are scheduled once the activity is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	public void nav_finish(View view) {
		finish();
	}
}
