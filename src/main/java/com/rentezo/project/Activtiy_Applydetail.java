/*
 * Shows the status of one drug application, loaded from the record named by the "recordId" extra.
 * A progress dialog stays up until that request finishes. The parsed Apply object fills the status
 * rows: personal data, general assessment, reviewing doctor and pickup point, plus the doctor and
 * foundation opinions. Each row opens a screen built from that same object: read-only basic data,
 * the read-only assessment template, the doctor's clinic page or the pharmacy detail. Clicks do
 * nothing until the object has loaded.
 */
package com.rentezo.project;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.Activity_clinicservice;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.Apply;
import com.rentezo.project.modle.PersonBasicData;
import com.rentezo.project.modle._TemplateItem;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;

import java.util.List;

import org.apache.http.Header;

//送药申请详情
public class Activtiy_Applydetail extends Activity implements
		View.OnClickListener {
	private SharedPreferences preferences;

	private TextView tv_apply_person_state, tv_apply_normalstate,
			tv_apply_docstate, tv_apply_drugstate, tv_doc_time, tv_doc_opinion,
			tv_club_time, tv_club_opinion;

	private RelativeLayout rl_personbasicdata, rl_normalstate, rl_docstate,
			rl_apply_drug_rlayt, rl_apply_drug;

	/**
	 * It stays null until loaddata succeeds. Every click branch checks it first.
	 */
	private Apply apply = null;

	/**
	 * These codes are used both as request codes and in onActivityResult. 2002 is the result code
	 * Activity_SeletDoc returns with a chosen doctor.
	 */
	private int Code_Basicdata = 1001, Code_Doctor = 2002, Code_Hospital = 3003;
	private LinearLayout new_llayt;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applydetail);
		// The dialog is shown before the request starts and is dismissed in its onFinish, whether
		// the request succeeds or fails.
		pd = new ProgressDialog(this);
		pd.show();
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		initview();
		loaddata();
	}

	private void initview() {
		tv_apply_person_state = (TextView) findViewById(R.id.tv_apply_person_state);
		tv_apply_normalstate = (TextView) findViewById(R.id.tv_apply_normalstate);
		tv_apply_docstate = (TextView) findViewById(R.id.tv_apply_docstate);
		tv_apply_drugstate = (TextView) findViewById(R.id.tv_apply_drugstate);

		// 个人基本资料布局
		rl_personbasicdata = (RelativeLayout) findViewById(R.id.rl_apply_personbasicdata);
		// 一般情况评估
		rl_normalstate = (RelativeLayout) findViewById(R.id.rl_normalstate);
		// 点评医生
		rl_docstate = (RelativeLayout) findViewById(R.id.rl_apply_doc);
		// 领药点
		rl_apply_drug_rlayt = (RelativeLayout) findViewById(R.id.rl_apply_drug_rlayt);
		rl_apply_drug = (RelativeLayout) findViewById(R.id.rl_apply_drug);
		// 审核建议
		tv_doc_time = (TextView) findViewById(R.id.tv_doc_time);
		tv_doc_opinion = (TextView) findViewById(R.id.tv_doc_opinion);
		tv_club_time = (TextView) findViewById(R.id.tv_club_time);
		tv_club_opinion = (TextView) findViewById(R.id.tv_club_opinion);
		new_llayt = (LinearLayout) findViewById(R.id.new_llayt);
		rl_docstate.setOnClickListener(this);
		rl_apply_drug_rlayt.setOnClickListener(this);
		rl_normalstate.setOnClickListener(this);
		rl_personbasicdata.setOnClickListener(this);
	}

	private void loaddata() {
		// The record id from the intent is used here and again by normalstate, so both requests
		// refer to the same record.
		String url="http://api.health-service.example/api/FreeMedical/getDrugRecord?recordid="+getIntent().getStringExtra("recordId");
		HttpUtil.AsyncHttpClientget(Activtiy_Applydetail.this, url, new
		 TextHttpResponseHandler() {
		 @Override
		 public void onFinish() {
		 super.onFinish();
		 pd.dismiss();
		 }
		
		 @Override
		 public void onSuccess(int arg0, Header[] arg1, String arg2) {
		 Log.i("getDrugApplicationDetail", arg2);
		 apply = Parseutil_Project.ParseApply(arg2);
		
		 // The foundation opinion block is hidden when its detail is missing, empty or the literal
		 // text "null".
		 if (apply.getFundationResultDetail() == null
		 || apply.getFundationResultDetail().equals("")
		 || apply.getFundationResultDetail().equals("null")) {
		 new_llayt.setVisibility(View.GONE);
		 } else {
		 new_llayt.setVisibility(View.VISIBLE);
		 }
		
		 changeview();
		 }
		
		 @Override
		 public void onFailure(int arg0, Header[] arg1, String arg2,
		 Throwable arg3) {
		 AbToastUtil.showToast(Activtiy_Applydetail.this, "网络异常，请稍后再试");
		 }
		 });
	}

	private void changeview() {
		// Each flag only replaces the text when it is true. Otherwise the row keeps the text set
		// in the layout.
		if (apply.isUserinfoComplete())
			tv_apply_person_state.setText("资料已全");
		if (apply.isGeneralInfoComplete())
			tv_apply_normalstate.setText("已完善");
		/** 点评医生 */
		if (apply.isCheckDoctorComplete()) {
			Log.i("info", "查看资料的审核医生：" + apply.getCheckDoctor());
			tv_apply_docstate.setText(apply.getCheckDoctor());
		}
		if (apply.isCollarDrugComplete())
			tv_apply_drugstate.setText("已选择"); // 领药地点
		// The pickup mode overrides the "selected" text set just above. "0" shows the pickup
		// point's name, and "1" shows mail delivery and hides the mail icon.
		if (apply.getDrugPoint().getGetDrugs().equals("0"))  
			tv_apply_drugstate.setText(apply.getDrugPoint().getSendDrugPoint());  //取药点
		if (apply.getDrugPoint().getGetDrugs().equals("1")){
			tv_apply_drugstate.setText("邮寄");   //邮寄
			findViewById(R.id.img_youji).setVisibility(View.INVISIBLE);
		}
		
		// This line sets the doctor name whatever the completion flag says, so the branch above
		// only adds the log line.
		tv_apply_docstate.setText(apply.getCheckDoctor());
				tv_doc_time.setText(apply.getDoctorResultDate());
		tv_doc_opinion.setText(apply.getDoctorResultDetail());
		tv_club_time.setText(apply.getFundationResultDate());
		tv_club_opinion.setText(apply.getFundationResultDetail());
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_apply_personbasicdata:
			// 基本资料
			if (apply != null) {
				// The basic data is opened with "iscansave" false, so the screen is shown for
				// viewing only.
				Intent intent = new Intent(this, Activity_PersonBasicData.class);
				intent.putExtra("data", apply.getBasicData());
				intent.putExtra("iscansave", false);
				startActivityForResult(intent, Code_Basicdata);
			}
			break;
		case R.id.rl_normalstate:
			// The assessment screen is opened only after normalstate has fetched the template
			// list.
			if (apply != null)
				normalstate();
			break;
		case R.id.rl_apply_doc:
			if (apply != null) {
				Intent intent3 = new Intent(this, Activity_clinicservice.class);
				intent3.putExtra("doctorId", apply.getCheckDoctorid());
				startActivity(intent3);
			}
			break;
		case R.id.rl_apply_drug_rlayt:
			// Only pickup mode "0" has a pharmacy to show. With mail delivery, tapping the row
			// does nothing.
			if(apply != null && apply.getDrugPoint().getGetDrugs().equals("0")){
				 Intent intent2 = new Intent(this, Acitivty_DetailHospital.class);
				intent2.putExtra("showFlag", "detail");  //获取药店详情
				intent2.putExtra("RecordId",apply.getDrugPoint().getShopid());
				startActivityForResult(intent2, Code_Hospital);
			}
		

			break;
		}
	}

	private void normalstate() {
		// templatetype=5 picks the general assessment form for this record.
		String url="http://api.health-service.example/api/FreeMedical/getEvaluationFormDetail?recordid="+getIntent().getStringExtra("recordId")
						+"&templatetype=5";
		HttpUtil.AsyncHttpClientget(Activtiy_Applydetail.this, url, new
		 TextHttpResponseHandler() {
		
		 @Override
		 public void onSuccess(int arg0, Header[] arg1, String arg2) {
		 Log.i("getEvaluationFormDetail", arg2);
		 List<_TemplateItem> data = _TemplateItem.parserList(arg2);
		 // An empty list shows a prompt instead. Otherwise only the first template's id is used,
		 // and it is opened read-only.
		 if (data.size() <= 0)
		  AbToastUtil.showToast(Activtiy_Applydetail.this, "没有模板，赶紧添加");
		  else {
		 Intent intent = new Intent(Activtiy_Applydetail.this,
		 ActivityTemplate.class);
		 intent.putExtra("recordId",getIntent().getStringExtra("recordId"));
		 intent.putExtra("ApplyId", apply.getApplyid());
		 intent.putExtra("ReadOnly", true);
		 intent.putExtra("TemplateId", data.get(0).getTemplateId());
		 startActivityForResult(intent,1);
		  }
		
		 }
		
		 @Override
		 public void onFailure(int arg0, Header[] arg1, String arg2,
		 Throwable arg3) {
		 }
		 });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch runs only when the child returns result code 1001, carrying a
		// PersonBasicData under "data". The updated data goes back into the loaded application.
		if (resultCode == Code_Basicdata) {
			PersonBasicData basicData = (PersonBasicData) data
					.getSerializableExtra("data");
			apply.setBasicData(basicData);
		}
		// Result code 2002 carries a doctor id under "recordId", matching what Activity_SeletDoc
		// sends. Only the stored id changes, not the text on screen.
		if (resultCode == Code_Doctor) {
			String docid = data.getStringExtra("recordId");
			apply.setCheckDoctorid(docid);
		}
	}

	/**
	 * It takes a View so that it fits the signature of an onClick handler declared in a layout.
	 */
	public void nav_finish(View view) {
		finish();
	}

}
