/*
 * Exercises the nutrition assessment screens in the order the app chains them.
 * Activity_NutritionData collects weights, height, period and a doctor, then starts
 * NutritionTestActivity with these as extras. That screen asks three yes/no questions and shows a
 * dialog leading to NutritionTestResultActivity or Activity_clinicservice. The helpers build each
 * screen from the intent the previous one started, replay the doctor picker's reply with
 * receiveResult, and read stored results through HttpUtil. The submitting tests use project ids 4,
 * 2 and 3.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.Stand;
import com.rentezo.util.HttpUtil;

/**
 * The home banner's nutrition assessment, from the screens the banner opens: the data screen and
 * its doctor picker, the three questions, the good and the see-a-doctor result, the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionTest {

	@Before
	public void start() {
		Stand.server();
	}

	/**
	 * getNextStartedActivity removes the intent it returns from the shadow's queue, so a second
	 * call gets the following start, or null if there is none.
	 */
	private static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The data screen as the banner opens it, filled in, with a doctor picked. */
	private static Activity_NutritionData data(String project, String before, String after) {
		// The extras match what the banner passes: the project id and the screen title.
		Intent open = new Intent().putExtra("id", project).putExtra("title", "肿瘤患者营养评估");
		Activity_NutritionData d = Robolectric.buildActivity(Activity_NutritionData.class, open).setup().get();
		((EditText) d.findViewById(R.id.et_nutritiondata_weight_before)).setText(before);
		((EditText) d.findViewById(R.id.et_nutritiondata_weight_after)).setText(after);
		((EditText) d.findViewById(R.id.et_nutritiondata_height)).setText("170");
		d.findViewById(R.id.tv_nutritiondata_doctor).performClick();
		Intent pick = started(d);
		// The picker itself is not run; its reply is replayed with code 2002 and the picker's
		// extras, recordId carrying the doctor id, so 2001 later appears as docid and as doctorid.
		shadowOf(d).receiveResult(pick, 2002, new Intent().putExtra("recordId", "2001").putExtra("docname", "王建国"));
		return d;
	}

	/** The questions screen the data screen opens. */
	private static NutritionTestActivity questions(Activity_NutritionData d) {
		d.findViewById(R.id.btn_nutritiondata).performClick();
		// The questions screen is built from the exact intent the data screen started, so it
		// receives all of that screen's extras.
		return Robolectric.buildActivity(NutritionTestActivity.class, started(d)).setup().get();
	}

	/** Checks answer rb (R.id.select_answer_rb1 = yes, rb2 = no) of one question block. */
	private static void answer(Activity a, int question, int rb) {
		// Every question block reuses the same radio ids, so the answer is looked up inside the
		// block's own view.
		a.findViewById(question).findViewById(rb).performClick();
	}

	private static Dialog dialog() {
		// The verdict dialog may show after the click returns, so this polls until the latest
		// dialog exists and is showing.
		Stand.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String result(String user, String project) {
		// The reply arrives through a callback, so the body is kept in an AtomicReference that the
		// test waits on. A failure stores "failed" plus the code, so the wait still ends, and
		// parsing that text as JSON then throws.
		AtomicReference<String> body = new AtomicReference<String>();
		HttpUtil.AsyncHttpClientget(null, "http://api.clinic-app.example/api/Research/getNutritionTestResult?userid=" + user
				+ "&Projectid=" + project, new TextHttpResponseHandler() {
			public void onSuccess(int code, Header[] h, String s) {
				body.set(s);
			}

			public void onFailure(int code, Header[] h, String s, Throwable t) {
				body.set("failed " + code);
			}
		});
		Stand.until(() -> body.get() != null);
		return body.get();
	}

	@Test
	public void dataScreenPassesItsValuesToTheQuestions() {
		Activity_NutritionData d = data("1", "60", "58");
		assertEquals("肿瘤患者营养评估", text(d, R.id.topbar_title_tv));
		assertEquals("王建国", text(d, R.id.tv_nutritiondata_doctor));
		// Choosing the third period button sends time 3 as an int extra; every other value travels
		// as a String, and docid is the recordId from the replayed picker reply.
		d.findViewById(R.id.rb_nutritiondata_period3).performClick();
		d.findViewById(R.id.btn_nutritiondata).performClick();
		Intent q = started(d);
		assertEquals(NutritionTestActivity.class.getName(), q.getComponent().getClassName());
		assertEquals("1", q.getStringExtra("id"));
		assertEquals("2001", q.getStringExtra("docid"));
		assertEquals("60", q.getStringExtra("weight_before"));
		assertEquals("58", q.getStringExtra("weight_after"));
		assertEquals("170", q.getStringExtra("height"));
		assertEquals("肿瘤患者营养评估", q.getStringExtra("title"));
		assertEquals(3, q.getIntExtra("time", 0));
	}

	@Test
	public void dataScreenAsksForEachValueAndTheDoctor() {
		Activity_NutritionData d = Robolectric.buildActivity(Activity_NutritionData.class,
				new Intent().putExtra("id", "1").putExtra("title", "营养评估")).setup().get();
		// Each click shows the toast for the first missing value, checked in order: earlier
		// weight, current weight, height, then doctor. The loop fills one field after each toast,
		// so the fourth click, with all three fields set, asks for the doctor.
		String[] toasts = { "请输入之前的体重", "请输入现在的体重", "请输入身高", "请选择医生" };
		int[] fields = { R.id.et_nutritiondata_weight_before, R.id.et_nutritiondata_weight_after, R.id.et_nutritiondata_height };
		for (int i = 0; i < toasts.length; i++) {
			d.findViewById(R.id.btn_nutritiondata).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			if (i < fields.length) {
				((EditText) d.findViewById(fields[i])).setText("60");
			}
		}
		// The doctor row opens Activity_NutritionSeletDoc with the project id as recordId. Any
		// start from the refused clicks would have been dequeued first, so the picker is the only
		// activity started.
		d.findViewById(R.id.tv_nutritiondata_doctor).performClick();
		Intent pick = started(d);
		assertEquals(Activity_NutritionSeletDoc.class.getName(), pick.getComponent().getClassName());
		assertEquals("1", pick.getStringExtra("recordId"));
		assertNull(started(d));
	}

	@Test
	public void doctorPickerSearchesAndReturnsTheChosenDoctor() {
		Activity_NutritionSeletDoc p = Robolectric.buildActivity(Activity_NutritionSeletDoc.class,
				new Intent().putExtra("recordId", "1").putExtra("docid", "")).setup().get();
		ListView list = (ListView) p.findViewById(R.id.listview_freedoctor);
		// The picker loads 3 doctors; confirming with none selected is refused with 请选择医生.
		Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		p.findViewById(R.id.tv_selectcheckdoc).performClick();
		assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());

		// The search icon is tapped once before the query is set and once after; the list narrows
		// to the single doctor matching 乳腺.
		p.findViewById(R.id.img_findoctor_search).performClick();
		((SearchView) p.findViewById(R.id.sv_find)).setQuery("乳腺", false);
		p.findViewById(R.id.img_findoctor_search).performClick();
		Stand.until(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("刘芳", ((TextView) row.findViewById(R.id.tv_alldoctorname)).getText().toString());
		// Tapping the row selects it, and confirming finishes the picker with code 2002 and the
		// extras that data() replays: recordId holds the doctor id 2002, and docname holds 刘芳.
		list.performItemClick(row, 0, 0);
		p.findViewById(R.id.tv_selectcheckdoc).performClick();
		assertEquals(2002, shadowOf(p).getResultCode());
		assertEquals("2002", shadowOf(p).getResultIntent().getStringExtra("recordId"));
		assertEquals("刘芳", shadowOf(p).getResultIntent().getStringExtra("docname"));
		assertTrue(p.isFinishing());
	}

	@Test
	public void aSearchThatHidesTheChosenDoctorLetsTheFirstFoundBeChosen() {
		Activity_NutritionSeletDoc p = Robolectric.buildActivity(Activity_NutritionSeletDoc.class,
				new Intent().putExtra("recordId", "1").putExtra("docid", "")).setup().get();
		ListView list = (ListView) p.findViewById(R.id.listview_freedoctor);
		Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Row 0 of the full list is selected before the search hides it; the doctor selected after
		// the search is the one returned, with id 2002.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		p.findViewById(R.id.img_findoctor_search).performClick();
		((SearchView) p.findViewById(R.id.sv_find)).setQuery("乳腺", false);
		p.findViewById(R.id.img_findoctor_search).performClick();
		Stand.until(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		p.findViewById(R.id.tv_selectcheckdoc).performClick();
		assertEquals(2002, shadowOf(p).getResultCode());
		assertEquals("2002", shadowOf(p).getResultIntent().getStringExtra("recordId"));
	}

	@Test
	public void questionsAreNotSentUntilAllThreeAreAnswered() throws Exception {
		Stand.loginAs(org.robolectric.RuntimeEnvironment.getApplication(), "1001");
		// Project 4 with questions 1 and 3 answered but not 2: the commit is refused again.
		// ShadowToast.reset clears the first toast, so the second assert proves a new toast was
		// shown.
		NutritionTestActivity t = questions(data("4", "60", "60"));
		t.findViewById(R.id.nutrition_test_commit_btn).performClick();
		assertEquals("请回答所有问题", ShadowToast.getTextOfLatestToast());
		answer(t, R.id.nutrition_test_question1, R.id.select_answer_rb2);
		answer(t, R.id.nutrition_test_question3, R.id.select_answer_rb2);
		ShadowToast.reset();
		t.findViewById(R.id.nutrition_test_commit_btn).performClick();
		assertEquals("请回答所有问题", ShadowToast.getTextOfLatestToast());
		Stand.settle();
		// After settling, no dialog has opened, and the server holds no result for user 1001 and
		// project 4.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("[]", new JSONObject(result("1001", "4")).getJSONArray("result").toString());
	}

	@Test
	public void goodResultIsStoredAndShown() throws Exception {
		Stand.loginAs(org.robolectric.RuntimeEnvironment.getApplication(), "1001");
		// Project 2 has no stored result beforehand, so the row read at the end comes from this
		// submission.
		assertEquals("[]", new JSONObject(result("1001", "2")).getJSONArray("result").toString());
		Activity_NutritionData d = data("2", "60", "60");
		NutritionTestActivity t = questions(d);
		// Question 2 shows the text of the nutrition_test_text_2 resource, so each block carries
		// its own question.
		assertEquals(getString(R.string.nutrition_test_text_2), ((TextView) t.findViewById(R.id.nutrition_test_question2)
				.findViewById(R.id.select_question_tv)).getText().toString());
		// Answering no to all three with an unchanged weight of 60 kg gives the good verdict. Its
		// 好的 button finishes both the question and data screens and starts the result screen with
		// NutritionStatus 0 and AppetiteTest 0.
		for (int q : new int[] { R.id.nutrition_test_question1, R.id.nutrition_test_question2, R.id.nutrition_test_question3 }) {
			answer(t, q, R.id.select_answer_rb2);
		}
		t.findViewById(R.id.nutrition_test_commit_btn).performClick();
		Dialog good = dialog();
		assertEquals("您的营养状况非常好!", ((TextView) good.findViewById(R.id.dialog_message_tv)).getText().toString());
		assertEquals("好的", ((TextView) good.findViewById(R.id.dialog_negative_btn)).getText().toString());
		good.findViewById(R.id.dialog_negative_btn).performClick();
		assertTrue(d.isFinishing() && t.isFinishing());
		Intent shown = started(t);
		assertEquals("0", shown.getStringExtra("NutritionStatus"));
		assertEquals("0", shown.getStringExtra("AppetiteTest"));

		Activity r = Robolectric.buildActivity(NutritionTestResultActivity.class, shown).setup().get();
		assertEquals("您的营养状况非常好!", text(r, R.id.tv_nutritionresult_status));
		// No period button was clicked in data(), and the weight line reads 1个月 with both weights,
		// 60kg → 60kg.
		assertEquals("1个月内体重：60kg → 60kg", text(r, R.id.tv_nutritionresult_weight));
		// The stored row repeats the status, the doctor id 2001 from the replayed picker reply,
		// and the height 170.
		JSONObject stored = new JSONObject(result("1001", "2")).getJSONArray("result").getJSONObject(0);
		assertEquals("0", stored.getString("NutritionStatus"));
		assertEquals("2001", stored.getString("doctorid"));
		assertEquals("170", stored.getString("height"));
	}

	@Test
	public void weightLossAsksToSeeADoctor() {
		Stand.loginAs(org.robolectric.RuntimeEnvironment.getApplication(), "1001");
		// With weights of 60 and 56 kg and a yes to question 1, the verdict is see-a-doctor; its
		// positive button, 再想想, still starts the result screen with NutritionStatus 1 and
		// WeightTest 1.
		NutritionTestActivity t = questions(data("3", "60", "56"));
		answer(t, R.id.nutrition_test_question1, R.id.select_answer_rb1);
		answer(t, R.id.nutrition_test_question2, R.id.select_answer_rb2);
		answer(t, R.id.nutrition_test_question3, R.id.select_answer_rb2);
		t.findViewById(R.id.nutrition_test_commit_btn).performClick();
		Dialog doctor = dialog();
		assertEquals("您目前的营养状况，需要找相关的医生详细评估~",
				((TextView) doctor.findViewById(R.id.dialog_message_tv)).getText().toString());
		assertEquals("再想想", ((TextView) doctor.findViewById(R.id.dialog_positive_btn)).getText().toString());
		doctor.findViewById(R.id.dialog_positive_btn).performClick();
		Intent shown = started(t);
		assertEquals(NutritionTestResultActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("1", shown.getStringExtra("NutritionStatus"));
		assertEquals("1", shown.getStringExtra("WeightTest"));

		// The same dialog's negative button starts Activity_clinicservice with the doctor id 2001
		// chosen on the data screen.
		doctor.findViewById(R.id.dialog_negative_btn).performClick();
		Intent ask = started(t);
		assertEquals(Activity_clinicservice.class.getName(), ask.getComponent().getClassName());
		assertEquals("2001", ask.getStringExtra("doctorId"));
	}

	@Test
	public void resultScreenShowsAnEarlierTestAsTheBannerPassesIt() throws Exception {
		// the extras as Mainfragment puts them from getNutritionTestResult's first row: all Strings
		JSONObject row = new JSONObject(result("1002", "1")).getJSONArray("result").getJSONObject(0);
		// Server fields are renamed to the extras the result screen reads: weightperiod becomes
		// timespace, weightold and weightnew become weightbefore and weightafter, and doctorid
		// becomes docid.
		Intent shown = new Intent().putExtra("id", "1").putExtra("timespace", row.getString("weightperiod"))
				.putExtra("weightbefore", row.getString("weightold")).putExtra("weightafter", row.getString("weightnew"))
				.putExtra("height", row.getString("height")).putExtra("docid", row.getString("doctorid"))
				.putExtra("NutritionStatus", row.getString("NutritionStatus")).putExtra("WeightTest", row.getString("WeightTest"))
				.putExtra("AppetiteTest", row.getString("AppetiteTest")).putExtra("EatingTest", row.getString("EatingTest"));
		Activity r = Robolectric.buildActivity(NutritionTestResultActivity.class, shown).setup().get();
		// For user 1002's project 1 row these give the see-a-doctor text, 3个月内体重：58kg → 53kg,
		// 身高：162cm, and the third answer as its question text followed by 否.
		assertEquals("您目前的营养状况，需要找相关的医生详细评估~", text(r, R.id.tv_nutritionresult_status));
		assertEquals("3个月内体重：58kg → 53kg", text(r, R.id.tv_nutritionresult_weight));
		assertEquals("身高：162cm", text(r, R.id.tv_nutritionresult_height));
		assertEquals(getString(R.string.nutrition_test_text_3) + " 否", text(r, R.id.tv_nutritionresult_answer3));
		// The ask button starts Activity_clinicservice with the row's doctorid, 2002, as doctorId.
		r.findViewById(R.id.btn_nutritionresult_ask).performClick();
		Intent ask = started(r);
		assertEquals(Activity_clinicservice.class.getName(), ask.getComponent().getClassName());
		assertEquals("2002", ask.getStringExtra("doctorId"));
	}

	/**
	 * Reads a string resource from the Robolectric application, so the assertions follow the app's
	 * resources instead of copying their text.
	 */
	private static String getString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
