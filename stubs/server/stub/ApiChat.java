/*
 * Part of the stand-in API server: the paths of consultation chats, the messages the IM server holds
 * for a conversation and the files sent in them.
 */
package stub;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class ApiChat {

	private ApiChat() {
	}

	public static void register() {
		// the messages of the conversation with a user (table chatmsgs), oldest first, as the Hyphenate
		// stand-in fetches them when the app first opens that conversation
		StubServer.route("/api/Patients/getChatMsgList", req -> StubServer.ok(Db.where("chatmsgs", "username", req.p("username"))));
		// a file a doctor sent in a chat, by its id (table chatfiles): its bytes, or 404 when there is none
		StubServer.route("/api/Patients/getChatFile", req -> {
			JSONObject file = Db.find("chatfiles", "fileId", req.p("fileId"));
			if (file == null) {
				return new StubServer.Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			}
			return new StubServer.Reply(200, file.getString("type"), file.getString("text").getBytes(StandardCharsets.UTF_8));
		});
	}
}
