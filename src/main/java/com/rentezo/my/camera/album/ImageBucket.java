/*
 * Plain holder that groups image items under a bucket name and count.
 */
package com.rentezo.my.camera.album;

import com.rentezo.model.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
