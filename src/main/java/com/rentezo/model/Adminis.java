/*
 * Mutable holder that pairs an adminis id with its name as plain strings. toString prints both
 * fields, and neither one is checked, so either may stay null.
 */
package com.rentezo.model;

public class Adminis {
	private String adminisId;
	private String adminisName;
	
	
	
	
	
	@Override
	public String toString() {
		return "Adminis [adminisId=" + adminisId + ", adminisName="
				+ adminisName + "]";
	}
	public String getAdminisId() {
		return adminisId;
	}
	public void setAdminisId(String adminisId) {
		this.adminisId = adminisId;
	}
	public String getAdminisName() {
		return adminisName;
	}
	public void setAdminisName(String adminisName) {
		this.adminisName = adminisName;
	}
	
}
