/*
 * Draws a coloured bar from a parsed content string and adds itself to the given parent. A
 * "horizontal" orientation gives a full-width bar whose height is the configured size in dp, with
 * a 10px left margin. Any other orientation gives a full-height bar whose width is that size. The
 * bar can also carry optional text.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.project.modle._HBLine;
import com.rentezo.util.ImgUtils;

import org.json.JSONObject;

public class HeboLine extends LinearLayout {
	private Context mContext;
	private _HBLine mData;
	private LinearLayout.LayoutParams params;
	private JSONObject json;

	public HeboLine(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBLine.parser(content);
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setOrientation(LinearLayout.HORIZONTAL);

		TextView value = new TextView(mContext);
		// The comparison is case-sensitive; any other value, including "HORIZONTAL", takes the
		// vertical branch.
		if (mData.getOrientation().equals("horizontal")) {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					 LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			value.setHeight(ImgUtils.dip2px(mContext, mData.getSize()));
		} else {
			params = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
					 LayoutParams.MATCH_PARENT);
			value.setWidth(ImgUtils.dip2px(mContext, mData.getSize()));
		}
		value.setLayoutParams(params);

		// Color.parseColor throws IllegalArgumentException if the configured colour string cannot
		// be parsed.
		value.setBackgroundColor(Color.parseColor(mData.getColor()));

		value.setGravity(Gravity.CENTER_VERTICAL);
		value.setText("");
		if (!mData.getText().equals("")) {
			value.setText(mData.getText());
		}
		addView(value);
		parent.addView(this);
	}
	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}
}
