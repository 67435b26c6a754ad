/*
 * Holds one system message's id, type, title, body, time and linked source id; all are set once
 * through the constructor and only read afterwards, since no setters exist.
 */
package com.rentezo.model;

public class SysMsgListInfo {
	private String msg_id;
	private String msg_type;
	private String msg_title;
	private String msg_body;
	private String msg_time;
	private String msg_linkedSrcId;
	public String getMsg_id() {
		return msg_id;
	}
	public String getMsg_type() {
		return msg_type;
	}
	public String getMsg_title() {
		return msg_title;
	}
	public String getMsg_body() {
		return msg_body;
	}
	public String getMsg_time() {
		return msg_time;
	}
	public String getMsg_linkedSrcId() {
		return msg_linkedSrcId;
	}
	/**
	 * All six parameters are Strings, so passing them in the wrong order still compiles.
	 */
	public SysMsgListInfo(String msg_id, String msg_type, String msg_title,
			String msg_body, String msg_time,String msg_linkedSrcId) {
		super();
		this.msg_id = msg_id;
		this.msg_type = msg_type;
		this.msg_title = msg_title;
		this.msg_body = msg_body;
		this.msg_time = msg_time;
		this.msg_linkedSrcId = msg_linkedSrcId;
	}
	
	
}
