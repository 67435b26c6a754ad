/*
 * Simple pair of a topic id and a topic title.
 */
package com.rentezo.model;

public class Topic {
	private String topicId;
	private String topicTitle;

	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
}
