/*
 * Shows three SysMsgListInfo messages in a bare ListView on a plain Activity through
 * SysMsgListInfoAdapter. It then clicks each row's layout and builds the screen that click starts.
 * The first message opens the order list on the phone tab. The second opens the cash-coupon screen
 * with its amount and, when clicked again, gets the already-claimed toast. The third opens its
 * title and body.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ListView;

import com.rentezo.Stand;
import com.rentezo.adapter.SysMsgListInfoAdapter;
import com.rentezo.model.SysMsgListInfo;

/** System messages in a list: one opens its order tab, one claims its coupon (once), one shows its text. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

	/**
	 * The click may start its screen only after a request returns, so the test waits for a started
	 * intent; getNextStartedActivity removes each intent it returns, so every call sees only its
	 * own click's start.
	 */
	private static Intent open(Activity host, ListView lv, int position) {
		lv.getChildAt(position).findViewById(R.id.sys_msg_relativelayout).performClick();
		Intent[] next = new Intent[1];
		Stand.until(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void messagesOpenTheirOrderTabCouponOrText() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ListView lv = new ListView(host);
		host.setContentView(lv);
		// The messages differ in their second field and in the last one, which the coupon message
		// sets to "3002".
		lv.setAdapter(new SysMsgListInfoAdapter(host, R.layout.listviewitem_msg, Arrays.asList(
				new SysMsgListInfo("1", "4", "您的电话咨询已预约成功", "", "2024-05-20T09:00:00", ""),
				new SysMsgListInfo("2", "8", "您获得一张20元代金券", "", "2024-05-21T09:00:00", "3002"),
				new SysMsgListInfo("3", "0", "系统维护通知", "本周六凌晨两点至四点系统维护。", "2024-05-22T09:00:00", ""))));
		// Lays the rows out so getChildAt returns row views that can be clicked.
		shadowOf(lv).populateItems();

		Intent order = open(host, lv, 0);
		assertEquals(Activity_Order.class.getName(), order.getComponent().getClassName());
		Activity_Order o = Robolectric.buildActivity(Activity_Order.class, order).setup().get();
		// The order screen opens on the phone tab, whose button text turns white, and list waits
		// until the "P" orders have loaded.
		assertEquals(Color.WHITE, ((Button) o.findViewById(R.id.btn_tab_2)).getCurrentTextColor());
		OrdersTest.list(o, "P");

		Intent cash = open(host, lv, 1);
		// The intent carries the coupon amount "20", and the coupon screen shows it as "¥20".
		assertEquals("20", cash.getStringExtra("cash_money"));
		Activity_Cash c = Robolectric.buildActivity(Activity_Cash.class, cash).setup().get();
		assertEquals("¥20", OrdersTest.text(c.getWindow().getDecorView(), R.id.tv_cash_money));
		// Clicking the same message again starts no screen and instead raises the already-claimed
		// toast.
		lv.getChildAt(1).findViewById(R.id.sys_msg_relativelayout).performClick();
		Stand.until(() -> "您已领取该优惠券".equals(ShadowToast.getTextOfLatestToast()));

		Intent text = open(host, lv, 2);
		DoctorSysMsgInfoActivity d = Robolectric.buildActivity(DoctorSysMsgInfoActivity.class, text).setup().get();
		assertEquals("系统维护通知", OrdersTest.text(d.getWindow().getDecorView(), R.id.tv_sys_title));
		assertEquals("本周六凌晨两点至四点系统维护。", OrdersTest.text(d.getWindow().getDecorView(), R.id.tv_sys_body));
	}
}
