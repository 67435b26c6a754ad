/*
 * Write-only holder for an order id, a message, a verify code and a doctorimusername value; it
 * exposes no getters.
 */
package com.rentezo.model;

public class OrderState {
	private String doctorimusername;
	private String message;
	private String orderId;
	private String verifyCode;

	public void setDoctorimusername(String doctorimusername) {
		this.doctorimusername = doctorimusername;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
