/*
 * Parses a response list of short ask records holding only an id, content text and money.
 * parserList checks that "status" is "1", logs each raw "result" element under the tag
 * "CommendAsk" and hands it to parser. JSON errors are printed, leaving a partial item or a
 * shorter list rather than an exception.
 */
package com.rentezo.ask.modle;

import android.util.Log;

import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RO_CommendAsk {

	private String askId;
	private String askContent;
	private double askMoney;
	
	/**
	 * A missing "askContent" leaves both it and askMoney unset, since reading stops at the first
	 * failing key.
	 */
	public static RO_CommendAsk parser(String content){
		RO_CommendAsk item = new RO_CommendAsk();
		try {
			JSONObject jItem = new JSONObject(content);
			
			item.askId = StringUtil.getString(jItem.getString("askId"));
			item.askContent = StringUtil.getString(jItem.getString("askContent"));
			
			item.askMoney = StringUtil.getDouble(jItem.getString("askMoney"), 0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return item;
	}
	
	public static List<RO_CommendAsk> parserList(String content){
		
		List<RO_CommendAsk> lists  = new ArrayList<RO_CommendAsk>();
		
		try {
			JSONObject responsed = new JSONObject(content);
			
			String status = responsed.getString("status");
			
			if(status.equals("1")){
				JSONArray jList = responsed.getJSONArray("result");
				
				for (int i = 0; i < jList.length(); i++) {
					
					// The element is read as text twice, once for the log and once for parsing.
					Log.i("CommendAsk", jList.getString(i));
					
					RO_CommendAsk item = RO_CommendAsk.parser(jList.getString(i));
					lists.add(item);
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return lists;
	}

	public String getAskId() {
		return askId;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

	public String getAskContent() {
		return askContent;
	}

	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}

	public double getAskMoney() {
		return askMoney;
	}

	public void setAskMoney(double askMoney) {
		this.askMoney = askMoney;
	}
}
