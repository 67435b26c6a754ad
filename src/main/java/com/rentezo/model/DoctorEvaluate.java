/*
 * One user's evaluation of a doctor. It stores the attitude, skill and response-time values, the
 * evaluation text and time, a feedback id, and the user's id, name, nickname, avatar and phone.
 * The class has setters only, so nothing stored here can be read back through it.
 */
package com.rentezo.model;

public class DoctorEvaluate {
	/**
	 * The three rating-like fields are plain strings.
	 */
	private String attitude;
	private String evaluateBody;
	private String evaluateTime;
	private String feekdbackid;
	private String headImg;
	private String nickName;
	private String responseTime;
	private String skill;
	private String userId;
	private String userMobile;
	private String userName;

	public void setAttitude(String attitude) {
		this.attitude = attitude;
	}
	public void setEvaluateBody(String evaluateBody) {
		this.evaluateBody = evaluateBody;
	}
	public void setEvaluateTime(String evaluateTime) {
		this.evaluateTime = evaluateTime;
	}
	public void setFeekdbackid(String feekdbackid) {
		this.feekdbackid = feekdbackid;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
