/*
 * Pairs one ID card photo's image id with its URL; Activity_PersonBasicData loads getImageUrl into
 * an ImageView.
 */
package com.rentezo.project.modle;

import java.io.Serializable;

/**
 * 身份证照片：图片id与地址。PersonBasicData 的字段，随它放进 Intent，所以也要 Serializable。
 */
public class IdCard implements Serializable {

	private String imageid; // 图片id
	private String imageUrl; // 图片地址

	public String getImageid() {
		return imageid;
	}

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
