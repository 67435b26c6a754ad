/*
 * Tests Activity_DiseaseDiary, the screen that both lists a user's mood diary and holds the form
 * for adding an entry. Each test logs in a user whose diary has a known size (1002 has one entry,
 * 1001 two, 1003 none) and waits for the list adapter. It then saves a new entry with a mood,
 * deletes through the list's long-click listener and its confirmation dialog, or pulls up. Results
 * are checked both in the list and in the server's diary list fetched through PainRecordTest.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.hurt.PainRecordTest;

/** The mood diary of user 1002: its list, adding an entry with a mood, deleting one by a long press. */
@RunWith(RobolectricTestRunner.class)
public class MoodDiaryTest {

	/**
	 * Logs in user 1002 for every test; the two later tests then log in 1001 or 1003 before
	 * building the screen.
	 */
	@Before
	public void login() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
	}

	@Test
	public void listAddAndDelete() throws Exception {
		Activity_DiseaseDiary diary = Robolectric.buildActivity(Activity_DiseaseDiary.class).setup().get();
		ListView list = diary.findViewById(R.id.listview_freedoctor);
		Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("复查结果正常。", ((TextView) row.findViewById(R.id.tv_recurediary)).getText().toString());
		assertEquals("2024-05-09 19:30:00", ((TextView) row.findViewById(R.id.tv_recurediary_date)).getText().toString());

		// empty content is not sent
		diary.findViewById(R.id.tv_diseasediary_save).performClick();
		// Saving with empty content is refused before any request. The sad mood tapped next
		// decides the emoji the server stores, diary-mood-sad.
		assertEquals("请填写日记内容", ShadowToast.getTextOfLatestToast());
		diary.findViewById(R.id.ll_mood_sad).performClick();
		((EditText) diary.findViewById(R.id.et_diseasediary)).setText("今天复查，有点紧张。");
		diary.findViewById(R.id.tv_diseasediary_save).performClick();
		// Saving finishes the screen with result code 6001, and index 0 of the server's list is
		// taken as the new entry.
		Stand.until(diary::isFinishing);
		assertEquals(6001, shadowOf(diary).getResultCode());
		JSONArray entries = PainRecordTest.get("http://api.clinic.example/api/Patients/getRecureDiaryList?userId=1002&type=0&recordIndex=0");
		assertEquals("今天复查，有点紧张。", entries.getJSONObject(0).getString("content"));
		assertEquals("diary-mood-sad", entries.getJSONObject(0).getString("emoji"));

		// the new entry heads the list; a long press on the older one deletes it
		Activity_DiseaseDiary again = Robolectric.buildActivity(Activity_DiseaseDiary.class).setup().get();
		ListView rows = again.findViewById(R.id.listview_freedoctor);
		Stand.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// The long-click listener is called directly; position 1 is the older entry, because the
		// new one heads the list.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.until(() -> rows.getAdapter().getCount() == 1);
		assertEquals("今天复查，有点紧张。", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_recurediary)).getText().toString());
		// R201 is the id that must be gone from the server's list after the older entry is
		// deleted.
		assertFalse(PainRecordTest.get("http://api.clinic.example/api/Patients/getRecureDiaryList?userId=1002&type=0&recordIndex=0").toString().contains("R201"));
	}

	@Test
	public void deletingAfterAPullUpReloadsTheFirstPage() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		Activity_DiseaseDiary diary = Robolectric.buildActivity(Activity_DiseaseDiary.class).setup().get();
		ListView rows = diary.findViewById(R.id.listview_freedoctor);
		Stand.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// Pull.up acts on the list's parent after both of user 1001's entries are shown.
		Pull.up((View) rows.getParent());
		Stand.settle();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A count of 1 holding the remaining text shows the list was rebuilt after the delete,
		// even though a pull-up came before it.
		Stand.until(() -> rows.getAdapter().getCount() == 1);
		assertEquals("今天精神不错，散步半小时。", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_recurediary)).getText().toString());
	}

	@Test
	public void anEmptyDiaryTakesAPullUp() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1003");
		Activity_DiseaseDiary diary = Robolectric.buildActivity(Activity_DiseaseDiary.class).setup().get();
		TextView empty = diary.findViewById(R.id.tv_noname);
		// With no entries the empty-state text shows; after a pull-up the list must still be GONE.
		Stand.until(() -> empty.getText().toString().equals("您还未添加心情日记"));
		Pull.up(diary.findViewById(R.id.abPullToRefreshView_freedoctor));
		Stand.settle();
		assertEquals(View.GONE, diary.findViewById(R.id.listview_freedoctor).getVisibility());
	}
}
