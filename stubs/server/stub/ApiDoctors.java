/*
 * Part of the stand-in API server: the paths of doctors: lists, filters, teams, a doctor's page and services.
 * Tables (seed/doctors.json): doctors (with the doctor list's prices and switches), services (a doctor's TEXT,
 * PHONE and ADD services), free_doctors (the free clinic's places), disease_groups, teams (members by doctorid
 * and membertype), team_joins (written by joinTeam).
 * Read from other areas: storedoctors (a user's followed doctors) and coupons (orders).
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiDoctors {

	private ApiDoctors() {
	}

	public static void register() {
		StubServer.route("/api/BaseDataQuery/GetDeseaseGroupAndList", req -> StubServer.ok(Db.table("disease_groups")));
		StubServer.route("/api/Patients/getFreeDoctorList", ApiDoctors::freeDoctors);
		StubServer.route("/api/Patients/getFreeDoctorDetail", ApiDoctors::freeDoctorDetail);
		StubServer.route("/api/Patients/getDoctorList", ApiDoctors::doctors);
		StubServer.route("/api/Patients/getDoctorDetail", ApiDoctors::doctorDetail);
		StubServer.route("/api/Patients/getDoctorService", req -> {
			JSONArray out = new JSONArray(), mine = Db.where("services", "doctorId", req.p("doctorId"));
			for (int i = 0; i < mine.length(); i++) {
				JSONObject s = mine.getJSONObject(i);
				out.put(new JSONObject().put("num", s.getString("num")).put("price", s.getString("price"))
						.put("evaluation", s.getString("evaluation")).put("info", s.getString("info"))
						.put("type", s.getString("type")).put("status", s.getString("status")));
			}
			return StubServer.ok(out);
		});
		StubServer.route("/api/Patients/getNotUsedCoupon", req -> {
			JSONArray out = new JSONArray(), mine = Db.where("coupons", "userId", req.p("userId"));
			for (int i = 0; i < mine.length(); i++) {
				JSONObject c = mine.getJSONObject(i);
				if (c.optString("status").equals("0")) {
					JSONObject r = new JSONObject();
					for (String k : new String[] { "recordId", "name", "money", "type", "startTime", "endTime", "receiveTime", "status" }) {
						r.put(k, c.optString(k));
					}
					out.put(r);
				}
			}
			return StubServer.ok(new JSONObject().put("list", out));
		});
		StubServer.route("/api/Doctors/getTeamList", ApiDoctors::teams);
		StubServer.route("/api/Doctors/getTeamDetail", ApiDoctors::teamDetail);
		StubServer.route("/api/Doctors/joinTeam", ApiDoctors::joinTeam);
	}

	/** The rows whose text fields hold the keyword ("" matches all). */
	private static boolean matches(String keyword, String... texts) {
		for (String t : texts) {
			if (t.contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/** Descending by the numeric field, then by id. */
	private static Comparator<JSONObject> desc(String field, String id) {
		return (a, b) -> {
			int c = Double.compare(Double.parseDouble(b.optString(field, "0")), Double.parseDouble(a.optString(field, "0")));
			return c != 0 ? c : a.optString(id).compareTo(b.optString(id));
		};
	}

	private static int sold(String doctorId) throws Exception {
		int n = 0;
		JSONArray mine = Db.where("services", "doctorId", doctorId);
		for (int i = 0; i < mine.length(); i++) {
			n += Integer.parseInt(mine.getJSONObject(i).getString("num"));
		}
		return n;
	}

	/** The free clinic: disease id in adminisId, keyWord, intelligentSort 0 recommendation / 1 stars / 2 sold, 15 a page. */
	private static Object freeDoctors(StubServer.Req req) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray free = Db.table("free_doctors");
		for (int i = 0; i < free.length(); i++) {
			JSONObject f = free.getJSONObject(i);
			JSONObject d = Db.find("doctors", "userId", f.getString("doctorID"));
			if ((req.p("adminisId").isEmpty() || d.getString("diseaseId").equals(req.p("adminisId")))
					&& matches(req.p("keyWord"), d.getString("userName"), d.getString("hospitalName"), d.getString("adminisName"),
							d.getString("disease"), d.getString("skillInfo"))) {
				JSONObject r = new JSONObject(f.toString()).put("doctorName", d.getString("userName"))
						.put("doctorPosition", d.getString("jobTitle")).put("headImg", d.getString("headImg"))
						.put("skillInfo", d.getString("skillInfo")).put("hospitalName", d.getString("hospitalName"))
						.put("adminisName", d.getString("adminisName")).put("teachtitlename", d.getString("teachtitlename"));
				r.remove("reccontrast");
				rows.add(r);
			}
		}
		String sort = req.p("intelligentSort");
		rows.sort(desc(sort.equals("1") ? "starNum" : sort.equals("2") ? "boughtcount" : "recommendindex", "doctorID"));
		return StubServer.ok(StubServer.page(new JSONArray(rows), req.index(), 15));
	}

	private static Object freeDoctorDetail(StubServer.Req req) throws Exception {
		JSONObject f = Db.find("free_doctors", "doctorID", req.p("doctorId"));
		if (f == null) {
			return StubServer.fail("该医生没有义诊");
		}
		JSONObject d = Db.find("doctors", "userId", f.getString("doctorID"));
		return StubServer.ok(new JSONObject().put("costType", "FREE").put("userId", d.getString("userId"))
				.put("userName", d.getString("userName")).put("headImg", d.getString("headImg"))
				.put("hospitalName", d.getString("hospitalName")).put("adminisName", d.getString("adminisName"))
				.put("doctorPosition", d.getString("jobTitle")).put("introduce", d.getString("introduce"))
				.put("salesNum", f.getString("boughtcount")).put("price", f.getString("price"))
				.put("discountPrice", f.getString("discountPrice")).put("remainNum", f.getString("doctorState"))
				.put("doctorReclevel", f.getString("recommendindex")).put("doctorReccontrast", f.getString("reccontrast")));
	}

	/** Find a doctor: diseaseId, keyWord, intelligentSort 0 recommendation / 1 stars / 2 services sold, 15 a page. */
	private static Object doctors(StubServer.Req req) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = Db.table("doctors");
		for (int i = 0; i < all.length(); i++) {
			JSONObject d = all.getJSONObject(i);
			if ((req.p("diseaseId").isEmpty() || d.getString("diseaseId").equals(req.p("diseaseId")))
					&& matches(req.p("keyWord"), d.getString("userName"), d.getString("hospitalName"), d.getString("adminisName"),
							d.getString("disease"), d.getString("skillInfo"))) {
				JSONObject r = new JSONObject();
				for (String k : new String[] { "userId", "userName", "headImg", "jobTitle", "skillInfo", "InteractionPrice", "telPrice",
						"addPrice", "starNum", "badgeImg", "recIndex", "addOn", "freeOn", "phoneOn", "ptOn", "meetOn", "hospitalName",
						"adminisName", "teachtitlename" }) {
					r.put(k, d.getString(k));
				}
				rows.add(r.put("sold", sold(d.getString("userId"))));
			}
		}
		String sort = req.p("intelligentSort");
		rows.sort(desc(sort.equals("1") ? "starNum" : sort.equals("2") ? "sold" : "recIndex", "userId"));
		for (JSONObject r : rows) {
			r.remove("sold");
		}
		return StubServer.ok(StubServer.page(new JSONArray(rows), req.index(), 15));
	}

	/** A doctor's page; hasConcern and the fans count follow the users' followed doctors. */
	private static Object doctorDetail(StubServer.Req req) throws Exception {
		JSONObject d = Db.find("doctors", "userId", req.p("doctorId"));
		if (d == null) {
			return StubServer.fail("医生不存在");
		}
		JSONArray fans = Db.where("storedoctors", "doctorId", d.getString("userId"));
		boolean mine = false;
		for (int i = 0; i < fans.length(); i++) {
			mine |= fans.getJSONObject(i).optString("userId").equals(req.p("userId"));
		}
		JSONObject r = new JSONObject().put("doctorId", d.getString("userId")).put("doctorName", d.getString("userName"))
				.put("headImage", d.getString("headImg")).put("FreeOn", d.getString("freeOn"))
				.put("fansNum", String.valueOf(Integer.parseInt(d.getString("fansNum")) + fans.length()))
				.put("hasConcern", mine ? "1" : "0").put("ptfreenum", 3).put("ptfreenumremain", 3)
				.put("practicePlaceList", d.getJSONArray("practicePlaceList"));
		for (String k : new String[] { "gender", "hospitalName", "adminisName", "jobTitle", "introduce", "recommendPre",
				"recommendAbov", "attributePre", "attributeAbov", "skillPre", "skillAbov", "timePre", "skillInfo", "stuInfo",
				"achievementsInfo", "admintitlename", "teachtitlename", "tutortitlename", "speciality" }) {
			r.put(k, d.getString(k));
		}
		return StubServer.ok(r);
	}

	private static JSONArray members(JSONObject team) throws Exception {
		JSONArray out = new JSONArray(), ms = team.getJSONArray("members");
		for (int i = 0; i < ms.length(); i++) {
			JSONObject m = ms.getJSONObject(i), d = Db.find("doctors", "userId", m.getString("doctorid"));
			out.put(new JSONObject().put("doctorid", d.getString("userId")).put("doctorname", d.getString("userName"))
					.put("imagepath", d.getString("headImg")).put("position", d.getString("jobTitle"))
					.put("membertype", m.getString("membertype")).put("speiality", d.getString("skillInfo"))
					.put("hospital", d.getString("hospitalName")));
		}
		return out;
	}

	/** Teams whose name, expertise or introduction hold the keyword, 15 a page; ordercount counts the joins too. */
	private static Object teams(StubServer.Req req) throws Exception {
		JSONArray out = new JSONArray(), all = Db.table("teams");
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.getJSONObject(i);
			if (matches(req.p("keyword"), t.getString("teamname"), t.getString("teamExpertise"), t.getString("teamContent"))) {
				JSONObject r = new JSONObject();
				for (String k : new String[] { "teamid", "teamname", "teamimgid", "teamimgidpath", "teamContent", "teamExpertise", "teamtype" }) {
					r.put(k, t.getString(k));
				}
				out.put(r.put("ordercount", t.getInt("ordercount") + Db.where("team_joins", "teamid", t.getString("teamid")).length())
						.put("memberList", members(t)));
			}
		}
		return StubServer.ok(StubServer.page(out, req.index(), 15));
	}

	private static Object teamDetail(StubServer.Req req) throws Exception {
		JSONObject t = Db.find("teams", "teamid", req.p("teamid"));
		if (t == null) {
			return StubServer.fail("团队不存在");
		}
		JSONObject r = new JSONObject();
		for (String k : new String[] { "teamid", "teamname", "teamimgid", "isServiceOpen", "teamimgidpath", "teamContent",
				"teamExpertise", "teamtype", "fromname", "price" }) {
			r.put(k, t.getString(k));
		}
		if (t.has("teamRule")) {
			r.put("teamRule", t.getString("teamRule"));
		}
		return StubServer.ok(r.put("member", members(t))
				.put("hospital", new JSONArray().put(new JSONObject().put("hospitalName", t.getString("hospitalName")))));
	}

	/** A user's application to a team's service: open teams only, once per user and team. */
	private static Object joinTeam(StubServer.Req req) throws Exception {
		JSONObject t = Db.find("teams", "teamid", req.p("teamid"));
		if (req.p("userId").isEmpty()) {
			return StubServer.fail("请先登录");
		}
		if (t == null || !t.getString("isServiceOpen").equals("1")) {
			return StubServer.fail("该团队暂未开放服务");
		}
		JSONArray mine = Db.where("team_joins", "userId", req.p("userId"));
		for (int i = 0; i < mine.length(); i++) {
			if (mine.getJSONObject(i).getString("teamid").equals(req.p("teamid"))) {
				return StubServer.fail("您已申请加入该团队");
			}
		}
		Db.table("team_joins").put(new JSONObject().put("recordId", Db.newId()).put("userId", req.p("userId"))
				.put("teamid", req.p("teamid")).put("content", req.p("content"))
				.put("applyTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));
		return StubServer.ok("");
	}
}
