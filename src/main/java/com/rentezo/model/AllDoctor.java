/*
 * Mutable record of one doctor's listing data, held entirely as strings. It covers identity, image
 * references, job title, skills, three prices, star count, a recommendation index, hospital and
 * adminis names, five "On" switch fields and an administrative title. Nothing is parsed or
 * validated, so numeric-looking values such as prices or starNum stay as the text they were given,
 * and callers must convert them themselves.
 */
package com.rentezo.model;

public class AllDoctor {
	private String admintitlename; // 行政职务
	/**
	 * The five switch fields are free strings; this class enforces no fixed set of values, so the
	 * meaning of "on" is decided by whoever writes and reads them.
	 */
	private String meetOn; // 线下咨询开关
	private String addOn; // 巡门诊开关
	private String freeOn; // 免费咨询开关
	private String phoneOn; // 电话咨询
	private String ptOn; // 陪同开关
	/**
	 * toString prints userId through adminisName only, so logs built from it never show
	 * admintitlename or any of the five switch fields.
	 */
	@Override
	public String toString() {
		return "AllDoctor [userId=" + userId + ", userName=" + userName
				+ ", headImg=" + headImg + ", jobTitle=" + jobTitle
				+ ", skillInfo=" + skillInfo + ", InteractionPrice="
				+ InteractionPrice + ", telPrice=" + telPrice + ", addPrice="
				+ addPrice + ", starNum=" + starNum + ", badgeImg=" + badgeImg
				+ ", recIndex=" + recIndex + ", hospitalName=" + hospitalName
				+ ", adminisName=" + adminisName + "]";
	}
	private String userId;
	private String userName;
	private String headImg;
	private String jobTitle;
	private String skillInfo;
	/**
	 * This field name is capitalized while its accessors are getInteractionPrice and
	 * setInteractionPrice, so anything that maps by field name sees a different spelling than
	 * anything that maps by accessor name.
	 */
	private String InteractionPrice;
	private String telPrice;
	private String addPrice;
	/**
	 * starNum is text, so any arithmetic or numeric sorting must parse it first and handle null or
	 * non-numeric values.
	 */
	private String starNum;
	private String badgeImg;
	private String recIndex; // 推荐指数
	private String hospitalName;
	private String adminisName;
	
	
	
	
	public String getAdmintitlename() {
		return admintitlename;
	}
	public void setAdmintitlename(String admintitlename) {
		this.admintitlename = admintitlename;
	}
	public String getMeetOn() {
		return meetOn;
	}
	public void setMeetOn(String meetOn) {
		this.meetOn = meetOn;
	}
	public String getAddOn() {
		return addOn;
	}
	public void setAddOn(String addOn) {
		this.addOn = addOn;
	}
	public String getFreeOn() {
		return freeOn;
	}
	public void setFreeOn(String freeOn) {
		this.freeOn = freeOn;
	}
	public String getPhoneOn() {
		return phoneOn;
	}
	public void setPhoneOn(String phoneOn) {
		this.phoneOn = phoneOn;
	}
	public String getPtOn() {
		return ptOn;
	}
	public void setPtOn(String ptOn) {
		this.ptOn = ptOn;
	}
	public String getUserId() {
		return userId;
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
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getSkillInfo() {
		return skillInfo;
	}
	public void setSkillInfo(String skillInfo) {
		this.skillInfo = skillInfo;
	}
	public String getInteractionPrice() {
		return InteractionPrice;
	}
	/**
	 * No "this." is needed here because the parameter differs from the field in case, so it does
	 * not shadow it.
	 */
	public void setInteractionPrice(String interactionPrice) {
		InteractionPrice = interactionPrice;
	}
	public String getTelPrice() {
		return telPrice;
	}
	public void setTelPrice(String telPrice) {
		this.telPrice = telPrice;
	}
	public String getAddPrice() {
		return addPrice;
	}
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}
	public String getStarNum() {
		return starNum;
	}
	public void setStarNum(String starNum) {
		this.starNum = starNum;
	}
	public String getBadgeImg() {
		return badgeImg;
	}
	public void setBadgeImg(String badgeImg) {
		this.badgeImg = badgeImg;
	}
	public String getRecIndex() {
		return recIndex;
	}
	public void setRecIndex(String recIndex) {
		this.recIndex = recIndex;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getAdminisName() {
		return adminisName;
	}
	public void setAdminisName(String adminisName) {
		this.adminisName = adminisName;
	}
	
	
	
}
