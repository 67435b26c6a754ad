/*
 * Serializable data point holding a date, a hospital, a numeric value and its unit.
 */
package com.rentezo.model;

import java.io.Serializable;

public class Point implements Serializable {
	private String date;
	private String hospital;
	/**
	 * A boxed Double, so it may be null; unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double targetnum;
	private String unit;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public Double getTargetnum() {
		return targetnum;
	}
	public void setTargetnum(Double targetnum) {
		this.targetnum = targetnum;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
