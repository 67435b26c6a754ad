/*
 * Parses a list of the user's own asks, where each item combines the ask with the reply given to
 * it and the reply's images. The ask part covers patient, content, money, times, counts and
 * status. parserList checks that the response "status" is "1" and passes every "result" element as
 * text to parser, which reads one JSON object into one RO_MyAskListItem. Reads happen in order
 * (ask fields, then askStatus, then the reply fields and finally the images), and the first
 * missing key stops the rest. JSON errors are printed rather than thrown, so they still yield an
 * item or a list.
 */
package com.rentezo.ask.modle;

import com.rentezo.project.modle._ImageItem;
import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RO_MyAskListItem {
	//问病取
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
	
	//回复取
	private String replyAskDateTime;
	private String replyAskDateTimeDesc;
	private String replyAskContent;
	
	/**
	 * Starts empty and is refilled in place by parser, so getReplyAskImageList is non-null unless
	 * a caller sets null.
	 */
	private List<_ImageItem> replyAskImageList =new ArrayList<_ImageItem>();
	
	private String askStatus;
	
	/**
	 * Each key read goes through jItem.getString, which throws for an absent key, and the catch
	 * then returns the item with that field and all later ones unset. For example, an item with no
	 * "replyAskContent" key keeps its ask fields and askStatus, but has null reply content and no
	 * reply images.
	 */
	public static RO_MyAskListItem parser(String content) {
		
		RO_MyAskListItem item = new RO_MyAskListItem();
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
		    
			item.askNum = StringUtil.getDouble(jItem.getString("askNum"));
				
			// askStatus is read before the reply keys, so it is set even when the reply keys that
			// follow are missing.
			item.askStatus = StringUtil.getString(jItem.getString("askStatus"));
			
			item.replyAskDateTime = StringUtil.getString(jItem.getString("replyAskDateTime"));
			item.replyAskDateTimeDesc = StringUtil.getString(jItem.getString("replyAskDateTimeDesc"));
			item.replyAskContent = StringUtil.getString(jItem.getString("replyAskContent"));
		    
			// The reply images arrive as a text value and are parsed separately by
			// _ImageItem.parserList.
			String strList = StringUtil.getString(jItem.getString("replyAskImageList"));
			
			List<_ImageItem> lists = _ImageItem.parserList(strList);
			// Clearing and refilling keeps the list instance created with the object.
			item.replyAskImageList.clear();
			item.replyAskImageList.addAll(lists);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * The result is empty for any status other than "1", for an empty "result" array or when the
	 * outer JSON fails. One bad element only yields a partial item rather than ending the loop.
	 */
	public static List<RO_MyAskListItem> parserList(String content){
		List<RO_MyAskListItem> lists  = new ArrayList<RO_MyAskListItem>();
		
		try {
			JSONObject responsed = new JSONObject(content);
			
			String status = responsed.getString("status");
			
			if(status.equals("1")){
				JSONArray jList = responsed.getJSONArray("result");
				
				for (int i = 0; i < jList.length(); i++) {
					lists.add(RO_MyAskListItem.parser(jList.getString(i)));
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

	public String getReplyAskDateTime() {
		return replyAskDateTime;
	}

	public void setReplyAskDateTime(String replyAskDateTime) {
		this.replyAskDateTime = replyAskDateTime;
	}

	public String getReplyAskDateTimeDesc() {
		return replyAskDateTimeDesc;
	}

	public void setReplyAskDateTimeDesc(String replyAskDateTimeDesc) {
		this.replyAskDateTimeDesc = replyAskDateTimeDesc;
	}

	public String getReplyAskContent() {
		return replyAskContent;
	}

	public void setReplyAskContent(String replyAskContent) {
		this.replyAskContent = replyAskContent;
	}

	/**
	 * Hands out the live list, so changes made by the caller alter this item.
	 */
	public List<_ImageItem> getReplyAskImageList() {
		return replyAskImageList;
	}

	public void setReplyAskImageList(List<_ImageItem> replyAskImageList) {
		this.replyAskImageList = replyAskImageList;
	}

	
	

}
