/*
 * Opens the detail screen for question A1001 against the stub server and checks its header,
 * answers and pictures. The test then adopts the second answer and reopens the screen to confirm
 * that the adoption was stored. Each ask call builds a new activity and waits until the answer
 * list reports three rows. answer reads those rows with its index shifted by one.
 */
package com.rentezo.ask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;

/** A paid question's detail: the question, its pictures, the doctors' answers, adopting the best one. */
@RunWith(RobolectricTestRunner.class)
public class AskInfoTest {

	@Before
	public void start() {
		Stand.server();
	}

	private static Activity_AskInfo ask(String id) {
		Activity_AskInfo a = Robolectric.buildActivity(Activity_AskInfo.class, new Intent().putExtra("AskId", id)).setup().get();
		// The count includes the first row, which answer skips, so three rows mean two answers,
		// matching the header's answer count.
		Stand.until(() -> answers(a).getCount() == 3);
		return a;
	}

	private static ListView answers(Activity_AskInfo a) {
		return a.findViewById(R.id.lv_answers);
	}

	private static View answer(Activity_AskInfo a, int i) {
		// Asks the adapter for a fresh view at i + 1, skipping row 0, so answer(a, 0) is the first
		// answer.
		return answers(a).getAdapter().getView(i + 1, null, answers(a));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void readTheQuestionAndAdoptABestAnswer() {
		Activity_AskInfo a = ask("A1001");
		// Looks the header's text views up under the window's root view.
		View head = a.findViewById(R.id.tv_money).getRootView();
		assertEquals("50", text(head, R.id.tv_money));
		assertEquals("男 56岁  肺癌  北京协和医院", text(head, R.id.tv_patient));
		assertEquals("2人回答", text(head, R.id.tv_answer_count));
		assertEquals("注意休息和营养，一周后复查。", text(answer(a, 0), R.id.tv_content));
		assertEquals(View.VISIBLE, answer(a, 1).findViewById(R.id.tv_adopt).getVisibility());

		((GridView) a.findViewById(R.id.Noscrogv_images)).performItemClick(null, 1, 1);
		Intent pictures = shadowOf(a).getNextStartedActivity();
		assertEquals(2, pictures.getStringArrayExtra("image_urls").length);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, pictures).setup().get();
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());

		answer(a, 1).findViewById(R.id.tv_adopt).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Adoption goes through the server, so the test waits until the second answer shows its
		// status image. The first answer then has neither an adopt button nor a status image.
		Stand.until(() -> answer(a, 1).findViewById(R.id.img_status).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, answer(a, 0).findViewById(R.id.tv_adopt).getVisibility());
		assertEquals(View.GONE, answer(a, 0).findViewById(R.id.img_status).getVisibility());

		// A new screen for the same question reloads from the server, and its second answer shows
		// the adopted status without an adopt button.
		Activity_AskInfo again = ask("A1001");
		assertEquals("白细胞低于3.0时建议使用升白针，并复查血常规。", text(answer(again, 1), R.id.tv_content));
		assertEquals(View.VISIBLE, answer(again, 1).findViewById(R.id.tv_status).getVisibility());
		assertEquals(View.GONE, answer(again, 1).findViewById(R.id.tv_adopt).getVisibility());
	}
}
