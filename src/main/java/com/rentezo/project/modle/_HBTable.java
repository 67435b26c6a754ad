/*
 * Holds one field description read from JSON and writes it back. parser builds it from a JSON
 * string and hands each "Values" element to _HBRow.parser. assignTo copies the fields onto a given
 * JSONObject and lets each row write into the matching inner array of that object's existing
 * "Values". Both print a JSONException and stop, so any fields after the failing key are left as
 * they were.
 */
package com.rentezo.project.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBTable {
	private String name;
	private String text;
	private String type;
	private boolean required;
	private String defaultValue;
	/**
	 * Starts empty so parser can append to it. getValues hands out this same list, so changes made
	 * by callers show up here.
	 */
	private List<_HBRow> values = new ArrayList<_HBRow>();
	private String hint;
	private int ordnum;

	/**
	 * All keys are required and read in this order: a missing "hint", for example, leaves hint
	 * null and ordnum 0 while the earlier fields stay filled.
	 */
	public static _HBTable parser(String content) {
		_HBTable item = new _HBTable();
		try {
			JSONObject json = new JSONObject(content);
			item.name = json.getString("name");
			item.text = json.getString("text");
			item.type = json.getString("type");
			item.required = json.getBoolean("required");
			item.defaultValue = json.getString("DefaultValue");
			JSONArray rows = json.getJSONArray("Values");
			for (int i = 0; i < rows.length(); i++) {
				_HBRow row = _HBRow.parser(rows.getString(i));
				item.values.add(row);
			}
			item.hint = json.getString("hint");
			item.ordnum = json.getInt("ordnum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * json must already hold a "Values" array whose element i is itself an array for each row i.
	 * Otherwise the copy ends before "hint" and "ordnum" are written.
	 */
	public void assignTo(JSONObject json) {
		try {
			json.put("name", this.name);
			json.put("text", this.text);
			json.put("type", this.type);
			json.put("required", this.required);
			json.put("DefaultValue", this.defaultValue);
			for (int i = 0; i < this.values.size(); i++) {
				JSONArray list = json.getJSONArray("Values").getJSONArray(i);
				this.values.get(i).assignTo(list);
			}
			json.put("hint", this.hint);
			json.put("ordnum", this.ordnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public List<_HBRow> getValues() {
		return values;
	}

	public void setValues(List<_HBRow> values) {
		this.values = values;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getOrdnum() {
		return ordnum;
	}

	public void setOrdnum(int ordnum) {
		this.ordnum = ordnum;
	}

}
