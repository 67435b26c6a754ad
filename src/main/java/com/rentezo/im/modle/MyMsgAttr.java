/*
 * Holds the sender, receiver and order details carried as extra attributes on a chat message, with
 * a getter and setter for each field. The static getMsgAttr reads one attribute from an EMMessage
 * and turns absent or placeholder values into an empty string, so callers can fill an instance
 * without null checks. The boolean flag has accessors named isQuery/setQuery, not after the field.
 * toString prints every field for logging.
 */
package com.rentezo.im.modle;

import com.hyphenate.chat.EMMessage;

public class MyMsgAttr{
	private String hxId;			//hxid
	private String userName;		//用户名称
	private String headpicUrl;		//用户图像
	private String gender;			//性别
	private String userType;		//用户类型
	
	private String toHxId;			//toHxid
	private String toUserId;		//toUserId
	private String toUserName;		//toUser名称
	private String toheadpicUrl;	//toUser图像
	private String toGender;		//toUser性别
	private String toUserType;		//toUser类型
	
	private String docotorId;
	private String orderId;			//订单ID
	private String orderType;		//订单类型
	
	/**
	 * Starts as false and changes only through setQuery.
	 */
	private boolean operator=false;		//是否去查询来的数据
	
	/**
	 * Reads the named string attribute with "" as the default. A null result, an empty string, or
	 * the literal text "null" all become "". For example, an attribute stored as "null" returns
	 * "", and "abc" returns "abc" unchanged.
	 */
	public static String getMsgAttr(EMMessage message,String msgID){
		String s=message.getStringAttribute(msgID,"");
		if(s==null || "".equals(s) || "null".equals(s)){
			s="";
		}
		return s;
	}
	
	
	/**
	 * Fields that were never set show up as "null" in this text, since string concatenation prints
	 * null that way; blank groups of " |   | " separate the sender, receiver and order sections.
	 */
	public String toString(){
		String s=" hxId:"+hxId+" | userName:"+userName+" | headpicUrl:"+headpicUrl+" | gender:"+gender+" | userType:"+userType
				+" |   | toHxId:"+toHxId+" | toUserId:"+toUserId+" | toUserName:"+toUserName+" | toheadpicUrl:"+toheadpicUrl+" | toGender:"+toGender+" | toUserType:"+toUserType
				+" | docotorId:"+docotorId
				+" |   | orderId:"+orderId+" | orderType:"+orderType
				+" | operator:"+operator;
		return s;
	}

	
	/**
	 * Reads the operator field; the accessor name differs from the field name.
	 */
	public boolean isQuery() {
		return operator;
	}

	public void setQuery(boolean operator) {
		this.operator = operator;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getHxId() {
		return hxId;
	}

	public void setHxId(String hxId) {
		this.hxId = hxId;
	}

	public String getToHxId() {
		return toHxId;
	}

	public void setToHxId(String toHxId) {
		this.toHxId = toHxId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadpicUrl() {
		return headpicUrl;
	}

	public void setHeadpicUrl(String headpicUrl) {
		this.headpicUrl = headpicUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getToheadpicUrl() {
		return toheadpicUrl;
	}

	public void setToheadpicUrl(String toheadpicUrl) {
		this.toheadpicUrl = toheadpicUrl;
	}

	public String getToGender() {
		return toGender;
	}

	public void setToGender(String toGender) {
		this.toGender = toGender;
	}

	public String getToUserType() {
		return toUserType;
	}

	public void setToUserType(String toUserType) {
		this.toUserType = toUserType;
	}

	public String getDocotorId() {
		return docotorId;
	}

	public void setDocotorId(String docotorId) {
		this.docotorId = docotorId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

}
