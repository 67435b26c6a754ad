/*
 * Serializable applicant profile passed between screens as an Intent extra; the editing screen
 * changes it in place and returns the same object. Its two IdCard fields are serialized with it.
 */
package com.rentezo.project.modle;

import java.io.Serializable;

/**
 * 申请人基本资料，由 Parseutil_Project.ParseApply 填写，作为 Intent 的 data / BasicData 传递。
 */
public class PersonBasicData implements Serializable {

	private String userName; // 真实姓名
	/**
	 * relation, headImg and birthday have setters only; they pass through the editing screen
	 * untouched.
	 */
	private String relation; // 患者与用户的关系
	private String mobile; // 手机号码
	private String idCard; // 身份证号
	/**
	 * Must be non-null when the profile is shown, since Activity_PersonBasicData calls getImageUrl
	 * on it directly.
	 */
	private IdCard idFront; // 身份证正面照片
	private IdCard idBack; // 身份证反面照片
	private String headImg; // 头像
	/**
	 * Activity_PersonBasicData reads and writes only "M" or "F" here.
	 */
	private String gender; // 性别
	private String emergencyTel; // 紧急联系人电话
	private String emergencyPerson; // 紧急联系人
	private String birthday; // 生日

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public IdCard getIdFront() {
		return idFront;
	}

	public void setIdFront(IdCard idFront) {
		this.idFront = idFront;
	}

	public IdCard getIdBack() {
		return idBack;
	}

	public void setIdBack(IdCard idBack) {
		this.idBack = idBack;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmergencyTel() {
		return emergencyTel;
	}

	public void setEmergencyTel(String emergencyTel) {
		this.emergencyTel = emergencyTel;
	}

	public String getEmergencyPerson() {
		return emergencyPerson;
	}

	public void setEmergencyPerson(String emergencyPerson) {
		this.emergencyPerson = emergencyPerson;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
