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

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.find.info.activity.InfoDetailsActivity;
import com.rentezo.kangaiyisheng.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat's share callback reports a share of the open lecture or article to the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void start() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
	}

	private ActivityController<Activity_Video> video(String id) {
		Intent intent = new Intent().putExtra("videoid", id).putExtra("videoad", "http://api.video-clinic.example:81/videoad/" + id + ".mp4")
				.putExtra("imgurl", "http://api.clinic.example/img/video.png");
		ActivityController<Activity_Video> c = Robolectric.buildActivity(Activity_Video.class, intent).setup();
		TextView shares = c.get().findViewById(R.id.tv_video_sharenum);
		Stand.until(() -> shares.getText().length() > 0);
		return c;
	}

	private static int shares(ActivityController<Activity_Video> c) {
		return Integer.parseInt(((TextView) c.get().findViewById(R.id.tv_video_sharenum)).getText().toString());
	}

	private static WXEntryActivity wechatAnswers(int errCode) {
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		BaseResp resp = new BaseResp();
		resp.errCode = errCode;
		wx.onResp(resp);
		return wx;
	}

	@Test
	public void sharingALectureIsReportedAndCounted() {
		ActivityController<Activity_Video> c = video("V05");
		int before = shares(c);
		c.get().findViewById(R.id.ll_video_share).performClick();
		WXEntryActivity wx = wechatAnswers(BaseResp.ErrCode.ERR_OK);
		Stand.until(wx::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();

		c = video("V05");
		assertEquals(before + 1, shares(c));
		c.pause().stop().destroy();
	}

	@Test
	public void sharingAnArticleIsReported() {
		Intent intent = new Intent().putExtra("URL", "http://api.health-app.example/home/GoodQuestion").putExtra("AdTitle", "如何提一个好问题？")
				.putExtra("show", "1").putExtra("mesId", "M7");
		ActivityController<InfoDetailsActivity> c = Robolectric.buildActivity(InfoDetailsActivity.class, intent).setup();
		WebView page = c.get().findViewById(R.id.webview);
		assertEquals("http://api.health-app.example/home/GoodQuestion", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.img_info_details_share).getVisibility());
		c.get().findViewById(R.id.img_info_details_share).performClick();
		WXEntryActivity wx = wechatAnswers(BaseResp.ErrCode.ERR_OK);
		Stand.until(wx::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();
	}

	@Test
	public void aCancelledShareIsNotReported() {
		ActivityController<Activity_Video> c = video("V06");
		int before = shares(c);
		WXEntryActivity wx = wechatAnswers(-2);
		assertTrue(wx.isFinishing());
		Stand.settle();
		c.pause().stop().destroy();
		c = video("V06");
		assertEquals(before, shares(c));
		c.pause().stop().destroy();
	}
}
