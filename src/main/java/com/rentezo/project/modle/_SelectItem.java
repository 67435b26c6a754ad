/*
 * Holds one select choice with text, a value and optional nested items. It is read from the string
 * of a JSON object, and assignTo writes only text and value back.
 */
package com.rentezo.project.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _SelectItem {
	public String text;
	public String value;
	public JSONArray items = new JSONArray();

	/**
	 * 解析单一对象
	 * 
	 * @param content
	 * @return
	 */
	public static _SelectItem parser(String content) {
		_SelectItem item = new _SelectItem();
		try {
			JSONObject jItem = new JSONObject(content);
			item.text = jItem.getString("text");
			item.value = jItem.getString("value");
			if (jItem.has("items")) {
				// Unlike the text-based reads, getJSONArray needs a real array here. Anything else
				// throws a JSONException and leaves items empty.
				item.items = jItem.getJSONArray("items");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	public void assignTo(JSONObject obj) {
		try {
			obj.put("text", this.text);
			obj.put("value", this.value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
