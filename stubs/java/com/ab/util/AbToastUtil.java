/* Stand-in for the andbase SDK's AbToastUtil; not the SDK itself. */
package com.ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
