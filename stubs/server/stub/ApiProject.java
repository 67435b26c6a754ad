/*
 * Part of the stand-in API server: the paths of the drug-aid programme: projects, questionnaires, applications, pickup, logistics.
 * Tables (seed/project.json): projects (with their category, dates, drug ways, reviewing doctors, consent rule, pickup
 * materials and process), projectTemplates (the screening questionnaires, templatetype 2; passScore is the least sum of
 * answer values that passes), drugLocations (pickup hospitals and pharmacies: projects, cityId), applications (one row per
 * user, project and phase: status 0/1 editable, 5/6 doctor, 9 foundation passed, Q QR code expired, A foundation refused,
 * M drug sent or taken; getDrugs 0 pickup, 1 mail).
 * getTemplate and postEvaluationFormResult serve both the questionnaires and the forms' templates (table formTemplates, data
 * in formData, seed/forms.json): one path answers every host.
 * The application's requests carry no user: the session user stands for the server's login session; it is the user whose
 * project list or applications were last asked for, and every way to an application passes one of those lists.
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.StubServer.Req;

public final class ApiProject {

	private static String session = "";

	private ApiProject() {
	}

	public static void register() {
		StubServer.route("/api/FreeMedical/getProjectList", ApiProject::projectList);
		StubServer.route("/api/FreeMedical/getMyApplyList", ApiProject::myApplyList);
		StubServer.route("/api/FreeMedical/getProjectDetail", ApiProject::projectDetail);
		StubServer.route("/pdf/", req -> new StubServer.Reply(200, "application/pdf", pdf(req.path)));
		StubServer.route("/api/FreeMedical/getEvaluationFormDetail", ApiProject::formDetail);
		StubServer.route("/api/FreeMedical/getTemplate", ApiProject::template);
		StubServer.route("/api/FreeMedical/postEvaluationFormResult", ApiProject::postResult);
		StubServer.route("/api/FreeMedical/getDrugApplicationDetail", ApiProject::applyDetail);
		StubServer.route("/api/FreeMedical/getDrugRecord", ApiProject::applyDetail);
		StubServer.route("/api/FreeMedical/saveDrugApplyData", ApiProject::saveApply);
		StubServer.route("/api/FreeMedical/getCheckDoctorsList", ApiProject::checkDoctors);
		StubServer.route("/api/FreeMedical/getDrugLocationList", ApiProject::locations);
		StubServer.route("/api/FreeMedical/getDrugLocationDetail", req -> {
			JSONObject l = Db.find("drugLocations", "recordId", req.p("recordid"));
			return l == null ? StubServer.fail("没有该领药点") : StubServer.ok(location(l));
		});
		StubServer.route("/api/FreeMedical/getDrugQRCode", ApiProject::qrCode);
		StubServer.route("/api/FreeMedical/getDrugLogistics", ApiProject::logistics);
	}

	// ---- projects

	/** 0 not yet open, 3 ended, 2 the user has an application in progress, 1 open. */
	static int status(JSONObject p, String userId) throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
		if (p.getString("startTime").compareTo(today) > 0) {
			return 0;
		}
		if (p.getString("endTime").compareTo(today) < 0) {
			return 3;
		}
		JSONObject last = latest(userId, p.getString("recordId"));
		return last != null && !"MAQ".contains(last.getString("status")) ? 2 : 1;
	}

	private static JSONObject projectItem(JSONObject p, String userId) throws Exception {
		JSONObject item = new JSONObject();
		for (String k : new String[] { "recordId", "thumbnailurl", "projectName", "drugEffect", "drugNum", "existingNum", "endTime",
				"startTime", "categoryId", "categoryName", "projectNum", "projectTotalNum" }) {
			item.put(k, p.get(k));
		}
		return item.put("lineNum", String.valueOf(Db.where("applications", "projectid", p.getString("recordId")).length()))
				.put("projectStatus", status(p, userId));
	}

	/** The projects by category, each with the user's state. */
	static Object projectList(Req req) throws Exception {
		session = req.p("userId");
		JSONArray out = new JSONArray(), projects = Db.table("projects");
		for (int i = 0; i < projects.length(); i++) {
			JSONObject p = projects.getJSONObject(i), cat = null;
			for (int j = 0; j < out.length(); j++) {
				if (out.getJSONObject(j).getString("categoryId").equals(p.getString("categoryId"))) {
					cat = out.getJSONObject(j);
				}
			}
			if (cat == null) {
				cat = new JSONObject().put("categoryId", p.getString("categoryId")).put("categoryName", p.getString("categoryName"))
						.put("list", new JSONArray());
				out.put(cat);
			}
			cat.getJSONArray("list").put(projectItem(p, session));
		}
		return StubServer.ok(out);
	}

	/** Category 1: the user's applications, newest first; category 2: the projects the user has not applied to. */
	static Object myApplyList(Req req) throws Exception {
		session = req.p("userId");
		JSONArray mine = Db.where("applications", "userId", session), list = new JSONArray(), others = new JSONArray();
		for (int i = mine.length() - 1; i >= 0; i--) {
			JSONObject a = mine.getJSONObject(i), p = Db.find("projects", "recordId", a.getString("projectid"));
			JSONObject doctor = Db.find("doctors", "userId", a.optString("checkDoctorid"));
			list.put(new JSONObject().put("recordId", p.getString("recordId")).put("applyid", a.getString("applyid"))
					.put("thumbnailurl", p.getString("thumbnailurl")).put("projectName", p.getString("projectName"))
					.put("drugLocation", a.optString(a.optString("getDrugs").equals("1") ? "place" : "sendDrugPoint"))
					.put("sentmethod", a.optString("getDrugs")).put("applicationDoctor", doctor == null ? "" : doctor.getString("userName"))
					.put("addTime", a.getString("addTime")).put("projectNum", a.getString("phasenum"))
					.put("projectTotalNum", p.get("projectTotalNum").toString()).put("projectStatus", a.getString("status")));
		}
		JSONArray projects = Db.table("projects");
		for (int i = 0; i < projects.length(); i++) {
			JSONObject p = projects.getJSONObject(i);
			if (latest(session, p.getString("recordId")) == null) {
				JSONObject item = projectItem(p, session);
				for (String k : new String[] { "projectStatus", "projectNum", "projectTotalNum" }) {
					item.put(k, item.get(k).toString());
				}
				others.put(item);
			}
		}
		JSONArray out = new JSONArray();
		if (list.length() > 0) {
			out.put(new JSONObject().put("categoryId", "1").put("categoryName", "我的申请").put("list", list));
		}
		if (others.length() > 0) {
			out.put(new JSONObject().put("categoryId", "2").put("categoryName", "推荐项目").put("projectlist", others));
		}
		return StubServer.ok(out);
	}

	static Object projectDetail(Req req) throws Exception {
		JSONObject p = Db.find("projects", "recordId", req.p("recordId"));
		if (p == null) {
			return StubServer.fail("没有该项目");
		}
		JSONObject r = new JSONObject();
		for (String k : new String[] { "projectBGcontent", "aidModecontent", "applicationConditioncontent", "applicationProcesscontent",
				"sharePDF" }) {
			r.put(k, p.getString(k));
		}
		return StubServer.ok(r);
	}

	/** A one-page PDF naming the file asked for. */
	static byte[] pdf(String path) {
		String text = "BT /F1 18 Tf 72 720 Td (" + path.replaceAll("[^A-Za-z0-9./]", "") + ") Tj ET";
		String[] objs = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		int[] at = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			at[i] = b.length();
			b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = b.length();
		b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int a : at) {
			b.append(String.format("%010d 00000 n \n", a));
		}
		b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	// ---- templates: the questionnaires here, the forms' templates in formTemplates

	static JSONObject templateRow(String templateid) {
		JSONObject t = Db.find("projectTemplates", "templateid", templateid);
		return t != null ? t : Db.find("formTemplates", "templateid", templateid);
	}

	/** The user whose form data a formData row holds: its userId, or its application's user. */
	static String owner(JSONObject row) throws Exception {
		if (row.has("userId")) {
			return row.getString("userId");
		}
		JSONObject a = Db.find("applications", "applyid", row.optString("applyid"));
		return a == null ? "" : a.getString("userId");
	}

	/** The session user's stored data of a template for a project (data of no known user is anyone's). */
	static JSONObject stored(String templateid, String recordid) throws Exception {
		JSONArray rows = Db.where("formData", "templateid", templateid);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.optString("recordid").equals(recordid) && (owner(row).equals(session) || owner(row).isEmpty())) {
				return row;
			}
		}
		return null;
	}

	/** The project's templates of a type (2 questionnaires, 5 general status); a template naming no projects serves all. */
	static Object formDetail(Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (String table : new String[] { "projectTemplates", "formTemplates" }) {
			JSONArray rows = Db.where(table, "templatetype", req.p("templatetype"));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject t = rows.getJSONObject(i);
				if (t.has("projects") && !has(t.getJSONArray("projects"), req.p("recordid"))) {
					continue;
				}
				JSONObject data = stored(t.getString("templateid"), req.p("recordid"));
				out.put(new JSONObject().put("templateid", t.getString("templateid")).put("templatename", t.getString("templatename"))
						.put("templatecontent", t.get("templatecontent").toString())
						.put("templateData", data == null ? "" : data.get("templateData").toString()).put("btype", t.optString("btype"))
						.put("score", data == null ? "" : data.optString("score")).put("iscompleted", data == null ? "" : data.optString("iscompleted")));
			}
		}
		return StubServer.ok(out);
	}

	/**
	 * A template with the application's stored data; edittemplate=false gives a read-only copy. A new application has no
	 * applyid yet: its data is the session user's, stored under applyid "" until saveApply gives it one.
	 */
	static Object template(Req req) throws Exception {
		JSONObject t = templateRow(req.p("templateid"));
		if (t == null) {
			return StubServer.fail("没有该模板");
		}
		JSONObject content = new JSONObject(t.get("templatecontent").toString());
		if (req.p("edittemplate").equalsIgnoreCase("false")) {
			readOnly(content);
		}
		JSONObject data = null;
		JSONArray rows = Db.where("formData", "templateid", req.p("templateid"));
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString("applyid").equals(req.p("applyid"))
					&& (!req.p("applyid").isEmpty() || owner(rows.getJSONObject(i)).equals(session))) {
				data = rows.getJSONObject(i);
			}
		}
		return StubServer.ok(new JSONObject().put("templateid", t.getString("templateid")).put("templatename", t.getString("templatename"))
				.put("templatecontent", content).put("templateData", data == null ? "" : data.get("templateData"))
				.put("btype", t.optString("btype")).put("score", data == null ? "" : data.optString("score"))
				.put("iscompleted", data == null ? "" : data.optString("iscompleted")));
	}

	/** What the server sends when the template is not to be edited: nothing to save, add or change. */
	static void readOnly(JSONObject content) throws Exception {
		content.put("cansave", false);
		if (content.has("canadditem")) {
			content.put("canadditem", false).put("candeleteitem", false);
		}
		JSONArray items = content.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			item.put("Disable", true);
			if (item.has("canEdit")) {
				item.put("canEdit", false);
			}
			if (item.has("templateContent")) {
				item.getJSONObject("templateContent").put("cansave", false);
			}
		}
	}

	/** Stores the answers for the session user and project; score is the sum of the integer answers, isok whether it reaches passScore. */
	static Object postResult(Req req) throws Exception {
		JSONObject t = templateRow(req.p("templateid"));
		if (t == null) {
			return StubServer.fail("没有该模板");
		}
		JSONObject data = new JSONObject(req.p("templatedata"));
		int score = 0;
		JSONArray items = data.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			String v = items.getJSONObject(i).optString("value");
			if (v.matches("-?\\d+")) {
				score += Integer.parseInt(v);
			}
		}
		boolean isok = !t.has("passScore") || score >= t.getInt("passScore");
		JSONObject row = stored(req.p("templateid"), req.p("recordid"));
		if (row == null) {
			JSONObject last = latest(session, req.p("recordid"));
			row = new JSONObject().put("recordid", req.p("recordid")).put("templateid", req.p("templateid"))
					.put("applyid", last != null ? last.getString("applyid") : "")
					.put("userId", session);
			Db.table("formData").put(row);
		}
		row.put("templateData", data).put("iscompleted", req.p("iscompleted").equals("1") ? "true" : "false")
				.put("score", t.has("passScore") ? String.valueOf(score) : "");
		return StubServer.ok(new JSONObject().put("score", score).put("isok", isok));
	}

	// ---- applications

	/** The user's last application for a project (the highest phase), or null. */
	static JSONObject latest(String userId, String projectid) throws Exception {
		JSONObject last = null;
		JSONArray rows = Db.where("applications", "userId", userId);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject a = rows.getJSONObject(i);
			if (a.getString("projectid").equals(projectid)
					&& (last == null || Integer.parseInt(a.getString("phasenum")) > Integer.parseInt(last.getString("phasenum")))) {
				last = a;
			}
		}
		return last;
	}

	/** The session user's application for the project: the one in progress, or a new one (the next phase keeps the last one's data). */
	static Object applyDetail(Req req) throws Exception {
		JSONObject p = Db.find("projects", "recordId", req.p("recordid"));
		if (p == null) {
			return StubServer.fail("没有该项目");
		}
		JSONObject a = latest(session, p.getString("recordId"));
		boolean fresh = a == null || (req.path.endsWith("getDrugApplicationDetail") && "MAQ".contains(a.getString("status")));
		JSONObject r = new JSONObject();
		if (fresh) {
			JSONObject user = Db.find("users", "userId", session);
			JSONObject info = a != null ? a.getJSONObject("userinfo") : new JSONObject().put("userName", user == null ? "" : user.optString("userName"))
					.put("mobile", user == null ? "" : user.optString("mobile")).put("gender", user == null ? "" : user.optString("gender", user.optString("sex")));
			a = new JSONObject().put("applyid", "").put("projectid", p.getString("recordId"))
					.put("phasenum", String.valueOf(a == null ? 1 : Integer.parseInt(a.getString("phasenum")) + 1))
					.put("checkDoctorid", a == null ? "" : a.getString("checkDoctorid")).put("userinfo", info)
					.put("getDrugs", a == null ? "" : a.getString("getDrugs")).put("shopid", a == null ? "" : a.getString("shopid"))
					.put("sendDrugPoint", a == null ? "" : a.getString("sendDrugPoint")).put("place", a == null ? "" : a.getString("place"))
					.put("placeid", a == null ? "" : a.getString("placeid")).put("detailPlace", a == null ? "" : a.getString("detailPlace"))
					.put("zipCode", a == null ? "" : a.getString("zipCode"));
		}
		JSONObject doctor = Db.find("doctors", "userId", a.optString("checkDoctorid"));
		for (String k : new String[] { "applyid", "checkDoctorid", "detailPlace", "getDrugs", "phasenum", "place", "placeid", "projectid",
				"sendDrugPoint", "shopid", "zipCode", "patientsignimgurl", "patientsignid" }) {
			r.put(k, a.optString(k));
		}
		for (String k : new String[] { "doctorResultDate", "doctorResultDetail", "fundationResultDate", "fundationResultDetail" }) {
			r.put(k, a.has(k) ? a.get(k) : JSONObject.NULL);
		}
		JSONObject info = a.getJSONObject("userinfo"), u = new JSONObject();
		for (String k : new String[] { "userName", "relation", "mobile", "idCard", "headImg", "gender", "emergencyTel", "emergencyPerson",
				"birthday" }) {
			u.put(k, info.optString(k));
		}
		u.put("idFront", info.has("idFront") ? info.get("idFront") : JSONObject.NULL).put("idBack", info.optJSONObject("idBack"));
		boolean complete = !u.getString("userName").isEmpty() && !u.getString("mobile").isEmpty() && !u.getString("idCard").isEmpty();
		String drugs = a.optString("getDrugs");
		return StubServer.ok(r.put("checkDoctor", doctor == null ? "" : doctor.getString("userName"))
				.put("isCheckDoctorComplete", !a.optString("checkDoctorid").isEmpty())
				.put("isCollarDrugComplete", drugs.equals("0") ? !a.optString("shopid").isEmpty() : drugs.equals("1") && !a.optString("detailPlace").isEmpty())
				.put("isUserinfoComplete", complete).put("isGeneralInfoComplete", !fresh)
				.put("drugsWay", p.getString("drugsWay")).put("rule", p.getString("rule"))
				.put("receiver", a.optString("receiver", u.getString("userName"))).put("telephone", a.optString("telephone", u.getString("mobile")))
				.put("userinfo", u));
	}

	/** Stores the session user's application: a new one (status 1, submitted, taking the forms saved for it) or the one named by applyid. */
	static Object saveApply(Req req) throws Exception {
		JSONObject body = req.json;
		if (body == null || Db.find("projects", "recordId", body.optString("projectid")) == null) {
			return StubServer.fail("没有该项目");
		}
		JSONObject a = Db.find("applications", "applyid", body.optString("applyid"));
		if (a == null) {
			a = new JSONObject().put("applyid", Db.newId()).put("userId", session).put("status", "1")
					.put("addTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date()));
			Db.table("applications").put(a);
			JSONArray forms = Db.where("formData", "recordid", body.optString("projectid"));
			for (int i = 0; i < forms.length(); i++) {
				if (forms.getJSONObject(i).optString("applyid").isEmpty() && owner(forms.getJSONObject(i)).equals(session)) {
					forms.getJSONObject(i).put("applyid", a.getString("applyid"));
				}
			}
		}
		for (Iterator<String> it = body.keys(); it.hasNext();) {
			String k = it.next();
			if (!k.equals("applyid") && !k.startsWith("is")) {
				a.put(k, body.get(k));
			}
		}
		JSONObject info = a.getJSONObject("userinfo");
		JSONObject sign = Db.find("uploads", "fileid", info.optString("patientsignid"));
		a.put("patientsignid", info.optString("patientsignid"));
		if (sign != null) {
			a.put("patientsignimgurl", sign.getString("fileurl"));
		}
		return StubServer.ok(new JSONObject().put("applyid", a.getString("applyid")));
	}

	// ---- choices: reviewing doctors, pickup places

	/** The project's reviewing doctors, those whose name, hospital, department or skills hold the keyword. */
	static Object checkDoctors(Req req) throws Exception {
		JSONObject p = Db.find("projects", "recordId", req.p("recordid"));
		JSONArray out = new JSONArray(), ids = p == null ? new JSONArray() : p.getJSONArray("checkDoctors");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject d = Db.find("doctors", "userId", ids.getString(i));
			if (d == null || !(d.optString("userName") + d.optString("hospitalName") + d.optString("adminisName") + d.optString("skillInfo"))
					.contains(req.p("keyword"))) {
				continue;
			}
			JSONObject r = new JSONObject();
			for (String k : new String[] { "userId", "userName", "headImg", "jobTitle", "skillInfo", "hospitalName", "adminisName" }) {
				r.put(k, d.optString(k));
			}
			for (String k : new String[] { "InteractionPrice", "telPrice", "addPrice", "starNum", "recIndex" }) {
				r.put(k, d.optString(k, "0"));
			}
			for (String k : new String[] { "addOn", "freeOn", "phoneOn", "ptOn" }) {
				r.put(k, d.optString(k, "0"));
			}
			out.put(r.put("badgeImg", d.optString("badgeImg")).put("teachtitlename", d.optString("teachtitlename")));
		}
		return StubServer.ok(out);
	}

	static JSONObject location(JSONObject l) throws Exception {
		JSONObject r = new JSONObject();
		for (String k : new String[] { "recordId", "thumbnailurl", "hospitalName", "detailAddress", "openTime", "phoneNum" }) {
			r.put(k, l.getString(k));
		}
		return r;
	}

	/** The project's pickup places in the city whose name or address holds the keyword. */
	static Object locations(Req req) throws Exception {
		JSONArray rows = Db.where("drugLocations", "cityId", req.p("cityId")), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject l = rows.getJSONObject(i);
			if (has(l.getJSONArray("projects"), req.p("recordid"))
					&& (l.getString("hospitalName") + l.getString("detailAddress")).contains(req.p("keyword"))) {
				out.put(location(l));
			}
		}
		return StubServer.ok(out);
	}

	static boolean has(JSONArray values, String value) {
		for (int i = 0; i < values.length(); i++) {
			if (values.optString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	// ---- pickup and delivery of an application (recordid = applyid)

	static Object qrCode(Req req) throws Exception {
		JSONObject a = Db.find("applications", "applyid", req.p("recordid"));
		if (a == null || !a.has("qrNum")) {
			return StubServer.fail("暂无领药二维码");
		}
		JSONObject p = Db.find("projects", "recordId", a.getString("projectid"));
		return StubServer.ok(new JSONObject().put("qrEffectiveDate", a.getString("qrEffectiveDate")).put("qrNum", a.getString("qrNum"))
				.put("hospitalId", a.getString("shopid")).put("hospitalName", a.getString("sendDrugPoint"))
				.put("materials", p.getString("materials")).put("process", p.getString("process")));
	}

	static Object logistics(Req req) throws Exception {
		JSONObject a = Db.find("applications", "applyid", req.p("recordid"));
		if (a == null || !a.has("logisticsNum")) {
			return StubServer.fail("暂无物流信息");
		}
		return StubServer.ok(new JSONObject().put("logisticsFrom", a.getString("logisticsFrom"))
				.put("logisticsNum", a.getString("logisticsNum")).put("logisticsTelephone", a.getString("logisticsTelephone")));
	}
}
