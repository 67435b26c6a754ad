/*
 * Shows a recharge result dialog whose icon, text and button depend on the success flag given at
 * construction. Clicking the button either closes the dialog and finishes the host activity, or
 * only closes the dialog.
 */
package com.rentezo.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

public class Dialog_check extends Dialog implements View.OnClickListener {

	private boolean issuccess=true;

	private Activity activity;

	private ImageView iv_recharge;

	private TextView tv_recharge;

	private Button btn_recharge_dialog;


	public Dialog_check(Activity context, boolean issuccess) {
		super(context);
		this.activity=context;
		this.issuccess=issuccess;
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_check);
		iv_recharge = (ImageView) findViewById(R.id.iv_recharge);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		btn_recharge_dialog = (Button) findViewById(R.id.btn_recharge_dialog);
		if(issuccess)
		{
			iv_recharge.setImageResource(R.drawable.icon_recharge_success);
			tv_recharge.setText("充值成功");
			// The button exists only on success; on failure it is gone, so the dialog closes
			// through the platform's own cancel, such as Back.
			btn_recharge_dialog.setVisibility(View.VISIBLE);

		}
		else
		{
			iv_recharge.setImageResource(R.drawable.icon_recharge_fail);
			tv_recharge.setText("充值失败");
			btn_recharge_dialog.setVisibility(View.GONE);
		}


		btn_recharge_dialog.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// On success the dialog is dismissed and the host activity is finished. Otherwise
		// only the dialog is dismissed.
		if(issuccess) {
			dismiss();
			activity.finish();
		}
		else
		{
			dismiss();
		}
	}
}
