/*
 * Builds a dialog from the chang_img_dialog layout, which has an upper and a lower button. The
 * Builder gathers button texts and listeners, and create() inflates the layout with the
 * cover_dialog style. Any button whose text was never set is hidden. A listener that was set is
 * wired to report the dialog with BUTTON_POSITIVE for the upper button or BUTTON_NEGATIVE for the
 * lower one.
 */
package com.rentezo.kangaiyisheng.find.info.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rentezo.kangaiyisheng.R;

/**
 * 类似控件 简单自定义对话框
 * 
 */
public class CoverDialog extends Dialog {

	public CoverDialog(Context context) {
		super(context);
	}

	public CoverDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder for chaining, and calling a setter again overwrites the
	 * earlier text and listener.
	 */
	public static class Builder {
		private Context context;

		// 上面按钮的文本内容
		private String upButtonText;
		// 下面按钮的文本内容
		private String downButtonText;
		// 对话框的内容视图
		private View contentView;

		// 上按钮监听事件
		private DialogInterface.OnClickListener upButtonClickListener;
		// 下按钮监听事件
		private DialogInterface.OnClickListener downButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * 设置对话框的内容
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 设置确定按钮
		 */
		public Builder setUpButton(int upButtonText,
				DialogInterface.OnClickListener listener) {
			// The string resource id is resolved to its text through the builder's Context.
			this.upButtonText = (String) context
					.getText(upButtonText);
			this.upButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置确定按钮
		 */
		public Builder setUpButton(String upButtonText,
				DialogInterface.OnClickListener listener) {
			this.upButtonText = upButtonText;
			this.upButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 */
		public Builder setDownButton(int downButtonText,
				DialogInterface.OnClickListener listener) {
			this.downButtonText = (String) context
					.getText(downButtonText);
			this.downButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 */
		public Builder setDownButton(String downButtonText,
				DialogInterface.OnClickListener listener) {
			this.downButtonText = downButtonText;
			this.downButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建对话框
		 */
		@SuppressLint("InflateParams") public CoverDialog create() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CoverDialog dialog = new CoverDialog(context, R.style.cover_dialog);
			View layout = inflater.inflate(R.layout.chang_img_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// 设置上面确定按钮
			if (upButtonText != null) {
				((Button) layout.findViewById(R.id.info_details_comment_dialog_et))
						.setText(upButtonText);
				// A button with text but no listener is still shown; no click handler is set on it
				// here.
				if (upButtonClickListener != null) {
					((Button) layout.findViewById(R.id.info_details_comment_dialog_et))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener gets the dialog itself. Nothing here dismisses
									// the dialog, so the listener must do so if the dialog should
									// close.
									upButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {

				// GONE rather than INVISIBLE, so the missing button takes no space in the layout.
				layout.findViewById(R.id.info_details_comment_dialog_et)
						.setVisibility(View.GONE);
					}

			// 设置下面取消按钮
			if (downButtonText != null) {
				((Button) layout.findViewById(R.id.cancel_chang_img_dialog_btn))
						.setText(downButtonText);
				if (downButtonClickListener != null) {
					((Button) layout.findViewById(R.id.cancel_chang_img_dialog_btn))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									downButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {

				layout.findViewById(R.id.cancel_chang_img_dialog_btn)
						.setVisibility(View.GONE);
			}
			
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
