/*
 * One service order record. It holds the order number and time, the price and the amount actually
 * paid, and the order, payment, comment and file statuses. It also holds the service type, time
 * and cycle, the hospital and team, the meeting city and address, the user's id, name and avatar,
 * an IM user name, a verify code and a help flag. All fields are strings, so the Serializable
 * record can travel whole in an Intent extra. Getters exist only for some fields. The price,
 * record id, hospital, team id, user id, meeting place, service cycle, file status and help flag
 * can only be set.
 */
package com.rentezo.model;

import java.io.Serializable;

public class InteractionTreatmentList implements Serializable {
	/**
	 * The amount actually paid is kept apart from the listed price, and both are text.
	 */
	private String actualpay;
	private String commentStatus;
	private String fileStatus;
	private String headImg;
	private String hospitalid;
	private String hospitalname;
	private String imusername;
	private String meetaddress;
	private String meetcity;
	private String needHelp;
	private String orderNo;
	private String orderTime;
	/**
	 * The payment status is separate from the overall order status, so the two can differ for the
	 * same order.
	 */
	private String paystatus;
	private String price;
	private String recordId;
	private String serverCycle;
	private String serverTime;
	/**
	 * The service type is a raw string.
	 */
	private String serverType;
	/**
	 * The order status is separate from the payment, comment and file statuses.
	 */
	private String status;
	private String teamid;
	private String teamname;
	private String userId;
	private String userName;
	/**
	 * The verify code can be read back along with the IM user name and the team name.
	 */
	private String verifyCode;

	public String getActualpay() {
		return actualpay;
	}
	public void setActualpay(String actualpay) {
		this.actualpay = actualpay;
	}
	public String getCommentStatus() {
		return commentStatus;
	}
	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}
	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}
	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}
	public String getImusername() {
		return imusername;
	}
	public void setImusername(String imusername) {
		this.imusername = imusername;
	}
	public void setMeetaddress(String meetaddress) {
		this.meetaddress = meetaddress;
	}
	public void setMeetcity(String meetcity) {
		this.meetcity = meetcity;
	}
	public void setNeedHelp(String needHelp) {
		this.needHelp = needHelp;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public void setServerCycle(String serverCycle) {
		this.serverCycle = serverCycle;
	}
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public String getServerType() {
		return serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
	public String getTeamname() {
		return teamname;
	}
	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
