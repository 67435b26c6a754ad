/*
 * Immutable value object for one consultation detail entry, holding the title, the description and
 * the image list as unparsed JSON text.
 */
package com.rentezo.adapter;

/**
 * 问诊详情列表的一项：标题、图片列表（imgList 的 JSON 文本）和描述。
 */
public class QuestionDetailListInfo {
	private String title;
	private String imgList;
	private String detail;

	public QuestionDetailListInfo(String title, String imgList, String detail) {
		this.title = title;
		this.imgList = imgList;
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}
	public String getImgList() {
		return imgList;
	}
	public String getDetail() {
		return detail;
	}
}
