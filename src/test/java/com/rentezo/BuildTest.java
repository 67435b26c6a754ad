/*
 * Runs under Robolectric. One test pins generated resource ids; the other sends one HTTP GET and
 * one HTTPS GET and checks both replies.
 */
package com.rentezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;

import android.view.LayoutInflater;
import android.view.View;

/** The build: resources keep the first commit's ids; the stand-in answers the code's host names over http and https. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void layoutsInflateWithTheFirstCommitsIds() {
		// Inflates the login layout and looks the button up by the literal id, so a renumbered
		// R.id fails both the equality and the lookup.
		View login = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_login, null);
		assertEquals(0x7f090284, R.id.btn_login_fin);
		assertTrue(login.findViewById(0x7f090284) != null);
		assertEquals(0x7f020182, R.drawable.icon_addpic);
	}

	@Test
	public void standInAnswersOverHttpAndHttps() {
		Stand.server();
		AtomicReference<byte[]> image = new AtomicReference<byte[]>();
		// Both GETs are asynchronous. Each callback, on success or failure, stores a value, so the
		// condition passed to Stand.until can become true either way.
		new AsyncHttpClient().get("http://api.clinic.example/img/doctor1.png", new BinaryHttpResponseHandler(new String[] { "image/png" }) {
			public void onSuccess(int code, Header[] h, byte[] body) {
				image.set(body);
			}

			public void onFailure(int code, Header[] h, byte[] body, Throwable t) {
				// An empty body on failure makes the length assert below fail, rather than leaving
				// the value unset.
				image.set(new byte[0]);
			}
		});
		AtomicReference<String> tls = new AtomicReference<String>();
		new AsyncHttpClient().get("https://api.medapp.example/img/x.png", new TextHttpResponseHandler() {
			public void onSuccess(int code, Header[] h, String body) {
				tls.set("ok " + code);
			}

			public void onFailure(int code, Header[] h, String body, Throwable t) {
				tls.set("fail " + t);
			}
		});
		Stand.until(() -> image.get() != null && tls.get() != null);
		assertTrue(image.get().length > 8);
		// A PNG file begins with an eight-byte signature whose second byte is 'P'.
		assertEquals('P', image.get()[1]);
		assertEquals("ok 200", tls.get());
	}
}
