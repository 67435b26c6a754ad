package com.rentezo;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.content.Context;
import android.os.Looper;

import stub.StubServer;

/** Test support: the stand-in server, waiting for replies on the main looper, the login state. */
public final class Stand {

	private Stand() {
	}

	public static void server() {
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds (loopj's callbacks arrive there). */
	public static void until(BooleanSupplier condition) {
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets the server's replies arrive for a while, for screens that show nothing to wait on. */
	public static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes the login state that Activity_Login writes ("" logs out). */
	public static void loginAs(Context context, String userId) {
		context.getSharedPreferences("first_pref", 0).edit().putString("user_id", userId).commit();
	}
}
