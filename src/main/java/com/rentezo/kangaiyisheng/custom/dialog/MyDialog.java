/*
 * Builds a themed dialog with a title and up to two buttons from the my_dialog layout. Callers set
 * the title and the button texts and listeners on the Builder, then call create(). create()
 * inflates the layout, wires each button through bind and returns the dialog without showing it. A
 * button whose text was never set is hidden, and a button with text but no listener simply
 * dismisses the dialog.
 */
package com.rentezo.kangaiyisheng.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

/**
 * 带标题和两个按钮的简单对话框
 */
public class MyDialog extends Dialog {

	/**
	 * theme is a style resource id; create() always passes R.style.Dialog.
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each field stays null until its setter runs, and create() reads the fields at call time.
	 * Setters called after create() do not change a dialog that was already built.
	 */
	public static class Builder {
		private Context context;
		// 标题
		private String title;
		// 确定按钮的文本内容
		private String positiveButtonText;
		// 取消按钮的文本内容
		private String negativeButtonText;

		/**
		 * A null listener makes the matching button close the dialog with no other action.
		 */
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置标题
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 设置确定按钮
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 */
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建对话框
		 */
		public MyDialog create() {
			final MyDialog dialog = new MyDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.my_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.tv_mydialog_title)).setText(title);
			// Each button gets its own which constant, so a listener shared by both buttons can
			// tell them apart.
			bind(dialog, (Button) layout.findViewById(R.id.btn_mydialog_positive), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) layout.findViewById(R.id.btn_mydialog_negative), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		// 没有文本的按钮不显示
		private void bind(final MyDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener,
				final int which) {
			// Only null hides the button. An empty string still shows a button with a blank label.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener set, the dialog is not dismissed automatically, so the
					// listener has to call dismiss itself if the dialog should close.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
