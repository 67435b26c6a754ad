/*
 * Holds one reply message as parsed from the server: the reply text and time, the related topic's
 * content and id, and the replier's id, avatar, phone and nickname. It also keeps two flags as
 * strings. isMyTopic, topicId and userId have setters only, so those values are stored but cannot
 * be read back through this class.
 */
package com.rentezo.kangaiyisheng.find.dyna.mytopic.entity;

public class ReplyMeMsg {
	private String content;
	private String isMyTopic;
	/**
	 * Flags are kept as raw strings, so callers compare text rather than test a boolean.
	 */
	private String isPraise;
	private String replyTime;
	private String topicContent;
	private String topicId;
	private String userHeadImgUrl;
	private String userId;
	private String userMobile;
	private String userNickName;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIsMyTopic(String isMyTopic) {
		this.isMyTopic = isMyTopic;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getUserHeadImgUrl() {
		return userHeadImgUrl;
	}
	public void setUserHeadImgUrl(String userHeadImgUrl) {
		this.userHeadImgUrl = userHeadImgUrl;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
}
