/*
 * Shows a single-button dialog whose button closes both the dialog and the Activity that opened
 * it.
 */
package com.rentezo.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.rentezo.kangaiyisheng.R;

/**
 * 退款申请已提交。按钮关闭对话框和申请退款页面，回到订单列表。
 */
public class Dialog_Refund extends Dialog implements View.OnClickListener {

	private Activity activity;

	private Button btn_refund_dialog;

	public Dialog_Refund(Activity context) {
		super(context);
		this.activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because asking for window features after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_refund);
		btn_refund_dialog = (Button) findViewById(R.id.btn_refund_dialog);
		btn_refund_dialog.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finishing so that its window is not leaked along with the
		// Activity.
		dismiss();
		activity.finish();
	}
}
