/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMClient; not the SDK itself. No IM server is
 * reached; the client only hands out its chat manager. */
package com.hyphenate.chat;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}
}
