/*
 * Shows the drug pickup details carried in the DrugQRCodeInfo passed as the "info" extra: the
 * pharmacy name, the materials to bring and the pickup steps. Tapping the place row opens the
 * pharmacy detail screen for that info's hospital id.
 */
package com.rentezo.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.DrugQRCodeInfo;
import com.rentezo.util.StringUtil;

/**
 * 领药流程
 */
public class Activity_ReceiveProcess extends Activity implements
		View.OnClickListener {
	private ImageView mIvBack;
	private RelativeLayout rlayt_receive_place;
	private TextView mTVPharmacyName; // 药店名称
	private TextView mLVReceiveProcess,mLVReadyData; // 领药流程和领药所需材料
	// 药店信息
	private DrugQRCodeInfo drugQRCodeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_receive_process);
		// 获得点击领药流程药店信息
		drugQRCodeInfo = (DrugQRCodeInfo) getIntent()
				.getSerializableExtra("info");
		// The extra is null when the caller had no loaded info, for example before the QR request
		// in Activity_ReceiveQRCode has answered, so the screen closes before initView can read
		// it.
		if (drugQRCodeInfo == null) {
			finish();
			return;
		}
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_receive_process:
			finish();
			break;
		case R.id.rlayt_receive_place:
			Intent intent=new Intent(Activity_ReceiveProcess.this,Acitivty_DetailHospital.class);
			// The "receiveProcess" flag and the hospital id under "RecordId" are the keys the
			// detail screen is given here; the pharmacy id is passed through unchanged.
			intent.putExtra("showFlag", "receiveProcess");
			intent.putExtra("RecordId", drugQRCodeInfo.getHospitalId());
			startActivity(intent);
			break;

		}
	}

	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back_receive_process);
		mTVPharmacyName = (TextView) findViewById(R.id.tv_pharmacy_name);
		mLVReadyData=(TextView) findViewById(R.id.lv_ready_data);
		mLVReceiveProcess=(TextView) findViewById(R.id.lv_receive_process);
		rlayt_receive_place=(RelativeLayout) findViewById(R.id.rlayt_receive_place);
		// 药店名称
		mTVPharmacyName.setText(StringUtil.showEmpty(drugQRCodeInfo
				.getHospitalName()));
		// Both listeners go to this activity's onClick, which picks the action by view id.
		mIvBack.setOnClickListener(this);
		rlayt_receive_place.setOnClickListener(this);
		//领药材料
		mLVReadyData.setText(StringUtil.showEmpty(drugQRCodeInfo.getMaterials()));
		//领药流程
		mLVReceiveProcess.setText(StringUtil.showEmpty(drugQRCodeInfo.getProcess()));
	}

}
