/*
 * Single shared helper, created when the class loads. onInit stores the context and registers a
 * CallReceiver for the Hyphenate incoming call broadcast. isLogined counts the user as logged in
 * when first_pref holds a non-empty user_id.
 */
package com.rentezo.im;

import android.content.Context;
import android.content.IntentFilter;

import com.hyphenate.chat.EMClient;
import com.rentezo.im.receiver.CallReceiver;

/**
 * 环信帮助类：应用启动时初始化并注册来电广播；环信登录随应用登录（first_pref 里有 user_id 即已登录）。
 */
public class DemoHXSDKHelper {

	private static DemoHXSDKHelper instance = new DemoHXSDKHelper();

	private Context appContext;
	private CallReceiver callReceiver;

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/** 在 Application.onCreate 里调用 */
	public void onInit(Context context) {
		appContext = context;
		// 注册来电广播
		IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
		callReceiver = new CallReceiver();
		appContext.registerReceiver(callReceiver, callFilter);
	}

	public boolean isLogined() {
		// appContext stays null until onInit runs, so onInit must be called first. A missing key
		// reads as an empty string, which means logged out.
		return !appContext.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getString("user_id", "").equals("");
	}
}
