/*
 * Fetches the QR code data for the record named by the "recordId" extra and shows it as a 600 by
 * 600 QR image, its number and its expiry. The parsed DrugQRCodeInfo is kept in a field, and the
 * process button hands it to Activity_ReceiveProcess. Until the request succeeds that field is
 * null, so Activity_ReceiveProcess closes at once if the button is pressed early. If the request
 * fails, the button is disabled instead.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.DrugQRCodeInfo;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;
import com.rentezo.util.QRImage;

import org.apache.http.Header;

/**
 * 取药二维码详情
 */
public class Activity_ReceiveQRCode extends Activity implements
		View.OnClickListener {

	private ImageView mIvBack;
	private ImageView mIvQrCode;
	private TextView mTvNumber;
	private TextView mTvValidity;
	private Button mBtnProcess;
	/**
	 * Stays null until onSuccess parses a response, and it is the object the process button
	 * forwards.
	 */
	private DrugQRCodeInfo drugQRCodeInfo = null;
	private TextView tv_receive_drugs_qrcode;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_receive_qrcode);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		initView();
		getDrugQRCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_receive_drugs_qrcode:
			finish();
			break;
		case R.id.btn_process_receive_drugs_qrcode:
			Intent intent=new Intent(Activity_ReceiveQRCode.this,Activity_ReceiveProcess.class);
			intent.putExtra("info", drugQRCodeInfo);
			startActivity(intent);
			break;

		}
	}

	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back_receive_drugs_qrcode);
		mIvQrCode = (ImageView) findViewById(R.id.iv_receive_drugs_qrcode);
		mTvNumber = (TextView) findViewById(R.id.tv_number_receive_drugs_qrcode);
		mTvValidity = (TextView) findViewById(R.id.tv_validity_receive_drugs_qrcode);
		tv_receive_drugs_qrcode = (TextView) findViewById(R.id.tv_receive_drugs_qrcode);
		mBtnProcess = (Button) findViewById(R.id.btn_process_receive_drugs_qrcode);

		// The header text comes from the caller's "title" extra rather than from the response.
		tv_receive_drugs_qrcode
				.setText(getIntent().getStringExtra("title"));
		mIvBack.setOnClickListener(this);
		mBtnProcess.setOnClickListener(this);
	}

	private void getDrugQRCode() {
		// The record id is appended without encoding, so it must already be URL-safe.
		String url = "http://api.health-service.example/api/FreeMedical/getDrugQRCode?recordid="
				+ getIntent().getStringExtra("recordId");
		HttpUtil.AsyncHttpClientget(Activity_ReceiveQRCode.this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				Log.i("content", content);
				com.umeng.socialize.utils.Log.i("info", "二维码信息：" + content);
				// Every later step in this callback reads from this parsed object: the QR image,
				// the number and the expiry date.
				drugQRCodeInfo = Parseutil_Project.parseDrugQRCode(content);

			String qrEffectiveDate = drugQRCodeInfo.getQREffectiveDate();
			String qrNum = drugQRCodeInfo.getQRNum();
				try {
				
					// If encoding fails with a WriterException, the trace is logged and the image
					// view is left unchanged, while the number and date below are still filled in.
					mIvQrCode.setImageBitmap(QRImage.makeQRImage(qrNum, 600, 600));
					} catch (WriterException e) {
						e.printStackTrace();
					}

			mTvNumber.setText("二维码：" + qrNum);
			// The date is shown only when it is present and not empty or the literal text "null",
			// which the parsed JSON can yield.
			if (qrEffectiveDate != null && !qrEffectiveDate.equals("")
					&& !qrEffectiveDate.equals("null")) {
				// Only the first ten characters are kept, so the date string must be at least that
				// long.
				mTvValidity.setText("有效期至"
						+ qrEffectiveDate.substring(0, 10));
			}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				// Disabling the button keeps the null info from being passed to the process screen
				// after a failed load.
				mBtnProcess.setEnabled(false);
				Toast.makeText(Activity_ReceiveQRCode.this, "网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
