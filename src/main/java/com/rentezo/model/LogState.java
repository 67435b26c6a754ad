/*
 * Plain holder for a message, a result and a status string; message and result can be read back,
 * while status can only be set.
 */
package com.rentezo.model;

public class LogState {
	private String message;
	private String result;
	private String status;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
