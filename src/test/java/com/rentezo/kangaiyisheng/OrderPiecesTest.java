/*
 * Drives the coupon-choosing screen through Robolectric, then checks three view pieces on their
 * own: the coupon list adapter, the recharge result dialog and the purchase confirmation window.
 * Each test builds its input in memory, as NotUsed_quan objects or maps of strings. It then starts
 * the screen, or builds the piece against a plain host Activity, and reads texts, visibility,
 * drawable resource ids and the result Intent. The coupon-screen tests build their coupons with
 * quan, and the check-mark assertions go through res, which asks Robolectric which resource a
 * background drawable was inflated from.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.adapter.CouponAdapter;
import com.rentezo.model.NotUsed_quan;
import com.rentezo.view.ConfirmPurchaseWin;
import com.rentezo.view.Dialog_check;

/** Choosing a coupon, and the pieces that no screen hosts: coupon rows, the recharge dialog, the purchase window. */
@RunWith(RobolectricTestRunner.class)
public class OrderPiecesTest {

	/**
	 * Every coupon gets the same end date, so each row's validity line can be asserted exactly;
	 * only id, name and money differ between coupons.
	 */
	private static NotUsed_quan quan(String id, String name, String money) {
		NotUsed_quan q = new NotUsed_quan();
		q.setRecordId(id);
		q.setName(name);
		q.setMoney(money);
		q.setEndTime("2024-12-31");
		return q;
	}

