/*
 * Shows the result of a nutrition self-assessment from values carried in the launching Intent:
 * weight change over a period, height, three yes/no answers and an overall verdict. onCreate reads
 * each extra once and fills the views, keeping only the doctor id for later. The activity is the
 * single click listener for both the ask button and the top-bar exit button, and onClick tells
 * them apart by view id. Nothing is fetched or saved here.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 营养评估结果：体重、身高、三个问题的回答和评估结论，可以问医生
 */
public class NutritionTestResultActivity extends Activity implements
		View.OnClickListener {

	private String docid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nutritionresult);
		Intent intent = getIntent();
		// 营养自测页面传int，首页传服务器返回的String
		String timespace = intent.getStringExtra("timespace");
		// The period extra can arrive as a String or as an int. getStringExtra returns null when
		// the key holds an int, so the int is read as a fallback, and 1 is used when the key is
		// absent. For example, a missing key shows "1个月内体重".
		if (timespace == null) {
			timespace = String.valueOf(intent.getIntExtra("timespace", 1));
		}
		// Kept in a field because onClick reads it later. It stays null if the caller did not pass
		// it, and is forwarded as is.
		docid = intent.getStringExtra("docid");

		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.nutritionresult_topbar);
		// The shared top-bar layout has a commit button that this screen does not use.
		topbar.findViewById(R.id.topbar_commite_btn).setVisibility(View.GONE);
		((TextView) topbar.findViewById(R.id.topbar_title_tv)).setText(R.string.nutrition_result_title);
		((ImageButton) topbar.findViewById(R.id.topbar_exit_ibtn)).setOnClickListener(this);

		ImageView iv_status = (ImageView) findViewById(R.id.iv_nutritionresult_status);
		TextView tv_status = (TextView) findViewById(R.id.tv_nutritionresult_status);
		// Only the exact string "0" selects the good verdict. Null, "1" or any other value shows
		// the second icon and the see-a-doctor text. Calling equals on the literal keeps a missing
		// extra from throwing.
		if ("0".equals(intent.getStringExtra("NutritionStatus"))) {
			iv_status.setImageResource(R.drawable.icon_nutrition_test_dialog1);
			tv_status.setText("您的营养状况非常好!");
		} else {
			iv_status.setImageResource(R.drawable.icon_nutrition_test_dialog2);
			tv_status.setText("您目前的营养状况，需要找相关的医生详细评估~");
		}
		((TextView) findViewById(R.id.tv_nutritionresult_weight)).setText(timespace + "个月内体重："
				+ intent.getStringExtra("weightbefore") + "kg → " + intent.getStringExtra("weightafter") + "kg");
		((TextView) findViewById(R.id.tv_nutritionresult_height)).setText("身高："
				+ intent.getStringExtra("height") + "cm");
		// answer() prints 是 only for the string "1", so a missing or other value prints 否. For
		// example, WeightTest "1" gives the question text followed by " 是".
		answer(R.id.tv_nutritionresult_answer1, R.string.nutrition_test_text_1, intent.getStringExtra("WeightTest"));
		answer(R.id.tv_nutritionresult_answer2, R.string.nutrition_test_text_2, intent.getStringExtra("AppetiteTest"));
		answer(R.id.tv_nutritionresult_answer3, R.string.nutrition_test_text_3, intent.getStringExtra("EatingTest"));

		findViewById(R.id.btn_nutritionresult_ask).setOnClickListener(this);
	}

	/**
	 * 问题和回答，"1"为是
	 */
	private void answer(int viewId, int question, String value) {
		((TextView) findViewById(viewId)).setText(getString(question) + " "
				+ ("1".equals(value) ? "是" : "否"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nutritionresult_ask:
			Intent intent = new Intent(this, Activity_clinicservice.class);
			// The clinic service screen receives the id under the key "doctorId", not "docid".
			intent.putExtra("doctorId", docid);
			startActivity(intent);
			break;
		case R.id.topbar_exit_ibtn:
			finish();
			break;
		default:
			break;
		}
	}
}
