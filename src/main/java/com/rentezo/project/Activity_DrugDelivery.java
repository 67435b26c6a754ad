/*
 * Fetches the logistics record for the application id passed as recordId and shows the carrier,
 * tracking number and phone. onCreate binds the three text views before getLogistics starts the
 * asynchronous request, since the success callback writes into them.
 */
package com.rentezo.project;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.LogisticsInfo;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import org.apache.http.Header;

/**
 * 查看物流（recordId 为申请 id）
 */
public class Activity_DrugDelivery extends Activity implements View.OnClickListener {
	private TextView mTvFrom, mTvNum, mTvTelephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_drug_delivery);
		mTvFrom = (TextView) findViewById(R.id.tv_logistics_from);
		mTvNum = (TextView) findViewById(R.id.tv_logistics_num);
		mTvTelephone = (TextView) findViewById(R.id.tv_logistics_telephone);
		findViewById(R.id.iv_back_drug_delivery).setOnClickListener(this);
		getLogistics();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_drug_delivery:
			finish();
			break;
		}
	}

	private void getLogistics() {
		// recordId is appended without encoding; a missing extra puts the text null into the
		// query.
		String url = "http://api.health-service.example/api/FreeMedical/getDrugLogistics?recordid="
				+ getIntent().getStringExtra("recordId");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				Log.i("getDrugLogistics", content);
				LogisticsInfo info = Parseutil_Project.parseLogistics(content);
				// Any status other than 1 is treated as a refusal, and the server's message is
				// shown instead of the fields.
				if (info.getStatus() != 1) {
					AbToastUtil.showToast(Activity_DrugDelivery.this, info.getMessage());
					return;
				}
				mTvFrom.setText("物流公司：" + info.getLogisticsFrom());
				mTvNum.setText("运单号：" + info.getLogisticsNum());
				mTvTelephone.setText("联系电话：" + info.getLogisticsTelephone());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				// Network errors and non-success HTTP codes land here; the text views keep
				// whatever the layout set.
				Log.e("getDrugLogistics", "statusCode=" + statusCode, error);
				AbToastUtil.showToast(Activity_DrugDelivery.this, "网络异常，请稍后再试");
			}
		});
	}
}
