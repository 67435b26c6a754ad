/*
 * Builds a toggle header with a collapsible panel of child form controls, created from the parsed
 * _HBCheckDropdown's values array, and shows the panel only while the toggle is checked. Children
 * add themselves to the panel. setValue, getValueObject and isCompleted find them again by walking
 * the panel's direct children and testing their type. setValue restores the toggle and children
 * from a "value" string and a "Values" JSON array in the same shape getValueObject emits, so its
 * output can be fed back in. A nested dropdown recurses through the same methods.
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBCheckDropdown;
import com.rentezo.util.ImgUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboCheckDropdown extends LinearLayout {

	private Context mContext = null;
	private _HBCheckDropdown mData = null;

	private JSONObject json;
	private LayoutParams params;

	private TextView mValue;
	private ToggleButton btn_check;
	private LinearLayout cont;

	@SuppressLint("DefaultLocale")
	public HeboCheckDropdown(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBCheckDropdown.parser(content);

		// 将自己添加到父级布局
		this.params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.VERTICAL);

		// 创建标题
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout title = new LinearLayout(mContext);
		title.setLayoutParams(params);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setBackgroundResource(R.drawable.a_bg_list_bottom_line3);
		// 标题名称
		mValue = new TextView(mContext);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		mValue.setLayoutParams(params);
		mValue.setText(mData.getText());
		mValue.setTextColor(Color.parseColor("#666666"));
		mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.addView(mValue);
		btn_check = new ToggleButton(mContext);
		params = new LayoutParams(ImgUtils.dip2px(mContext, 20f),
				ImgUtils.dip2px(mContext, 20f));
		btn_check.setLayoutParams(params);
		btn_check.setText("");
		btn_check.setTextOff("");
		btn_check.setTextOn("");
		btn_check.setBackgroundResource(R.drawable.a_check_select_blue);
		btn_check.setChecked(mData.getDefaultValue());
		title.addView(btn_check);
		this.addView(title);

		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		cont = new LinearLayout(mContext);
		cont.setLayoutParams(params);
		cont.setOrientation(LinearLayout.VERTICAL);
		cont.setBackgroundColor(Color.parseColor("#F2F2F2"));
		// 创建内容
		try {
			// Each array element must be an object with a "type". The type is upper-cased with the
			// English locale, so "edit" and "Edit" both build a HeboEdit. Unknown types are
			// skipped, and a malformed element ends the loop with the children built so far.
			for (int i = 0; i < mData.getValues().length(); i++) {
				String type = mData.getValues().getJSONObject(i)
						.getString("type").toUpperCase(Locale.ENGLISH);
				// getString on an object element yields its JSON text, which the child constructor
				// parses for itself.
				String con = mData.getValues().getString(i);
				if (type.equals("EDIT")) {
					new HeboEdit(mContext, cont, con);
				}
				if (type.equals("SELECT")) {
					new HeboSelect(mContext, cont, con);
				}
				if (type.equals("CHECKDROUPDOWN")) {
					new HeboCheckDropdown(mContext, cont, con);
				}
				if (type.equals("CHECK")) {
					new HeboCheck(mContext, cont, con);
				}
				if (type.equals("DATE")) {
					new HeboDate(mContext, cont, con);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 根据状态隐藏内容
		if (mData.getDefaultValue()) {
			cont.setVisibility(View.VISIBLE);
		} else {
			cont.setVisibility(View.GONE);
		}
		this.addView(cont);
		
		parent.addView(this);
		// The listener is attached only after setChecked above, so the initial state does not fire
		// it; a disabled control is made unclickable and gets no listener.
		if (!mData.getDisable()) {
			btn_check.setClickable(true);
			btn_check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								cont.setVisibility(View.VISIBLE);
							} else {
								cont.setVisibility(View.GONE);
							}
						}
					});
		} else {
			btn_check.setClickable(false);
			btn_check.setOnCheckedChangeListener(null);
		}
	}
	
	public String getName() {
		return mData.getName();
	}
	
	@SuppressLint("DefaultLocale")
	public void setValue(String value, String values) {
		Log.i("CHeckValue", value);
		boolean bValue = value.toUpperCase().equals("TRUE");
		mData.setDefaultValue(bValue);
		// With a listener attached this already toggles the panel, but the explicit visibility
		// update below is still needed for a disabled control, which has none.
		btn_check.setChecked(bValue);
		// 根据状态隐藏内容
		if (mData.getDefaultValue()) {
			cont.setVisibility(View.VISIBLE);
		} else {
			cont.setVisibility(View.GONE);
		}

		try {
			// The toggle and panel are updated before this parse, so a malformed values string
			// leaves the check state applied and only the children unchanged.
			JSONArray vals = new JSONArray(values);
			for (int k = 0; k < vals.length(); k++) {
				String name = vals.getJSONObject(k).getString("name");
				String val = "";
				// A missing "value" or "Values" key is read as an empty string.
				if (vals.getJSONObject(k).has("value")) {
					val = vals.getJSONObject(k).getString("value");
				}
				String subValues = "";
				if (vals.getJSONObject(k).has("Values")) {
					subValues = vals.getJSONObject(k).getString("Values");
				}
				// 查找子控件
				for (int j = 0; j < cont.getChildCount(); j++) {
					if (cont.getChildAt(j) instanceof HeboEdit) {
						if (((HeboEdit) cont.getChildAt(j)).getName().equals(name)) {
							((HeboEdit) cont.getChildAt(j)).setValue(val);
						}
					}
					if (cont.getChildAt(j) instanceof HeboSelect) {
						if (((HeboSelect) cont.getChildAt(j)).getName().equals(name)) {
							((HeboSelect) cont.getChildAt(j)).setValue(val);
						}
					}
					if (cont.getChildAt(j) instanceof HeboCheckDropdown) {
						if (((HeboCheckDropdown) cont.getChildAt(j)).getName().equals(name)) {
							((HeboCheckDropdown) cont.getChildAt(j)).setValue(val, subValues);
						}
					}
					if (cont.getChildAt(j) instanceof HeboCheck) {
						if (((HeboCheck) cont.getChildAt(j)).getName().equals(name)) {
							((HeboCheck) cont.getChildAt(j)).setValue(val);;
						}
					}
					if (cont.getChildAt(j) instanceof HeboDate) {
						if (((HeboDate) cont.getChildAt(j)).getName().equals(name)) {
							((HeboDate) cont.getChildAt(j)).setValue(val);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * "Values" is written even when unchecked. Every child that setValue restores is collected,
	 * in child order.
	 */
	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			
			// 目前值需要做特殊处理
			String sRet = "FALSE";
			if (btn_check.isChecked()) {
				sRet = "TRUE";
			}
			result.put("value", sRet);
			
			// 取输入和下拉子控件的值，放入JSON数组
			JSONArray values = new JSONArray();
			for (int i = 0; i < cont.getChildCount(); i++) {
				if (cont.getChildAt(i) instanceof HeboEdit) {
					values.put(((HeboEdit) cont.getChildAt(i)).getValueObject());
				}
				if (cont.getChildAt(i) instanceof HeboSelect) {
					values.put(((HeboSelect) cont.getChildAt(i)).getValueObject());
				}
				if (cont.getChildAt(i) instanceof HeboCheckDropdown) {
					values.put(((HeboCheckDropdown) cont.getChildAt(i)).getValueObject());
				}
				if (cont.getChildAt(i) instanceof HeboCheck) {
					values.put(((HeboCheck) cont.getChildAt(i)).getValueObject());
				}
				if (cont.getChildAt(i) instanceof HeboDate) {
					values.put(((HeboDate) cont.getChildAt(i)).getValueObject());
				}
			}
			result.put("Values", values);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Only HeboEdit children in the panel are checked, whether or not the panel is visible. It
	 * stops at the first incomplete one, and an empty panel counts as completed.
	 */
	public boolean isCompleted() {
		boolean completed = true;
		for (int idx = 0; idx < cont.getChildCount(); idx++) {
			if (cont.getChildAt(idx) instanceof HeboEdit) {
				if (!((HeboEdit)cont.getChildAt(idx)).isCompleted()) {
					completed = false;
					break;
				}
			}
		}
		return completed;
	}
}
