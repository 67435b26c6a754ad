/*
 * Profile fields: emoji, avatar, nickname, signature and user name. The class has setters only, so
 * none of the values can be read back through it.
 */
package com.rentezo.model;

public class DiaryInfo {
	private String emoji;
	private String headImg;
	private String nickName;
	private String signature;
	private String userName;

	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
