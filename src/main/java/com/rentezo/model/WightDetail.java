/*
 * Mutable bean for one measurement record: BMI, date, height, a record id and a weight.
 */
package com.rentezo.model;

public class WightDetail {
	private String bmi;
	private String date;
	private String height;
	private String recordid;
	/**
	 * Weight is a boxed Double that may be null, while height and bmi are strings that must be
	 * parsed before any calculation.
	 */
	private Double weight;

	public String getBmi() {
		return bmi;
	}
	public void setBmi(String bmi) {
		this.bmi = bmi;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public Double getWeight() {
		return weight;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
}
