/*
 * Plain serializable bean for one project entry. String fields hold ids, names, counts and times,
 * and int fields hold type, counts and status. Each field has a getter and a setter, and neither
 * performs any checks.
 */
package com.rentezo.project.modle;

import java.io.Serializable;

public class projec_item implements Serializable {

	/**
	 * Like every field here, this stays null until its setter runs.
	 */
	private String recordId; //              项目编号
	private String projectName; //                     项目名称
	private String drugEffect; //                   药品效能
	/**
	 * The thumbnail address is stored as given; nothing here loads or checks it.
	 */
	private String thumbnailurl; //                缩略图
	private String drugNum; //             编号
	/**
	 * Counts such as this one are kept as String, so no numeric check happens when they are set.
	 */
	private String existingNum; //                     在药数量
	private String endTime; //         结束时间
	/**
	 * Start and end times are plain strings, and no format is enforced here.
	 */
	private String startTime; //              开始时间
	private String lineNum; //             管线
	/**
	 * Category id and name are stored separately, and no link between them is kept here.
	 */
	private String categoryId; //          分类编号
	private String categoryName; //               分类名称
	/**
	 * Named in capitals, so setTYPE assigns TYPE without this because its parameter tYPE differs
	 * in case.
	 */
	private int TYPE; //                   项目类型
	/**
	 * These int fields default to 0 until they are set.
	 */
	private int projectNum;
	private int projectTotalNum;
	private int projectStatus;

	/**
	 * Lists ten of the string fields. startTime, TYPE, projectNum, projectTotalNum and
	 * projectStatus do not appear in the text.
	 */
	@Override
	public String toString() {
		return "projec_item [recordId=" + recordId + ", projectName="
				+ projectName + ", drugEffect=" + drugEffect
				+ ", thumbnailurl=" + thumbnailurl + ", drugNum=" + drugNum
				+ ", existingNum=" + existingNum + ", endTime=" + endTime
				+ ", lineNum=" + lineNum + ", categoryId=" + categoryId
				+ ", categoryName=" + categoryName + "]";
	}

	public int getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}

	public int getProjectNum() {
		return projectNum;
	}

	public void setProjectNum(int projectNum) {
		this.projectNum = projectNum;
	}

	public int getProjectTotalNum() {
		return projectTotalNum;
	}

	public void setProjectTotalNum(int projectTotalNum) {
		this.projectTotalNum = projectTotalNum;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDrugEffect() {
		return drugEffect;
	}

	public void setDrugEffect(String drugEffect) {
		this.drugEffect = drugEffect;
	}

	public String getThumbnailurl() {
		return thumbnailurl;
	}

	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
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

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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

}
