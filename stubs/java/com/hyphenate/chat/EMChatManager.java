/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMChatManager; not the SDK itself. downloadFile
 * really fetches the file over HTTP on a background thread, reporting progress in percent, then
 * success or an error (the HTTP status, or -1 for an I/O failure) to the callback on that thread.
 * No IM server is reached: a sent message goes straight into its conversation, and conversations are
 * kept in memory on this machine. */
package com.hyphenate.chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.hyphenate.EMCallBack;

public class EMChatManager {

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	/** The conversation with a user, made empty the first time. */
	public EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public void sendMessage(EMMessage message) {
		getConversation(message.getTo()).insertMessage(message);
	}

	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
					if (headers != null) {
						for (Map.Entry<String, String> e : headers.entrySet()) {
							conn.setRequestProperty(e.getKey(), e.getValue());
						}
					}
					int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						callback.onError(status, conn.getResponseMessage());
						return;
					}
					long total = conn.getContentLengthLong();
					File file = new File(localPath);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long done = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							if (total > 0) {
								callback.onProgress((int) (done * 100 / total), "");
							}
						}
					} finally {
						out.close();
						in.close();
					}
					callback.onProgress(100, "");
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(-1, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
