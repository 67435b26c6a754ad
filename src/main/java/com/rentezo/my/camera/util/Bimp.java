package com.rentezo.my.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Bimp {

	/**
	 * 读取图片，宽高都缩到1000以内
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int scale = 1;
		while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
			scale *= 2;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
