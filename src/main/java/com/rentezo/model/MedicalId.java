/*
 * Mutable bean for one card entry: identifiers, a status, an expiry date and a list of ImageItem
 * values; every field stays null until its setter runs.
 */
package com.rentezo.model;

import java.util.List;

public class MedicalId {
	private String cardid;
	private String cardStatus;
	/**
	 * The expiry date is kept as raw text; nothing here parses it or checks its format.
	 */
	private String expiryDate;
	private List<ImageItem> imageItems;
	private String medicalId;

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setImageItems(List<ImageItem> imageItems) {
		this.imageItems = imageItems;
	}
	public void setMedicalId(String medicalId) {
		this.medicalId = medicalId;
	}
}
