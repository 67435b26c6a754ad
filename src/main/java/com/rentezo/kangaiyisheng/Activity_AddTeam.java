/*
 * Shows the name, hospital and price of the team whose id comes in the "TeamId" extra, and submits
 * a request to join it with the user's description. loadTeam() runs once from onCreate and fills
 * the three text views. submit() checks the description, disables the button while the post is in
 * flight, and re-enables it in both callbacks. A reply whose parsed message is "OK" closes the
 * screen; any other message is shown as a toast. Analytics is told of every resume and pause.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.model.LogState;
import com.rentezo.model.RO_TeamInfo;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 申请加入团队服务：显示团队名称和价格，填写病情描述后提交申请
 */
public class Activity_AddTeam extends Activity {

	private String m_teamId;
	private TextView tv_addteam_name, tv_addteam_price, tv_addteam_hospital;
	private EditText ed_addteam_content;
	private Button btn_addteam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addteam);
		// Null if the extra is absent; it is sent unchanged in both the detail and the join
		// request.
		m_teamId = getIntent().getStringExtra("TeamId");
		tv_addteam_name = (TextView) findViewById(R.id.tv_addteam_name);
		tv_addteam_price = (TextView) findViewById(R.id.tv_addteam_price);
		tv_addteam_hospital = (TextView) findViewById(R.id.tv_addteam_hospital);
		ed_addteam_content = (EditText) findViewById(R.id.ed_addteam_content);
		btn_addteam = (Button) findViewById(R.id.btn_addteam);
		btn_addteam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		loadTeam();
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

	public void nav_finish(View view) {
		finish();
	}

	private void loadTeam() {
		String url = "http://api.clinic-app.example/api/Doctors/getTeamDetail";
		RequestParams params = new RequestParams();
		params.put("teamid", m_teamId);
		HttpUtil.AsyncHttpClientget(Activity_AddTeam.this, url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						RO_TeamInfo teamInfo = RO_TeamInfo.parser(responseString);
						tv_addteam_name.setText(teamInfo.getName());
						tv_addteam_hospital.setText(teamInfo.getHospitalName());
						// The price string is parsed as a double and shown with two decimals:
						// "120" becomes "¥120.00" and "99.5" becomes "¥99.50".
						tv_addteam_price.setText("¥" + String.format("%.2f",
								Double.parseDouble(teamInfo.getPrice())));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	/**
	 * 病情描述不能为空；提交成功后关闭
	 */
	private void submit() {
		String content = ed_addteam_content.getText().toString().trim();
		if (content.equals("")) {
			AbToastUtil.showToast(this, "请填写病情描述");
			return;
		}
		// Blocks repeat taps while the request runs; both callbacks turn it back on, so it is
		// usable again whenever the screen stays open.
		btn_addteam.setEnabled(false);
		String url = "http://api.clinic-app.example/api/Doctors/joinTeam";
		RequestParams params = new RequestParams();
		// The user id is read at submit time and is an empty string when nobody is logged in.
		params.put("userId", getSharedPreferences("first_pref", MODE_PRIVATE)
				.getString("user_id", ""));
		params.put("teamid", m_teamId);
		params.put("content", content);
		HttpUtil.AsyncHttpClientpost(Activity_AddTeam.this, url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						btn_addteam.setEnabled(true);
						LogState state = Parseutil.parselog(responseString);
						// Success is judged by the message text, not a status code; comparing from
						// the constant side keeps a null message from throwing.
						if ("OK".equals(state.getMessage())) {
							AbToastUtil.showToast(Activity_AddTeam.this, "申请已提交，请等待团队联系");
							finish();
						} else {
							AbToastUtil.showToast(Activity_AddTeam.this, state.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						btn_addteam.setEnabled(true);
						AbToastUtil.showToast(Activity_AddTeam.this, "提交失败，请稍后再试");
					}
				});
	}
}
