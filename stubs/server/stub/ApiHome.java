/*
 * Part of the stand-in API server: the paths of program start and the home tab: login, password reset, banner, good doctors, the mine tab, system messages (the nutrition result of the banner is ApiNutrition's).
 */
package stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiHome {

	private ApiHome() {
	}

	public static void register() {
		StubServer.route("/api/Patients/login", ApiHome::login);
		StubServer.route("/api/Patients/getVerifyCode", ApiHome::verifyCode);
		StubServer.route("/api/Patients/resetNewPwd", ApiHome::resetPassword);
		StubServer.route("/sms/", ApiHome::sms);
		StubServer.route("/api/Page/getAdList", req -> StubServer.ok(Db.where("ads", "adType", req.p("adType"))));
		StubServer.route("/home/ad/", ApiHome::adPage);
		StubServer.route("/api/Patients/getGoodDoctorList", ApiHome::goodDoctors);
		StubServer.route("/api/Patients/getMineInfo", ApiHome::mine);
		StubServer.route("/api/Patients/getSysMsgList", req -> StubServer
				.ok(StubServer.page(Db.where("sys_msgs", "userId", req.p("userId")), req.index(), 15)));
	}

	/** phoneoremail and the MD5 of the password (either case); the seed holds plain passwords until a reset. */
	private static Object login(StubServer.Req req) throws Exception {
		JSONObject user = Db.find("users", "mobile", req.p("phoneoremail"));
		if (user == null) {
			return StubServer.fail("该用户不存在");
		}
		String expected = user.has("pwdMd5") ? user.getString("pwdMd5") : md5(user.getString("password"));
		if (!expected.equalsIgnoreCase(req.p("password"))) {
			return StubServer.fail("密码错误");
		}
		JSONObject r = new JSONObject();
		r.put("access_token", "token-" + Db.newId()).put("expires_in", "7200");
		for (String k : new String[] { "userId", "userName", "headImg", "mobile", "email", "imusername" }) {
			r.put(k, user.optString(k));
		}
		r.put("idcardImg", "").put("idcard", user.optString("idCard")).put("idcardSta", "0");
		r.put("emailFlag", "0").put("mobileFlag", "1").put("firstlogin", "0");
		return StubServer.ok(r);
	}

	/**
	 * A new six-digit code for a registered phone, kept until the reset uses it. It goes out by text message alone, never
	 * in the reply: this stand-in has no SMS gateway, so it prints the message and keeps it for /sms/<phone>.
	 */
	private static Object verifyCode(StubServer.Req req) throws Exception {
		String phone = req.p("phoneoremail");
		if (Db.find("users", "mobile", phone) == null) {
			return StubServer.fail("该手机号未注册");
		}
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		Db.delete("verify_codes", "phone", phone);
		Db.table("verify_codes").put(new JSONObject().put("phone", phone).put("code", code));
		System.out.println("SMS to " + phone + ": 验证码 " + code);
		return StubServer.ok("");
	}

	private static Object resetPassword(StubServer.Req req) throws Exception {
		String phone = req.p("phoneoremail");
		JSONObject code = Db.find("verify_codes", "phone", phone);
		if (code == null || !code.getString("code").equals(req.p("verifyCode"))) {
			return StubServer.fail("请输入正确验证码");
		}
		Db.delete("verify_codes", "phone", phone);
		Db.find("users", "mobile", phone).put("pwdMd5", req.p("password"));
		return StubServer.ok("");
	}

	/** The stand-in phone's inbox: /sms/<phone> gives the code last sent to that phone. */
	private static Object sms(StubServer.Req req) throws Exception {
		JSONObject code = Db.find("verify_codes", "phone", req.path.substring(req.path.lastIndexOf('/') + 1));
		if (code == null) {
			return new StubServer.Reply(404, "text/plain", "no message".getBytes(StandardCharsets.UTF_8));
		}
		return code.getString("code");
	}

	/** The web page a type-1 ad links to: /home/ad/<adId>. */
	private static Object adPage(StubServer.Req req) throws Exception {
		JSONObject ad = Db.find("ads", "adId", req.path.substring(req.path.lastIndexOf('/') + 1));
		if (ad == null) {
			return new StubServer.Reply(404, "text/plain", "no such ad".getBytes(StandardCharsets.UTF_8));
		}
		return "<html><body><h3>" + ad.getString("adTitle") + "</h3><p>" + ad.getString("adBody") + "</p></body></html>";
	}

	private static Object goodDoctors(StubServer.Req req) throws Exception {
		JSONArray good = Db.where("doctors", "good", "1"), out = new JSONArray();
		for (int i = 0; i < good.length(); i++) {
			JSONObject d = good.getJSONObject(i);
			out.put(new JSONObject().put("userId", d.getString("userId")).put("userName", d.getString("userName"))
					.put("headImg", d.getString("headImg")).put("jobTitle", d.getString("jobTitle")));
		}
		return StubServer.ok(out);
	}

	/** The mine tab's profile in the shape Parseutil.ParseMine reads. */
	private static Object mine(StubServer.Req req) throws Exception {
		JSONObject user = Db.find("users", "userId", req.p("userId"));
		if (user == null) {
			return StubServer.fail("该用户不存在");
		}
		JSONObject r = new JSONObject();
		for (String k : new String[] { "userName", "headImg", "nickName", "dynamicBgImg", "idCard", "birthday", "gender", "email",
				"mobile", "emergencyPerson", "relation", "emergencyTel", "hometown", "diseaseList" }) {
			r.put(k, user.opt(k));
		}
		return StubServer.ok(r);
	}

	static String md5(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}
}
