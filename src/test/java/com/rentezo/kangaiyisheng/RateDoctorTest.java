/*
 * Opens the rating screen from the finished order T20240501008 and posts comments through rate,
 * reusing the one start intent. Texts that are too short only raise the length toast. A long
 * enough text posts, starts the order list and finishes the screen. A second post for the same
 * order gets the "该订单已评价" toast, and a reloaded order list hides the row's button.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rentezo.Stand;

/** Rating the doctor of a finished order: the length check, the post, a second rating of the same order. */
@RunWith(RobolectricTestRunner.class)
public class RateDoctorTest {

	/**
	 * Each call builds a new screen from the same intent, types the text and taps publish, then
	 * returns the screen so the caller can check where it went.
	 */
	private static Activity_comment_doctor rate(Intent start, String text) {
		Activity_comment_doctor c = Robolectric.buildActivity(Activity_comment_doctor.class, start).setup().get();
		((EditText) c.findViewById(R.id.ed_content)).setText(text);
		c.findViewById(R.id.tv_nav_pubcomment).performClick();
		return c;
	}

	@Test
	public void rateADoctorWithAtLeastFiveCharactersOnce() {
		Stand.server();
		Activity_Order a = OrdersTest.open("1001", 0);
		ListView lv = OrdersTest.list(a, "T");
		Intent start = OrdersTest.tap(a, OrdersTest.row(lv, "T20240501008"), R.id.btn_orderinfo);

		// Four characters are refused.
		rate(start, "很好很好");
		assertEquals("评价内容必须大于5个字", ShadowToast.getTextOfLatestToast());
		// Nine characters with spaces are refused too, so the spaces around "abcd" do not count
		// toward the length.
		rate(start, "  abcd   ");
		assertEquals("评价内容必须大于5个字", ShadowToast.getTextOfLatestToast());

		Activity_comment_doctor c = rate(start, "医生很耐心，讲解清楚");
		Stand.until(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Activity_Order.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		assertTrue(c.isFinishing());

		// The rating screen itself accepts the text; the refusal comes back after the post, hence
		// the wait for the toast.
		rate(start, "再评价一次试试看");
		Stand.until(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));

		Activity_Order again = OrdersTest.open("1001", 0);
		View row = OrdersTest.row(OrdersTest.list(again, "T"), "T20240501008");
		assertEquals(View.GONE, row.findViewById(R.id.btn_orderinfo).getVisibility());
	}
}
