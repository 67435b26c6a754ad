package com.rentezo.kangaiyisheng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rentezo.im.DemoHXSDKHelper;

/**
 * The application: sets up the image loader once and the IM helper, and turns server times into text.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		DemoHXSDKHelper.getInstance().onInit(this);
	}

	/** A server time ("yyyy-MM-ddTHH:mm:ss" or "yyyy-MM-dd HH:mm:ss") as 刚刚 / n分钟前 / n小时前 / n天前, or its date. */
	public static String getStandardDate(String serverTime) {
		Date date = parse(serverTime);
		if (date == null) {
			return serverTime == null ? "" : serverTime;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** A server time as epoch milliseconds in decimal text. */
	public static String getTime(String time) {
		Date date = parse(time);
		return String.valueOf(date == null ? 0 : date.getTime());
	}

	private static Date parse(String time) {
		if (time == null || time.length() < 10) {
			return null;
		}
		String text = time.replace('T', ' ');
		try {
			if (text.length() >= 19) {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text.substring(0, 19));
			}
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.substring(0, 10));
		} catch (ParseException e) {
			return null;
		}
	}
}
