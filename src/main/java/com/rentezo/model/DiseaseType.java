/*
 * Groups a list of Disease entries under a master id and name. toString labels its output "Master"
 * and prints only the id and name, not the list.
 */
package com.rentezo.model;

import java.util.List;

public class DiseaseType {
	private String masterId;
	private String masterName;
	/**
	 * The list is null until setDiseases is called, and the getter returns the same object.
	 */
	private List<Disease> diseases;

	public List<Disease> getDiseases() {
		return diseases;
	}

	public void setDiseases(List<Disease> diseases) {
		this.diseases = diseases;
	}

	@Override
	public String toString() {
		return "Master [masterId=" + masterId + ", masterName=" + masterName
				+ "]";
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String diseaseId) {
		this.masterId = diseaseId;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String diseaseName) {
		this.masterName = diseaseName;
	}

}
