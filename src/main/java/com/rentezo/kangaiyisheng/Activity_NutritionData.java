/*
 * Collects the earlier and current weight, the height, the period over which the weight changed
 * and an assessing doctor. It then opens NutritionTestActivity with these values plus the project
 * id and title from the incoming intent. The doctor comes back from Activity_NutritionSeletDoc
 * through onActivityResult under request and result code 2002. The static intance field holds the
 * live instance, and onDestroy clears it only if it still points here. All clicks go through one
 * onClick switch.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;

/**
 * 营养评估：填写之前和现在的体重、身高、体重变化的时间，选择评估医生，然后进入营养自测
 */
public class Activity_NutritionData extends Activity implements
		View.OnClickListener {

	// 营养自测页面提交后关闭本页面
	public static Activity_NutritionData intance = null;
	private String id;// 项目编号
	private String title;
	private EditText et_weight_before;
	private EditText et_weight_after;
	private EditText et_height;
	private RadioGroup rg_period;
	private TextView tv_doctor;
	/**
	 * An empty string means no doctor has been chosen yet; the submit branch checks for this.
	 */
	private String docid = "";
	private String docname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nutritiondata);
		intance = this;
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");

		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.nutritiondata_topbar);
		topbar.findViewById(R.id.topbar_commite_btn).setVisibility(View.GONE);
		((TextView) topbar.findViewById(R.id.topbar_title_tv)).setText(title);
		((ImageButton) topbar.findViewById(R.id.topbar_exit_ibtn)).setOnClickListener(this);

		et_weight_before = (EditText) findViewById(R.id.et_nutritiondata_weight_before);
		et_weight_after = (EditText) findViewById(R.id.et_nutritiondata_weight_after);
		et_height = (EditText) findViewById(R.id.et_nutritiondata_height);
		rg_period = (RadioGroup) findViewById(R.id.rg_nutritiondata_period);
		tv_doctor = (TextView) findViewById(R.id.tv_nutritiondata_doctor);
		tv_doctor.setOnClickListener(this);
		findViewById(R.id.btn_nutritiondata).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nutritiondata_doctor:
			// 选择医生
			Intent select = new Intent(this, Activity_NutritionSeletDoc.class);
			select.putExtra("recordId", id);
			select.putExtra("docid", docid);
			// onActivityResult looks for this same request code.
			startActivityForResult(select, 2002);
			break;
		case R.id.btn_nutritiondata:
			String weight_before = et_weight_before.getText().toString().trim();
			String weight_after = et_weight_after.getText().toString().trim();
			String height = et_height.getText().toString().trim();
			// Checks run in order and only the first empty field is reported; the values are not
			// checked as numbers.
			if (weight_before.equals("")) {
				AbToastUtil.showToast(this, "请输入之前的体重");
			} else if (weight_after.equals("")) {
				AbToastUtil.showToast(this, "请输入现在的体重");
			} else if (height.equals("")) {
				AbToastUtil.showToast(this, "请输入身高");
			} else if (docid.equals("")) {
				AbToastUtil.showToast(this, "请选择医生");
			} else {
				Intent intent = new Intent(this, NutritionTestActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("docid", docid);
				intent.putExtra("weight_before", weight_before);
				intent.putExtra("weight_after", weight_after);
				intent.putExtra("height", height);
				intent.putExtra("title", title);
				// Sent as an int extra in months, from period().
				intent.putExtra("time", period());
				startActivity(intent);
			}
			break;
		case R.id.topbar_exit_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 体重变化的时间（月）
	 */
	private int period() {
		// The checked button sets the months: period3 gives 3 and period6 gives 6; any other
		// button, or none checked (-1), gives 1.
		switch (rg_period.getCheckedRadioButtonId()) {
		case R.id.rb_nutritiondata_period3:
			return 3;
		case R.id.rb_nutritiondata_period6:
			return 6;
		default:
			return 1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity_NutritionSeletDoc 以 "recordId" 返回医生编号
		if (requestCode == 2002 && resultCode == 2002) {
			// Both codes must be 2002; a cancel or any other code keeps the earlier choice and the
			// doctor label.
			docid = data.getStringExtra("recordId");
			docname = data.getStringExtra("docname");
			tv_doctor.setText(docname);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the field if it still refers to this instance, so destroying an older
		// instance does not wipe a newer one.
		if (intance == this) {
			intance = null;
		}
	}
}
