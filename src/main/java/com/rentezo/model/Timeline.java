/*
 * Mutable bean for one timeline entry: date-time, disease, doctor and hospital names, meeting
 * address and city, order number and status, record id, service name and type, and a team hospital
 * name. Every value is text and stays null until set. orderStatus and serviceName have setters
 * only.
 */
package com.rentezo.model;

public class Timeline {
	private String dateTime;
	private String disease;
	private String doctorName;
	private String hospitalName;
	private String meetaddress;
	private String meetcity;
	private String orderNo;
	/**
	 * Settable only; nothing in this class reads it back.
	 */
	private String orderStatus;
	private String recordId;
	private String serviceName;
	private String serviceType;
	/**
	 * A separate hospital field from hospitalName; each is set and read on its own.
	 */
	private String teamhospitalname;

	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getDisease() {
		return disease;
	}
	public void setDisease(String disease) {
		this.disease = disease;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getMeetaddress() {
		return meetaddress;
	}
	public void setMeetaddress(String meetaddress) {
		this.meetaddress = meetaddress;
	}
	public String getMeetcity() {
		return meetcity;
	}
	public void setMeetcity(String meetcity) {
		this.meetcity = meetcity;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getTeamhospitalname() {
		return teamhospitalname;
	}
	public void setTeamhospitalname(String teamhospitalname) {
		this.teamhospitalname = teamhospitalname;
	}
}
