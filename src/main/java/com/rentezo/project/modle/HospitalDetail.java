/*
 * Mutable bean for one hospital or pharmacy record: id, thumbnail address, name, address, opening
 * hours and phone, all plain strings with a getter and setter each. Unlike the other beans it is
 * not Serializable, so it cannot be put into an Intent as an extra as it stands.
 */
package com.rentezo.project.modle;

/**
 * 医院/药店详情，由 Parseutil_Project.parseHospitalDetail 填写。
 */
public class HospitalDetail {

	private String recordId; // 记录编号
	private String thumbnailurl; // 缩略图地址
	private String hospitalName; // 医院名字
	private String detailAddress; // 详细地址
	private String openTime; // 开放时间
	private String phoneNum; // 电话号码

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getThumbnailurl() {
		return thumbnailurl;
	}

	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
