/*
 * Lays out a horizontal, underlined row of HeboCell controls built from the cells of a parsed row
 * description, then adds itself to the given parent. Each cell is constructed with this row as its
 * parent and is also kept in items, in order. getValueObject and setValues work through that list,
 * reading values out in order and writing values in by cell name.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.widget.LinearLayout;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBCell;
import com.rentezo.project.modle._HBRow;
import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboRow extends LinearLayout {
	private LinearLayout.LayoutParams params;
	private Context mContext;
	private _HBRow mData;
	private JSONObject json;
	
	private boolean bDown = false;

	private List<HeboCell> items = new ArrayList<HeboCell>();

	public HeboRow(Context context, LinearLayout parent, String content) {
		super(context);
		mContext = context;
		mData = _HBRow.parser(content);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Children's layout weights are measured against a total of 100.
		this.setWeightSum(100);
		this.setBackgroundResource(R.drawable.a_bg_list_bottom_line);//加底线
		
		for ( int j = 0; j < mData.size() ; j++) {
			_HBCell  cell = mData.get(j);
			final HeboCell item = new HeboCell(mContext, this, cell.toString());
			items.add(item);
		}
		parent.addView(this);
	}


	/**
	 * Returns {"Values": [...]} holding each cell's value object in the order the cells were
	 * built.
	 */
	public JSONObject getValueObject() {
		JSONArray list = new JSONArray();
		JSONObject retsult = new JSONObject();
		try {
			for (int i = 0; i < items.size(); i++) {
				HeboCell item = items.get(i);
				list.put(i, item.getValueObject());
			}
			retsult.put("Values", list);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retsult;
	}
	
	/**
	 * values is a JSON array of {name, value}; each entry is applied to every cell with that name,
	 * entries without "value" change nothing, and a missing name throws, which ends the loop with
	 * the earlier entries already applied.
	 */
	public void setValues(String values) {
		try {
			JSONArray jRow = new JSONArray(values);
			for (int i = 0; i < jRow.length(); i++) {
				JSONObject cell = jRow.getJSONObject(i);
				String name = StringUtil.getString(cell.getString("name"));
				String value = "";
				if (cell.has("value"))
					value = StringUtil.getString(jRow.getJSONObject(i).getString("value"));
				for (int j = 0; j < items.size(); j++) {
					if (items.get(j).getName().equals(name)){
						if (cell.has("value")) {
							items.get(j).setValue(value);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
