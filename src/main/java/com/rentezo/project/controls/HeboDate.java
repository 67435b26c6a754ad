/*
 * Builds a labelled date row with a star icon when the field is required and a down-arrow that
 * opens a date picker. The shown value, a year-month-day string from the picker, lives in the
 * parsed _HBDate's default value. The value text and the arrow share this class as click handler;
 * a disabled field gets neither handler and hides the arrow. setValue and onDateSet keep mData and
 * the shown text equal, getValueObject reports mData, and isCompleted checks the shown text.
 */
package com.rentezo.project.controls;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBDate;
import com.rentezo.util.DialogUtils;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.StringUtil;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboDate extends LinearLayout implements View.OnClickListener{

	private Context mContext = null;
	private _HBDate mData = null;

	private JSONObject json;
	private LayoutParams params;

	private TextView mValue;
	
	public HeboDate(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBDate.parser(content);
		
		// 将自己添加到父级布局
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		// 显示名称
		TextView title = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		title.setText(mData.getText());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(Color.parseColor("#666666"));
		this.addView(title);
		
		// 是否必填
		if (mData.isRequired()) {
			ImageView request = new ImageView(mContext);
			params = new LayoutParams(
					ImgUtils.dip2px(mContext, 8f), ImgUtils.dip2px(mContext, 8f));
			request.setLayoutParams(params);
			request.setImageResource(R.drawable.a_icon_star);
			this.addView(request);
		}
		
		// 显示值
		mValue = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 makes the value fill the space between label and arrow, and right gravity puts
		// its text against the arrow.
		params.weight = 1.0f;
		params.leftMargin = 10;
		mValue.setLayoutParams(params);
		mValue.setGravity(Gravity.RIGHT);
		// The initial text is the parsed default value, with the hint shown while that is empty.
		mValue.setText(mData.getDefaultValue());
		mValue.setHint(mData.getHint());
		mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mValue.setTextColor(Color.parseColor("#666666"));
		if (!mData.getDisable()) {
			mValue.setOnClickListener(this);
		} else {
			mValue.setOnClickListener(null);
		}
		this.addView(mValue);
		
		TextView down = new TextView(mContext);
		params = new LayoutParams(
				ImgUtils.dip2px(mContext, 25f), ImgUtils.dip2px(mContext, 25f));
		params.leftMargin = 10;
		down.setLayoutParams(params);
		down.setBackgroundResource(R.drawable.icon_down);
		if (!mData.getDisable()) {
			down.setOnClickListener(this);
			down.setVisibility(View.VISIBLE);
		} else {
			down.setOnClickListener(null);
			down.setVisibility(View.GONE);
		}
		this.addView(down);
		
		parent.addView(this);
	}
	
	/**
	 * 把自己的值赋给一个json
	 * @param obj 传递进来的json对象
	 */
	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	@Override
	public void onClick(View v) {
		// The picker opens at today's date from a Calendar created with Locale.CHINA, not at the
		// currently shown value.
		Calendar   mycalendar   =   Calendar.getInstance(Locale.CHINA); 
		int myYear  =  mycalendar.get(Calendar.YEAR); 
		int myMonth  =  mycalendar.get(Calendar.MONTH); 
		int myDay  =  mycalendar.get(Calendar.DAY_OF_MONTH); 
		DatePickerDialog dpd = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months run from 0, hence the +1; month index 0 and day 5 produce
				// "-01-05" after the year, and the year is unpadded.
				mData.setDefaultValue(String.format("%1$d-%2$02d-%3$02d", year, monthOfYear+1, dayOfMonth));
				mValue.setText(String.format("%1$d-%2$02d-%3$02d", year, monthOfYear+1, dayOfMonth));
			}
		}, myYear, myMonth, myDay);
		dpd.show();
	}
	
	public JSONObject getValueObject(){
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			
			result.put("value", mData.getDefaultValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Takes the string as given, without checking that it is a date.
	 */
	public void setValue(String value){
		mData.setDefaultValue(value);
		mValue.setText(value);
	}
	
	public String getName(){
		return mData.getName(); 
	}
	
	public String getDisplayName(){
		return mData.getText(); 
	}
	
	/**
	 * Optional fields always pass. A required field with empty shown text shows a message prompt
	 * naming its label and returns false.
	 */
	public boolean isCompleted() {
		boolean completed = true;
		if (mData.isRequired() && StringUtil.isEmpty(mValue.getText().toString())) {
			DialogUtils.showTeamMsg(mContext, "请填写" + mData.getText(),
					"我知道了", null);
			completed = false;
		}
		return completed;
	}
}
