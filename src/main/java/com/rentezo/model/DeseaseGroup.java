/*
 * A group as an id and a name; only the name can be read back.
 */
package com.rentezo.model;

public class DeseaseGroup {
	private String masterId;
	private String masterName;

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
}
