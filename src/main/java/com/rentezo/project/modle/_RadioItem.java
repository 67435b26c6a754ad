/*
 * Holds one choice with display text, a value and an optional nested items array. It is parsed
 * from JSON and written back with assignTo.
 */
package com.rentezo.project.modle;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _RadioItem {

	public String text;
	public String value;
	public JSONArray items = new JSONArray();

	/**
	 * 解析单一对象
	 * 
	 * @param content
	 * @return
	 */
	@SuppressLint("NewApi")
	public static _RadioItem parser(String content) {
		_RadioItem item = new _RadioItem();
		try {
			JSONObject jItem = new JSONObject(content);
			item.text = jItem.getString("text");
			item.value = jItem.getString("value");
			// Without an "items" key, the empty array from the field initializer is kept.
			if (jItem.has("items")) {
				item.items = new JSONArray(jItem.getString("items"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 解析数组对象
	 * 
	 * @param content
	 * @return
	 */
	public static List<_RadioItem> parserList(String content) {
		// Builds a plain List the same way _RadioArray.parser does. A failure keeps the items
		// parsed so far.
		List<_RadioItem> lists = new ArrayList<_RadioItem>();

		try {
			JSONArray jLists = new JSONArray(content);

			for (int i = 0; i < jLists.length(); i++) {
				_RadioItem item = parser(jLists.getString(i));
				lists.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * Writes only text and value; items is not copied into obj.
	 */
	public void assignTo(JSONObject obj) {
		try {
			obj.put("text", this.text);
			obj.put("value", this.value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
