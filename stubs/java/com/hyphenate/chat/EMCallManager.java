/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMCallManager; not the SDK itself. Names the
 * broadcast an incoming call would send; no calls are made or received here. */
package com.hyphenate.chat;

public class EMCallManager {

	public String getIncomingCallBroadcastAction() {
		return "com.hyphenate.action.incomingcall";
	}
}
