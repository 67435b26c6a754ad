/*
 * Walks a free question from the description screen to the condition screen and its post. The
 * first screen refuses empty or blank text and passes the trimmed text on in ed_content; the
 * second shows it, sends a logged-out user to login, and once logged in posts age and disease,
 * after which both screens finish.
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
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rentezo.Stand;

/** A free question in two steps: the description (not empty), then the condition, posted once logged in. */
@RunWith(RobolectricTestRunner.class)
public class FreeAskTest {

	@Before
	public void start() {
		Stand.server();
	}

	@Test
	public void askAFreeQuestionInTwoSteps() {
		Activity_freeinfo_help help = Robolectric.buildActivity(Activity_freeinfo_help.class).setup().get();
		// The question-guide link opens a web page given in the URL extra.
		help.findViewById(R.id.freeask_question).performClick();
		assertEquals("http://api.health-app.example/home/GoodQuestion",
				shadowOf(help).getNextStartedActivity().getStringExtra("URL"));

		help.findViewById(R.id.img_nav_helpnext).performClick();
		// An empty field gives the 不能为空 toast; text of spaces only starts no screen either.
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) help.findViewById(R.id.ed_help_content)).setText("   ");
		help.findViewById(R.id.img_nav_helpnext).performClick();
		assertEquals(null, shadowOf(help).getNextStartedActivity());
		((EditText) help.findViewById(R.id.ed_help_content)).setText(" 化疗后一直恶心，吃不下饭怎么办？ ");
		help.findViewById(R.id.img_nav_helpnext).performClick();
		Intent next = shadowOf(help).getNextStartedActivity();
		// Leading and trailing spaces are trimmed before the text is passed on.
		assertEquals("化疗后一直恶心，吃不下饭怎么办？", next.getStringExtra("ed_content"));

		Activity_freeinfo_wanshan step2 = Robolectric.buildActivity(Activity_freeinfo_wanshan.class, next).setup().get();
		assertEquals("化疗后一直恶心，吃不下饭怎么办？", ((TextView) step2.findViewById(R.id.tv_wanshan_content)).getText().toString());
		step2.findViewById(R.id.tv_nav_wanshan_commit).performClick();
		assertEquals(Activity_Login.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());

		// Logging in on the same screen takes effect without rebuilding it, so the next commit
		// posts instead of opening login.
		Stand.loginAs(step2, "1001");
		((EditText) step2.findViewById(R.id.ed_wanshan_age)).setText("56");
		((EditText) step2.findViewById(R.id.ed_wanshan_disease)).setText("肺癌");
		step2.findViewById(R.id.tv_nav_wanshan_commit).performClick();
		// The post completes asynchronously, so finishing is awaited before the toast is read; the
		// first screen finishes as well.
		Stand.until(step2::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(help.isFinishing());
	}
}
