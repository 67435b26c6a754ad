/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMConversation; not the SDK itself. The messages
 * exchanged with one user, oldest first, kept in memory on this machine for the life of the
 * process. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat
	}

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	/** Adds a message, as the SDK does with one that arrives from the IM server. */
	public boolean insertMessage(EMMessage message) {
		return messages.add(message);
	}
}
