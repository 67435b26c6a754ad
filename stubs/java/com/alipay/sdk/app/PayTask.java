/* Stand-in for the Alipay SDK's PayTask (the billing the doctor's page pays through); not the SDK
 * itself. No payment is ever made here: every pay() answers unpaid (resultStatus 4000). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={4000};memo={未支付};result={}";
	}
}
