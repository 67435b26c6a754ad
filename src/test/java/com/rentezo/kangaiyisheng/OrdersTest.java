/*
 * Drives the order-list screen after Stand.server() in setUp and follows each kind of order row to
 * the screen its status lets it open. open logs a user in and sets the starting tab through the
 * static Activity_Order.pager before the screen is built. list then waits until some ListView in
 * the view tree has loaded rows whose order numbers carry the wanted prefix, because the three
 * tabs' lists are told apart only by their data. row, text and tap build a fresh row view, read a
 * text view and capture the Intent a button starts; the rating and system-message tests reuse
 * them. order reads the server's copy of a row back over HTTP to check what a refund changed.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.rentezo.Stand;
import com.rentezo.model.InteractionTreatmentList;
import com.rentezo.im.ChatActivity;
import com.rentezo.view.Dialog_Refund;

/** My orders: the three lists, what a row opens by its status, refunds, refund status, verification codes. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Before
	public void setUp() {
		Stand.server();
	}

	/**
	 * pager is a static field the screen reads, so it has to be set before buildActivity; as used
	 * here, tab 0 holds the "T" orders, 1 the "P" orders and 2 the "A" orders.
	 */
	public static Activity_Order open(String user, int tab) {
		Stand.loginAs(RuntimeEnvironment.getApplication(), user);
		Activity_Order.pager = tab;
		return Robolectric.buildActivity(Activity_Order.class).setup().get();
	}

	/** The loaded order list whose rows' numbers start with the prefix (T text, P phone, A add). */
	public static ListView list(Activity a, String prefix) {
		// A one-element array lets the lambda hand back the found list, since a lambda may capture
		// only effectively final locals.
		ListView[] found = new ListView[1];
		Stand.until(() -> (found[0] = find(a.getWindow().getDecorView(), prefix)) != null);
		return found[0];
	}

	/**
	 * Depth-first search. A ListView matches only when its adapter has at least one row and row
	 * 0's order number starts with the prefix, so an empty or still-loading list is passed over
	 * and list keeps waiting.
	 */
	private static ListView find(View v, String prefix) {
		if (v instanceof ListView) {
			ListAdapter ad = ((ListView) v).getAdapter();
			if (ad != null && ad.getCount() > 0 && ((InteractionTreatmentList) ad.getItem(0)).getOrderNo().startsWith(prefix)) {
				return (ListView) v;
			}
		}
		// The ViewGroup test sits in the loop condition, so a leaf view ends the loop at once and
		// falls through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = find(((ViewGroup) v).getChildAt(i), prefix);
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/** A fresh row view of the order. */
	public static View row(ListView lv, String orderNo) {
		// Matches the exact order number and asks the adapter for a new view with no convertView,
		// so the row reflects the item even if it is off screen; an unknown number fails the test.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((InteractionTreatmentList) lv.getAdapter().getItem(i)).getOrderNo().equals(orderNo)) {
				return lv.getAdapter().getView(i, null, lv);
			}
		}
		throw new AssertionError("no row " + orderNo);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps a row's button and returns the screen it starts. */
	static Intent tap(Activity a, View row, int button) {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
		// the start caused by this tap, or null when the tap started nothing.
		row.findViewById(button).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Down, two moves and up at the same x, with y falling from 400 to 100: a 300-pixel upward
	 * drag, which the pull view handles as a request for the next page.
	 */
	private static void pullUp(AbPullToRefreshView v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	/** The stand-in's order rows of one tab, as the list path answers them. */
	private static JSONObject order(String type, String orderNo) throws Exception {
		// Asks the server for one tab's list by type, for user 1001, and returns the row with the
		// given order number; try-with-resources closes the stream even when the assertion fails.
		try (InputStream in = new URL("http://api.clinic.example/api/Patients/getInteractionTreatmentList?userId=1001&userType=1&type=" + type)
				.openStream()) {
			JSONArray rows = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("result");
			for (int i = 0; i < rows.length(); i++) {
				if (rows.getJSONObject(i).getString("orderNo").equals(orderNo)) {
					return rows.getJSONObject(i);
				}
			}
		}
		throw new AssertionError("no order " + orderNo);
	}

	@Test
	public void listsPerTabPageByFifteenAndShowTheEmptyText() {
		Activity_Order a = open("1001", 0);
		ListView text = list(a, "T");
		// The first page holds 15 rows. Only after the last row is selected and the main looper
		// has run the pending work does the pull-up load the next page, and the count reaches 16.
		assertEquals(15, text.getAdapter().getCount());
		text.setSelection(14);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pullUp((AbPullToRefreshView) text.getParent());
		Stand.until(() -> text.getAdapter().getCount() == 16);

		// Each tab shows its own list, 3 phone orders and 4 add orders, and the selected tab's
		// button text turns white.
		a.findViewById(R.id.btn_tab_2).performClick();
		assertEquals(3, list(a, "P").getAdapter().getCount());
		a.findViewById(R.id.btn_tab_3).performClick();
		assertEquals(4, list(a, "A").getAdapter().getCount());
		assertEquals(Color.WHITE, ((Button) a.findViewById(R.id.btn_tab_3)).getCurrentTextColor());

		// User 1002 has no orders on this tab, so the screen shows the empty text instead of a
		// list.
		Activity_Order empty = open("1002", 0);
		Stand.until(() -> text(empty.getWindow().getDecorView(), R.id.tv_noname).equals("您当前还没有服务订单哦~"));
	}

	@Test
	public void rowsOpenTheScreenTheirStatusAllows() {
		Activity_Order a = open("1001", 0);
		ListView lv = list(a, "T");
		// A row that is waiting for service offers a refund, and the refund screen receives the
		// whole order as the serializable "data" extra.
		View pending = row(lv, "T20240501001");
		assertEquals("待服务", text(pending, R.id.tv_order_status));
		assertEquals("申请退款", text(pending, R.id.btn_orderinfo));
		Intent refund = tap(a, pending, R.id.btn_orderinfo);
		assertEquals(Activity_Refund.class.getName(), refund.getComponent().getClassName());
		assertEquals("T20240501001", ((InteractionTreatmentList) refund.getSerializableExtra("data")).getOrderNo());

		// The same button leads elsewhere by status: T20240501002 opens the rating screen with
		// "order_no", and the refunded T20240501004 opens the refund-status screen.
		Intent rate = tap(a, row(lv, "T20240501002"), R.id.btn_orderinfo);
		assertEquals(Activity_comment_doctor.class.getName(), rate.getComponent().getClassName());
		assertEquals("T20240501002", rate.getStringExtra("order_no"));

		View refunded = row(lv, "T20240501004");
		assertEquals("退款成功", text(refunded, R.id.tv_order_status));
		assertEquals(Activity_Refund_text.class.getName(), tap(a, refunded, R.id.btn_orderinfo).getComponent().getClassName());

		// a text or free-clinic order's row opens its chat with the doctor; a free question's does not
		View free = row(lv, "T20240501006");
		free.performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("T20240501006", ((InteractionTreatmentList) chat.getSerializableExtra("data")).getOrderNo());
		row(lv, "T20240501007").performClick();
		// The free question's row started nothing, so no intent is queued.
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// free orders, rated or running orders offer nothing
		assertEquals(View.GONE, row(lv, "T20240501006").findViewById(R.id.btn_orderinfo).getVisibility());
		assertEquals(View.GONE, row(lv, "T20240501009").findViewById(R.id.btn_orderinfo).getVisibility());
	}

	/** Applies for the order's refund with the second reason; returns the refund screen. */
	private static Activity_Refund applyRefund(Activity_Order a, ListView lv, String orderNo) {
		// Waits until the refund screen has filled in its amount, which appears only after it
		// loads, before choosing relTwo (the second reason) and submitting with btn_tuikuan.
		Intent start = tap(a, row(lv, orderNo), R.id.btn_orderinfo);
		Activity_Refund r = Robolectric.buildActivity(Activity_Refund.class, start).setup().get();
		Stand.until(() -> !text(r.getWindow().getDecorView(), R.id.tv_refund_tuikuan).isEmpty());
		// The helper returns only once a showing Dialog_Refund is the latest dialog.
		r.findViewById(R.id.relTwo).performClick();
		r.findViewById(R.id.btn_tuikuan).performClick();
		Stand.until(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Refund && ShadowDialog.getLatestDialog().isShowing());
		return r;
	}

	@Test
	public void refundCancelsAnOrderNotYetServedFirst() throws Exception {
		Activity_Order a = open("1001", 1);
		ListView lv = list(a, "P");
		Activity_Refund r = applyRefund(a, lv, "P20240502001");
		// The refund screen takes its amount, pay type and service time from the order. The dialog
		// cannot be cancelled, so its button is the way out, and pressing it finishes the refund
		// screen.
		assertEquals("实付退款：80.00元", text(r.getWindow().getDecorView(), R.id.tv_refund_tuikuan));
		assertEquals("微信支付", text(r.getWindow().getDecorView(), R.id.tv_refund_paytypename));
		assertEquals("服务时间：2024-06-01 14:00", text(r.getWindow().getDecorView(), R.id.tv_refund_ordertime));
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_refund_dialog).performClick();
		assertTrue(r.isFinishing());

		// After the refund of an order not yet served, the server holds the phone order with
		// status "S" and paystatus "3".
		JSONObject o = order("PHONE", "P20240502001");
		assertEquals("S", o.getString("status"));
		assertEquals("3", o.getString("paystatus"));
	}

	@Test
	public void refundOfAnExpiredOrderNeedsNoCancelAndShowsItsStatus() throws Exception {
		Activity_Order a = open("1001", 0);
		ListView lv = list(a, "T");
		Activity_Refund r = applyRefund(a, lv, "T20240501003");
		// This order used a coupon, so the discount line shows the coupon amount; the refund alone
		// moves it to status "K".
		assertEquals("代金券抵扣10.00元", text(r.getWindow().getDecorView(), R.id.tv_refund_sale));
		assertEquals("K", order("TEXT", "T20240501003").getString("status"));

		// the list now offers the refund status, which shows the reason picked
		Activity_Order again = open("1001", 0);
		// A newly opened list reloads the rows, so the row now reads "退款中" and its button leads to
		// the refund status.
		View row = row(list(again, "T"), "T20240501003");
		assertEquals("退款中", text(row, R.id.tv_order_status));
		Activity_Refund_text s = Robolectric.buildActivity(Activity_Refund_text.class, tap(again, row, R.id.btn_orderinfo)).setup().get();
		Stand.until(() -> text(s.getWindow().getDecorView(), R.id.tv_refund_title).equals("退款中"));
		assertEquals("买错服务了。", text(s.getWindow().getDecorView(), R.id.tv_refund_reason));
		// While the refund is pending, the reply section stays invisible.
		assertEquals(View.INVISIBLE, s.findViewById(R.id.ll_refund).getVisibility());
	}

	@Test
	public void refundStatusShowsResultPayTypeAndReply() {
		Activity_Order a = open("1001", 0);
		ListView lv = list(a, "T");
		// A finished refund shows the reply section with the server's reply and the time the order
		// was placed.
		Activity_Refund_text done = Robolectric.buildActivity(Activity_Refund_text.class, tap(a, row(lv, "T20240501004"), R.id.btn_orderinfo)).setup().get();
		Stand.until(() -> text(done.getWindow().getDecorView(), R.id.tv_refund_title).equals("退款成功"));
		assertEquals(View.VISIBLE, done.findViewById(R.id.ll_refund).getVisibility());
		assertEquals("已退回原支付账户", text(done.getWindow().getDecorView(), R.id.tv_refund_reply));
		assertEquals("下单时间：2024-05-13 08:00:00", text(done.getWindow().getDecorView(), R.id.tv_refund_ordertime));

		// An order paid in coins shows its amount in "康币" and the coin pay type.
		Activity_Refund_text coins = Robolectric.buildActivity(Activity_Refund_text.class, tap(a, row(lv, "T20240501005"), R.id.btn_orderinfo)).setup().get();
		Stand.until(() -> text(coins.getWindow().getDecorView(), R.id.tv_refund_money).equals("50.00康币"));
		assertEquals("康币支付", text(coins.getWindow().getDecorView(), R.id.tv_refund_paytypename));
	}

	/**
	 * The code's image has to be a bitmap 600 pixels wide; a missing image or another size fails.
	 */
	private static void assertQr(Activity s, int image) {
		BitmapDrawable qr = (BitmapDrawable) ((ImageView) s.findViewById(image)).getDrawable();
		assertNotNull(qr);
		assertEquals(600, qr.getBitmap().getWidth());
	}

	@Test
	public void verificationCodesShowTheirQrImages() {
		Activity_Order a = open("1001", 2);
		ListView lv = list(a, "A");
		// btn_orderinfo_1 opens Activity_VerifyCode for add and meeting orders, with the title
		// chosen by the order type; a team visit opens Activity_VerifyCodeMDT with the team name
		// and a "验证码：" line.
		Activity_VerifyCode add = Robolectric.buildActivity(Activity_VerifyCode.class, tap(a, row(lv, "A20240503001"), R.id.btn_orderinfo_1)).setup().get();
		assertEquals("加号验证码", text(add.getWindow().getDecorView(), R.id.tv_verifycode_title));
		assertEquals("836512", text(add.getWindow().getDecorView(), R.id.textView_verfycode));
		assertQr(add, R.id.imageView_verfycode_q);

		Activity_VerifyCode meet = Robolectric.buildActivity(Activity_VerifyCode.class, tap(a, row(lv, "A20240503002"), R.id.btn_orderinfo_1)).setup().get();
		assertEquals("约见验证码", text(meet.getWindow().getDecorView(), R.id.tv_verifycode_title));

		Activity_VerifyCodeMDT team = Robolectric.buildActivity(Activity_VerifyCodeMDT.class, tap(a, row(lv, "A20240503003"), R.id.btn_orderinfo_1)).setup().get();
		assertEquals("肺癌多学科诊疗团队", text(team.getWindow().getDecorView(), R.id.tv_verifycodemdt));
		assertEquals("验证码：730416", text(team.getWindow().getDecorView(), R.id.tv_verifycodemdt_code));
		assertQr(team, R.id.imageView_verfycode_mdt);

		// a refunded visit has no code to show
		assertEquals(View.GONE, row(lv, "A20240503004").findViewById(R.id.btn_orderinfo_1).getVisibility());
	}
}
