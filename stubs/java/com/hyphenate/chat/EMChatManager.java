/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMChatManager; not the SDK itself. downloadFile
 * really fetches the file over HTTP on a background thread, reporting progress in percent, then
 * success or an error (the HTTP status, or -1 for an I/O failure) to the callback on that thread.
 * No IM server is reached: a conversation, the first time it is asked for, holds the messages that the
 * stand-in API server has for it (getChatMsgList: the other user's texts and files as received, the
 * rest as sent; a file downloads to external storage, hyphenate/), a sent message goes straight into
 * its conversation, and conversations are kept in memory on this machine. */
package com.hyphenate.chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Environment;

import com.hyphenate.EMCallBack;

public class EMChatManager {

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	/** The conversation with a user, made the first time (when asked to) with the messages the server has for it. */
	public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null && createIfNotExists) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
			fetch(username, conversation);
		}
		return conversation;
	}

	/** Adds the conversation's messages from the stand-in server, oldest first; none when it cannot be read. */
	private static void fetch(String username, EMConversation conversation) {
		try {
			URL url = new URL("http://api.clinic.example/api/Patients/getChatMsgList?username=" + URLEncoder.encode(username, "UTF-8"));
			InputStream in = url.openStream();
			JSONArray rows;
			try {
				rows = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("result");
			} finally {
				in.close();
			}
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				EMMessage message;
				if (row.getString("type").equals("file")) {
					message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
					File local = new File(Environment.getExternalStorageDirectory(), "hyphenate/" + row.getString("filename"));
					message.addBody(new EMFileMessageBody(row.getString("url"), local.getPath(), ""));
				} else if (row.getString("from").equals(username)) {
					message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
					message.addBody(new EMTextMessageBody(row.getString("msg")));
				} else {
					message = EMMessage.createTxtSendMessage(row.getString("msg"), username);
				}
				conversation.insertMessage(message);
			}
		} catch (Exception e) {
			// no server: the conversation holds only what is sent from here
		}
	}

	public void sendMessage(EMMessage message) {
		getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).insertMessage(message);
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
