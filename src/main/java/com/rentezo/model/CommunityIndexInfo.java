/*
 * Mutable record for one community's index view: id, name, icon, member and topic counts, joined
 * and signed-today flags, a status with a failure message, and a list of Topic entries. Every
 * scalar is a string, so counts and flags must be parsed by whoever reads them.
 */
package com.rentezo.model;

import java.util.ArrayList;

public class CommunityIndexInfo {
	/**
	 * This field is capitalized unlike the rest, and setCommunityId assigns it without "this."
	 * because the parameter name differs in case.
	 */
	private String CommunityId; // 社区ID
	private String communityName; // 社区名称
	private String communityImg; // 社区图标
	private String memberNum; // 成员数
	private String topicNum; // 话题数
	private String joined; // 是否已加入
	private String signedToday; // 是否已签到
	/**
	 * Nothing in this class ties message to status; the two are set independently, and either may
	 * be null.
	 */
	private String status; // 状态 0成功
	private String message; // 失败信息
	/**
	 * topList is stored and returned by reference, so edits made through the getter change this
	 * record; it is null until set.
	 */
	private ArrayList<Topic> topList;

	public String getCommunityId() {
		return CommunityId;
	}

	public void setCommunityId(String communityId) {
		CommunityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getCommunityImg() {
		return communityImg;
	}

	public void setCommunityImg(String communityImg) {
		this.communityImg = communityImg;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public String getTopicNum() {
		return topicNum;
	}

	public void setTopicNum(String topicNum) {
		this.topicNum = topicNum;
	}

	public String getJoined() {
		return joined;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public String getSignedToday() {
		return signedToday;
	}

	public void setSignedToday(String signedToday) {
		this.signedToday = signedToday;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<Topic> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<Topic> topList) {
		this.topList = topList;
	}

	@Override
	public String toString() {
		return "CommunityIndexInfo [CommunityId=" + CommunityId
				+ ", communityName=" + communityName + ", communityImg="
				+ communityImg + ", memberNum=" + memberNum + ", topicNum="
				+ topicNum + ", joined=" + joined + ", signedToday="
				+ signedToday + ", status=" + status + ", message=" + message
				+ ", topList=" + topList + "]";
	}
	

}
