/*
 * Mutable bean for profile-style data: names, contact numbers, birthday, hometown, emergency
 * contact and a list of Disease objects. It does no validation or conversion, so each field stays
 * null until set. Some fields are write-only here, for example email, idCard and relation have
 * setters but no getters.
 */
package com.rentezo.model;

import java.util.ArrayList;

public class Mine {
	private String bgImgUrl;
	private String birthday;
	/**
	 * The concrete ArrayList type is part of both the setter and getter signatures, so callers
	 * must pass and expect an ArrayList, not any List.
	 */
	private ArrayList<Disease> diseaseList;
	private String email;
	private String emergencyPerson;
	private String emergencyTel;
	private String gender;
	private String headImg;
	private String hometown;
	private String idCard;
	private String mobile;
	private String nickName;
	private String relation;
	private String userName;

	public void setBgImgUrl(String bgImgUrl) {
		this.bgImgUrl = bgImgUrl;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setDiseaseList(ArrayList<Disease> diseaseList) {
		this.diseaseList = diseaseList;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmergencyPerson() {
		return emergencyPerson;
	}
	public void setEmergencyPerson(String emergencyPerson) {
		this.emergencyPerson = emergencyPerson;
	}
	public void setEmergencyTel(String emergencyTel) {
		this.emergencyTel = emergencyTel;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getHometown() {
		return hometown;
	}
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Returns the same list object that was set, so changes made through it alter this instance's
	 * data.
	 */
	public ArrayList<Disease> getDiseaseList() {
		return diseaseList;
	}
	public String getGender() {
		return gender;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getMobile() {
		return mobile;
	}
	public String getUserName() {
		return userName;
	}
}
