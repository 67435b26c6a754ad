/*
 * Holds one drug entry's six text fields, the same set Hurtinfo has, but without Serializable, so
 * it cannot go where Java serialization is required.
 */
package com.rentezo.model;

public class Hurt_Medicineinfo {
	private String drugunit;//药品剂量单位
	/**
	 * Amount and unit are separate strings; nothing here parses the amount or checks that a unit
	 * is present.
	 */
	private String drugnum ;//药品剂量
	private String drugname;//药品名称
	private String drugnicname;//药品别名
	private String drugid;//药品编号
	private String showunit;//药品显示单位
	public String getShowunit() {
		return showunit;
	}
	public void setShowunit(String showunit) {
		this.showunit = showunit;
	}
	public String getDrugid() {
		return drugid;
	}
	public void setDrugid(String drugid) {
		this.drugid = drugid;
	}
	public String getDrugnum() {
		return drugnum;
	}
	public void setDrugnum(String drugnum) {
		this.drugnum = drugnum;
	}
	public String getDrugname() {
		return drugname;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}
	public String getDrugnicname() {
		return drugnicname;
	}
	public void setDrugnicname(String drugnicname) {
		this.drugnicname = drugnicname;
	}

	public String getDrugunit() {
		return drugunit;
	}
	public void setDrugunit(String drugunit) {
		this.drugunit = drugunit;
	}
}
