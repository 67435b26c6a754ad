/*
 * A city as a code plus a display name, both strings with getters and setters.
 */
package com.rentezo.model;

public class City {
	private String datacode;
	private String dataname;

	public String getDatacode() {
		return datacode;
	}
	public void setDatacode(String datacode) {
		this.datacode = datacode;
	}
	public String getDataname() {
		return dataname;
	}
	public void setDataname(String dataname) {
		this.dataname = dataname;
	}
}
