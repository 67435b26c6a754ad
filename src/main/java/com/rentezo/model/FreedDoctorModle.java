/*
 * Carries one doctor's listing data as a serializable bean: identity, position, image values,
 * description, prices, state, rating, skills, hospital and department names, purchase count and
 * recommendation index. Every field is a String that starts as null. Fields are only read or
 * replaced through their getter and setter, with no parsing or checks. Prices, rating and counts
 * stay as text, so any arithmetic or sorting must parse them first.
 */
package com.rentezo.model;

import java.io.Serializable;

public class FreedDoctorModle implements Serializable{
private String doctorId;
private String doctorName;
private String doctorPosition;
private String headImg;
private String doctorInfo;
/**
 * Both price and discountPrice are kept as given; nothing here compares them or checks that the
 * discount is the lower one.
 */
private String price;
private String discountPrice;
private String doctorState;
private String starNum;
private String badgeImg;
private String skillInfo;
private String hospitalName;
private String adminisName;
private String admintitlename;
/**
 * Stored as text like the other numeric-looking fields; a value such as "12" must be parsed before
 * it can be added to or compared numerically.
 */
private String boughtcount;
private String recommendindex;
public String getAdmintitlename() {
	return admintitlename;
}
public void setAdmintitlename(String admintitlename) {
	this.admintitlename = admintitlename;
}
public String getBoughtcount() {
	return boughtcount;
}
public void setBoughtcount(String boughtcount) {
	this.boughtcount = boughtcount;
}
public String getRecommendindex() {
	return recommendindex;
}
public void setRecommendindex(String recommendindex) {
	this.recommendindex = recommendindex;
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
public String getDoctorId() {
	return doctorId;
}
public void setDoctorId(String doctorId) {
	this.doctorId = doctorId;
}
public String getDoctorName() {
	return doctorName;
}
public void setDoctorName(String doctorName) {
	this.doctorName = doctorName;
}
public String getDoctorPosition() {
	return doctorPosition;
}
public void setDoctorPosition(String doctorPosition) {
	this.doctorPosition = doctorPosition;
}
public String getHeadImg() {
	return headImg;
}
public void setHeadImg(String headImg) {
	this.headImg = headImg;
}
public String getDoctorInfo() {
	return doctorInfo;
}
public void setDoctorInfo(String doctorInfo) {
	this.doctorInfo = doctorInfo;
}
public String getPrice() {
	return price;
}
public void setPrice(String price) {
	this.price = price;
}
public String getDiscountPrice() {
	return discountPrice;
}
public void setDiscountPrice(String discountPrice) {
	this.discountPrice = discountPrice;
}
public String getDoctorState() {
	return doctorState;
}
public void setDoctorState(String doctorState) {
	this.doctorState = doctorState;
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

public String getSkillInfo() {
	return skillInfo;
}
public void setSkillInfo(String skillInfo) {
	this.skillInfo = skillInfo;
}

/**
 * Lists only the first eleven fields, doctorId through skillInfo; hospitalName, adminisName,
 * admintitlename, boughtcount and recommendindex do not appear in the output.
 */
@Override
public String toString() {
	return "FreedDoctorModle [doctorId=" + doctorId + ", doctorName="
			+ doctorName + ", doctorPosition=" + doctorPosition + ", headImg="
			+ headImg + ", doctorInfo=" + doctorInfo + ", price=" + price
			+ ", discountPrice=" + discountPrice + ", doctorState="
			+ doctorState + ", starNum=" + starNum + ", badgeImg=" + badgeImg
			+ ", skillInfo=" + skillInfo +  "]";
}


}
