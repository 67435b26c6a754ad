/*
 * A gift entry with a name, image URL, price, discount and record id. Only the name and the image
 * URL can be read back.
 */
package com.rentezo.model;

public class Gift {
	private String discount;
	private String giftName;
	private String imgUrl;
	/**
	 * The price and discount are text.
	 */
	private String price;
	private String recordId;

	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}
