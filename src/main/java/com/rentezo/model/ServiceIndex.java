/*
 * Mutable bean with six text fields, an evaluation, info, a number, a price, a status and a type,
 * each with a getter and setter.
 */
package com.rentezo.model;

public class ServiceIndex {
	private String evaluation;
	private String info;
	/**
	 * num and price are strings and must be parsed before any arithmetic.
	 */
	private String num;
	private String price;
	private String status;
	private String type;

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public String getInfo() {
		return info;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}
}
