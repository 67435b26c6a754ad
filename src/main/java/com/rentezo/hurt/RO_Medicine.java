/*
 * Plain data holder for a medicine entry: dosage, id, name, num and showunit, all stored as
 * strings with getters and setters and no checks.
 */
package com.rentezo.hurt;

public class RO_Medicine {
	private String dosage;
	private String id;
	private String name;
	private String num;
	private String showunit;

	public String getDosage() {
		return dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getShowunit() {
		return showunit;
	}
	public void setShowunit(String showunit) {
		this.showunit = showunit;
	}
}
