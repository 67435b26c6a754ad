/*
 * Checks the login screen and the forgotten-password screen. A successful login stores the user's
 * id, name and image in the first_pref preferences and finishes; wrong or blank input leaves
 * toasts. A password reset uses the verification code read back over HTTP. login builds a fresh
 * Activity_Login, fills both fields and clicks the button, leaving the caller to wait for the
 * outcome with toast or Stand.until. The reset test then logs in with the old and then the new
 * password to show the change took effect.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.rentezo.Stand;

/** Logging in, its checks, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void server() {
		Stand.server();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static Activity_Login login(String phone, String password) {
		Activity_Login a = Robolectric.buildActivity(Activity_Login.class).setup().get();
		type(a, R.id.username, phone);
		type(a, R.id.password, password);
		a.findViewById(R.id.btn_login_fin).performClick();
		return a;
	}

	private static void toast(String text) {
		// Waits until the latest toast equals the text, for messages that follow a server reply;
		// checks made before any request read getTextOfLatestToast directly after the click.
		Stand.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The code the stand-in server sent to the phone by text message. */
	private static String sms(String phone) throws Exception {
		// Reads the whole response body as UTF-8; try-with-resources closes the stream even if
		// reading fails.
		try (InputStream in = new URL("http://api.clinic.example/sms/" + phone).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void logInWritesTheUserAndFinishes() {
		Activity_Login a = login("13800000001", "123456");
		Stand.until(a::isFinishing);
		SharedPreferences p = a.getSharedPreferences("first_pref", 0);
		// Phone 13800000001 logs in as user 1001, and 13800000002 logs in as 1002 at the end of
		// the reset test.
		assertEquals("1001", p.getString("user_id", ""));
		assertEquals("张明", p.getString("user_name", ""));
		assertEquals("http://api.clinic.example/img/user1001.png", p.getString("user_img", ""));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Activity_Login a = login("13800000001", "111111");
		toast("密码错误");
		assertFalse(a.isFinishing());
		// The empty default shows that user_id was never written after the refused login.
		assertEquals("", a.getSharedPreferences("first_pref", 0).getString("user_id", ""));
	}

	@Test
	public void emptyFieldsAreCheckedAndForgetOpensReset() {
		Activity_Login a = login("13800000001", " ");
		// The toast is read right after the click without waiting, so a password of a single space
		// is refused by a check made before any reply.
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_login_forget).performClick();
		assertEquals(Activity_ForgetPWD.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetWithTheCode() throws Exception {
		Activity_ForgetPWD f = Robolectric.buildActivity(Activity_ForgetPWD.class).setup().get();
		f.findViewById(R.id.tv_yanzhengma_1).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(f, R.id.tv_forget_username, "13800000002");
		f.findViewById(R.id.tv_yanzhengma_1).performClick();
		toast("已发送验证码,请注意查收");
		String code = sms("13800000002");
		// The code is checked only for its length, 6, before it is used.
		assertEquals(6, code.length());

		type(f, R.id.tv_forget_password, "abc123");
		type(f, R.id.tv_forget_repassword, "abc124");
		type(f, R.id.confirm_code_1, code);
		f.findViewById(R.id.btn_doforget).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(f, R.id.tv_forget_repassword, "abc123");
		// With the passwords now matching, the x prefix makes only the code wrong, so the
		// rejection waited for below is the code's.
		type(f, R.id.confirm_code_1, "x" + code);
		f.findViewById(R.id.btn_doforget).performClick();
		toast("请输入正确验证码");
		type(f, R.id.confirm_code_1, code);
		f.findViewById(R.id.btn_doforget).performClick();
		toast("修改成功");
		assertTrue(f.isFinishing());

		// After the reset, 654321 is refused, and abc123 logs in as user 1002.
		login("13800000002", "654321");
		toast("密码错误");
		Activity_Login a = login("13800000002", "abc123");
		Stand.until(a::isFinishing);
		assertEquals("1002", a.getSharedPreferences("first_pref", 0).getString("user_id", ""));
	}
}
