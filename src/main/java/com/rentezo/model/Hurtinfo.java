/*
 * Serializable drug entry used as the element type of HurtDetail.values; because it implements
 * Serializable, a HurtDetail holding these entries can be serialized without a
 * NotSerializableException.
 */
package com.rentezo.model;

import java.io.Serializable;

public class Hurtinfo implements Serializable {
	private String drugname;//药品名称
	private String drugid;//药品编号
	private String drugnicname;//药品简称
	private String drugnum;//用药数量
	private String drugunit;//药品剂量单位
	/**
	 * Display unit, kept apart from drugunit; both are stored exactly as set, with no conversion
	 * between them.
	 */
	private String showunit;
	

	public String getShowunit() {
		return showunit;
	}
	public void setShowunit(String showunit) {
		this.showunit = showunit;
	}
	public String getDrugname() {
		return drugname;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}
	public String getDrugid() {
		return drugid;
	}
	public void setDrugid(String drugid) {
		this.drugid = drugid;
	}
	public String getDrugnicname() {
		return drugnicname;
	}
	public void setDrugnicname(String drugnicname) {
		this.drugnicname = drugnicname;
	}

	public String getDrugnum() {
		return drugnum;
	}
	public void setDrugnum(String drugnum) {
		this.drugnum = drugnum;
	}
	public String getDrugunit() {
		return drugunit;
	}
	public void setDrugunit(String drugunit) {
		this.drugunit = drugunit;
	}

}
