/*
 * Groups images under an album name; count is set separately from imageList's size.
 */
package com.rentezo.model;

import java.util.List;

public class ImageBucket {
  public int count = 0; //图片数量
  public String bucketName;//相册名称
  public List<ImageItem> imageList;//图片
}
