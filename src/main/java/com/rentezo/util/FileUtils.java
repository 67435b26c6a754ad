/*
 * Saves a bitmap as a JPEG in the SDPATH folder, creating the folder first.
 */
package com.rentezo.util;

import java.io.File;

import android.graphics.Bitmap;
import android.os.Environment;

/**
 * 图片文件的保存目录和保存
 */
public class FileUtils {

	/** 保存图片的目录，以分隔符结尾 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/kangai/photo/";

	/** 把图片保存为 SDPATH/fileName.jpg，返回其绝对路径 */
	public static String saveBitmap_path(Bitmap bm, String fileName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The path is returned even when the write failed; saveJPGE deletes the file in that case,
		// so callers can test whether it exists.
		File f = ImgUtils.saveJPGE(null, bm, new File(dir, fileName + ".jpg"));
		return f.getAbsolutePath();
	}
}
