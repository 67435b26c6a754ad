/*
 * Builds a full-width row holding one centred, rounded text button and attaches the row to the
 * given parent as the last construction step. The button's label, hint, name and disabled flag
 * come from a _HBButton parsed from the content string. The button starts with no click handler;
 * setListener attaches one later, and only while the control is not disabled. getValueObject
 * reports the button's current label, while assignTo hands off to the parsed model, so setValue
 * changes only what getValueObject sees.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBButton;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboButton extends LinearLayout {

	private Context mContext = null;
	private _HBButton mData = null;

	private JSONObject json;
	private LayoutParams params;
	private TextView value;
	private View.OnClickListener mListener;

	public HeboButton(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBButton.parser(content);
		Log.i("_HBButton", mData.getName());

		// 将自己添加到父级布局
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		this.setPadding(20, 20, 20, 20);
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout cont = new LinearLayout(mContext);
		cont.setLayoutParams(params);
		cont.setOrientation(LinearLayout.HORIZONTAL);
		// 创建按钮
		value = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		value.setLayoutParams(params);
		if (!mData.getDisable()) {
			value.setBackgroundResource(R.drawable.a_bg_frame_blue_round_corner);
		} else {
			value.setBackgroundResource(R.drawable.a_bg_frame_gray_round_corner);
		}
		value.setPadding(10, 10, 10, 10);
		value.setGravity(Gravity.CENTER);
		value.setText(mData.getText());
		value.setHint(mData.getHint());
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		if (!mData.getDisable()) {
			value.setTextColor(mContext.getResources().getColor(R.color.font_color_32));
		} else {
			value.setTextColor(mContext.getResources().getColor(R.color.font_color_20));
		}
		// At construction mListener has not been assigned yet, so this always takes the else
		// branch and leaves the button without a handler.
		if (mListener != null && !mData.getDisable()) {
			value.setOnClickListener(mListener);
		} else {
			value.setOnClickListener(null);
		}
		cont.addView(value);
		this.addView(cont);
		parent.addView(this);
	}

	/**
	 * 把自己的值赋给一个json
	 * @param obj 传递进来的json对象
	 */
	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}
	
	/**
	 * 获取本控件的名称
	 * @return 则返回名称
	 */
	public String getName() {
		return mData.getName();
	}
	
	public void setValue(String text) {
		value.setText(text);
	}
	
	/**
	 * Builds {"name": ..., "value": label}; a JSONException is only printed, so the object may
	 * come back missing keys.
	 */
	public JSONObject getValueObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", this.getName());
			obj.put("value", value.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Stores the handler and re-applies it, passing null while disabled, so a disabled button
	 * stays unclickable whatever listener is given.
	 */
	public void setListener(View.OnClickListener mListener){
		this.mListener = mListener;
		value.setOnClickListener(mData.getDisable() ? null : mListener);
	}
}
