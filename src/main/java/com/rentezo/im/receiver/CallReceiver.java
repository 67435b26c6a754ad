package com.rentezo.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentezo.im.DemoHXSDKHelper;

public class CallReceiver extends BroadcastReceiver{

	/**
	 * Runs on the main thread for each matching broadcast and does nothing while no user is logged
	 * in.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Caller and call type are read only while the user is logged in
		if(DemoHXSDKHelper.getInstance().isLogined()){
			String username = intent.getStringExtra("from");
			String callType = intent.getStringExtra("type");
		}
	}

}
