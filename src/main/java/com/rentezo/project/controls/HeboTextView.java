/*
 * Read-only labelled value row built from a JSON definition: an optional title, a value text and
 * an optional suffix, laid out in a horizontal bar with a bottom line. It adds itself to the given
 * parent on construction. The value starts as the definition's default and can be replaced with
 * setValue; getValueObject reports whatever is shown.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBText;

import org.json.JSONException;
import org.json.JSONObject;

public class HeboTextView extends LinearLayout {
	
	private Context mContext;
	
	private _HBText mData ;
	private LayoutParams params;
	private TextView value ;
	private JSONObject json ;
	
	
	
	public HeboTextView(Context context,LinearLayout parent,String content) {
		super(context);
		mContext = context;
		
		mData = _HBText.parser(content);
		Log.i("TxtView",mData.getName());
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setOrientation(LinearLayout.HORIZONTAL);
		// Only a non-empty color is parsed; Color.parseColor throws IllegalArgumentException on a
		// string it cannot read.
		if(!mData.getColor().equals(""))
			setBackgroundColor(Color.parseColor(mData.getColor()));
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout cont = new LinearLayout(mContext);
		cont.setLayoutParams(params);
		cont.setOrientation(LinearLayout.HORIZONTAL);
		cont.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		
		if(!mData.getText().equals("")){
			TextView title = new TextView(mContext);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Title length decides which view gets the spare width: over 20 characters the title
			// stretches, otherwise the value does. For example, a 6-character title stays
			// wrap-sized and the value fills the rest, right-aligned.
			if(mData.getText().length()>20) {
				params.weight=1;
			}
			title.setLayoutParams(params);
			title.setText(mData.getText());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
			title.setTextColor(Color.parseColor("#666666"));
			
			cont.addView(title);
		}
		
		value = new TextView(mContext);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.leftMargin=10;
		if(mData.getText().length()<=20) {
			params.weight=1;
		}
		value.setLayoutParams(params);
		
		// With no title the value sits at the left; beside a title it is pushed to the right.
		if(mData.getText().equals(""))
			value.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		else
			value.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// The hint shows only while the text is empty.
		value.setText(mData.getDefaultValue());
		value.setHint(mData.getHint());
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
		value.setTextColor(Color.parseColor("#666666"));
		
		cont.addView(value);
		if(!mData.getSuffix().equals("")) {
			TextView suffix = new TextView(mContext);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.leftMargin=10;
			suffix.setLayoutParams(params);
			suffix.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			suffix.setText(mData.getSuffix());
			suffix.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
			suffix.setTextColor(Color.parseColor("#666666"));
			cont.addView(suffix);
		}
		
		addView(cont);
		
		parent.addView(this);
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	public String getName() {
		return mData.getName();
	}

	public void setValue(String text) {
		
		value.setText(text);
	}
	
	/**
	 * Returns {"name": ..., "value": current text}, so the value reported is whatever setValue or
	 * the default last put on screen.
	 */
	public JSONObject getValueObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", getName());
			obj.put("value", value.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
}
