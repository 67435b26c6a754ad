/*
 * Builds and shows an AlertDialog from an optional icon, title, message and two button texts, and
 * every public method funnels into show. After the dialog is shown, bind replaces each button's
 * click handling with one that dismisses first and then calls the caller's listener.
 */
package com.rentezo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 提示对话框。按钮的监听器是 View.OnClickListener，点击时先关闭对话框再调用；监听器为 null 时只关闭。
 * 按钮文字为 null 时不显示该按钮。
 */
public class DialogUtils {

	/** 一个按钮的提示 */
	public static void showMsg(Context context, String msg, String okText, View.OnClickListener okListener) {
		show(context, 0, null, msg, okText, null, okListener, null);
	}

	/** 一个按钮的提示（表单校验等） */
	public static void showTeamMsg(Context context, String msg, String okText, View.OnClickListener okListener) {
		// Gives the same dialog as showMsg: a message and one button, with no title.
		show(context, 0, null, msg, okText, null, okListener, null);
	}

	/** 带图标的提示 */
	public static void showMsg1(Context context, int iconId, String title, String msg, String okText,
			String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		show(context, iconId, title, msg, okText, cancelText, okListener, cancelListener);
	}

	/** 确定/取消 */
	public static void showNoLogin(Context context, String msg, String okText, String cancelText,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		// The title is always 提示, and both buttons appear when both texts are non-null.
		show(context, 0, "提示", msg, okText, cancelText, okListener, cancelListener);
	}

	private static void show(Context context, int iconId, String title, String msg, String okText,
			String cancelText, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconId != 0) {
			builder.setIcon(iconId);
		}
		// An empty title is treated like null, so no title text is set.
		if (title != null && !title.equals("")) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		if (okText != null) {
			// The click listeners are null here because the real handling is attached later in
			// bind, so the builder's own close-on-click is not relied on.
			builder.setPositiveButton(okText, null);
		}
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, null);
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
		// This must follow show(): the dialog's button views exist only once it has been shown,
		// and before that getButton returns null and nothing would be wired.
		bind(dialog, AlertDialog.BUTTON_POSITIVE, okListener);
		bind(dialog, AlertDialog.BUTTON_NEGATIVE, cancelListener);
	}

	private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
		View button = dialog.getButton(which);
		if (button == null) {
			return;
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
