/*
 * Converts dp to pixels, shows avatars and pictures through the shared image loader, and writes
 * bitmaps to JPEG files. Each load method initialises the loader itself before display, so none
 * needs earlier setup.
 */
package com.rentezo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.R;

/**
 * 图片相关工具：尺寸换算、头像和图片加载、保存 JPEG
 */
public class ImgUtils {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 7dp at density 1.5 is 10.5,
		// and 11.0 truncates to 11.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 头像：圆形，加载中、空地址和失败时显示默认医生头像 */
	public static DisplayImageOptions getAvatorOptions() {
		return avatorOptions(R.drawable.content_doctor_photo);
	}

	/**
	 * One placeholder covers loading, an empty URI and failure. RoundedBitmapDisplayer(100) rounds
	 * the corners with a 100-pixel radius, which makes small square avatars circular.
	 */
	private static DisplayImageOptions avatorOptions(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.build();
	}

	/** 患者头像 */
	public static void loadPatientAvator(String url, ImageView imageView) {
		// Builds a fresh options object on each call, using the patient placeholder.
		ImageLoadUtils.initImageLoader(imageView.getContext())
				.displayImage(url, imageView, avatorOptions(R.drawable.content_p_photo));
	}

	/** 医生头像 */
	public static void loadDocAvator(String url, ImageView imageView) {
		ImageLoadUtils.initImageLoader(imageView.getContext())
				.displayImage(url, imageView, getAvatorOptions());
	}

	/** 加载图片，uri 可为 http(s)://、file://、drawable:// */
	public static void loadImage(String uri, ImageView imageView) {
		ImageLoadUtils.initImageLoader(imageView.getContext())
				.displayImage(uri, imageView, ImageLoadUtils.getOptions());
	}

	/** 把图片以 JPEG 写入 file，返回该文件（写失败时文件不存在） */
	public static File saveJPGE(Context context, Bitmap bitmap, File file) {
		FileOutputStream out = null;
		boolean saved = false;
		try {
			out = new FileOutputStream(file);
			// Quality is 90 out of 100. compress returns false when encoding fails, and a failed
			// flush or close also clears saved. Any unsaved file is deleted below, so no partial
			// JPEG is left behind.
			saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			saved = false;
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					saved = false;
					e.printStackTrace();
				}
			}
		}
		if (!saved) {
			file.delete();
		}
		return file;
	}
}
