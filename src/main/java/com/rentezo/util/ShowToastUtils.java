/*
 * Shows short toasts at the top, center or bottom of the screen. Each position has a String
 * overload and an int overload, and the int overload looks the text up as a string resource
 * through the given context.
 */
package com.rentezo.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ShowToastUtils {
	public static void showTop(Context context,String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Top toasts sit 100 pixels below the top edge; center and bottom toasts use no offset.
		toast.setGravity(Gravity.TOP, 0, 100);
		toast.show();
	}
	
	public static void showTop(Context context,int msg) {
		// msg must be a valid string resource id, or getString throws Resources.NotFoundException
		// before any toast is made.
		Toast toast = Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 100);
		toast.show();
	}
	
	public static void showCenter(Context context,String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showCenter(Context context,int msg) {
		Toast toast = Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showBottom(Context context,String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
	
	public static void showBottom(Context context,int msg) {
		Toast toast = Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
}
