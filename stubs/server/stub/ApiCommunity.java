/*
 * Part of the stand-in API server: the paths of community, topics, articles, video lectures, paid and free questions, sharing.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.StubServer.Part;
import stub.StubServer.Reply;
import stub.StubServer.Req;

public final class ApiCommunity {

	private ApiCommunity() {
	}

	public static void register() {
		StubServer.route("/api/Community/getCommunityIndexInfo", ApiCommunity::indexInfo);
		StubServer.route("/api/Community/getTopTopic", req -> StubServer.ok(StubServer.page(topics(req.p("communityId")), req.index(), 15)));
		StubServer.route("/api/Community/joinCommunity", ApiCommunity::join);
		StubServer.route("/api/Community/getTopicDetail", ApiCommunity::topicDetail);
		StubServer.route("/api/Community/getTopicComment", req -> StubServer.ok(StubServer.page(comments(req.p("topicId")), req.index(), 15)));
		StubServer.route("/api/Community/postComment", ApiCommunity::postComment);
		StubServer.route("/api/Community/upload", ApiCommunity::upload);
		StubServer.route("/uploads/", ApiCommunity::uploaded);
		StubServer.route("/api/Community/publishTopic", ApiCommunity::publish);
		StubServer.route("/api/Community/getReplyMeMsg", ApiCommunity::replyMe);
		StubServer.route("/api/Community/getMyTopic", ApiCommunity::myTopics);
		StubServer.route("/api-2/Patients/getDoctorsLectureList", ApiCommunity::lectures);
		StubServer.route("/api-2/Patients/getVideoDetail", ApiCommunity::videoDetail);
		StubServer.route("/api-2/Patients/getVideoCommentList", ApiCommunity::videoComments);
		StubServer.route("/videoad/", req -> new Reply(200, "video/mp4", ("video " + req.path).getBytes(StandardCharsets.UTF_8)));
		StubServer.route("/api-2/Patients/shareVideo", ApiCommunity::shareVideo);
		StubServer.route("/api/News/PostShareMes", ApiCommunity::shareNews);
		StubServer.route("/api/Doctors/getAskInfo", ApiCommunity::askInfo);
		StubServer.route("/api/Doctors/getDocAnswerList", ApiCommunity::answers);
		StubServer.route("/api/Patients/setBestAnswer", ApiCommunity::bestAnswer);
		StubServer.route("/api/Patients/postFreeQuestion", ApiCommunity::freeQuestion);
		StubServer.route("/home/GoodQuestion", req -> "<html><head><meta charset=\"utf-8\"><title>如何提一个好问题？</title></head><body>"
				+ "<h3>如何提一个好问题？</h3><p>1. 写清楚病情：患病时间、症状、做过的检查和治疗。</p>"
				+ "<p>2. 说明想得到的帮助，一次只问一个问题。</p><p>3. 附上检查报告或病历照片，医生能看得更准。</p></body></html>");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static JSONObject user(String userId) {
		JSONObject u = Db.find("users", "userId", userId);
		return u == null ? new JSONObject() : u;
	}

	static int count(String table, String key, String value) {
		return Db.where(table, key, value).length();
	}

	/** The rows of a table, newest first by the key. */
	static JSONArray newest(JSONArray rows, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			list.add(rows.optJSONObject(i));
		}
		list.sort((a, b) -> b.optString(key).compareTo(a.optString(key)));
		return new JSONArray(list);
	}

	// ---- community and topics

	static Object indexInfo(Req req) throws Exception {
		JSONObject c = Db.table("communities").getJSONObject(0);
		String id = c.getString("communityId");
		JSONArray top = new JSONArray();
		JSONArray all = topics(id);
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.getJSONObject(i);
			if (t.optString("top").equals("1")) {
				top.put(new JSONObject().put("topicId", t.getString("recordId")).put("topicTitle", t.getString("title")));
			}
		}
		boolean joined = member(id, req.p("userid"));
		return StubServer.ok(new JSONObject().put("communityId", id).put("communityName", c.getString("communityName"))
				.put("communityImg", c.getString("communityImg")).put("memberNum", String.valueOf(count("members", "communityId", id)))
				.put("topicNum", String.valueOf(all.length())).put("joined", joined ? "1" : "0").put("signedToday", "0").put("topList", top));
	}

	/** The topics of a community, newest first, in the shape ParseTopTopic reads. */
	static JSONArray topics(String communityId) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray rows = newest(Db.where("topics", "communityId", communityId), "dateTime");
		for (int i = 0; i < rows.length(); i++) {
			out.put(topic(rows.getJSONObject(i)));
		}
		return out;
	}

	static JSONObject topic(JSONObject t) throws Exception {
		JSONObject u = user(t.getString("userId"));
		return new JSONObject().put("hasPraise", "0").put("recordId", t.getString("recordId")).put("headImg", u.optString("headImg"))
				.put("userId", t.getString("userId")).put("userName", u.optString("userName")).put("nickName", u.optString("userName"))
				.put("mobile", u.optString("mobile")).put("title", t.getString("title")).put("content", t.getString("content"))
				.put("dateTime", t.getString("dateTime")).put("commentNum", String.valueOf(count("comments", "topicId", t.getString("recordId"))))
				.put("praiseNum", t.optString("praiseNum", "0")).put("imageList", t.optJSONArray("imageList") == null ? new JSONArray() : t.getJSONArray("imageList"))
				.put("top", t.optString("top"));
	}

	static boolean member(String communityId, String userId) {
		JSONArray rows = Db.where("members", "communityId", communityId);
		for (int i = 0; i < rows.length(); i++) {
			if (!userId.isEmpty() && rows.optJSONObject(i).optString("userId").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	static Object join(Req req) throws Exception {
		if (req.p("userId").isEmpty()) {
			return StubServer.fail("请先登录");
		}
		if (member(req.p("communityId"), req.p("userId"))) {
			return StubServer.fail("您已加入该社区");
		}
		Db.table("members").put(new JSONObject().put("communityId", req.p("communityId")).put("userId", req.p("userId")));
		return StubServer.ok("");
	}

	static Object topicDetail(Req req) throws Exception {
		JSONObject t = Db.find("topics", "recordId", req.p("topicId"));
		if (t == null) {
			return StubServer.ok("");
		}
		return StubServer.ok(topic(t).put("praiseImgs", new JSONArray()));
	}

	/** The comments of a topic in the order they were written, numbered by floor. */
	static JSONArray comments(String topicId) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray rows = Db.where("comments", "topicId", topicId);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			JSONObject u = user(c.getString("userId"));
			out.put(new JSONObject().put("recordId", c.getString("recordId")).put("headImg", u.optString("headImg"))
					.put("userId", c.getString("userId")).put("userName", u.optString("userName")).put("nickName", u.optString("userName", "null"))
					.put("mobile", u.optString("mobile")).put("commentfloor", String.valueOf(i + 1)).put("dateTime", c.getString("dateTime"))
					.put("content", c.getString("content")).put("parentId", "0").put("replytoid", "").put("replytomobile", "").put("replyto", ""));
		}
		return out;
	}

	static Object postComment(Req req) throws Exception {
		if (req.p("userId").isEmpty() || req.p("content").trim().isEmpty() || Db.find("topics", "recordId", req.p("topicId")) == null) {
			return StubServer.fail("评论失败");
		}
		Db.table("comments").put(new JSONObject().put("recordId", Db.newId()).put("topicId", req.p("topicId"))
				.put("userId", req.p("userId")).put("content", req.p("content")).put("dateTime", now()));
		return StubServer.ok("");
	}

	/** Multipart files in; each is kept in the table "uploads" and served at its URL. */
	static Object upload(Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (Part f : req.files) {
			String id = Db.newId();
			String name = f.fileName == null ? "" : f.fileName;
			String url = "http://api.community.example/uploads/" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
			Db.table("uploads").put(new JSONObject().put("fileid", id).put("fileurl", url).put("name", name).put("type", f.type)
					.put("data", Base64.getEncoder().encodeToString(f.data)));
			out.put(new JSONObject().put("fileid", id).put("fileurl", url));
		}
		return StubServer.ok(out);
	}

	static Object uploaded(Req req) throws Exception {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1);
		JSONObject f = Db.find("uploads", "fileid", name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
		if (f == null) {
			return new Reply(404, "text/plain", new byte[0]);
		}
		return new Reply(200, f.getString("type"), Base64.getDecoder().decode(f.getString("data")));
	}

	static Object publish(Req req) throws Exception {
		if (req.p("userId").isEmpty() || req.p("content").trim().isEmpty()) {
			return StubServer.fail("发布失败");
		}
		JSONArray images = new JSONArray();
		for (String id : req.p("imageIds").split(",")) {
			JSONObject f = Db.find("uploads", "fileid", id.trim());
			if (f != null) {
				images.put(new JSONObject().put("imageid", id.trim()).put("imageUrl", f.getString("fileurl")).put("thumbnailUrl", f.getString("fileurl")));
			}
		}
		String id = Db.newId();
		Db.table("topics").put(new JSONObject().put("recordId", id).put("communityId", req.p("communityId")).put("userId", req.p("userId"))
				.put("title", req.p("title")).put("content", req.p("content")).put("dateTime", now()).put("praiseNum", "0").put("imageList", images));
		return StubServer.ok(id);
	}

	/** Comments that others wrote on the user's topics (srcId, when given, names one topic). */
	static Object replyMe(Req req) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray rows = newest(Db.table("comments"), "dateTime");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			JSONObject t = Db.find("topics", "recordId", c.getString("topicId"));
			if (t == null || !t.getString("userId").equals(req.p("userId")) || c.getString("userId").equals(req.p("userId"))
					|| !req.p("srcId").isEmpty() && !req.p("srcId").equals(t.getString("recordId"))) {
				continue;
			}
			JSONObject u = user(c.getString("userId"));
			out.put(new JSONObject().put("userId", c.getString("userId")).put("userHeadImgUrl", u.optString("headImg"))
					.put("userNickname", u.optString("userName")).put("userMobile", u.optString("mobile")).put("isPraise", "0")
					.put("isMyTopic", "1").put("content", c.getString("content")).put("replyTime", c.getString("dateTime"))
					.put("topicId", t.getString("recordId")).put("topicContent", t.getString("content")));
		}
		return StubServer.ok(StubServer.page(out, req.index(), 15));
	}

	/** The user's own topics, newest first; this path names the images "image" (ParseMyTopic). */
	static Object myTopics(Req req) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray rows = newest(Db.where("topics", "userId", req.p("userId")), "dateTime");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject t = topic(rows.getJSONObject(i));
			out.put(t.put("image", t.get("imageList")));
		}
		return StubServer.ok(StubServer.page(out, req.index(), 15));
	}

	// ---- video lectures

	static JSONObject lecture(JSONObject v) throws Exception {
		return new JSONObject().put("videotitle", v.getString("videotitle")).put("videoAdress", v.getString("videoAdress"))
				.put("thumbnailurl", v.getString("thumbnailurl")).put("videodetail", v.getString("videodetail"))
				.put("videoduration", v.getString("videoduration")).put("videoId", v.getString("videoId"))
				.put("videoplayNum", v.getString("videoplayNum")).put("videotime", v.getString("videotime"));
	}

	/** keyword in title or detail; history "1": the user's viewed lectures, last viewed first; doctorId: one doctor's. */
	static Object lectures(Req req) throws Exception {
		JSONArray rows = new JSONArray();
		if (req.p("history").equals("1")) {
			JSONArray seen = newest(Db.where("videoHistory", "userId", req.p("userId")), "time");
			for (int i = 0; i < seen.length(); i++) {
				rows.put(Db.find("videos", "videoId", seen.getJSONObject(i).getString("videoId")));
			}
		} else {
			JSONArray all = newest(Db.table("videos"), "videotime");
			for (int i = 0; i < all.length(); i++) {
				JSONObject v = all.getJSONObject(i);
				String k = req.p("keyword");
				if ((k.isEmpty() || v.getString("videotitle").contains(k) || v.getString("videodetail").contains(k))
						&& (req.p("doctorId").isEmpty() || v.getString("doctorId").equals(req.p("doctorId")))) {
					rows.put(v);
				}
			}
		}
		JSONArray out = new JSONArray();
		JSONArray page = StubServer.page(rows, req.index(), 10);
		for (int i = 0; i < page.length(); i++) {
			out.put(lecture(page.getJSONObject(i)));
		}
		return new JSONObject().put("result", out);
	}

	/** A lecture with its doctor; a viewer's request counts a play and goes into the viewer's history. */
	static Object videoDetail(Req req) throws Exception {
		JSONObject v = Db.find("videos", "videoId", req.p("videoId"));
		if (v == null) {
			return StubServer.fail("视频不存在");
		}
		if (!req.p("userId").isEmpty()) {
			v.put("videoplayNum", String.valueOf(Integer.parseInt(v.getString("videoplayNum")) + 1));
			Db.delete("videoHistory", "key", req.p("userId") + "/" + v.getString("videoId"));
			Db.table("videoHistory").put(new JSONObject().put("key", req.p("userId") + "/" + v.getString("videoId"))
					.put("userId", req.p("userId")).put("videoId", v.getString("videoId")).put("time", now() + Db.newId()));
		}
		JSONObject d = Db.find("doctors", "userId", v.getString("doctorId"));
		d = d == null ? new JSONObject() : d;
		return StubServer.ok(lecture(v).put("storeNum", v.optString("storeNum", "0"))
				.put("commentNum", String.valueOf(count("videoComments", "videoId", v.getString("videoId"))))
				.put("shareNum", String.valueOf(count("shares", "videoId", v.getString("videoId")))).put("doctorName", d.optString("userName"))
				.put("doctorId", v.getString("doctorId")).put("doctorPosition", d.optString("adminisName")).put("doctorTitle", d.optString("jobTitle"))
				.put("hospitalName", d.optString("hospitalName")).put("headImg", d.optString("headImg")).put("hasStore", "0")
				.put("teachtitlename", d.optString("teachtitlename", "null")));
	}

	static Object videoComments(Req req) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray rows = newest(Db.where("videoComments", "videoId", req.p("videoId")), "dateTime");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			out.put(new JSONObject().put("nickName", user(c.getString("userId")).optString("userName", "null"))
					.put("dateTime", c.getString("dateTime")).put("content", c.getString("content")));
		}
		return new JSONObject().put("result", StubServer.page(out, req.index(), 15));
	}

	static Object shareVideo(Req req) throws Exception {
		if (Db.find("videos", "videoId", req.p("videoId")) == null) {
			return StubServer.fail("视频不存在");
		}
		Db.table("shares").put(new JSONObject().put("userId", req.p("userId")).put("videoId", req.p("videoId")).put("type", req.p("type")).put("time", now()));
		return StubServer.ok("");
	}

	static Object shareNews(Req req) throws Exception {
		Db.table("shares").put(new JSONObject().put("userId", req.p("userId")).put("mesId", req.p("mesId")).put("type", req.p("type")).put("time", now()));
		return StubServer.ok(String.valueOf(count("shares", "mesId", req.p("mesId"))));
	}

	// ---- paid and free questions

	static Object askInfo(Req req) throws Exception {
		JSONObject a = Db.find("asks", "askId", req.p("askid"));
		if (a == null) {
			return StubServer.fail("问题不存在");
		}
		JSONObject u = user(a.getString("patientId"));
		return StubServer.ok(new JSONObject().put("patientId", a.getString("patientId")).put("username", u.optString("mobile"))
				.put("headImg", u.optString("headImg")).put("gender", a.optString("gender", u.optString("sex"))).put("age", a.getString("age"))
				.put("disease", a.getString("disease")).put("hospitalname", a.optString("hospitalname")).put("askId", a.getString("askId"))
				.put("askContent", a.getString("askContent")).put("askMoney", a.getDouble("askMoney")).put("askDateTime", a.getString("askDateTime"))
				.put("askDateTimeDesc", a.getString("askDateTime").substring(0, 16)).put("askEndDateNum", a.optString("askEndDateNum", "0"))
				.put("askNum", count("answers", "askId", a.getString("askId"))).put("askStatus", a.getString("askStatus"))
				.put("askImageList", a.optJSONArray("askImageList") == null ? new JSONArray() : a.getJSONArray("askImageList")));
	}

	/** The doctors' answers, newest first; fetchtype "<" gives those older than replyAskDateTime. */
	static Object answers(Req req) throws Exception {
		JSONArray rows = newest(Db.where("answers", "askId", req.p("askid")), "replyAskDateTime");
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length() && out.length() < 15; i++) {
			JSONObject a = rows.getJSONObject(i);
			if (req.p("fetchtype").equals("<") && a.getString("replyAskDateTime").compareTo(req.p("replyAskDateTime")) >= 0) {
				continue;
			}
			JSONObject d = Db.find("doctors", "userId", a.getString("userid"));
			d = d == null ? new JSONObject() : d;
			out.put(new JSONObject().put("answerid", a.getString("answerid")).put("userid", a.getString("userid"))
					.put("username", d.optString("userName")).put("headImg", d.optString("headImg")).put("departname", d.optString("adminisName"))
					.put("hospitalname", d.optString("hospitalName")).put("titlename", d.optString("jobTitle"))
					.put("teachtitlename", d.optString("teachtitlename")).put("replyAskDateTime", a.getString("replyAskDateTime"))
					.put("replyAskDateTimeDesc", a.getString("replyAskDateTime").substring(5, 16)).put("replyAskContent", a.getString("replyAskContent"))
					.put("replyAskImageList", a.optJSONArray("replyAskImageList") == null ? new JSONArray() : a.getJSONArray("replyAskImageList"))
					.put("askStatus", a.getString("askStatus")));
		}
		return StubServer.ok(out);
	}

	/** Adopts an answer: it becomes the best ("1") and its question is closed ("H"); only an open question ("8") takes one. */
	static Object bestAnswer(Req req) throws Exception {
		JSONObject a = Db.find("answers", "answerid", req.p("answerrecordid"));
		JSONObject ask = a == null ? null : Db.find("asks", "askId", a.getString("askId"));
		if (ask == null || !ask.getString("askStatus").equals("8")) {
			return new Reply(400, "application/json", StubServer.fail("不能采纳").toString().getBytes(StandardCharsets.UTF_8));
		}
		a.put("askStatus", "1");
		ask.put("askStatus", "H");
		return StubServer.ok("");
	}

	/** A free question: stored as an ask with no money, open for answers. */
	static Object freeQuestion(Req req) throws Exception {
		if (req.p("userId").isEmpty() || req.p("content").trim().isEmpty()) {
			return StubServer.fail("提交失败");
		}
		String id = "F" + Db.newId();
		Db.table("asks").put(new JSONObject().put("askId", id).put("patientId", req.p("userId")).put("askContent", req.p("content"))
				.put("gender", req.p("sex")).put("age", req.p("age")).put("disease", req.p("disease")).put("hospitalname", "")
				.put("askMoney", 0).put("askDateTime", now()).put("askStatus", "8").put("askImageList", new JSONArray()));
		return StubServer.ok(id);
	}
}
