/*
 * Plain serializable holder filled through setters. Which fields matter depends on getDrugs; the
 * fields of the other mode are left as set, possibly null.
 */
package com.rentezo.project.modle;

import java.io.Serializable;

/**
 * 领药方式与地点。getDrugs 为 "0" 时到医院/药店领取（shopid, sendDrugPoint），
 * 为 "1" 时邮寄（receiver, telephone, place, detailPlace, zipCode）。作为 Intent 的 DrugPoint 传递。
 */
public class DrugPoint implements Serializable {

	/**
	 * Held as a String, not an int, so it is compared as the text "0" or "1".
	 */
	private String getDrugs; // 领取方式 0:取药点 1:邮寄
	private String shopid; // 取药点id
	private String sendDrugPoint; // 取药点名称
	private String receiver; // 收货人
	private String telephone; // 电话
	private String placeid; // 省市区编码
	private String place; // 省市区
	private String detailPlace; // 详细地址
	private String zipCode; // 邮政编码
	/**
	 * There is only a setter, so the value travels with serialization but cannot be read back
	 * through this class.
	 */
	private String projectid; // 项目id

	public String getGetDrugs() {
		return getDrugs;
	}

	public void setGetDrugs(String getDrugs) {
		this.getDrugs = getDrugs;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getSendDrugPoint() {
		return sendDrugPoint;
	}

	public void setSendDrugPoint(String sendDrugPoint) {
		this.sendDrugPoint = sendDrugPoint;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPlaceid() {
		return placeid;
	}

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getDetailPlace() {
		return detailPlace;
	}

	public void setDetailPlace(String detailPlace) {
		this.detailPlace = detailPlace;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}
}
