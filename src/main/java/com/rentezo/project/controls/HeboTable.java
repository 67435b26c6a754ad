/*
 * Builds a collapsible table control. It has a title row with an arrow and, under it, a grey
 * container holding one HeboRow per row parsed from the content string. The container starts
 * hidden, and tapping the title toggles it and swaps the arrow image. The built view adds itself
 * to the given parent. getValueObject and setValues move row values out and in as JSON, matched to
 * rows by index in the order the rows were created.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBRow;
import com.rentezo.project.modle._HBTable;
import com.rentezo.util.ImgUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboTable extends LinearLayout {
	
	private Context mContext;
	/**
	 * Expansion state, where false means the rows are hidden; only the title click listener
	 * changes it.
	 */
	private boolean bDown = false;
	
	private _HBTable mData ;
	/**
	 * Rows in the order of the parsed values, so index i here matches index i in the JSON that
	 * setValues reads and getValueObject writes.
	 */
	private List<HeboRow> items = new ArrayList<HeboRow>();
	private LayoutParams params;
	private JSONObject json ;
	
	
	public HeboTable(Context context,LinearLayout parent,String content) {
		super(context);
		mContext = context;
		
		Log.i("TABLE",content);
		mData = _HBTable.parser(content);
		
		//this
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setOrientation(LinearLayout.VERTICAL);
		
		//ll_title
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout ll_title = new LinearLayout(mContext);
		ll_title.setLayoutParams(params);
		ll_title.setOrientation(LinearLayout.HORIZONTAL);
		ll_title.setBackgroundResource(R.drawable.a_bg_list_bottom_line);
		
		//title
		TextView title = new TextView(mContext);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title take all the width left after the fixed 25dp arrow.
		params.weight=1;
		title.setLayoutParams(params);
		title.setText(mData.getText());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
		title.setTextColor(Color.parseColor("#666666"));
		ll_title.addView(title);
		
		//img
		params = new LayoutParams(ImgUtils.dip2px(mContext, 25), ImgUtils.dip2px(mContext, 25));
		final ImageView img_right = new ImageView(mContext);
		img_right.setLayoutParams(params);
		img_right.setImageResource(R.drawable.arrow_down_normal);
		ll_title.addView(img_right);
		
		//LL CONTAIN
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final LinearLayout ll_contain = new LinearLayout(mContext);
		ll_contain.setLayoutParams(params);
		ll_contain.setOrientation(LinearLayout.VERTICAL);
		ll_contain.setBackgroundColor(Color.parseColor("#F2F2F2"));
		 
		// Each row is built from its model's toString() and given ll_contain as parent; an empty
		// value list gives a title with nothing to expand.
		for(int i=0;i<mData.getValues().size();i++)
		{
			_HBRow row = mData.getValues().get(i);
			String text = row.toString();
			HeboRow item = new HeboRow(mContext,ll_contain,text);
			items.add(item);
		}
		
		// bDown is still false here, so the table always starts collapsed with the down arrow; the
		// branch keeps the start state in step with whatever bDown holds.
		if(bDown==false) {
			ll_contain.setVisibility(View.GONE);
			img_right.setImageResource(R.drawable.arrow_down_normal);
		} else {
			ll_contain.setVisibility(View.VISIBLE);
			img_right.setImageResource(R.drawable.arrow_up_normal);
		}
		
		this.addView(ll_title);
		this.addView(ll_contain);
		
		// Attaching here means callers need no further addView after construction.
		parent.addView(this);
		
		ll_title.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bDown = !bDown;
				
				if(bDown==false) {
					ll_contain.setVisibility(View.GONE);
					img_right.setImageResource(R.drawable.arrow_down_normal);
				} else {
					ll_contain.setVisibility(View.VISIBLE);
					img_right.setImageResource(R.drawable.arrow_up_normal);
				}
			}
		});
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}
	

	public String getName() {
		return mData.getName();
	}
	
	/**
	 * Produces {"name": ..., "Values": [...]} with one entry per row from HeboRow.getValueObject,
	 * in row order; a JSONException is printed and whatever was put so far is returned.
	 */
	public JSONObject getValueObject() {
		JSONObject result = new JSONObject();
		JSONArray jRows;
		try {
			result.put("name", mData.getName());
			jRows = new JSONArray();
			for(int i=0;i<items.size();i++) {
				HeboRow row = items.get(i);
				jRows.put(row.getValueObject());
			}
			result.put("Values", jRows);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		return result;
	}
	
	/**
	 * Expects a JSON array string whose element i is an object with a "Values" string for row i.
	 * Entries beyond the row count are ignored; for example, three entries for two rows fill rows
	 * 0 and 1 and skip the third. A malformed array or a missing "Values" key throws, is printed,
	 * and leaves later rows unchanged.
	 */
	public void setValues(String values) {
		try {
			JSONArray jRows = new JSONArray(values);
			for(int i=0;i<jRows.length();i++) {
				if(i<items.size() && items.get(i)!=null) {
					items.get(i).setValues( jRows.getJSONObject(i).getString("Values"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
