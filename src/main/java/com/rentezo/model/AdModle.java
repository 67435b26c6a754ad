/*
 * Carries one ad entry as strings: body, body type, id, title, type, image URL and target URL.
 * Getters exist for the body type, title, image URL and target URL. The body, id and type can only
 * be set.
 */
package com.rentezo.model;

public class AdModle {
	private String adbody;
	private String adBodyType;
	private String adId;
	private String adTitle;
	private String adType;
	private String imgUrl;
	/**
	 * Separate from imgUrl, so the picture shown and the page it leads to can differ.
	 */
	private String url;

	public void setAdbody(String adbody) {
		this.adbody = adbody;
	}
	public String getAdBodyType() {
		return adBodyType;
	}
	public void setAdBodyType(String adBodyType) {
		this.adBodyType = adBodyType;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getAdTitle() {
		return adTitle;
	}
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
