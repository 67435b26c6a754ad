/*
 * Sets up a full-width horizontal row from a parsed _HBControl and adds it to the parent, leaving
 * subclasses to supply setValue and getValueObject.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.widget.LinearLayout;

import com.rentezo.project.modle._HBControl;

import org.json.JSONObject;

abstract public class HeboControl extends LinearLayout {

	private Context mContext = null;
	private _HBControl mData = null;
	private String content = null;
	private LayoutParams params;
	
	/**
	 * The row is added to the parent before any subclass constructor body runs, so subclass views
	 * are added to a row already in place.
	 */
	public HeboControl(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		this.content = content;
		mData = _HBControl.parser(content);
		
		// 将自己添加到父级布局
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		parent.addView(this);
	}
	
	/**
	 * 获取本控件的名称
	 * @return 则返回名称
	 */
	public String getName() {
		return mData.getName();
	}
	
	abstract public void setValue(String valueString);
	
	abstract public JSONObject getValueObject();
}
