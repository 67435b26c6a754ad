/*
 * Mutable bean grouping one user's identity text, two ImageItem values and a list of MedicalId
 * entries; it does no checking and only stores what its setters receive.
 */
package com.rentezo.model;

import java.util.List;

public class MedicalCard {
	private ImageItem idBack;
	private String idCard;
	private ImageItem idFront;
	private List<MedicalId> medicalId;
	private String userId;
	private String userName;

	public void setIdBack(ImageItem idBack) {
		this.idBack = idBack;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIdFront(ImageItem idFront) {
		this.idFront = idFront;
	}
	/**
	 * The caller's list reference is kept, not a copy, so later changes to that list show through
	 * here.
	 */
	public void setMedicalId(List<MedicalId> medicalId) {
		this.medicalId = medicalId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
