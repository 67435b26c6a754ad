/*
 * One comment on a topic. It stores the floor, text, time, the author's ids, names, avatar and
 * phone, and parent and reply-to fields. Getters exist for four fields only: nickname, floor, time
 * and text. The topic details list shows exactly those four.
 */
package com.rentezo.model;

public class Comment {
	/**
	 * The floor number is kept as text; the list adds the 楼 suffix when it displays it.
	 */
	private String commentfloor;
	private String content;
	private String dateTime;
	private String headImg;
	private String mobile;
	/**
	 * The server can send the literal text "null" here, which the list then shows as 匿名.
	 */
	private String nickName;
	private String parentId;
	private String recordId;
	private String replyto;
	private String replytoId;
	private String replytoMobile;
	private String userId;
	private String userName;

	public void setCommentfloor(String commentfloor) {
		this.commentfloor = commentfloor;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public void setReplyto(String replyto) {
		this.replyto = replyto;
	}
	public void setReplytoId(String replytoId) {
		this.replytoId = replytoId;
	}
	public void setReplytoMobile(String replytoMobile) {
		this.replytoMobile = replytoMobile;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNickName() {
		return nickName;
	}
	public String getCommentfloor() {
		return commentfloor;
	}
	public String getDateTime() {
		return dateTime;
	}
	public String getContent() {
		return content;
	}
}
