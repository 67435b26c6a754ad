/*
 * Parses the JSON for a list of asks into RO_AskListItem objects, each carrying patient details
 * and one ask's content, money, times, counts and status. parserList checks the response "status"
 * and, when it is "1", walks the "result" array, reading each element as text and handing it to
 * parser. Unlike RO_AskInfo.parser, parser here expects the item object itself, not a wrapped
 * response. A JSON error inside parser is printed and yields a partly filled item, while an error
 * at the response level ends the walk with whatever items were already added.
 */
package com.rentezo.ask.modle;

import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RO_AskListItem {

	private String patientId;
	private String username;
	private String headImg;
	private String gender;
	private int age;
	private String disease;
	private String hospitalname;
	private String askId;
	private String askContent;

	private double askMoney;
	private String askDateTime;
	private String askDateTimeDesc;
	private int askEndDateNum;
	private double askNum;
	
	private String askStatus;
	
	/**
	 * Reads keys in order. A missing key throws JSONException, which leaves that field and every
	 * later field at null or 0, but the item is still returned.
	 */
	public static RO_AskListItem parser(String content) {
		
		RO_AskListItem item = new RO_AskListItem();
		try {
			JSONObject jItem = new JSONObject(content);
			
			item.patientId = StringUtil.getString(jItem.getString("patientId"));
			item.username = StringUtil.getString(jItem.getString("username"));
			item.headImg = StringUtil.getString(jItem.getString("headImg"));
			item.gender = StringUtil.getString(jItem.getString("gender"));
			item.age = StringUtil.getInt(jItem.getString("age")); 
			item.disease = StringUtil.getString(jItem.getString("disease"));
			item.hospitalname = StringUtil.getString(jItem.getString("hospitalname"));
			
			item.askId = StringUtil.getString(jItem.getString("askId"));
			item.askContent = StringUtil.getString(jItem.getString("askContent"));
			
			item.askMoney = StringUtil.getDouble(jItem.getString("askMoney"), 0);
			item.askDateTime = StringUtil.getString(jItem.getString("askDateTime"));
			item.askDateTimeDesc = StringUtil.getString(jItem.getString("askDateTimeDesc"));
			item.askEndDateNum = StringUtil.getInt(jItem.getString("askEndDateNum"));
		    
			// askNum is held as a double while askEndDateNum is an int, and both are converted
			// from the string values read from the object.
			item.askNum = StringUtil.getDouble(jItem.getString("askNum"));
			
			item.askStatus = StringUtil.getString(jItem.getString("askStatus"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * The list is created up front, so it comes back empty when status is not "1", when "result"
	 * is empty or when the outer parse fails, rather than null.
	 */
	public static List<RO_AskListItem> parserList(String content){
		List<RO_AskListItem> lists  = new ArrayList<RO_AskListItem>();
		
		try {
			JSONObject responsed = new JSONObject(content);
			
			String status = responsed.getString("status");
			
			if(status.equals("1")){
				JSONArray jList = responsed.getJSONArray("result");
				
				// Each element is turned back into text and re-parsed by parser. One element with
				// a missing key therefore gives a partial item in the list rather than stopping
				// the loop.
				for (int i = 0; i < jList.length(); i++) {
					lists.add(RO_AskListItem.parser(jList.getString(i)));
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

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getAskDateTime() {
		return askDateTime;
	}

	public void setAskDateTime(String askDateTime) {
		this.askDateTime = askDateTime;
	}

	public String getAskDateTimeDesc() {
		return askDateTimeDesc;
	}

	public void setAskDateTimeDesc(String askDateTimeDesc) {
		this.askDateTimeDesc = askDateTimeDesc;
	}

	public int getAskEndDateNum() {
		return askEndDateNum;
	}

	public void setAskEndDateNum(int askEndDateNum) {
		this.askEndDateNum = askEndDateNum;
	}

	public double getAskNum() {
		return askNum;
	}

	public void setAskNum(double askNum) {
		this.askNum = askNum;
	}

	public String getAskStatus() {
		return askStatus;
	}

	public void setAskStatus(String askStatus) {
		this.askStatus = askStatus;
	}
	

}
