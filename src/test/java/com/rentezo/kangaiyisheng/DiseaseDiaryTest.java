/*
 * Drives the disease diary screen end to end. Each test logs a user in through Stand, builds
 * Activity_diary, reaches into its pager's fragments through page and list, and waits with
 * Stand.until for rows the server supplies before asserting on bound views and started intents.
 * The first test follows a timeline row into a medical record and then into the question page with
 * its answers. The second checks the empty timeline, the monitoring list and its refresh after a
 * chart post and a result, and the three entries of the add popup.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.ask.Activity_AskInfo;
import com.rentezo.hurt.Activity_HurtAdd;
import com.rentezo.medical_record.Activity_MedicalRecordDetail;

/** The disease diary: the timeline and monitoring pages, the add popup, and the refresh after a child screen saves. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseDiaryTest {

	/**
	 * Runs before each test, ahead of any login or activity build.
	 */
	@Before
	public void server() {
		Stand.server();
	}

	@Test
	public void timelineRowsOpenTheirMedicalRecord() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		// setup() takes the activity through create, start and resume, so the pager's fragments
		// have views before list reads them.
		Activity_diary diary = Robolectric.buildActivity(Activity_diary.class).setup().get();
		ListView timeline = list(diary, 0);
		// Rows arrive after a server load, so the count is awaited rather than asserted at once;
		// user 1001 has eight timeline entries.
		Stand.until(() -> timeline.getAdapter().getCount() == 8);
		// getView with a null convertView inflates a fresh row, so bound text can be read without
		// the list being laid out.
		View first = timeline.getAdapter().getView(0, null, timeline);
		assertEquals("图文咨询", ((TextView) first.findViewById(R.id.tv_timeline_service)).getText().toString());
		assertEquals("王建国", ((TextView) first.findViewById(R.id.tv_timeline_name)).getText().toString());
		View visit = timeline.getAdapter().getView(2, null, timeline);
		assertEquals("医院就诊", ((TextView) visit.findViewById(R.id.tv_timeline_service)).getText().toString());
		assertEquals("复旦大学附属肿瘤医院", ((TextView) visit.findViewById(R.id.tv_timeline_hospital_name)).getText().toString());
		// With a null view, position and id are both 3; the started intent carries that row's
		// record id as recordId.
		timeline.performItemClick(null, 3, 3);
		android.content.Intent record = shadowOf(diary).getNextStartedActivity();
		assertEquals(Activity_MedicalRecordDetail.class.getName(), record.getComponent().getClassName());
		assertEquals("O1005", record.getStringExtra("recordId"));

		// the quick question's record (its second page) opens the question with its answers
		timeline.performItemClick(null, 1, 1);
		// The queued intent is replayed into a real Activity_MedicalRecordDetail;
		// getNextStartedActivity consumes it, so each call sees only intents started since the
		// last read.
		Activity_MedicalRecordDetail detail = Robolectric.buildActivity(Activity_MedicalRecordDetail.class, shadowOf(diary).getNextStartedActivity()).setup().get();
		android.support.v4.view.ViewPager pager = detail.findViewById(R.id.viewpager_medicalrecord);
		// The pager's adapter is set only after the record loads, so it is awaited before page
		// index 1 is reached.
		Stand.until(() -> pager.getAdapter() != null);
		((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.btn_goask).performClick();
		Activity_AskInfo ask = Robolectric.buildActivity(Activity_AskInfo.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView answers = ask.findViewById(R.id.lv_answers);
		Stand.until(() -> answers.getCount() == 3);
		assertEquals("化疗后白细胞低时避免生冷海鲜，以清淡易消化为主。", ((TextView) answers.getAdapter().getView(1, null, answers).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void monitoringPageAndTheAddPopupRefreshTheirPage() throws Exception {
		// User 1002 has no timeline entries, so page 0 shows the empty text rather than rows.
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
		Activity_diary diary = Robolectric.buildActivity(Activity_diary.class).setup().get();
		TextView empty = page(diary, 0).findViewById(R.id.tv_noname);
		Stand.until(() -> "您还没有病程记录".equals(empty.getText().toString()));
		// Switches the diary to its monitoring page, index 1 of the pager.
		diary.findViewById(R.id.btn_jiancejilu).performClick();
		ListView records = list(diary, 1);
		Stand.until(() -> records.getAdapter().getCount() == 1);
		// a row opens the record for a result the hub passes back to this page
		assertEquals("尿常规", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_targetrecord_name)).getText().toString());
		records.performItemClick(null, 0, 0);
		// Monitoring rows start their detail for a result, so the intent is read from the
		// for-result queue.
		ShadowActivity.IntentForResult detail = shadowOf(diary).getNextStartedActivityForResult();
		assertEquals(Activity_TargetRecordDetail.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals("北京协和医院", detail.intent.getStringExtra("hospital"));
		assertEquals("2024-05-05", detail.intent.getStringExtra("datetime"));
		// Adds a second chart entry for the same user on the server, so a reload shows as the
		// count going from 1 to 2.
		post("http://api.healthapp.example:81/api-2/Patients/updatechart",
				"{\"userid\":\"1002\",\"parentcode\":\"ZLBZW\",\"targetid\":\"CEA,\",\"targetnum\":\"3.1,\",\"hospital\":\"北京协和医院\",\"targetdate\":\"2024-05-20 00:00:00\"}");
		shadowOf(diary).receiveResult(detail.intent, Activity_diary.CODE_OK, null);
		// The count of two is awaited only after CODE_OK is delivered, tying the refresh to the
		// result rather than to the post.
		Stand.until(() -> records.getAdapter().getCount() == 2);

		// the add popup: 添加病程日记 for 4001, 添加化验结果 and 添加疼痛指标 for 5001
		String[][] entries = { { "添加病程日记", Activity_DiseaseDiary.class.getName(), "4001" },
				{ "添加化验结果", Activity_addtargetinfo.class.getName(), "5001" }, { "添加疼痛指标", Activity_HurtAdd.class.getName(), "5001" } };
		// Buttons line up by index with entries; each entries row gives the expected label,
		// started class and request code, the last parsed from its string.
		int[] buttons = { R.id.item_popupwindows_camera, R.id.item_popupwindows_Photo, R.id.item_popupwindows_jubao };
		for (int i = 0; i < buttons.length; i++) {
			// Each pass reopens the popup, and getLatestPopupWindow returns the one just shown, so
			// every button comes from a freshly opened popup.
			diary.findViewById(R.id.ll_addiary).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			TextView button = popup.getContentView().findViewById(buttons[i]);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertEquals(entries[i][0], button.getText().toString());
			button.performClick();
			ShadowActivity.IntentForResult started = shadowOf(diary).getNextStartedActivityForResult();
			assertEquals(entries[i][1], started.intent.getComponent().getClassName());
			assertEquals(Integer.parseInt(entries[i][2]), started.requestCode);
		}
	}

	/**
	 * Returns the root view of the fragment the diary pager's adapter gives for index i; both
	 * tests use 0 for the timeline and 1 for monitoring.
	 */
	private static View page(Activity_diary diary, int i) {
		android.support.v4.view.ViewPager pager = diary.findViewById(R.id.viewpager_diary);
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/**
	 * Both pages use the same list id, so the page index alone picks timeline or monitoring rows.
	 */
	private static ListView list(Activity_diary diary, int i) {
		return page(diary, i).findViewById(R.id.listview_freedoctor);
	}

	/**
	 * setDoOutput(true) turns the connection into a POST; the body is sent as UTF-8 so the Chinese
	 * hospital name survives, and any status other than 200 fails the test.
	 */
	private static void post(String url, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		// try-with-resources closes the body stream before getResponseCode reads the answer.
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}
}
