/*
 * Logs the patient in with a phone number or email and a password, and saves the returned user id,
 * name and head image to the "first_pref" preferences. Other screens such as the comment page
 * check the saved user id. login() rejects empty fields, shows a progress dialog and posts the
 * username with the password passed through MD5.getMD5. The dialog is dismissed on both success
 * and failure. On status "1" the values are saved and the screen closes; otherwise the server's
 * message is shown. The forget-password link opens a separate screen.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.rentezo.model.PersonInfo;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.MD5;
import com.rentezo.util.Parseutil;

/**
 * 登录
 */
public class Activity_Login extends Activity {

	private EditText editText_username;
	private EditText editText_password;

	private Button button_login;

	private TextView tv_forget;

	private ProgressDialog pd;

	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);

		editText_username = (EditText) findViewById(R.id.username);
		editText_password = (EditText) findViewById(R.id.password);
		button_login = (Button) findViewById(R.id.btn_login_fin);
		tv_forget = (TextView) findViewById(R.id.tv_login_forget);

		pd = new ProgressDialog(this);

		button_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

		// 忘记密码
		tv_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Login.this,
						Activity_ForgetPWD.class));
			}
		});
	}

	private void login() {
		if (editText_username.getText().toString().trim().equals("")
				|| editText_password.getText().toString().trim().equals("")) {
			AbToastUtil.showToast(getApplicationContext(), "请输入手机号和密码");
			return;
		}
		pd.show();
		String url = "https://api.clinic-app.example/api/Patients/login";
		AbRequestParams params = new AbRequestParams();
		params.put("phoneoremail", editText_username.getText().toString().trim());
		// The password is hashed without trimming, so leading or trailing spaces count, unlike in
		// the username.
		params.put("password",
				MD5.getMD5(editText_password.getText().toString()));
		params.put("version", "p");
		HttpUtil.HttpClientpost(Activity_Login.this, url, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.dismiss();
						// Shows the throwable's own message text directly.
						AbToastUtil.showToast(Activity_Login.this,
								error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						pd.dismiss();
						PersonInfo person = Parseutil.parseperson(content);
						if ("1".equals(person.getStatus())) {
							// commit() writes synchronously, so the new values can be read as soon
							// as this screen has finished.
							preferences.edit()
									.putString("user_id", person.getUserId())
									.putString("user_name", person.getUserName())
									.putString("user_img", person.getHeadImg())
									.commit();
							AbToastUtil.showToast(getApplicationContext(), "登录成功");
							finish();
						} else {
							AbToastUtil.showToast(getApplicationContext(),
									person.getMessage());
						}
					}
				}, null);
	}

	public void nav_finish(View view) {
		finish();
	}
}
