/*
 * Parses template records from JSON. parserList takes an object whose "result" array holds the
 * records and passes each one to parser. Each item keeps the raw JSON it came from, which toString
 * returns. On a JSONException the error is printed and the partly filled item or list is returned.
 */
package com.rentezo.project.modle;

import com.rentezo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _TemplateItem implements Serializable {

	/**
	 * Stays false unless the JSON carries a non-empty "iscompleted".
	 */
	private boolean iscompleted = false;
	private String templateId;
	private String templateName;
	private int score;
	private String templatecontent;
	private String templateData;
	private String bType;

	public static _TemplateItem parser(String content) {
		_TemplateItem item = new _TemplateItem();
		try {
			// Stored before parsing, so toString returns the input text even when parsing then
			// fails.
			item.mContent = content;
			JSONObject jItem = new JSONObject(content);
			item.templateId = StringUtil
					.getString(jItem.getString("templateid"));
			item.templateName = StringUtil.getString(jItem
					.getString("templatename"));
			item.templatecontent = StringUtil.getString(jItem
					.getString("templatecontent"));
			item.templateData = StringUtil.getString(jItem
					.getString("templateData"));
			item.bType = StringUtil.getString(jItem.getString("btype"));
			// A missing "score" key throws here. An empty text gives 0; otherwise getInt must find
			// a number, so "" gives 0 and 7 gives 7.
			if (StringUtil.getString(jItem.getString("score")).equals(""))
				item.score = 0;
			else
				item.score = jItem.getInt("score");
			// The key must exist. Only non-empty text leads to getBoolean, so "" keeps the value
			// false.
			if (!StringUtil.getString(jItem.getString("iscompleted")).equals(""))
				item.iscompleted = jItem.getBoolean("iscompleted");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	public static List<_TemplateItem> parserList(String content) {
		List<_TemplateItem> lists = new ArrayList<_TemplateItem>();
		try {
			JSONObject temp = new JSONObject(content);
			JSONArray jList = temp.getJSONArray("result");

			for (int i = 0; i < jList.length(); i++) {
				_TemplateItem item = parser(jList.getString(i));
				lists.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * Raw JSON text of this record, set only by parser. Items built with the constructor return
	 * null from toString.
	 */
	private String mContent;

	@Override
	public String toString() {
		return mContent;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getTemplatecontent() {
		return templatecontent;
	}

	public void setTemplatecontent(String templatecontent) {
		this.templatecontent = templatecontent;
	}

	public String getTemplateData() {
		return templateData;
	}

	public void setTemplateData(String templateData) {
		this.templateData = templateData;
	}

	public boolean isCompleted() {
		return iscompleted;
	}

	public void setCompleted(boolean iscompleted) {
		this.iscompleted = iscompleted;
	}

	public String getbType() {
		return bType;
	}

	public void setbType(String bType) {
		this.bType = bType;
	}
}
