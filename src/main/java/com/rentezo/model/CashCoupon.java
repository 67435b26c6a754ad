/*
 * Holds one cash coupon as strings: the validity start and end, receive time, amount, name, record
 * id, status and type, plus a result and a message. Only the amount, record id and result can be
 * read back through getters.
 */
package com.rentezo.model;

public class CashCoupon {
	private String endTime;
	private String message;
	/**
	 * The amount is text, so any arithmetic has to parse it first.
	 */
	private String money;
	private String name;
	private String receiveTime;
	private String recordId;
	/**
	 * result and message are stored alongside the coupon fields.
	 */
	private String result;
	private String startTime;
	private String status;
	private String type;

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}
}
