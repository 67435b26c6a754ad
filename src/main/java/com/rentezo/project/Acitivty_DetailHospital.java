/*
 * Shows one hospital's details fetched by record id and, when opened with the "select" flag, lets
 * the user pick that hospital and return it to the caller. onCreate reads the intent extras first
 * because initview depends on the flag, then starts an asynchronous GET. Its success handler
 * parses the response into data and calls loadview to fill the views. The selection button reads
 * that same data field, so it does nothing until the response has arrived.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.HospitalDetail;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import org.apache.http.Header;

public class Acitivty_DetailHospital extends Activity {

	private ImageView img_hospitaldetail;
	private TextView tv_hospitaldetail_title;
	private TextView tv_hospitaldetail_adress;
	private TextView tv_hospitaldetail_phone;
	private TextView tv_hospitaldetail_time;
	/**
	 * Parsed response; stays null until the request succeeds and is read by both loadview and the
	 * selection click handler.
	 */
	private HospitalDetail data;
	private TextView mTvCheckHospital;
	/**
	 * Position supplied by the caller and echoed back unchanged in the result; -1 when the extra
	 * is absent.
	 */
	private int mIndex;
	private String mFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_detailhospital);
		mFlag = getIntent().getStringExtra("showFlag");
		mIndex = getIntent().getIntExtra("index", -1);
		String RecordId = getIntent().getStringExtra("RecordId");
		String cmd = "http://api.medical-app.example/api/FreeMedical/getDrugLocationDetail?recordid=" + RecordId;
		initview();
		// initview has already bound the views, so onSuccess can fill them directly; on failure
		// only a toast appears and the fields keep their layout contents.
		HttpUtil.AsyncHttpClientget(this, cmd, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				data = Parseutil_Project.parseHospitalDetail(responseString);
				loadview();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(Acitivty_DetailHospital.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	private void initview()
	{
		img_hospitaldetail = (ImageView) findViewById(R.id.img_hospitaldetail);
		tv_hospitaldetail_title = (TextView) findViewById(R.id.tv_hospitaldetail_title);
		tv_hospitaldetail_adress = (TextView) findViewById(R.id.tv_hospitaldetail_adress);
		tv_hospitaldetail_phone = (TextView) findViewById(R.id.tv_hospitaldetail_phone);
		tv_hospitaldetail_time = (TextView) findViewById(R.id.tv_hospitaldetail_time);
		mTvCheckHospital = (TextView) findViewById(R.id.tv_checkhospital);
		// Only the exact string "select" shows the pick button; any other flag hides it.
		if (mFlag.equals("select")) {
			mTvCheckHospital.setVisibility(View.VISIBLE);
			mTvCheckHospital.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores taps made before the detail response has arrived.
					if (data == null) {
						return;
					}
					Intent mIntent = new Intent();
					mIntent.putExtra("index", mIndex);
					mIntent.putExtra("hospitalRecordId", data.getRecordId());
					mIntent.putExtra("hospitalName", data.getHospitalName());
					// Returns RESULT_OK with the echoed index plus the hospital's record id and
					// name, then closes.
					Acitivty_DetailHospital.this.setResult(Activity.RESULT_OK, mIntent);
					Acitivty_DetailHospital.this.finish();
				}
			});
		}else {
			mTvCheckHospital.setVisibility(View.GONE);
		}
	}
	
	private void loadview()
	{
		// The same placeholder drawable covers an empty URL, the loading phase and a failed load;
		// decoded images are cached in memory.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.drug_point_img).showImageOnLoading(R.drawable.drug_point_img)
		.showImageOnFail(R.drawable.drug_point_img)
		.cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(data.getThumbnailurl(), img_hospitaldetail, mOptions);
		tv_hospitaldetail_title.setText(data.getHospitalName());
		tv_hospitaldetail_adress.setText(data.getDetailAddress());
		tv_hospitaldetail_phone.setText("电话："+data.getPhoneNum());
		tv_hospitaldetail_time.setText("时间："+data.getOpenTime());
	}

	/**
	 * Closes without setting a result, so a caller waiting for a selection receives
	 * RESULT_CANCELED.
	 */
	public void nav_finish(View v)
	{
		 finish();
	}
}
