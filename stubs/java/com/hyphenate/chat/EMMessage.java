/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMMessage; not the SDK itself. A message kept on this
 * machine with its string attributes. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	private final Map<String, String> attributes = new HashMap<String, String>();

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value == null ? defaultValue : value;
	}
}
