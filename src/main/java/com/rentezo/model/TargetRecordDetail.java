/*
 * Groups a category code and name, an input date and a list of TargetInfo items.
 */
package com.rentezo.model;

import java.util.List;

public class TargetRecordDetail {
	private String categoryCode;
	private String categoryName;
	private List<TargetInfo> data;
	private String inputdate;

	public String getCategoryCode() {
		return categoryCode;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public List<TargetInfo> getData() {
		return data;
	}
	/**
	 * The given list reference is stored as is, and getData returns that same list.
	 */
	public void setData(List<TargetInfo> data) {
		this.data = data;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
}
