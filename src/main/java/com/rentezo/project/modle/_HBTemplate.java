/*
 * Reads a form template description from a JSON string into a mutable bean. Its fields start with
 * defaults: empty name and text, type "FORM", all three flags false and an empty items array.
 * parser overwrites these in order and, on a JSONException, prints it and returns the partly
 * filled object.
 */
package com.rentezo.project.modle;

import com.rentezo.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBTemplate {
	private String name = "";
	private String text = "";
	private String type = "FORM";
	private boolean cansave = false;
	private boolean canadditem = false;
	private boolean candeleteitem = false;
	private JSONArray items = new JSONArray();

	public static _HBTemplate parser(String content) {
		_HBTemplate item = new _HBTemplate();
		try {
			JSONObject temp = new JSONObject(content);
			// Every key here is required, and each text value passes through StringUtil.getString
			// before it is stored.
			item.name = StringUtil.getString(temp.getString("name"));
			item.text = StringUtil.getString(temp.getString("text"));
			item.type = StringUtil.getString(temp.getString("type"));
			item.cansave = temp.getBoolean("cansave");
			item.canadditem = temp.getBoolean("canadditem");
			item.candeleteitem = temp.getBoolean("candeleteitem");
			// items is read as text and parsed again into a new JSONArray, so the stored array is
			// not the one held inside temp.
			item.items = new JSONArray(temp.getString("items"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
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

	public boolean isCansave() {
		return cansave;
	}

	public void setCansave(boolean cansave) {
		this.cansave = cansave;
	}

	public boolean isCanadditem() {
		return canadditem;
	}

	public void setCanadditem(boolean canadditem) {
		this.canadditem = canadditem;
	}

	public boolean isCandeleteitem() {
		return candeleteitem;
	}

	public void setCandeleteitem(boolean candeleteitem) {
		this.candeleteitem = candeleteitem;
	}

	public JSONArray getItems() {
		return items;
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}
}
