/*
 * Serializable record with a name, a money amount, several time strings, a status and a type; all
 * values are kept as text with no parsing.
 */
package com.rentezo.model;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM derives one from the class structure and
 * adding or removing members changes it for previously serialized instances.
 */
public class NotUsed_quan implements Serializable {
	private String endTime;
	/**
	 * The amount is text, so arithmetic needs parsing first, for example "20" becomes 20 with
	 * Integer.parseInt.
	 */
	private String money;
	private String name;
	private String receiveTime;
	private String recordId;
	private String startTime;
	private String status;
	private String type;

	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getName() {
		return name;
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
