/*
 * Holds one application record as plain mutable state: identifiers, result dates and details kept
 * as unparsed strings, nested PersonBasicData and DrugPoint objects, and four boolean flags
 * recording which steps are complete. Every method is a direct getter or setter with no checks, so
 * null, empty or duplicate values pass through unchanged. Each flag stays false in a new instance
 * until its setter is called. Callers fill the object field by field, and no call order is
 * required.
 */
package com.rentezo.project.modle;

public class Apply {
	private String applyid;
	//患者签名
	private String patientsignid;
	//患者签名图片地址
	private String patientsignimgurl;
	/**
	 * Result dates are kept as raw strings, so nothing here parses or validates them; comparing
	 * two of them with String methods is only lexical.
	 */
	private String rule;
	private String generalInfo;
	private String fundationResultDate;
	private String fundationResultDetail;
	/**
	 * Since the field name itself starts with "is", the accessors drop that prefix, giving the
	 * bean property name checkDoctorComplete; reflection-based mappers match on that name, not on
	 * the field.
	 */
	private boolean isCheckDoctorComplete;
	private String checkDoctor;
	public boolean isCheckDoctorComplete() {
		return isCheckDoctorComplete;
	}
	public void setCheckDoctorComplete(boolean isCheckDoctorComplete) {
		this.isCheckDoctorComplete = isCheckDoctorComplete;
	}
	/**
	 * Reads a field declared further down; Java permits such forward references between members,
	 * so where fields sit in the class has no effect.
	 */
	public boolean isCollarDrugComplete() {
		return isCollarDrugComplete;
	}
	public void setCollarDrugComplete(boolean isCollarDrugComplete) {
		this.isCollarDrugComplete = isCollarDrugComplete;
	}
	private String checkDoctorid;
	/**
	 * The getter hands back this same reference and the setter stores the argument as is, so
	 * changes made to the nested object through either side are seen by the holder.
	 */
	private PersonBasicData basicData;
	public DrugPoint getDrugPoint() {
		return drugPoint;
	}
	public void setDrugPoint(DrugPoint drugPoint) {
		this.drugPoint = drugPoint;
	}

	private DrugPoint drugPoint;
	private String doctorResultDate;
	private String doctorResultDetail;
	private String phasenum;
	private boolean isUserinfoComplete;
	private boolean isGeneralInfoComplete;
	private boolean isCollarDrugComplete;
	public boolean isUserinfoComplete() {
		return isUserinfoComplete;
	}
	public void setUserinfoComplete(boolean isUserinfoComplete) {
		this.isUserinfoComplete = isUserinfoComplete;
	}
	public boolean isGeneralInfoComplete() {
		return isGeneralInfoComplete;
	}
	public void setGeneralInfoComplete(boolean isGeneralInfoComplete) {
		this.isGeneralInfoComplete = isGeneralInfoComplete;
	}
	/**
	 * drugsWay 领药方式
	 */
	private String drugsWay;
	public String getDrugsWay() {
		return drugsWay;
	}
	public void setDrugsWay(String drugsWay) {
		this.drugsWay = drugsWay;
	}
	/**
	 * Kept as a String independent of basicData; nothing in this class keeps the two consistent.
	 */
	private String userinfo;
	public PersonBasicData getBasicData() {
		return basicData;
	}
	public void setBasicData(PersonBasicData basicData) {
		this.basicData = basicData;
	}
	public String getApplyid() {
		return applyid;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}
	public String getCheckDoctor() {
		return checkDoctor;
	}
	public void setCheckDoctor(String checkDoctor) {
		this.checkDoctor = checkDoctor;
	}
	public String getCheckDoctorid() {
		return checkDoctorid;
	}
	public void setCheckDoctorid(String checkDoctorid) {
		this.checkDoctorid = checkDoctorid;
	}
	public String getDoctorResultDate() {
		return doctorResultDate;
	}
	public void setDoctorResultDate(String doctorResultDate) {
		this.doctorResultDate = doctorResultDate;
	}
	public String getDoctorResultDetail() {
		return doctorResultDetail;
	}
	public void setDoctorResultDetail(String doctorResultDetail) {
		this.doctorResultDetail = doctorResultDetail;
	}
	public String getFundationResultDate() {
		return fundationResultDate;
	}
	public void setFundationResultDate(String fundationResultDate) {
		this.fundationResultDate = fundationResultDate;
	}
	public String getFundationResultDetail() {
		return fundationResultDetail;
	}
	public void setFundationResultDetail(String fundationResultDetail) {
		this.fundationResultDetail = fundationResultDetail;
	}
	public String getGeneralInfo() {
		return generalInfo;
	}
	public void setGeneralInfo(String generalInfo) {
		this.generalInfo = generalInfo;
	}
	public String getPhasenum() {
		return phasenum;
	}
	public void setPhasenum(String phasenum) {
		this.phasenum = phasenum;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public String getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(String userinfo) {
		this.userinfo = userinfo;
	}
	public String getPatientsignid() {
		return patientsignid;
	}
	public void setPatientsignid(String patientsignid) {
		this.patientsignid = patientsignid;
	}
	public String getPatientsignimgurl() {
		return patientsignimgurl;
	}
	public void setPatientsignimgurl(String patientsignimgurl) {
		this.patientsignimgurl = patientsignimgurl;
	}
}
