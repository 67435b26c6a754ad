/*
 * Builds a centred text cell that shares its row's width by weight and adds itself to the parent;
 * it is editable or read-only depending on the parsed _HBCell's edit flag. The parsed model holds
 * the current text: edits are copied into it as they happen, and getValue and getValueObject read
 * from it rather than from the view.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.project.modle._HBCell;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboCell extends LinearLayout {

	private Context mContext = null;
	private _HBCell mData = null;

	private LayoutParams params;
	private EditText edit;
	private TextView text;
	
	public HeboCell(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBCell.parser(content);
		// 将自己添加到父级布局
		params = new LayoutParams(
				0, LayoutParams.WRAP_CONTENT); // 设置宽度，支持百分比控制
		params.weight = mData.getWidth();
		this.setLayoutParams(params);
		this.setBackgroundResource(0);
		this.setGravity(Gravity.CENTER_VERTICAL);

		if (mData.isCanEdit()) {
			// 编辑
			edit = new EditText(mContext);
			params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			edit.setLayoutParams(params);
			edit.setText(mData.getText());
			edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			edit.setTextColor(Color.parseColor("#666666"));
			edit.setBackgroundResource(0);
			edit.setGravity(Gravity.CENTER);
			// Copying each finished edit into mData keeps getValue and getValueObject current
			// without reading the EditText.
			edit.addTextChangedListener(new TextWatcher(){
				@Override
				public void afterTextChanged(Editable s) {
					mData.setText(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
				}});
			this.addView(edit);
		} else {
			// 只读
			text = new TextView(mContext);
			params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			text.setLayoutParams(params);
			text.setText(mData.getText());
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			text.setTextColor(Color.parseColor("#666666"));
			text.setGravity(Gravity.CENTER);
			this.addView(text);
		}
		parent.addView(this);
	}
	
	public JSONObject getValueObject(){
		JSONObject result = new JSONObject();
		try {
			result.put("name", mData.getName());
			
			result.put("value", mData.getText());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	};
	
	/**
	 * Only one of the two views is created and the other stays null, so edit being null means the
	 * read-only TextView exists; on an editable cell the text watcher then writes the same value
	 * into mData again.
	 */
	public void setValue(String value) {
		mData.setText(value);
		if (edit != null) {
			edit.setText(value);
		} else {
			text.setText(value);
		}
	}
	
	public String getValue() {
		return mData.getText();
	}
	
	public String getName() {
		return mData.getName(); 
	}
}