	/**
	 * Returns the resource id the view's background drawable was created from, which only works
	 * when that background came from a resource rather than being built in code.
	 */
	private static int res(View image) {
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	@Test
	public void chooseACouponAndReturnIt() {
		ArrayList<NotUsed_quan> lists = new ArrayList<NotUsed_quan>();
		lists.add(quan("3001", "10元代金券", "10"));
		lists.add(quan("3002", "20元代金券", "20"));
		// An "index" of -1 means no coupon is chosen on entry; the screen lists the "lists"
		// coupons in the order they were added.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Usequan.class).putExtra("lists", lists).putExtra("index", -1);
		Activity_Usequan a = Robolectric.buildActivity(Activity_Usequan.class, start).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listView_usequan);
		// populateItems lays the rows out so getChildAt returns row views; before it, the list has
		// no children to inspect.
		shadowOf(lv).populateItems();
		assertEquals("20元代金券", ((TextView) lv.getChildAt(1).findViewById(R.id.list_child_tv0)).getText().toString());
		assertEquals("有效期至： 2024-12-31", ((TextView) lv.getChildAt(1).findViewById(R.id.list_child_tv2)).getText().toString());

		// The click changes which row shows the check image, so the list is populated again to
		// read the rows' new backgrounds rather than their earlier state.
		shadowOf(lv).performItemClick(1);
		shadowOf(lv).populateItems();
		assertEquals(R.drawable.update_checked, res(lv.getChildAt(1).findViewById(R.id.list_child_im2)));
		assertEquals(R.drawable.update_uncheck, res(lv.getChildAt(0).findViewById(R.id.list_child_im2)));
		// The nav check confirms the choice: result code 2 with index 1, price "20" and id "3002",
		// all taken from the second coupon, and the screen finishes.
		a.findViewById(R.id.img_nav_check).performClick();
		assertEquals(2, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(1, result.getIntExtra("index", -9));
		assertEquals("20", result.getStringExtra("price"));
		assertEquals("3002", result.getStringExtra("id"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void tappingTheChosenCouponAgainReturnsNone() {
		ArrayList<NotUsed_quan> lists = new ArrayList<NotUsed_quan>();
		lists.add(quan("3001", "10元代金券", "10"));
		// Entering with index 0 marks the only coupon as already chosen, so clicking it again
		// turns the choice off.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Usequan.class).putExtra("lists", lists).putExtra("index", 0);
		Activity_Usequan a = Robolectric.buildActivity(Activity_Usequan.class, start).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listView_usequan);
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(0);
		a.findViewById(R.id.img_nav_check).performClick();
		Intent result = shadowOf(a).getResultIntent();
		// With nothing chosen, the result still carries all three extras: index -1, price "0" and
		// an empty id.
		assertEquals(-1, result.getIntExtra("index", -9));
		assertEquals("0", result.getStringExtra("price"));
		assertEquals("", result.getStringExtra("id"));
	}

	@Test
	public void couponRowsShowMoneyDatesAndState() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// One row per status "0", "1" and "2"; money is "1" plus the status, so row i must show
		// "¥1" plus i, for example status "2" gives "12" and then "¥12".
		for (String status : new String[] { "0", "1", "2" }) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("money", "1" + status);
			m.put("status", status);
			// Both times carry a T and a clock part, and the row shows only the two date parts
			// joined by " 至 ".
			m.put("startTime", "2024-05-01T00:00:00");
			m.put("endTime", "2024-12-31T23:59:59");
			list.add(m);
		}
		CouponAdapter adapter = new CouponAdapter(RuntimeEnvironment.getApplication(), list);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// The expected badge for each index follows the status order: not used, used, past.
		int[] badges = { R.drawable.arch_not_used, R.drawable.arch_used, R.drawable.arch_past };
		for (int i = 0; i < 3; i++) {
			View row = adapter.getView(i, null, parent);
			assertEquals("¥1" + i, ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
			assertEquals("2024-05-01 至 2024-12-31", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
			assertEquals(badges[i], shadowOf(((ImageView) row.findViewById(R.id.imageView_coupon)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void rechargeDialogClosesItsScreenOnlyAfterSuccess() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// With true, the dialog shows the success text, and its button finishes the host activity.
		new Dialog_check(host, true).show();
		Dialog ok = ShadowDialog.getLatestDialog();
		assertEquals("充值成功", ((TextView) ok.findViewById(R.id.tv_recharge)).getText().toString());
		ok.findViewById(R.id.btn_recharge_dialog).performClick();
		assertTrue(host.isFinishing());

		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// With false, it shows the failure text, hides the button and leaves the host running.
		new Dialog_check(other, false).show();
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("充值失败", ((TextView) failed.findViewById(R.id.tv_recharge)).getText().toString());
		assertEquals(View.GONE, failed.findViewById(R.id.btn_recharge_dialog).getVisibility());
		assertFalse(other.isFinishing());
	}

	@Test
	public void purchaseWindowShowsTitlePriceAndUnit() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> map = new HashMap<String, String>();
		map.put("topic_title", "图文咨询");
		map.put("topic_price", "12.5");
		map.put("topic_num", "8人购买");
		// The window's constructors take a click listener; these checks only read the content
		// view, so a no-op lambda is passed.
		View.OnClickListener none = v -> {
		};
		// The three-argument form shows the price with two decimals ("12.5" becomes "¥12.50"),
		// puts "已有" before the buyer count and hides the time line when the map has no topic_unit.
		View plain = new ConfirmPurchaseWin(host, map, none).getContentView();
		assertEquals("¥12.50", ((TextView) plain.findViewById(R.id.tv_purchase_price)).getText().toString());
		assertEquals("已有8人购买", ((TextView) plain.findViewById(R.id.tv_purchase_num)).getText().toString());
		assertEquals(View.GONE, plain.findViewById(R.id.tv_purchase_time).getVisibility());

		// Adding topic_unit "2" turns the time line into "约2小时", and the form with two listeners
		// also shows the place-picking row.
		map.put("topic_unit", "2");
		ConfirmPurchaseWin place = new ConfirmPurchaseWin(host, map, none, none);
		View v = place.getContentView();
		assertEquals("约2小时", ((TextView) v.findViewById(R.id.tv_purchase_time)).getText().toString());
		assertEquals(View.VISIBLE, v.findViewById(R.id.ll_selectplace).getVisibility());
		// ChangeText puts the given place and date text straight into the picker row's text view.
		place.ChangeText("北京协和医院 6月3日");
		assertEquals("北京协和医院 6月3日", ((TextView) v.findViewById(R.id.tv_selectplacedate)).getText().toString());

		// The form with a boolean shows the price as given ("¥12.5") and hides the buyer count.
		View ask = new ConfirmPurchaseWin(host, map, none, true).getContentView();
		assertEquals("¥12.5", ((TextView) ask.findViewById(R.id.tv_purchase_price)).getText().toString());
		assertEquals(View.GONE, ask.findViewById(R.id.tv_purchase_num).getVisibility());
	}
}
