/*
 * Plain holder for one history message, with one getter and setter per field;
 * DoctorGetHxHistoryListActivity fills all seven fields from the server JSON as strings.
 */
package com.rentezo.kangaiyisheng;

public class DoctorHxHistoryListInfo {
	private String content;
	/**
	 * Null when the message carries no file, because the activity maps a JSON null here rather
	 * than storing text.
	 */
	private String fileurl;
	private String headimage;
	/**
	 * Kept as the raw string from the response; nothing here parses it as a number.
	 */
	private String length;
	private String time;
	private String type;
	private String user_id;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFileurl() {
		return fileurl;
	}
	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
