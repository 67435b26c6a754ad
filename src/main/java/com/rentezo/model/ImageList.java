/*
 * A serializable image entry with an id, a full URL and a thumbnail URL. A list of these can be
 * passed through Intent extras, as the topic details screen receives them. getImageUrl supplies
 * the pager, and getThumbnailUrl is available for the smaller image.
 */
package com.rentezo.model;

import java.io.Serializable;

public class ImageList implements Serializable {
	private String imageid;
	/**
	 * The full-size URL; the image pager is opened with these.
	 */
	private String imageUrl;
	private String thumbnailUrl;

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
