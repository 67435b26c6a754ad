/*
 * Holds a message, a status and a list of Topiclist entries; only the list can be read back.
 */
package com.rentezo.model;

import java.util.ArrayList;

public class TopTopic {
	private String message;
	private String status;
	private ArrayList<Topiclist> topiclist;

	public void setMessage(String message) {
		this.message = message;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<Topiclist> getTopiclist() {
		return topiclist;
	}
	public void setTopiclist(ArrayList<Topiclist> topiclist) {
		this.topiclist = topiclist;
	}
}
