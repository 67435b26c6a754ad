/*
 * Sets up the image loader singleton once and supplies the display options used when callers pass
 * none.
 */
package com.rentezo.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * ImageLoader 初始化和默认显示配置
 */
public class ImageLoadUtils {

	/** 初始化（只做一次）并返回 ImageLoader */
	public static ImageLoader initImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Later calls skip configuration, so the first caller's settings stay in force. The
		// application context keeps the singleton from holding on to an Activity.
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPoolSize(3)
					.denyCacheImageMultipleSizesInMemory()
					.defaultDisplayImageOptions(getOptions())
					.build();
			imageLoader.init(config);
		}
		return imageLoader;
	}

	/** 默认配置：内存和磁盘缓存 */
	public static DisplayImageOptions getOptions() {
		// Images are sampled down by whole-number factors, rotated by their EXIF orientation, and
		// decoded as RGB_565 at two bytes per pixel instead of four.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
