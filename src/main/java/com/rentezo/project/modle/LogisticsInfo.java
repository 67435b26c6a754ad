/*
 * Result of a logistics lookup: the server status and message, plus carrier, tracking number and
 * phone. Activity_DrugDelivery shows the three logistics strings only when getStatus returns 1,
 * and shows getMessage otherwise.
 */
package com.rentezo.project.modle;

/**
 * 物流信息，由 Parseutil_Project.parseLogistics 填写。
 */
public class LogisticsInfo {

	/**
	 * Defaults to 0 when never set, which that screen treats as a failure.
	 */
	private int status;
	private String message;
	private String logisticsFrom; // 物流公司
	private String logisticsNum; // 物流单号
	private String logisticsTelephone; // 物流电话

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setLogisticsFrom(String logisticsFrom) {
		this.logisticsFrom = logisticsFrom;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

	public void setLogisticsTelephone(String logisticsTelephone) {
		this.logisticsTelephone = logisticsTelephone;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getLogisticsFrom() {
		return logisticsFrom;
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public String getLogisticsTelephone() {
		return logisticsTelephone;
	}
}
