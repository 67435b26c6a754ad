/*
 * Mutable bean for one posted item: author names and contact, a head image, title and content, a
 * date-time, counts of comments and praises, a praise flag and two image lists. Counts and flags
 * are strings. Only content, dateTime, headImg, imageLists, recordId, title and userName can be
 * read back.
 */
package com.rentezo.model;

import java.util.ArrayList;
import java.util.List;

public class Topiclist {
	private String commentNum;
	private String content;
	private String dateTime;
	/**
	 * A text flag, not a boolean; comparisons on it are string comparisons.
	 */
	private String hasPraise;
	private String headImg;
	/**
	 * Declared as ArrayList, so the setter and getter require that concrete type.
	 */
	private ArrayList<ImageList> imageLists;
	private String mobile;
	private String nickName;
	/**
	 * Declared as a plain List, unlike imageLists, and settable only.
	 */
	private List<ImageList> praiseImges;
	private String praiseNum;
	private String recordId;
	private String title;
	private String userId;
	private String userName;

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public void setHasPraise(String hasPraise) {
		this.hasPraise = hasPraise;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public ArrayList<ImageList> getImageLists() {
		return imageLists;
	}
	public void setImageLists(ArrayList<ImageList> imageLists) {
		this.imageLists = imageLists;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPraiseImges(List<ImageList> praiseImges) {
		this.praiseImges = praiseImges;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
