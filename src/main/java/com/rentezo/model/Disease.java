/*
 * A disease as an id and a name, both readable and writable strings.
 */
package com.rentezo.model;

public class Disease {
	private String diseaseId;
	private String diseaseName;

	public String getDiseaseId() {
		return diseaseId;
	}
	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
}
