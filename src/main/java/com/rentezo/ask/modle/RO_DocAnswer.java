/*
 * Parses a doctor's answer to an ask. It holds who answered (id, name, picture, department,
 * hospital, titles), when and what was replied, the reply's images and the ask's status.
 * parserList checks that the response "status" is "1", then feeds each "result" element as text to
 * parser, which fills one RO_DocAnswer from one JSON object. Parse failures are printed, not
 * thrown, so callers get a partial item or a shorter or empty list. Each instance owns its reply
 * image list, which is refilled in place during parsing.
 */
package com.rentezo.ask.modle;

import com.rentezo.project.modle._ImageItem;
import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RO_DocAnswer {
	
	private String answerid;
	private String userid;
	private String username;
	private String headImg;
	private String departname;
	private String hospitalname;
	private String titlename;
    private String teachtitlename;
	
	/**
	 * Both the reply time and its description are stored as text, and no conversion between them
	 * happens here.
	 */
	private String replyAskDateTime;
	private String replyAskDateTimeDesc;
	private String replyAskContent;
	
	/**
	 * Created empty with the object, so it stays non-null until a caller sets null through
	 * setReplyAskImageList.
	 */
	private List<_ImageItem> replyAskImageList = new ArrayList<_ImageItem>();

	private String askStatus;
	
	/**
	 * Keys are read in order, and once one is missing the rest stay null. For example, a missing
	 * "replyAskImageList" also leaves askStatus unset, because askStatus is read last.
	 */
	public static RO_DocAnswer parser(String content)
	{
		RO_DocAnswer item = new RO_DocAnswer();
		try {
			JSONObject jItem = new JSONObject(content);
			
			item.answerid = StringUtil.getString(jItem.getString("answerid"));
			item.userid = StringUtil.getString(jItem.getString("userid"));
			item.username = StringUtil.getString(jItem.getString("username"));
			item.headImg = StringUtil.getString(jItem.getString("headImg"));
			item.departname = StringUtil.getString(jItem.getString("departname"));
			item.hospitalname = StringUtil.getString(jItem.getString("hospitalname"));
			item.titlename = StringUtil.getString(jItem.getString("titlename"));
			item.teachtitlename = StringUtil.getString(jItem.getString("teachtitlename"));
			
			item.replyAskDateTime = StringUtil.getString(jItem.getString("replyAskDateTime"));
			item.replyAskDateTimeDesc = StringUtil.getString(jItem.getString("replyAskDateTimeDesc"));
			item.replyAskContent = StringUtil.getString(jItem.getString("replyAskContent"));
			
		    // The images arrive as a text value and go through _ImageItem.parserList. Clearing
		    // before addAll makes the same list instance hold only this answer's images.
		    List<_ImageItem> lists = _ImageItem.parserList(StringUtil.getString(jItem.getString("replyAskImageList")));
		    item.replyAskImageList.clear();
		    item.replyAskImageList.addAll(lists);
		    
			item.askStatus = StringUtil.getString(jItem.getString("askStatus"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * Returns an empty list for any status other than "1". The list is created up front, so JSON
	 * errors do not turn it into null.
	 */
	public static List<RO_DocAnswer> parserList(String content)
	{
		List<RO_DocAnswer> lists  = new ArrayList<RO_DocAnswer>();
		
		try {
			JSONObject responsed = new JSONObject(content);
			
			String status = responsed.getString("status");
			
			if(status.equals("1")){
				JSONArray jList = responsed.getJSONArray("result");
				
				for (int i = 0; i < jList.length(); i++) {
					lists.add(RO_DocAnswer.parser(jList.getString(i)));
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return lists;
	}
	
    public String getUsername() {
		return username;
	}

    public String getTeachtitlename() {
		return teachtitlename;
	}

	public void setTeachtitlename(String teachtitlename) {
		this.teachtitlename = teachtitlename;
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

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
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
	 * Gives the caller the live list, so edits to it change this answer.
	 */
	public List<_ImageItem> getReplyAskImageList() {
		return replyAskImageList;
	}

	public void setReplyAskImageList(List<_ImageItem> replyAskImageList) {
		this.replyAskImageList = replyAskImageList;
	}

	public String getAnswerid() {
		return answerid;
	}

	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}

	public String getAskStatus() {
		return askStatus;
	}

	public void setAskStatus(String askStatus) {
		this.askStatus = askStatus;
	}

}
