/*
 * Mutable bean holding account and session text: token and expiry, contact details with their
 * flags, identity-card fields, image paths, a status and a message. It does no conversion, so
 * every value stays a string or null. Only headImg, message, status, userId and userName can be
 * read back; the other eleven fields are settable only.
 */
package com.rentezo.model;

public class PersonInfo {
	/**
	 * Both the token and expires_in are plain strings; expires_in must be parsed before any time
	 * arithmetic, for example "7200" to 7200.
	 */
	private String access_token;
	private String email;
	/**
	 * Flags such as emailFlag and mobileFlag are strings, so checks against them are string
	 * comparisons, not booleans.
	 */
	private String emailFlag;
	private String expires_in;
	private String firstlogin;
	private String headImg;
	private String idcard;
	private String idcardImg;
	private String idcardSta;
	private String imusername;
	private String message;
	private String mobile;
	private String mobileFlag;
	private String status;
	private String userId;
	private String userName;

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEmailFlag(String emailFlag) {
		this.emailFlag = emailFlag;
	}
	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}
	public void setFirstlogin(String firstlogin) {
		this.firstlogin = firstlogin;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setIdcardImg(String idcardImg) {
		this.idcardImg = idcardImg;
	}
	public void setIdcardSta(String idcardSta) {
		this.idcardSta = idcardSta;
	}
	public void setImusername(String imusername) {
		this.imusername = imusername;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobileFlag(String mobileFlag) {
		this.mobileFlag = mobileFlag;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getMessage() {
		return message;
	}
	/**
	 * Returns the raw status text; null if setStatus was never called.
	 */
	public String getStatus() {
		return status;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
}
