/* Stand-in for the Hyphenate (EaseMob) IM SDK's FileUtils; not the SDK itself. Opens a file in the
 * app that views its type. */
package com.hyphenate.util;

import java.io.File;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

public class FileUtils {

	public static void openFile(File file, Activity activity) {
		String name = file.getName();
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
