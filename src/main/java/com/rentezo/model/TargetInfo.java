/*
 * Mutable bean describing one measurable item: id, name, current value, unit, minimum, maximum and
 * reference value, plus type, required and ischoose flags. All values are strings, so range checks
 * need parsing first.
 */
package com.rentezo.model;

public class TargetInfo {
	/**
	 * ischoose can be set but has no getter in this class.
	 */
	private String ischoose;
	/**
	 * To test a value against the bounds, parse all three; for min "3.9", max "6.1" and value
	 * "5.2", the value lies inside.
	 */
	private String maxnumber;
	private String minnumber;
	private String referencevalue;
	private String required;
	private String targetID;
	private String targetName;
	/**
	 * Unlike Point.targetnum, which is a Double, this value is kept as text.
	 */
	private String targetnum;
	private String type;
	private String unit;

	public void setIschoose(String ischoose) {
		this.ischoose = ischoose;
	}
	public String getMaxnumber() {
		return maxnumber;
	}
	public void setMaxnumber(String maxnumber) {
		this.maxnumber = maxnumber;
	}
	public String getMinnumber() {
		return minnumber;
	}
	public void setMinnumber(String minnumber) {
		this.minnumber = minnumber;
	}
	public String getReferencevalue() {
		return referencevalue;
	}
	public void setReferencevalue(String referencevalue) {
		this.referencevalue = referencevalue;
	}
	public String getRequired() {
		return required;
	}
	public void setRequired(String required) {
		this.required = required;
	}
	public String getTargetID() {
		return targetID;
	}
	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}
	public String getTargetName() {
		return targetName;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public String getTargetnum() {
		return targetnum;
	}
	public void setTargetnum(String targetnum) {
		this.targetnum = targetnum;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
