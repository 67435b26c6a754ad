/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMClient; not the SDK itself. No IM server is
 * reached; the client only hands out its chat and call managers. */
package com.hyphenate.chat;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();

	private final EMCallManager callManager = new EMCallManager();

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMCallManager callManager() {
		return callManager;
	}
}
