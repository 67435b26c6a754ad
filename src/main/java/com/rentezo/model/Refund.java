/*
 * Mutable bean for refund data: order price, cash and coupon amounts, payment status and type, a
 * reason and a reply.
 */
package com.rentezo.model;

public class Refund {
	/**
	 * The amounts are strings, so totals need parsing first, for example "12.50" and "2.50" parsed
	 * as doubles sum to 15.0.
	 */
	private String cashamount;
	private String couponamount;
	private String orderprice;
	/**
	 * Status and type are raw text, so comparisons against them are string comparisons.
	 */
	private String paystatus;
	private String paytype;
	private String reason;
	private String reply;

	public String getCashamount() {
		return cashamount;
	}
	public void setCashamount(String cashamount) {
		this.cashamount = cashamount;
	}
	public String getCouponamount() {
		return couponamount;
	}
	public void setCouponamount(String couponamount) {
		this.couponamount = couponamount;
	}
	public String getOrderprice() {
		return orderprice;
	}
	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
}
