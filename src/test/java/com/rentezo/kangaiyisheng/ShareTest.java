/*
 * Logs user 1001 in before each test, then shares a lecture or an article with the page's share
 * button. Each share builds WXEntryActivity from the intent the button started and waits until it
 * finishes with the "分享成功" toast. Share counts are checked by opening the newest lecture again,
 * since the count is read when the lecture screen loads. A response with errCode -2 finishes
 * WXEntryActivity without reporting, so the count stays the same.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.find.info.activity.InfoDetailsActivity;
import com.rentezo.kangaiyisheng.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** A share goes to WeChat, which returns to WXEntryActivity; that reports the share of the open lecture or article to the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void start() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
	}

	/** The newest lecture, opened from the lecture list. */
	private static ActivityController<Activity_Video> lecture() {
		// Opens the lecture list, waits for the grid, clicks position 0 and builds the video
		// screen from the intent that click started, then waits until the share count text is
		// filled.
		Activity_VideoList list = Robolectric.buildActivity(Activity_VideoList.class).setup().get();
		GridView grid = list.findViewById(R.id.gridView_videolist);
		Stand.until(() -> grid.getCount() > 0);
		grid.performItemClick(null, 0, 0);
		ActivityController<Activity_Video> c = Robolectric.buildActivity(Activity_Video.class, shadowOf(list).getNextStartedActivity()).setup();
		Stand.until(() -> shares(c).length() > 0);
		return c;
	}

	/**
	 * Reads the share count as the lecture screen displays it.
	 */
	private static String shares(ActivityController<Activity_Video> c) {
		return ((TextView) c.get().findViewById(R.id.tv_video_sharenum)).getText().toString();
	}

	/** Taps the page's share button; WeChat returns to WXEntryActivity, which closes once the server has the share. */
	private static void share(Activity page, int button) {
		page.findViewById(button).performClick();
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		Stand.until(wx::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingALectureIsReportedAndCounted() {
		ActivityController<Activity_Video> c = lecture();
		assertEquals("0", shares(c));
		share(c.get(), R.id.ll_video_share);
		// The screen is taken down before the lecture is opened again, and the new screen loads
		// the count afresh, now "1".
		c.pause().stop().destroy();

		c = lecture();
		assertEquals("1", shares(c));
		c.pause().stop().destroy();
	}

	@Test
	public void sharingAnArticleIsReported() {
		Activity_freeinfo_help help = Robolectric.buildActivity(Activity_freeinfo_help.class).setup().get();
		help.findViewById(R.id.freeask_question).performClick();
		ActivityController<InfoDetailsActivity> c = Robolectric.buildActivity(InfoDetailsActivity.class, shadowOf(help).getNextStartedActivity()).setup();
		share(c.get(), R.id.img_info_details_share);
		c.pause().stop().destroy();
	}

	@Test
	public void aCancelledShareIsNotReported() {
		ActivityController<Activity_Video> c = lecture();
		String before = shares(c);
		// Built without an intent and handed the response directly; -2 is the WeChat SDK's code
		// for a share the user cancelled.
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		BaseResp resp = new BaseResp();
		resp.errCode = -2;
		wx.onResp(resp);
		assertTrue(wx.isFinishing());
		// Stand.settle is called before the count is read again, so work still pending from the
		// cancel gets its chance to run.
		Stand.settle();
		c.pause().stop().destroy();
		c = lecture();
		assertEquals(before, shares(c));
		c.pause().stop().destroy();
	}
}
