/*
 * An image with an id, a path, a thumbnail path and an optional Bitmap. All fields are public, so
 * they can be read directly even though only setters are declared.
 */
package com.rentezo.model;

import android.graphics.Bitmap;

public class ImageItem {
	public String imageId;
	public String imagePath;
	public String thumbnailPath;
	/**
	 * The Bitmap has no setter and is assigned directly. It stays null until then, and while it is
	 * set the item keeps the pixels in memory.
	 */
	public Bitmap bitmap;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
