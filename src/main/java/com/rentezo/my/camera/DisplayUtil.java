/*
 * Reads the screen size in pixels from the display metrics and derives the height-to-width ratio
 * from it.
 */
package com.rentezo.my.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

	/**
	 * 屏幕宽高(px)
	 */
	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 屏幕高宽比
	 */
	public static float getScreenRate(Context context) {
		Point p = getScreenMetrics(context);
		// Float division: a 1080x1920 screen gives 1920/1080, about 1.78.
		return (float) p.y / (float) p.x;
	}
}
