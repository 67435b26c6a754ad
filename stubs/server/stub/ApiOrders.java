/*
 * Part of the stand-in API server: the paths of orders, refunds, ratings, coupons, favourites.
 * Tables (seed/orders.json): orders (patientId = the user, doctorId = a row of doctors), coupons
 * (userId = who claimed it, "" while unclaimed), storedoctors, storemes, storevideos (a user's
 * favourites), evaluations (written by sendPatientEvaluation).
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers request handlers with StubServer that answer order, refund, rating, coupon and
 * favourites requests from the in-memory Db tables, reshaping each stored row into a reply and
 * filling in default values where a field is absent. Several handlers change rows in place, so
 * later requests see those changes: a cancelled order's status becomes "S", a rated order's
 * commentStatus becomes "1" so a second rating fails, and a claimed coupon gets the caller's
 * userId so a second claim gets a null result. The list handlers sort or filter rows first, then
 * pass the result to StubServer.page with the request's index and a page size of 15.
 */
public final class ApiOrders {

	private ApiOrders() {
	}

	public static void register() {
		// a user's orders of one tab, newest first: TEXT also holds free clinic and free questions,
		// ADD also the meetings and team consultations
		StubServer.route("/api/Patients/getInteractionTreatmentList", req -> {
			String type = req.p("type");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray all = Db.table("orders");
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				String owner = o.optString(req.p("userType").equals("1") ? "patientId" : "doctorId");
				String t = o.optString("serverType");
				boolean tab = type.equals("TEXT") ? t.equals("TEXT") || t.equals("FREE") || t.equals("FREEASK")
						: type.equals("ADD") ? t.equals("ADD") || t.equals("MEET") || t.equals("MDT") : t.equals(type);
				if (owner.equals(req.p("userId")) && tab) {
					rows.add(o);
				}
			}
			rows.sort((a, b) -> b.optString("orderTime").compareTo(a.optString("orderTime")));
			JSONArray out = new JSONArray();
			for (JSONObject o : rows) {
				out.put(orderRow(o));
			}
			return StubServer.ok(StubServer.page(out, req.index(), 15));
		});
		StubServer.route("/api/Patients/getCancelOrderDetail", req -> {
			JSONObject o = Db.find("orders", "orderNo", req.p("orderId"));
			if (o == null) {
				return StubServer.fail("订单不存在");
			}
			return StubServer.ok(new JSONObject().put("paystatus", o.optString("paystatus", "1"))
					.put("paytype", o.optString("paytype", "1")).put("orderprice", price(o))
					.put("couponamount", o.optString("couponamount", "0")).put("cashamount", o.opt("actualpay"))
					.put("reason", o.has("reason") ? o.get("reason") : JSONObject.NULL)
					.put("reply", o.has("reply") ? o.get("reply") : JSONObject.NULL));
		});
		// only an order not yet served can be cancelled
		StubServer.route("/api/Patients/cancelOrder", req -> {
			JSONObject o = Db.find("orders", "orderNo", req.p("orderid"));
			if (o == null || !(o.optString("status").equals("2") || o.optString("status").equals("5"))) {
				return StubServer.fail("该订单不能取消");
			}
			o.put("status", "S");
			return StubServer.ok("");
		});
		StubServer.route("/api/Patients/updatePayStatus", req -> {
			JSONObject o = Db.find("orders", "orderNo", req.p("orderId"));
			if (o == null) {
				return StubServer.fail("订单不存在");
			}
			o.put("paystatus", req.p("payStatus")).put("reason", req.p("reason"));
			return StubServer.ok("");
		});
		// one rating per order
		StubServer.route("/api/Patients/sendPatientEvaluation", req -> {
			JSONObject o = Db.find("orders", "orderNo", req.p("orderNo"));
			if (o == null) {
				return StubServer.fail("订单不存在");
			}
			if (o.optString("commentStatus", "0").equals("1")) {
				return StubServer.fail("该订单已评价");
			}
			Db.table("evaluations").put(new JSONObject().put("recordId", Db.newId()).put("orderNo", o.getString("orderNo"))
					.put("userId", o.getString("patientId")).put("doctorId", o.getString("doctorId"))
					.put("attitude", req.p("attitude")).put("Skill", req.p("Skill"))
					.put("responseTime", req.p("responseTime")).put("msg", req.p("msg")).put("dateTime", now()));
			o.put("commentStatus", "1");
			return StubServer.ok("");
		});
		// a coupon of a system message: the first call claims it for the user, later calls get null
		StubServer.route("/api/Patients/getCachCouponById", req -> {
			JSONObject c = Db.find("coupons", "recordId", req.p("couponId"));
			if (c == null || !c.optString("userId").isEmpty()) {
				return new JSONObject().put("status", "0").put("message", "您已领取该优惠券").put("result", JSONObject.NULL);
			}
			c.put("userId", req.p("userId")).put("receiveTime", now());
			JSONObject r = new JSONObject();
			for (String k : new String[] { "recordId", "name", "money", "type", "startTime", "endTime", "receiveTime", "status" }) {
				r.put(k, c.optString(k));
			}
			return StubServer.ok(r);
		});
		// favourites: doctors (rows of doctors in the doctor list's shape), articles, videos (rows of the lecture list)
		StubServer.route("/api/Patients/getStoreDoctorList", req -> {
			JSONArray out = new JSONArray();
			JSONArray mine = Db.where("storedoctors", "userId", req.p("userId"));
			for (int i = 0; i < mine.length(); i++) {
				JSONObject d = Db.find("doctors", "userId", mine.getJSONObject(i).getString("doctorId"));
				if (d != null) {
					out.put(doctorRow(d));
				}
			}
			return StubServer.ok(StubServer.page(out, req.index(), 15));
		});
		StubServer.route("/api/News/getStoreMesList", req -> StubServer.ok(StubServer.page(Db.where("storemes", "userId", req.p("userId")), req.index(), 15)));
		StubServer.route("/api-2/Patients/getStoreVideoList", req -> {
			JSONArray out = new JSONArray();
			JSONArray mine = Db.where("storevideos", "userId", req.p("userId"));
			for (int i = 0; i < mine.length(); i++) {
				out.put(ApiCommunity.lecture(Db.find("videos", "videoId", mine.getJSONObject(i).getString("videoId"))));
			}
			return StubServer.ok(StubServer.page(out, req.index(), 15));
		});
	}

	private static JSONObject orderRow(JSONObject o) throws Exception {
		JSONObject d = Db.find("doctors", "userId", o.getString("doctorId"));
		JSONObject r = new JSONObject();
		for (String k : new String[] { "recordId", "orderNo", "serverTime", "serverType", "status", "verifyCode", "hospitalid",
				"hospitalname", "teamid", "teamname" }) {
			r.put(k, o.optString(k));
		}
		r.put("serverCycle", o.optString("serverCycle", "1")).put("paystatus", o.optString("paystatus", "1"))
				.put("fileStatus", o.optString("fileStatus", "1")).put("commentStatus", o.optString("commentStatus", "0"))
				.put("userId", o.getString("doctorId")).put("headImg", d == null ? "" : d.optString("headImg"))
				.put("userName", d == null ? "" : d.optString("userName")).put("imusername", "d" + o.getString("doctorId"))
				.put("price", price(o)).put("actualpay", o.opt("actualpay")).put("orderTime", o.optString("orderTime"))
				.put("needHelp", JSONObject.NULL).put("meetcity", o.has("meetcity") ? o.get("meetcity") : JSONObject.NULL)
				.put("meetaddress", o.has("meetaddress") ? o.get("meetaddress") : JSONObject.NULL);
		return r;
	}

	private static String price(JSONObject o) {
		return o.has("price") ? o.optString("price") : o.optString("actualpay");
	}

	private static JSONObject doctorRow(JSONObject d) throws Exception {
		JSONObject r = new JSONObject();
		for (String k : new String[] { "userId", "userName", "headImg", "jobTitle", "skillInfo", "hospitalName", "adminisName" }) {
			r.put(k, d.optString(k));
		}
		return r.put("InteractionPrice", d.optString("InteractionPrice", "50")).put("telPrice", d.optString("telPrice", "80"))
				.put("addPrice", d.optString("addPrice", "100")).put("starNum", d.optString("starNum", "5"))
				.put("badgeImg", d.optString("badgeImg", "")).put("recIndex", d.optString("recIndex", "5.0"))
				.put("addOn", d.optString("addOn", "1")).put("freeOn", d.optString("freeOn", "0"))
				.put("phoneOn", d.optString("phoneOn", "1")).put("ptOn", d.optString("ptOn", "1"))
				.put("meetOn", d.optString("meetOn", "0")).put("teachtitlename", d.optString("teachtitlename", ""));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
