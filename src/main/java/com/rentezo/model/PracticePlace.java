/*
 * Write-only holder for a department and hospital pair with their ids, a record id and a times
 * value, all kept as text.
 */
package com.rentezo.model;

public class PracticePlace {
	private String departId;
	private String departName;
	private String hospitalId;
	private String hospitalName;
	private String recordId;
	/**
	 * Kept exactly as set; no numeric parsing is done here.
	 */
	private String times;

	public void setDepartId(String departId) {
		this.departId = departId;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public void setTimes(String times) {
		this.times = times;
	}
}
