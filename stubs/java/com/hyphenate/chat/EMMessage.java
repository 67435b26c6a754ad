/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMMessage; not the SDK itself. A message kept on this
 * machine with its string attributes: its type, whether it was sent or received, the user it goes
 * to and its body. */
package com.hyphenate.chat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private final Map<String, String> attributes = new HashMap<String, String>();
	private final Type type;
	private final Direct direct;
	private String to;
	private EMMessageBody body;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
		message.to = username;
		message.body = new EMTextMessageBody(content);
		return message;
	}

	public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
		EMMessage message = new EMMessage(Type.IMAGE, Direct.SEND);
		message.to = username;
		message.body = new EMImageMessageBody(new File(filePath));
		return message;
	}

	/** A message as one arrives from the IM server, to be given its body. */
	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	public void addBody(EMMessageBody body) {
		this.body = body;
	}

	public EMMessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public Direct direct() {
		return direct;
	}

	public String getTo() {
		return to;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value == null ? defaultValue : value;
	}
}
