/*
 * Mutable request record that bundles a status message, a help flag, hospital, adminis and disease
 * names, a check state, duration text with a separate code, and a list of QuestionDetailListInfo
 * entries. Every scalar is a string with no validation, and the list is stored and returned by
 * reference.
 */
package com.rentezo.model;

import com.rentezo.adapter.QuestionDetailListInfo;

import java.util.List;

/**
 * 检查申请
 * 
 */
public class Check_data {

	private String message;// 状态信息
	/**
	 * needHelp is a string rather than a boolean, so its accepted values are fixed only by whoever
	 * fills and reads it.
	 */
	private String needHelp;
	private String hospitalName;// 医院

	private String adminisName;// 科室
	private String diseaseName;// 疾病
	private String checkedalready;// 检查否
	private String sicklong;// 多久时间
	
	/**
	 * sicklongcode sits beside sicklong, and setting one never updates the other, so callers must
	 * keep the two consistent.
	 */
	private String sicklongcode;
	
	public String getSicklongcode() {
		return sicklongcode;
	}

	public void setSicklongcode(String sicklongcode) {
		this.sicklongcode = sicklongcode;
	}

	/**
	 * The getter returns this same list object, so edits made through it change this record; it is
	 * null until set.
	 */
	private List<QuestionDetailListInfo> infoList;

	/**
	 * toString leaves out sicklongcode, so two records that differ only in that code print
	 * identically.
	 */
	@Override
	public String toString() {
		return "Check_data [message=" + message + ", needHelp=" + needHelp
				+ ", hospitalName=" + hospitalName + ", adminisName="
				+ adminisName + ", diseaseName=" + diseaseName
				+ ", checkedalready=" + checkedalready + ", sicklong="
				+ sicklong + ", infoList=" + infoList + "]";
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNeedHelp() {
		return needHelp;
	}

	public void setNeedHelp(String needHelp) {
		this.needHelp = needHelp;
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

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getCheckedalready() {
		return checkedalready;
	}

	public void setCheckedalready(String checkedalready) {
		this.checkedalready = checkedalready;
	}

	public String getSicklong() {
		return sicklong;
	}

	public void setSicklong(String sicklong) {
		this.sicklong = sicklong;
	}

	public List<QuestionDetailListInfo> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<QuestionDetailListInfo> infoList) {
		this.infoList = infoList;
	}

	
	
}
