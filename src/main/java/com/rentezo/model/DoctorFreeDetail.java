/*
 * Serializable, mutable record of a doctor's offer. It holds job and administrative titles, a cost
 * type, identity, image, hospital and adminis, position, introduction, sales count, original and
 * discount price, remaining free quantity and two recommendation figures. Every field is a String
 * that is never parsed or checked here, and Java serialization writes all of them because none is
 * transient.
 */
package com.rentezo.model;

import java.io.Serializable;

/**
 * 免费问题
 * 
 */
public class DoctorFreeDetail implements Serializable {
	private String jobtitle;// 职位
	private  String admintitlename;//行政职务
	/**
	 * costType is free text; the class enforces no set of values and does not relate it to price
	 * or discountPrice.
	 */
	private String costType; // 费用类型
	private String userId; // 用户Id
	private String userName; // 用户姓名
	private String headImg; // 头像
	private String hospitalName; // 医院
	private String adminisName; // 科室
	private String doctorPosition; // 导师名称
	private String introduce; // 简介
	private String salesNum; // 已售多少份关注
	/**
	 * price and discountPrice are stored independently as text, and nothing ensures that the
	 * discount is lower or that either value is numeric. Any comparison needs parsing and null
	 * handling first.
	 */
	private String price; // 原价
	private String discountPrice; // 折扣价格
	/**
	 * remainNum is a string, so changing it on use means parsing, adjusting and storing text
	 * again, and nothing here limits its range.
	 */
	private String remainNum; // 剩余免费份数
	private String doctorReclevel; // 推荐指数
	/**
	 * doctorReclevel and doctorReccontrast are also text, so any percentage comparison must parse
	 * them first.
	 */
	private String doctorReccontrast; // 超出全部医生百分之多少
 

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getAdmintitlename() {
		return admintitlename;
	}

	public void setAdmintitlename(String admintitlename) {
		this.admintitlename = admintitlename;
	}

	/**
	 * toString starts at costType and omits jobtitle and admintitlename, so printed output will
	 * not reveal those two values.
	 */
	@Override	
	public String toString() {
		return "DoctorFreeDetail [costType=" + costType + ", userId=" + userId
				+ ", userName=" + userName + ", headImg=" + headImg
				+ ", hospitalName=" + hospitalName + ", adminisName="
				+ adminisName + ", doctorPosition=" + doctorPosition
				+ ", introduce=" + introduce + ", salesNum=" + salesNum
				+ ", price=" + price + ", discountPrice=" + discountPrice
				+ ", remainNum=" + remainNum + ", doctorReclevel="
				+ doctorReclevel + ", doctorReccontrast=" + doctorReccontrast
				+ "]";
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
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

	public String getDoctorPosition() {
		return doctorPosition;
	}

	public void setDoctorPosition(String doctorPosition) {
		this.doctorPosition = doctorPosition;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getSalesNum() {
		return salesNum;
	}

	public void setSalesNum(String salesNum) {
		this.salesNum = salesNum;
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

	public String getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(String remainNum) {
		this.remainNum = remainNum;
	}

	public String getDoctorReclevel() {
		return doctorReclevel;
	}

	public void setDoctorReclevel(String doctorReclevel) {
		this.doctorReclevel = doctorReclevel;
	}

	public String getDoctorReccontrast() {
		return doctorReccontrast;
	}

	public void setDoctorReccontrast(String doctorReccontrast) {
		this.doctorReccontrast = doctorReccontrast;
	}

}
