/*
 * Tests MainActivity's home, messages and mine tabs. launch logs in as the given user, empty for
 * logged out, and builds the activity into the field a, which started, opens and text then read.
 * Banner slides, the good-doctor strip and the unread badge fill from the server, so each is
 * awaited with Stand.until; login changes within a test call loginAs on the activity itself
 * without rebuilding it.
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
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.activity.ReplyMeMsgListActivity;
import com.rentezo.kangaiyisheng.find.info.activity.InfoDetailsActivity;
import com.rentezo.project.Activity_MineApply;
import com.rentezo.project.Activity_Project;

/** MainActivity: the home tab, the messages tab, the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Set by launch, so every other helper needs launch to have run first.
	 */
	private MainActivity a;

	@Before
	public void start() {
		Stand.server();
	}

	private MainActivity launch(String userId) {
		Stand.loginAs(RuntimeEnvironment.getApplication(), userId);
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		return a;
	}

	private Intent started() {
		// Consumes the next queued intent; when none is queued this returns null and callers
		// reading its component would throw.
		return shadowOf(a).getNextStartedActivity();
	}

	private void opens(int id, Class<?> screen) {
		a.findViewById(id).performClick();
		assertEquals(screen.getName(), started().getComponent().getClassName());
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bannerOpensAnArticleADoctorOrTheNutritionTest() {
		launch("");
		AbSlidingPlayView banner = (AbSlidingPlayView) a.findViewById(R.id.viewpager_banner);
		// The banner's first child is its ViewPager, which fills with three slides.
		ViewPager pages = (ViewPager) banner.getChildAt(0);
		Stand.until(() -> pages.getAdapter().getCount() == 3);
		// The click listener is read by reflection from mOnItemClickListener and called with a
		// slide index directly, without any touch.
		AbSlidingPlayView.AbOnItemClickListener click = ReflectionHelpers.getField(banner, "mOnItemClickListener");

		// Slide 0 opens an article with its URL and title, slide 1 a doctor's page, slide 2 login
		// while logged out.
		click.onClick(0);
		Intent article = started();
		assertEquals(InfoDetailsActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://api.clinic-app.example/home/ad/1", article.getStringExtra("URL"));
		assertEquals("肺癌患者的饮食建议", article.getStringExtra("AdTitle"));
		click.onClick(1);
		assertEquals("2001", started().getStringExtra("doctorId"));
		click.onClick(2);
		assertEquals(Activity_Login.class.getName(), started().getComponent().getClassName());

		Stand.loginAs(a, "1001");
		click.onClick(2);
		// For 1001 the nutrition test starts only after a server answer, so a queued intent is
		// peeked for before one is consumed.
		Stand.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent test = started();
		assertEquals(Activity_NutritionData.class.getName(), test.getComponent().getClassName());
		assertEquals("1", test.getStringExtra("id"));
		assertEquals("肿瘤患者营养评估", test.getStringExtra("title"));
		Stand.loginAs(a, "1002");
		// For 1002 slide 2 opens the result screen instead, with timespace 3.
		click.onClick(2);
		Stand.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent result = started();
		assertEquals(NutritionTestResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("3", result.getStringExtra("timespace"));
	}

	@Test
	public void goodDoctorStripOpensADoctor() {
		launch("");
		LinearLayout strip = (LinearLayout) a.findViewById(R.id.linear_gallery);
		// The strip fills with three doctor views; child 1 is the second doctor, 2002.
		Stand.until(() -> strip.getChildCount() == 3);
		assertEquals("刘芳", ((TextView) strip.getChildAt(1).findViewById(R.id.tv_doctor)).getText().toString());
		assertEquals("副主任医师", ((TextView) strip.getChildAt(1).findViewById(R.id.tv_gooddoctor_position)).getText().toString());
		strip.getChildAt(1).performClick();
		Intent doctor = started();
		assertEquals(Activity_clinicservice.class.getName(), doctor.getComponent().getClassName());
		assertEquals("2002", doctor.getStringExtra("doctorId"));
	}

	@Test
	public void tilesAndScanNeedALoginWhereTheyShould() {
		launch("");
		// Logged out, project, free question, find doctor and scan go to login, while the clinic
		// and rl_diary, which opens the video list, need none.
		opens(R.id.rl_project, Activity_Login.class);
		opens(R.id.rl_freeinfo, Activity_Login.class);
		opens(R.id.rl_finddoctor, Activity_Login.class);
		opens(R.id.img_saoyisao, Activity_Login.class);
		opens(R.id.rl_clinic, Activity_cilnic.class);
		opens(R.id.rl_diary, Activity_VideoList.class);

		Stand.loginAs(a, "1001");
		opens(R.id.rl_project, Activity_Project.class);
		opens(R.id.rl_finddoctor, Activity_Findoctor.class);
		opens(R.id.img_saoyisao, MipcaActivityCapture.class);
		a.findViewById(R.id.rl_freeinfo).performClick();
		Intent target = started();
		assertEquals(Activity_updatechoose.class.getName(), target.getComponent().getClassName());
		// isauto is passed as the string true, not a boolean.
		assertEquals("true", target.getStringExtra("isauto"));
	}

	@Test
	public void messagesTabListsTheUsersMessagesAndTheBadgeFollowsReading() {
		launch("1001");
		// The badge reads 3 before anything is opened; opening the reply message and loading its
		// replies drops it to 2.
		Stand.until(() -> text(R.id.un_read_sys_msg_number).equals("3"));
		a.findViewById(R.id.BTN_Msg).performClick();
		// The message list exists only once the tab is shown, so its presence is awaited before
		// the cast.
		Stand.until(() -> a.findViewById(R.id.listview_sysmsg) != null);
		ListView list = (ListView) a.findViewById(R.id.listview_sysmsg);
		// Eleven messages for 1001; index 10 is the reply notice.
		Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		View reply = list.getAdapter().getView(10, null, list);
		assertEquals("有人回复了您的动态", ((TextView) reply.findViewById(R.id.tv_msg_body)).getText().toString());
		reply.findViewById(R.id.sys_msg_relativelayout).performClick();
		Intent open = started();
		assertEquals(ReplyMeMsgListActivity.class.getName(), open.getComponent().getClassName());
		ReplyMeMsgListActivity replies = Robolectric.buildActivity(ReplyMeMsgListActivity.class, open).setup().get();
		ListView rows = replies.findViewById(R.id.reply_me_msg_list_lv);
		Stand.until(() -> rows.getCount() > 0);
		assertEquals("多吃清淡易消化的食物。", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.reply_me_msg_item_reply_content_tv)).getText().toString());
		Stand.until(() -> text(R.id.un_read_sys_msg_number).equals("2"));
	}

	@Test
	public void mineTabShowsTheProfileOpensTheRowsAndLogsOut() {
		launch("1001");
		a.findViewById(R.id.BTN_mine).performClick();
		Stand.until(() -> text(R.id.tv_mine_mobile).equals("13800000001"));
		assertEquals("张明", text(R.id.tv_mine_name));
		// The profile is also stored in the first_pref preferences; mode 0 is MODE_PRIVATE.
		SharedPreferences p = a.getSharedPreferences("first_pref", 0);
		assertEquals("M", p.getString("user_sex", ""));
		assertEquals("肺癌", p.getString("user_disease", ""));

		opens(R.id.tv_mine_info, Activity_PeronInfo.class);
		opens(R.id.tv_mine_order, Activity_Order.class);
		opens(R.id.tv_mine_collection, Activity_collection.class);
		opens(R.id.tv_mine_diary, Activity_diary.class);
		opens(R.id.tv_mine_target, Activity_updatechoose.class);
		opens(R.id.tv_mine_apply, Activity_MineApply.class);

		// Logout empties user_id and user_sex, resets the name to 登录/注册, and afterwards the order
		// row goes to login.
		a.findViewById(R.id.tv_mine_logout).performClick();
		assertEquals("", p.getString("user_id", ""));
		assertTrue(p.getString("user_sex", "").isEmpty());
		assertEquals("登录/注册", text(R.id.tv_mine_name));
		opens(R.id.tv_mine_order, Activity_Login.class);
	}
}
