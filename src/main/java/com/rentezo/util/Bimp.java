/*
 * Decodes a picture file shrunk by a power of two so that neither side exceeds MAX_SIDE, and keeps
 * each decoded bitmap in a static list until clearAll empties it.
 */
package com.rentezo.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 选中图片的缩小和缓存
 */
public class Bimp {

	/** 边长不超过此值 */
	private static final int MAX_SIDE = 1000;

	/** 已读入的选中图片 */
	private static final List<Bitmap> tempSelectBitmap = new ArrayList<Bitmap>();

	/** 按 2 的倍数缩小读入图片，使宽高都不超过 1000 像素 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		// The first pass only reads the size into outWidth and outHeight, without allocating
		// pixels. The stream is consumed by then, so it is closed and opened again.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int i = 0;
		// Example: 4000x3000 gives 2000x1500 at i=1 and 1000x750 at i=2, so inSampleSize is 4. An
		// unreadable file leaves outWidth at -1, so the loop stops at once and the null result
		// below raises IOException.
		while ((options.outWidth >> i) > MAX_SIDE || (options.outHeight >> i) > MAX_SIDE) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("不能读取图片: " + path);
		}
		tempSelectBitmap.add(bitmap);
		return bitmap;
	}

	/** 清空已选图片 */
	public static void clearAll() {
		tempSelectBitmap.clear();
	}
}
