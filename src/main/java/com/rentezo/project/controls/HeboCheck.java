/*
 * Builds a full-width row with a label on the left and a 20dp toggle on the right, initialised
 * from a parsed _HBCheck's default value and disabled flag, and adds it to the parent. The
 * toggle's state is the value: setValue writes it from a string and getValueObject reads it back
 * as "TRUE" or "FALSE".
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBCheck;
import com.rentezo.util.ImgUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboCheck extends LinearLayout {

	private Context mContext = null;
	private _HBCheck mData = null;

	private JSONObject json;
	private LayoutParams params;

	private TextView mValue;
	private ToggleButton btn_check;

	@SuppressLint("DefaultLocale")
	public HeboCheck(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBCheck.parser(content);

		// 将自己添加到父级布局
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.a_bg_list_bottom_line);

		mValue = new TextView(mContext);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the label take the space the fixed-size toggle leaves, which keeps the
		// toggle at the row's right end.
		params.weight = 1.0f;
		mValue.setLayoutParams(params);
		mValue.setText(mData.getText());
		mValue.setTextColor(Color.parseColor("#666666"));
		mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		btn_check = new ToggleButton(mContext);
		params = new LayoutParams(ImgUtils.dip2px(mContext, 20f),
				ImgUtils.dip2px(mContext, 20f));
		btn_check.setLayoutParams(params);
		// Empty on and off texts leave only the background drawable visible as the check mark.
		btn_check.setText("");
		btn_check.setTextOff("");
		btn_check.setTextOn("");
		btn_check.setBackgroundResource(R.drawable.a_check_select_blue);

		btn_check.setChecked(mData.getDefaultValue());
		btn_check.setEnabled(!mData.getDisable());

		this.addView(mValue);
		this.addView(btn_check);

		parent.addView(this);
	}
	
	public String getName() {
		return mData.getName();
	}
	
	@SuppressLint("DefaultLocale")
	public void setValue(String value) {
		Log.i("CHeckValue", value);
		// Only "TRUE" in any case checks the box: "true" checks it, while "yes", "1" or "" clear
		// it.
		boolean bValue = value.toUpperCase().equals("TRUE");
		mData.setDefaultValue(bValue);
		btn_check.setChecked(bValue);
	}
	
	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			
			// 目前值需要做特殊处理
			String sRet = "FALSE";
			// Reads the toggle rather than mData, so user taps that never went through setValue
			// are reported.
			if (btn_check.isChecked()) {
				sRet = "TRUE";
			}
			result.put("value", sRet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
