/*
 * Turns one JSON response text into a single ask record holding patient details, the ask itself
 * and its attached images. parser reads the top-level "status", and only when it is "1" does it
 * read the "result" object. It copies each key into a field, passing raw values through StringUtil
 * and the image list text through _ImageItem.parserList. JSON errors are printed rather than
 * thrown, so the caller still gets a freshly built, possibly partly filled object. The getters and
 * setters expose the fields with no checks.
 */
package com.rentezo.ask.modle;

import com.rentezo.project.modle._ImageItem;
import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RO_AskInfo {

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
	 * Starts as an empty list, so getAskImageList does not return null unless a caller passes null
	 * to setAskImageList.
	 */
	private List<_ImageItem> askImageList =new ArrayList<_ImageItem>();

	/**
	 * Builds a fresh instance per call and fills fields in the order shown. A missing key such as
	 * "disease" makes getString throw, which leaves that field and every later field, including
	 * the images, at its default (null, 0 or the empty list).
	 */
	public static RO_AskInfo parser(String content) {

		RO_AskInfo item = new RO_AskInfo();

		try {
			JSONObject responsed = new JSONObject(content);

			String status = responsed.getString("status");

			// Any status other than "1" skips all field parsing and returns the object with every
			// field unset.
			if (status.equals("1")) {
				JSONObject jItem = responsed.getJSONObject("result");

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
				item.askDateTimeDesc = StringUtil.getString(jItem
						.getString("askDateTimeDesc"));
				item.askEndDateNum = StringUtil.getInt(jItem
						.getString("askEndDateNum"));

				item.askNum = StringUtil.getDouble(jItem.getString("askNum"));

				item.askStatus = StringUtil.getString(jItem.getString("askStatus"));
				// The image list arrives as a text value under "askImageList" and is parsed
				// separately. Clearing and then adding keeps the instance's own list object while
				// replacing its contents.
				List<_ImageItem> lists = _ImageItem.parserList(StringUtil.getString(jItem.getString("askImageList")));
				item.askImageList.clear();
				item.askImageList.addAll(lists);
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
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

	/**
	 * Returns the live list, so changes made by the caller show up in this object.
	 */
	public List<_ImageItem> getAskImageList() {
		return askImageList;
	}

	public void setAskImageList(List<_ImageItem> askImageList) {
		this.askImageList = askImageList;
	}

	
}
