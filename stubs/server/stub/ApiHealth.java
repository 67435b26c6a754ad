/*
 * Part of the stand-in API server: the paths of health records: pain, weight, lab results, charts, regions and hospitals, diaries, medical records.
 */
package stub;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiHealth {

	private ApiHealth() {
	}

	public static void register() {
		// pain
		StubServer.route("/api-2/Patients/getHurtdurginfo", req -> StubServer.ok(Db.where("hurt_drugs", "userid", req.p("userid"))));
		StubServer.route("/api-2/Patients/getHurtInfoDetail", req -> hurts(Db.where("hurt_records", "recordid", req.p("recordid"))));
		StubServer.route("/api-2/Patients/getHurtTargetDetail", req -> hurts(Db.where("hurt_records", "userid", req.p("userId"))));
		StubServer.route("/api-2/Patients/updatehurt", ApiHealth::updateHurt);
		StubServer.route("/api-2/Patients/deleteHurtRecord",
				req -> Db.delete("hurt_records", "recordid", req.p("recodid")) > 0 ? StubServer.ok("") : StubServer.fail("记录不存在"));
		// weight
		StubServer.route("/api/Research/getWeightInfoDetail", ApiHealth::weights);
		StubServer.route("/api/Research/updateweight", ApiHealth::updateWeight);
		StubServer.route("/api/Research/deleteweight",
				req -> Db.delete("weight_records", "recordid", req.p("recordId")) > 0 ? StubServer.ok("") : StubServer.fail("记录不存在"));
		// lab results and charts (getTargetinfo is called with a double slash)
		StubServer.route("/api-2/Patients/getTargetinfo", ApiHealth::targetInfo);
		StubServer.route("//api-2/Patients/getTargetinfo", ApiHealth::targetInfo);
		StubServer.route("/api-2/Patients/updatechart", ApiHealth::updateChart);
		StubServer.route("/api-2/Patients/getTargetDetail", ApiHealth::targetDetail);
		StubServer.route("/api-2/Patients/deleteTargetRecord",
				req -> Db.delete("target_records", "recordId", req.p("recordId")) > 0 ? StubServer.ok("") : StubServer.fail("记录不存在"));
		StubServer.route("/api-2/Patients/getTargetRecordList", ApiHealth::targetRecords);
		StubServer.route("/api-2/Patients/updatechoose", ApiHealth::updateChoose);
		StubServer.route("/api-2/Patients/getChartinfo", ApiHealth::chartInfo);
		// regions and hospitals, on any host
		StubServer.route("/api/BaseDataQuery/GetAllProvince", req -> StubServer.ok(Db.table("region_provinces")));
		StubServer.route("/api/BaseDataQuery/GetCityByProvince/", req -> regions("region_cities", req));
		StubServer.route("/api/BaseDataQuery/GetDistrictByCity/", req -> regions("region_districts", req));
		StubServer.route("/api/BaseDataQuery/GetHospitals/", req -> regions("region_hospitals", req));
		// diaries and medical records
		StubServer.route("/api/Patients/getRecureDiaryList", ApiHealth::recureDiaries);
		StubServer.route("/api/Patients/addRecureDiary", ApiHealth::addRecureDiary);
		StubServer.route("/api/Patients/delRecureDiary",
				req -> Db.delete("recure_diaries", "recordId", req.p("recordid")) > 0 ? StubServer.ok("") : StubServer.fail("日记不存在"));
		StubServer.route("/api/Patients/getDiaryList", ApiHealth::timeline);
		StubServer.route("/api/Patients/getDiaryDetailList", ApiHealth::diaryDetails);
		StubServer.route("/api/Patients/getHxHistoryList",
				req -> StubServer.ok(Db.where("chat_history", "orderNum", req.p("order_num"))));
		StubServer.route("/voice/", req -> new StubServer.Reply(200, "audio/wav", silence()));
	}

	// ---- pain

	/** Pain records by date, each medicine with its name, unit and dose kind from the drug table. */
	private static Object hurts(JSONArray rows) throws Exception {
		List<JSONObject> sorted = sorted(rows, "inputdate", false);
		JSONArray out = new JSONArray();
		for (JSONObject row : sorted) {
			JSONArray values = new JSONArray();
			JSONArray given = row.getJSONArray("values");
			for (int i = 0; i < given.length(); i++) {
				JSONObject v = given.getJSONObject(i);
				JSONObject drug = Db.find("hurt_drugs", "drugid", v.getString("drugid"));
				values.put(new JSONObject().put("drugid", v.getString("drugid")).put("drugnum", v.optString("drugnum"))
						.put("drugname", drug == null ? "" : drug.getString("drugname"))
						.put("drugnicname", drug == null ? "" : drug.getString("drugnicname"))
						.put("drugunit", drug == null ? JSONObject.NULL : drug.opt("drugunit"))
						.put("showunit", drug == null ? "1" : drug.getString("showunit")));
			}
			out.put(new JSONObject().put("recordid", row.getString("recordid")).put("weight", JSONObject.NULL)
					.put("inputdate", row.getString("inputdate")).put("hurtnum", row.getString("hurtnum")).put("values", values));
		}
		return StubServer.ok(out);
	}

	/** The record of that user and day is replaced; otherwise a new one is added. */
	private static Object updateHurt(StubServer.Req req) throws Exception {
		JSONObject in = req.json;
		if (in == null || in.optString("userid").isEmpty() || in.optString("inputdate").length() < 10) {
			return StubServer.fail("参数错误");
		}
		String day = in.getString("inputdate").substring(0, 10);
		JSONObject row = sameDay("hurt_records", "userid", in.getString("userid"), "inputdate", day);
		if (row == null) {
			row = new JSONObject().put("recordid", Db.newId()).put("userid", in.getString("userid")).put("inputdate", day);
			Db.table("hurt_records").put(row);
		}
		row.put("hurtnum", in.optString("hurtnum")).put("values", in.optJSONArray("values") == null ? new JSONArray() : in.getJSONArray("values"));
		return StubServer.ok("");
	}

	// ---- weight

	/** All of the user's records, or the one asked for, or with "last" the newest. */
	private static Object weights(StubServer.Req req) throws Exception {
		List<JSONObject> rows = sorted(Db.where("weight_records", "userid", req.p("userid")), "date", false);
		String id = req.p("recordid");
		JSONArray out = new JSONArray();
		for (JSONObject row : rows) {
			if (id.isEmpty() || row.getString("recordid").equals(id) || id.equals("last") && row == rows.get(rows.size() - 1)) {
				out.put(weight(row));
			}
		}
		return StubServer.ok(out);
	}

	private static JSONObject weight(JSONObject row) throws Exception {
		String height = row.optString("height");
		Object bmi = JSONObject.NULL;
		if (!height.isEmpty()) {
			double h = Double.parseDouble(height) / 100;
			bmi = String.format("%.1f", Double.parseDouble(row.getString("weight")) / (h * h));
		}
		JSONArray factors = new JSONArray().put(new JSONObject().put("factorname", "weight").put("factorvalue", row.getString("weight")))
				.put(new JSONObject().put("factorname", "height").put("factorvalue", height.isEmpty() ? JSONObject.NULL : height));
		return new JSONObject().put("recordid", row.getString("recordid")).put("date", row.getString("date")).put("bmi", bmi)
				.put("factors", factors);
	}

	private static Object updateWeight(StubServer.Req req) throws Exception {
		JSONObject in = req.json;
		if (in == null || in.optString("userid").isEmpty() || in.optString("date").length() < 10) {
			return StubServer.fail("参数错误");
		}
		String weight = "", height = "";
		JSONArray factors = in.optJSONArray("factors");
		for (int i = 0; factors != null && i < factors.length(); i++) {
			JSONObject f = factors.getJSONObject(i);
			if (f.optString("factorname").equals("weight")) {
				weight = f.optString("factorvalue");
			} else if (f.optString("factorname").equals("height")) {
				height = f.optString("factorvalue");
			}
		}
		if (weight.isEmpty()) {
			return StubServer.fail("请填写体重");
		}
		String day = in.getString("date").substring(0, 10);
		JSONObject row = sameDay("weight_records", "userid", in.getString("userid"), "date", day);
		if (row == null) {
			row = new JSONObject().put("recordid", Db.newId()).put("userid", in.getString("userid")).put("date", day + "T00:00:00");
			Db.table("weight_records").put(row);
		}
		row.put("weight", weight).put("height", height);
		return StubServer.ok("");
	}

	// ---- lab results

	/** Every category with its targets; ischoose tells which the user picked for the chart. */
	private static Object targetInfo(StubServer.Req req) throws Exception {
		JSONArray categories = Db.table("target_categories"), out = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = new JSONObject(categories.getJSONObject(i).toString());
			JSONArray list = c.getJSONArray("list");
			for (int j = 0; j < list.length(); j++) {
				JSONObject t = list.getJSONObject(j);
				t.put("ischoose", chosen(req.p("userId"), t.getString("targetID")) ? "1" : "0");
			}
			out.put(c);
		}
		return StubServer.ok(out);
	}

	private static boolean chosen(String userId, String targetId) {
		JSONArray rows = Db.where("target_choices", "userId", userId);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.optJSONObject(i).optString("targetID").equals(targetId)) {
				return true;
			}
		}
		return false;
	}

	/** "id1,id2," with "v1,v2,": the record of that user, category and day is replaced, or one is added. */
	private static Object updateChart(StubServer.Req req) throws Exception {
		JSONObject in = req.json;
		if (in == null || in.optString("userid").isEmpty() || category(in.optString("parentcode")) == null
				|| in.optString("targetdate").length() < 10) {
			return new StubServer.Reply(400, "text/plain", "参数错误".getBytes("UTF-8"));
		}
		String[] ids = in.optString("targetid").split(",");
		String[] nums = in.optString("targetnum").split(",", -1);
		JSONArray values = new JSONArray();
		for (int i = 0; i < ids.length; i++) {
			if (target(ids[i]) != null) {
				values.put(new JSONObject().put("targetID", ids[i]).put("targetnum", i < nums.length ? nums[i] : ""));
			}
		}
		String day = in.getString("targetdate").substring(0, 10);
		JSONObject row = null;
		JSONArray mine = Db.where("target_records", "userId", in.getString("userid"));
		for (int i = 0; i < mine.length(); i++) {
			JSONObject r = mine.getJSONObject(i);
			if (r.getString("date").equals(day) && r.getString("parentcode").equals(in.getString("parentcode"))) {
				row = r;
			}
		}
		if (row == null) {
			row = new JSONObject().put("recordId", Db.newId()).put("userId", in.getString("userid"))
					.put("parentcode", in.getString("parentcode")).put("date", day);
			Db.table("target_records").put(row);
		}
		row.put("hospital", in.optString("hospital")).put("values", values);
		return StubServer.ok("");
	}

	private static JSONObject category(String code) {
		return Db.find("target_categories", "parentcode", code);
	}

	private static JSONObject target(String id) throws Exception {
		JSONArray categories = Db.table("target_categories");
		for (int i = 0; i < categories.length(); i++) {
			JSONArray list = categories.getJSONObject(i).getJSONArray("list");
			for (int j = 0; j < list.length(); j++) {
				if (list.getJSONObject(j).getString("targetID").equals(id)) {
					return list.getJSONObject(j);
				}
			}
		}
		return null;
	}

	/** One record: its category and the targets it has values for, in the category's order. */
	private static Object targetDetail(StubServer.Req req) throws Exception {
		JSONObject row = Db.find("target_records", "recordId", req.p("recordId"));
		if (row == null) {
			return StubServer.fail("记录不存在");
		}
		JSONObject c = category(row.getString("parentcode"));
		JSONArray data = new JSONArray(), values = row.getJSONArray("values"), list = c.getJSONArray("list");
		for (int j = 0; j < list.length(); j++) {
			for (int i = 0; i < values.length(); i++) {
				JSONObject v = values.getJSONObject(i);
				if (v.getString("targetID").equals(list.getJSONObject(j).getString("targetID"))) {
					JSONObject t = new JSONObject(list.getJSONObject(j).toString());
					data.put(t.put("targetnum", v.getString("targetnum")).put("ischoose", chosen(row.getString("userId"), t.getString("targetID")) ? "1" : "0"));
				}
			}
		}
		return StubServer.ok(new JSONObject().put("categoryName", c.getString("parentname")).put("categoryCode", c.getString("parentcode"))
				.put("inputdate", row.getString("date")).put("data", data));
	}

	/** The user's lab records, newest first, 15 a page. */
	private static Object targetRecords(StubServer.Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : sorted(Db.where("target_records", "userId", req.p("userId")), "date", true)) {
			out.put(new JSONObject().put("recordId", row.getString("recordId"))
					.put("categoryName", category(row.getString("parentcode")).getString("parentname")).put("dateTime", row.getString("date"))
					.put("type", row.getString("parentcode")).put("hospitalName", row.getString("hospital")));
		}
		return StubServer.ok(StubServer.page(out, req.index(), 15));
	}

	/** The targets the user charts: "id1,id2,". */
	private static Object updateChoose(StubServer.Req req) throws Exception {
		String user = req.p("userid");
		if (user.isEmpty()) {
			return StubServer.fail("参数错误");
		}
		Db.delete("target_choices", "userId", user);
		for (String id : req.p("targetid").split(",")) {
			if (!id.isEmpty()) {
				Db.table("target_choices").put(new JSONObject().put("userId", user).put("targetID", id));
			}
		}
		return StubServer.ok("");
	}

	/** One line per chosen numeric target that has values: its values by date with the hospital. */
	private static Object chartInfo(StubServer.Req req) throws Exception {
		JSONArray choices = Db.where("target_choices", "userId", req.p("userId")), out = new JSONArray();
		List<JSONObject> records = sorted(Db.where("target_records", "userId", req.p("userId")), "date", false);
		for (int i = 0; i < choices.length(); i++) {
			JSONObject t = target(choices.getJSONObject(i).getString("targetID"));
			if (t == null || !t.getString("type").equals("0")) {
				continue;
			}
			JSONArray data = new JSONArray();
			for (JSONObject r : records) {
				JSONArray values = r.getJSONArray("values");
				for (int j = 0; j < values.length(); j++) {
					JSONObject v = values.getJSONObject(j);
					if (v.getString("targetID").equals(t.getString("targetID")) && !v.getString("targetnum").isEmpty()) {
						data.put(new JSONObject().put("date", r.getString("date")).put("hospital", r.getString("hospital"))
								.put("targetnum", v.getString("targetnum")).put("unit", t.opt("unit")));
					}
				}
			}
			if (data.length() > 0) {
				out.put(new JSONObject().put("target", t.getString("targetName")).put("data", data));
			}
		}
		return StubServer.ok(out);
	}

	// ---- regions

	/** The children of the code at the end of the path. */
	private static Object regions(String table, StubServer.Req req) throws Exception {
		JSONArray rows = Db.where(table, "parent", req.path.substring(req.path.lastIndexOf('/') + 1)), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.getJSONObject(i);
			out.put(new JSONObject().put("datacode", r.getString("datacode")).put("dataname", r.getString("dataname")));
		}
		return StubServer.ok(out);
	}

	// ---- diaries and medical records

	private static Object recureDiaries(StubServer.Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : sorted(Db.where("recure_diaries", "userId", req.p("userId")), "dateTime", true)) {
			if (row.getString("type").equals(req.p("type"))) {
				out.put(row);
			}
		}
		return StubServer.ok(StubServer.page(out, req.index(), 15));
	}

	private static Object addRecureDiary(StubServer.Req req) throws Exception {
		if (req.p("userId").isEmpty() || req.p("content").trim().isEmpty()) {
			return StubServer.fail("请填写日记内容");
		}
		Db.table("recure_diaries").put(new JSONObject().put("recordId", Db.newId()).put("userId", req.p("userId"))
				.put("type", req.p("type").isEmpty() ? "0" : req.p("type")).put("emoji", req.p("emoji")).put("content", req.p("content"))
				.put("dateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));
		return StubServer.ok("");
	}

	/** The patient's records, newest first, as timeline rows; a hospital visit has no order number. */
	private static Object timeline(StubServer.Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : sorted(Db.where("diary_items", "patientid", req.p("patientid")), "ordertime", true)) {
			String service = row.getString("serviceid");
			out.put(new JSONObject().put("recordId", row.getString("orderno")).put("orderNo", service.isEmpty() ? "" : row.getString("orderno"))
					.put("dateTime", row.getString("ordertime").substring(0, 10)).put("serviceType", service).put("serviceName", service)
					.put("orderStatus", row.getString("orderstatus"))
					.put("disease", service.equals("ASK") ? row.optString("needHelp") : row.getString("diseaseName"))
					.put("hospitalName", row.getString("hospitalName")).put("doctorName", row.getString("docname"))
					.put("teamhospitalname", row.has("teamhospitalname") ? row.get("teamhospitalname") : JSONObject.NULL)
					.put("meetcity", JSONObject.NULL).put("meetaddress", JSONObject.NULL));
		}
		return StubServer.ok(StubServer.page(out, req.index(), 15));
	}

	/** The record with that number and up to newrecord newer ones before it and oldrecord older ones after it. */
	private static Object diaryDetails(StubServer.Req req) throws Exception {
		List<JSONObject> rows = sorted(Db.where("diary_items", "patientid", req.p("patientid")), "ordertime", true);
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getString("orderno").equals(req.p("orderno"))) {
				int from = Math.max(0, i - Integer.parseInt(req.p("newrecord")));
				int to = Math.min(rows.size() - 1, i + Integer.parseInt(req.p("oldrecord")));
				for (int k = from; k <= to; k++) {
					out.put(rows.get(k));
				}
			}
		}
		return StubServer.ok(out);
	}

	// ---- helpers

	private static List<JSONObject> sorted(JSONArray rows, String key, boolean newestFirst) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			list.add(rows.optJSONObject(i));
		}
		list.sort((a, b) -> newestFirst ? b.optString(key).compareTo(a.optString(key)) : a.optString(key).compareTo(b.optString(key)));
		return list;
	}

	private static JSONObject sameDay(String table, String userKey, String user, String dateKey, String day) {
		JSONArray rows = Db.where(table, userKey, user);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.optJSONObject(i).optString(dateKey).startsWith(day)) {
				return rows.optJSONObject(i);
			}
		}
		return null;
	}

	/** A tenth of a second of silence as a WAV file, for voice messages. */
	private static byte[] silence() {
		int size = 1600;
		ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size);
		return b.array();
	}
}
