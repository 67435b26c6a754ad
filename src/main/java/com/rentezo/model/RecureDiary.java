/*
 * Mutable bean for a diary record: content, a date-time string, an emoji value and a record id.
 */
package com.rentezo.model;

public class RecureDiary {
	private String content;
	private String dateTime;
	/**
	 * Stored as an ordinary string; no encoding or conversion happens here.
	 */
	private String emoji;
	private String recordId;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getEmoji() {
		return emoji;
	}
	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}
