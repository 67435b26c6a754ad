/*
 * Part of the stand-in API server: the paths of the nutrition assessment: a user's result for a
 * project (the home banner asks for it), posting a test (the result is worked out from the answers
 * and the weight change, and stored) and the doctors of a project, searched by keyword.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiNutrition {

	/** Keys a stored result row keeps, as getNutritionTestResult returns them. */
	private static final String[] RESULT_KEYS = { "weightperiod", "weightold", "weightnew", "height", "doctorid",
			"NutritionStatus", "WeightTest", "AppetiteTest", "EatingTest" };

	/** Keys of a doctor row that Parseutil_Project.ParseAllDoctor reads, with the value used when the row has none. */
	private static final String[][] DOCTOR_KEYS = { { "userId", "" }, { "userName", "" }, { "headImg", "" },
			{ "jobTitle", "null" }, { "skillInfo", "null" }, { "InteractionPrice", "0" }, { "telPrice", "0" },
			{ "addPrice", "0" }, { "starNum", "5" }, { "badgeImg", "" }, { "recIndex", "0" }, { "addOn", "0" },
			{ "freeOn", "0" }, { "phoneOn", "0" }, { "ptOn", "0" }, { "hospitalName", "null" },
			{ "adminisName", "null" }, { "teachtitlename", "null" } };

	private ApiNutrition() {
	}

	public static void register() {
		StubServer.route("/api/Research/getNutritionTestResult", ApiNutrition::result);
		StubServer.route("/api/Research/postNutritionTests", ApiNutrition::post);
		StubServer.route("/api/Research/getNutritionDoctorsList", ApiNutrition::doctors);
	}

	/** The user's result for the project: [] until a test is posted. */
	private static Object result(StubServer.Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : rows(req.p("userid"), req.p("Projectid"))) {
			JSONObject r = new JSONObject();
			for (String k : RESULT_KEYS) {
				r.put(k, row.optString(k));
			}
			out.put(r);
		}
		return StubServer.ok(out);
	}

	/**
	 * Stores the test (replacing the user's earlier one for the project) and answers result 1 (see a
	 * doctor) when the weight fell by 5% or more, or two or more answers are "1"; else 0.
	 */
	private static Object post(StubServer.Req req) throws Exception {
		if (req.p("Userid").isEmpty()) {
			return StubServer.fail("请先登录");
		}
		double before = Double.parseDouble(req.p("WeightOld"));
		double after = Double.parseDouble(req.p("WeightNew"));
		int yes = 0;
		for (String k : new String[] { "WeightTest", "AppetiteTest", "EatingTest" }) {
			if (req.p(k).equals("1")) {
				yes++;
			}
		}
		int result = before > 0 && (before - after) / before >= 0.05 || yes >= 2 ? 1 : 0;

		JSONArray table = Db.table("nutrition_results");
		for (JSONObject old : rows(req.p("Userid"), req.p("projectid"))) {
			for (int i = table.length() - 1; i >= 0; i--) {
				if (table.opt(i) == old) {
					table.remove(i);
				}
			}
		}
		table.put(new JSONObject().put("recordId", Db.newId()).put("userid", req.p("Userid"))
				.put("projectid", req.p("projectid")).put("weightperiod", req.p("weightperiod"))
				.put("weightold", req.p("WeightOld")).put("weightnew", req.p("WeightNew")).put("height", req.p("Height"))
				.put("doctorid", req.p("DoctorId")).put("NutritionStatus", String.valueOf(result))
				.put("WeightTest", req.p("WeightTest")).put("AppetiteTest", req.p("AppetiteTest"))
				.put("EatingTest", req.p("EatingTest")));
		return StubServer.ok(result);
	}

	/** The project's doctors whose name, hospital, department or skills hold the keyword, 15 a page. */
	private static Object doctors(StubServer.Req req) throws Exception {
		String keyword = req.p("keyword");
		JSONArray links = Db.where("nutrition_doctors", "projectid", req.p("projectid")), out = new JSONArray();
		for (int i = 0; i < links.length(); i++) {
			JSONObject doc = Db.find("doctors", "userId", links.getJSONObject(i).optString("doctorId"));
			if (doc == null || !(doc.optString("userName") + doc.optString("hospitalName") + doc.optString("adminisName")
					+ doc.optString("skillInfo")).contains(keyword)) {
				continue;
			}
			JSONObject r = new JSONObject();
			for (String[] k : DOCTOR_KEYS) {
				r.put(k[0], doc.optString(k[0], k[1]));
			}
			out.put(r);
		}
		String page = req.p("pageIndex");
		return StubServer.ok(StubServer.page(out, (page.isEmpty() ? 0 : Integer.parseInt(page)) * 15, 15));
	}

	/** The stored results of a user for a project. */
	private static java.util.List<JSONObject> rows(String userid, String projectid) {
		java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
		JSONArray table = Db.table("nutrition_results");
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.optJSONObject(i);
			if (row != null && row.optString("userid").equals(userid) && row.optString("projectid").equals(projectid)) {
				out.add(row);
			}
		}
		return out;
	}
}
