/*
 * Mutable bean for one record entry: a category name, a date-time, a hospital name, a record id
 * and a type.
 */
package com.rentezo.model;

public class TargetRecord {
	private String categoryName;
	private String dateTime;
	private String hospitalName;
	private String recordId;
	/**
	 * type can be set but has no getter in this class.
	 */
	private String type;

	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public void setType(String type) {
		this.type = type;
	}
}
