/*
 * Holds one project application entry as strings: drug and count values, start and end times,
 * category code and name, status, doctor and date, plus an int type. Every method is a direct
 * getter or setter. Nothing converts, checks or relates the fields, so counts such as drugNum and
 * existingNum are never compared or summed here.
 */
package com.rentezo.project.modle;

//项目申请单
public class MineApply {

	/**
	 * The counts below are Strings, so arithmetic on them needs parsing by the caller, and an
	 * empty or non-numeric value is stored without complaint.
	 */
	private String drugEffect;
	private String drugNum;
	private String existingNum;
	/**
	 * Start and end times stay as raw strings; no check keeps startTime before endTime.
	 */
	private String startTime;
	  /**
	  * 管理代码
	  */
	private String categoryId;
	
	/**
	 * 管理方式
	 */
	private String categoryName;
    private String endTime;
    private String lineNum;
    /**
     * 配药总数
     */
    private String projectTotalNum;
    
	/**
	 * The only numeric field: an int that is 0 when never set, which cannot be told apart from an
	 * explicit 0.
	 */
	private int type;
	private String sentmethod;
	private String recordId;
	/**
	 * Stored as an opaque String; equality with any other id is left to callers.
	 */
	private String applyid;
	/**
	 * Kept as given; no URL format is enforced.
	 */
	private String thumbnailurl;
	private String projectName;
	//用药途径
	private String drugLocation;
	//申请医生
	private String applicationDoctor;
	//申请日期
	private String addTime; 
	/**
	 * 项目编号
	 */
	private String projectNum;
	/**
	 * 项目状态
	 */
	private String projectStatus;
	public String getDrugEffect() {
		return drugEffect;
	}
	public void setDrugEffect(String drugEffect) {
		this.drugEffect = drugEffect;
	}
	public String getDrugNum() {
		return drugNum;
	}
	public void setDrugNum(String drugNum) {
		this.drugNum = drugNum;
	}
	public String getExistingNum() {
		return existingNum;
	}
	public void setExistingNum(String existingNum) {
		this.existingNum = existingNum;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getLineNum() {
		return lineNum;
	}
	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getProjectTotalNum() {
		return projectTotalNum;
	}
	public void setProjectTotalNum(String projectTotalNum) {
		this.projectTotalNum = projectTotalNum;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public String getSentmethod() {
		return sentmethod;
	}
	public void setSentmethod(String sentmethod) {
		this.sentmethod = sentmethod;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}	
	public String getApplyid() {
		return applyid;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}	
	public String getThumbnailurl() {
		return thumbnailurl;
	}
	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getDrugLocation() {
		return drugLocation;
	}
	public void setDrugLocation(String drugLocation) {
		this.drugLocation = drugLocation;
	}
	public String getApplicationDoctor() {
		return applicationDoctor;
	}
	public void setApplicationDoctor(String applicationDoctor) {
		this.applicationDoctor = applicationDoctor;
	}
	
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getProjectNum() {
		return projectNum;
	}
	public void setProjectNum(String projectNum) {
		this.projectNum = projectNum;
	}
	public String getProjectStatus() {
		return projectStatus;
	}
	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}
	
}
