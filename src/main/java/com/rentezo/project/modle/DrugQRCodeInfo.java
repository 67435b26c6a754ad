/*
 * Serializable result of a drug pickup QR code request: the server status and message, plus the
 * code text, its validity, the pickup point and its instructions. Every field except status is a
 * String.
 */
package com.rentezo.project.modle;

import java.io.Serializable;

/**
 * 领药二维码信息，由 Parseutil_Project.parseDrugQRCode 填写，作为 Intent 的 info 传递。
 */
public class DrugQRCodeInfo implements Serializable {

	/**
	 * status and message can be set but have no getters here, so they are only carried along
	 * through serialization.
	 */
	private int status;
	private String message;
	private String qrEffectiveDate; // 二维码有效期
	private String qrNum; // 二维码内容
	private String hospitalId; // 取药点id
	private String hospitalName; // 取药点名称
	private String materials; // 领药材料
	private String process; // 领药流程

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getQREffectiveDate() {
		return qrEffectiveDate;
	}

	public void setQREffectiveDate(String qrEffectiveDate) {
		this.qrEffectiveDate = qrEffectiveDate;
	}

	public String getQRNum() {
		return qrNum;
	}

	public void setQRNum(String qrNum) {
		this.qrNum = qrNum;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getMaterials() {
		return materials;
	}

	public void setMaterials(String materials) {
		this.materials = materials;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}
}
