/*
 * Drives the drug-aid project screens end to end under Robolectric. Each job starts where a user
 * would start it: the project list, project details with its PDF, the screening and
 * quality-of-life questionnaires, the multi-part application form, and the user's own applications
 * with their QR-code, read-only and logistics screens. Static helpers build activities, read texts
 * and dialogs, and advance the main looper. Each test chains these helpers, mostly opening the
 * next screen from the Intent that `next` returns for the previous one. Steps that need a reply to
 * have been shown are gated with `Stand.until`.
 */
package com.rentezo.project;

import static com.rentezo.project.ReceivePointTest.back;
import static com.rentezo.project.ReceivePointTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.Activity_Login;
import com.rentezo.kangaiyisheng.Activity_clinicservice;
import com.rentezo.kangaiyisheng.MainActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.mvp.city.view.activity.SelectCityActivity;
import com.rentezo.project.modle.DrugQRCodeInfo;

/** The drug-aid programme from the screens that start each job: projects, questionnaire, application, my applications. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

	/**
	 * Runs before every test, ahead of any activity the test builds, so each screen is created
	 * after `Stand.server()` has been called.
	 */
	@Before
	public void start() {
		// The assertions below expect fixed record ids, names and counts for users 1001 and 1002,
		// so each test relies on the data this call provides.
		Stand.server();
	}

	/**
	 * `setup()` takes the activity through create, start, resume and visible. Views can therefore
	 * be found and clicked as soon as this returns.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A list's rows once its reply has filled it. */
	static ListView list(Activity a, int id) {
		// Returning before the adapter exists and holds at least one row would make `row()` call
		// `getAdapter()` on null or ask for a position that is not there.
		ListView list = a.findViewById(id);
		Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Passes no view to recycle, so every call inflates and binds a new row for that position.
	 * Clicks on it go to the listeners the adapter set on that fresh view. Positions count from
	 * the adapter's start, and position 0 of the project list holds a category title.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(Activity a, int id) {
		// Uses the same helper as `ReceivePointTest`, so both classes read activity texts the same
		// way.
		return ReceivePointTest.text(a, id);
	}

	static String text(View v, int id) {
		// Throws ClassCastException if the id belongs to a view that is not a TextView, and
		// NullPointerException if the view holds no such id.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String alert() {
		// Dismissing the alert before reading it keeps it from lingering over later clicks. If no
		// alert was ever shown, the shadow returns null and the dismiss call throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	static void idle(long millis) {
		// Moves the paused main looper's clock forward by the given time and runs every task due
		// within it. The questionnaire waits below depend on this to let delayed tasks fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static MainActivity main(String userId) {
		// Logging in before the activity is built means MainActivity sees this user from its first
		// `onCreate`.
		Stand.loginAs(RuntimeEnvironment.getApplication(), userId);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** 赠药项目 on MainActivity's home tab. */
	static Activity_Project projects(String userId) {
		MainActivity m = main(userId);
		// The home tab's project entry starts Activity_Project. That activity is then built from
		// the Intent that `next` hands back.
		m.findViewById(R.id.rl_project).performClick();
		return open(Activity_Project.class, next(m, Activity_Project.class));
	}

	/** 我的申请 on MainActivity's mine tab. */
	static Activity_MineApply mine(String userId) {
		MainActivity m = main(userId);
		m.findViewById(R.id.BTN_mine).performClick();
		// The mine tab's views are only found once the tab has switched, so the click below waits
		// for them.
		Stand.until(() -> m.findViewById(R.id.tv_mine_apply) != null);
		m.findViewById(R.id.tv_mine_apply).performClick();
		return open(Activity_MineApply.class, next(m, Activity_MineApply.class));
	}

	@Test
	public void projectListShowsEachStateAndOpensTheRightScreen() {
		// User 1001's list shows a category title at position 0, then the projects.
		Activity_Project a = projects("1001");
		ListView list = list(a, R.id.listview_project);
		assertEquals("肺癌", text(row(list, 0), R.id.tv_CategoryName));
		// These rows were picked because each is in a different state: joined, ended, not yet open
		// and open. Each state shows its own button label.
		View joined = row(list, 1), ended = row(list, 2), soon = row(list, 4), open = row(list, 7);
		assertEquals("您已参与", text(joined, R.id.btn_project));
		assertEquals("活动结束", text(ended, R.id.btn_project));
		assertEquals("即将开放", text(soon, R.id.btn_project));
		assertEquals("立即参与", text(open, R.id.btn_project));
		assertEquals("开始时间：2016/02/01", text(open, R.id.tv_project_time));
		assertEquals("第4/8期", text(open, R.id.tv_totalnum));
		// An ended project shows empty content text.
		assertEquals("", text(ended, R.id.tv_project_content));

		// Only the open project passes `isshow` as true. Both the not-yet-open and the ended
		// project pass false, which hides the details screen's controls (see the next test).
		open.performClick();
		Intent details = next(a, Activity_ProjectDetails.class);
		assertEquals("305", details.getStringExtra("recordId"));
		assertTrue(details.getBooleanExtra("isshow", false));
		soon.performClick();
		assertFalse(next(a, Activity_ProjectDetails.class).getBooleanExtra("isshow", true));
		ended.performClick();
		assertFalse(next(a, Activity_ProjectDetails.class).getBooleanExtra("isshow", true));

		// A joined project does not open its details. It shows a dialog, and the positive button
		// leads to the user's applications.
		joined.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你参与过了哦~", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(a, Activity_MineApply.class);
		// After re-logging with an empty id, the same positive button leads to the login screen.
		// The target is therefore chosen when the button is clicked, not when the row was bound.
		Stand.loginAs(a, "");
		joined.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(a, Activity_Login.class);
	}

	@Test
	public void projectDetailsShowTheSectionsAndDownloadThePdf() {
		Intent intent = new Intent().putExtra("recordId", "301").putExtra("isshow", true).putExtra("title", "肺癌项目");
		Activity_ProjectDetails a = open(Activity_ProjectDetails.class, intent);
		// Record 301 has four sections. The first child of group 2 holds the entry conditions.
		ExpandableListView sections = a.findViewById(R.id.ExpandableListView_projectedtails);
		Stand.until(() -> sections.getExpandableListAdapter() != null);
		assertEquals(4, sections.getExpandableListAdapter().getGroupCount());
		View condition = sections.getExpandableListAdapter().getChildView(2, 0, true, null, sections);
		assertTrue(((TextView) condition).getText().toString().contains("病理确诊"));
		assertEquals("肺癌项目", text(a, R.id.tv_projectdetails_title));

		// The download starts only from the confirm dialog's positive button. The looper is then
		// idled so the work posted by that click runs.
		a.findViewById(R.id.down_pdf_llayt).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否下载PDF文件", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The file is named after the `title` extra and stored under `kangai/pdf` on external
		// storage.
		File pdf = new File(Environment.getExternalStorageDirectory(), "kangai/pdf/肺癌项目.pdf");
		// A one-element array lets the lambda store the Intent it fetched, because a lambda may
		// only capture effectively final locals.
		Intent[] view = new Intent[1];
		// The test waits for the started activity before checking that the file holds more than
		// 100 bytes. The started Intent's type is `application/pdf`.
		Stand.until(() -> (view[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals("application/pdf", view[0].getType());
		assertTrue(pdf.length() > 100);

		Intent closed = new Intent().putExtra("recordId", "302").putExtra("isshow", false).putExtra("title", "乳腺癌");
		// Opening with `isshow` false hides both the apply button and the PDF link once the
		// sections have loaded.
		Activity_ProjectDetails soon = open(Activity_ProjectDetails.class, closed);
		ExpandableListView soonSections = soon.findViewById(R.id.ExpandableListView_projectedtails);
		Stand.until(() -> soonSections.getExpandableListAdapter() != null);
		assertEquals(View.GONE, soon.findViewById(R.id.button_projectdetails).getVisibility());
		assertEquals(View.GONE, soon.findViewById(R.id.down_pdf_llayt).getVisibility());
	}

	@Test
	public void projectDetailsSectionTitlesStandOutFromTheirBackground() {
		Activity_Project list = projects("1001");
		// Position 2 is the ended project from the list test, opened here through the real click
		// path rather than a hand-made Intent.
		row(list(list, R.id.listview_project), 2).performClick();
		Activity_ProjectDetails a = open(Activity_ProjectDetails.class, next(list, Activity_ProjectDetails.class));
		ExpandableListView sections = a.findViewById(R.id.ExpandableListView_projectedtails);
		Stand.until(() -> sections.getExpandableListAdapter() != null);
		TextView title = (TextView) sections.getExpandableListAdapter().getGroupView(0, false, null, sections);
		assertEquals("项目背景", title.getText().toString());
		// The cast assumes the group title's background is a solid ColorDrawable. The title's text
		// colour must differ from that colour.
		assertNotEquals(((ColorDrawable) title.getBackground()).getColor(), title.getCurrentTextColor());
	}

	/** The project's questionnaires, from its details screen. */
	static ActivityQuestionnaire questionnaire(String recordId) {
		Intent intent = new Intent().putExtra("recordId", recordId).putExtra("isshow", true).putExtra("title", "项目");
		Activity_ProjectDetails details = open(Activity_ProjectDetails.class, intent);
		// Clicking apply both starts the questionnaire and finishes the details screen, so the
		// helper checks both before opening the questionnaire.
		details.findViewById(R.id.button_projectdetails).performClick();
		Intent[] started = new Intent[1];
		Stand.until(() -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
		assertEquals(ActivityQuestionnaire.class.getName(), started[0].getComponent().getClassName());
		assertTrue(details.isFinishing());
		return open(ActivityQuestionnaire.class, started[0]);
	}

	/** Picks the answer at each position, page by page; the last one sends the answers. */
	static void answer(ActivityQuestionnaire q, int... picks) {
		ViewPager pager = q.findViewById(R.id.vp_page);
		// Waits for exactly one page per pick. With three picks, the adapter must report three
		// pages before any answer is given.
		Stand.until(() -> pager.getAdapter().getCount() == picks.length);
		for (int page = 0; page < picks.length; page++) {
			// Lets the previous page turn settle before checking which page is current. After the
			// last page nothing is left to turn.
			idle(100);
			assertEquals(page, pager.getCurrentItem());
			ListView answers = null;
			// The pager also keeps neighbouring pages as children, so the page being answered is
			// found by its `tv_idx` text. That text is the 1-based number followed by a space:
			// page 0 shows "1 ".
			for (int i = 0; i < pager.getChildCount(); i++) {
				View child = pager.getChildAt(i);
				if (text(child, R.id.tv_idx).equals((page + 1) + " ")) {
					answers = child.findViewById(R.id.lv_answer);
				}
			}
			// The parent of the answer list shows the total as "/ n". With three picks it must
			// read "/ 3".
			assertEquals("/ " + picks.length, text((View) answers.getParent(), R.id.tv_total));
			// Runs the list's item listener with the pick as both position and id. The list must
			// be disabled right afterwards, so a page cannot be answered twice.
			answers.performItemClick(row(answers, picks[page]), picks[page], picks[page]);
			assertFalse(answers.isEnabled());
			// The 800 ms covers the delay before the pager moves on or, after the last page,
			// before the answers are sent.
			idle(800);
		}
	}

	static Intent finished(ActivityQuestionnaire q, Class<?> expected) {
		// Waits until the questionnaire has finished itself, then returns the Intent it started
		// for the expected screen.
		Stand.until(q::isFinishing);
		return next(q, expected);
	}

	@Test
	public void questionnairePassesToTheApplication() {
		ActivityQuestionnaire screening = questionnaire("301");
		assertEquals("入组筛选问卷", text(screening, R.id.tv_title));
		// Choosing the first answer on all three questions passes screening for record 301. The
		// score screen then receives `num` 1.
		answer(screening, 0, 0, 0);
		Intent score = finished(screening, EvaluationScoreActivity.class);
		assertEquals(1, score.getIntExtra("num", 0));

		EvaluationScoreActivity between = open(EvaluationScoreActivity.class, score);
		// The score screen's button starts the quality-of-life questionnaire. Its two answers lead
		// to the fill-info screen, which opens the application for the same record with `flag` set
		// to FillInfo.
		between.findViewById(R.id.ibtn_entry_eortc).performClick();
		ActivityQuestionnaire life = open(ActivityQuestionnaire.class, next(between, ActivityQuestionnaire.class));
		assertEquals("生活质量评估", text(life, R.id.tv_title));
		answer(life, 3, 1);
		FillInfoActivity fill = open(FillInfoActivity.class, finished(life, FillInfoActivity.class));
		fill.findViewById(R.id.ibtn_fill_info).performClick();
		Intent apply = next(fill, Activity_Apply.class);
		assertEquals("301", apply.getStringExtra("recordId"));
		assertEquals("FillInfo", apply.getStringExtra("flag"));
	}

	@Test
	public void questionnaireFailsWhenAConditionIsNotMet() {
		ActivityQuestionnaire screening = questionnaire("305");
		// For record 305, choosing answer 1 on the second question fails a condition. Finishing
		// therefore leads to the exit screen instead of the score screen.
		answer(screening, 0, 1, 0);
		ExitEvaluationActivity exit = open(ExitEvaluationActivity.class, finished(screening, ExitEvaluationActivity.class));
		// `exitEvaluation` ignores its view argument here, so null is enough to make the screen
		// finish.
		exit.exitEvaluation(null);
		assertTrue(exit.isFinishing());
	}

	@Test
	public void questionnaireSendsWhenQuestionsWereSwipedPast() {
		ActivityQuestionnaire screening = questionnaire("305");
		ViewPager pager = screening.findViewById(R.id.vp_page);
		Stand.until(() -> pager.getAdapter().getCount() == 3);
		// Jumps straight to the last question without answering the first two. Answering it still
		// finishes the questionnaire, and for record 305 it ends on the exit screen.
		pager.setCurrentItem(2, true);
		idle(800);
		ListView answers = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.tv_idx).equals("3 ")) {
				answers = pager.getChildAt(i).findViewById(R.id.lv_answer);
			}
		}
		answers.performItemClick(row(answers, 0), 0, 0);
		finished(screening, ExitEvaluationActivity.class);
	}

	/** Draws a stroke on the signature pad. */
	static void sign(ActivitySignture pad) {
		// The pad's drawing view is the first child of its frame, so the touch events go there
		// rather than to the frame.
		View board = ((FrameLayout) pad.findViewById(R.id.fl_signture)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time, so they form a single gesture. They are 10 ms
		// apart and draw a line from (10,10) to (60,40) with no meta state.
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
	}

	@Test
	public void applicationIsFilledInPartByPartAndSubmitted() {
		Activity_Project list = projects("1001");
		// Position 5 is record 304. After checking its id, the test reaches the application
		// through a FillInfoActivity built by hand with a lowercase `recordid` extra.
		row(list(list, R.id.listview_project), 5).performClick();
		assertEquals("304", next(list, Activity_ProjectDetails.class).getStringExtra("recordId"));
		FillInfoActivity fill = open(FillInfoActivity.class, new Intent().putExtra("recordid", "304"));
		fill.findViewById(R.id.ibtn_fill_info).performClick();
		Activity_Apply a = open(Activity_Apply.class, next(fill, Activity_Apply.class));
		// Activity_Apply starts its steps guide straight away. Clicking the guide's layout hides
		// it and returns to the form.
		ApplyStepsActivity steps = open(ApplyStepsActivity.class, next(a, ApplyStepsActivity.class));
		steps.findViewById(R.id.rlayt_apply_steps).performClick();
		assertEquals(View.GONE, steps.findViewById(R.id.rlayt_apply_steps).getVisibility());
		// The form's title switches to "药品申请" only once its data is shown, so the test waits
		// before clicking submit.
		Stand.until(() -> text(a, R.id.tv_apply_title).equals("药品申请"));
		View submit = a.findViewById(R.id.button_apply);

		// Each submit with a part missing shows one alert. The checks run in this order: consent,
		// basic data, general status, doctor, pickup, signature.
		submit.performClick();
		assertEquals("请填写基本资料", alert());
		// The consent box starts ticked. Unticking it makes submit complain about consent rather
		// than basic data, and the second click ticks it again.
		a.findViewById(R.id.rl_checkread_project).performClick();
		submit.performClick();
		assertEquals("请先了解并确认知情同意书", alert());
		a.findViewById(R.id.rl_checkread_project).performClick();
		// Tapping the consent text shows the agreement in a dialog, which is dismissed before the
		// form continues.
		a.findViewById(R.id.tv_checkread_content).performClick();
		View rule = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("知情同意书", text(rule, R.id.tv_rule_title));
		assertTrue(text(rule, R.id.tv_rule_content).startsWith("本人自愿参加乳腺癌靶向药援助项目"));
		ShadowDialog.getLatestDialog().dismiss();

		// personal data: the user's own, completed
		a.findViewById(R.id.rl_apply_personbasicdata).performClick();
		// Personal data comes prefilled with the user's name and sex. Saving with the ID card and
		// emergency contact still empty shows the incomplete alert.
		Intent personal = next(a, Activity_PersonBasicData.class);
		Activity_PersonBasicData data = open(Activity_PersonBasicData.class, personal);
		assertEquals("张明", ((EditText) data.findViewById(R.id.et_person_name)).getText().toString());
		assertTrue(((RadioButton) data.findViewById(R.id.rb_person_male)).isChecked());
		data.findViewById(R.id.tv_person_save).performClick();
		assertEquals("请填写完整资料", alert());
		((EditText) data.findViewById(R.id.et_person_idcard)).setText("110101198001011234");
		((EditText) data.findViewById(R.id.et_person_emergencyperson)).setText("张华");
		((EditText) data.findViewById(R.id.et_person_emergencytel)).setText("13900000001");
		data.findViewById(R.id.tv_person_save).performClick();
		// `back` returns from the personal-data screen to the application for the request it was
		// started with. The application then marks that part complete.
		back(a, personal, data);
		assertEquals("资料已全", text(a, R.id.tv_apply_person_state));
		submit.performClick();
		assertEquals("请填写一般状况", alert());

		// general status: saved, it answers 4004 and shows again when reopened, before and after submitting
		ActivityTemplate form = ActivityTemplateTest.form(a);
		// Height, weight and the ECOG choice are filled in by field key. The saved height
		// reappears when the form is reopened from the application.
		View fields = form.findViewById(R.id.ll_container);
		ActivityTemplateTest.input(fields, "height").setText("168");
		ActivityTemplateTest.input(fields, "weight").setText("62");
		ActivityTemplateTest.radio(fields, "ecog", "0 活动自如");
		form.findViewById(R.id.tv_save).performClick();
		Stand.until(() -> ActivityTemplateTest.message().equals("保存成功"));
		ActivityTemplateTest.ok();
		back(a, form.getIntent(), form);
		assertEquals("已完善", text(a, R.id.tv_apply_normalstate));
		assertEquals("168", ActivityTemplateTest.input(ActivityTemplateTest.form(a).findViewById(R.id.ll_container), "height").getText().toString());
		submit.performClick();
		assertEquals("请选择审核医生", alert());

		// reviewing doctor, found by name
		a.findViewById(R.id.rl_apply_doc).performClick();
		// Three doctors are listed at first. Confirming with none chosen only shows a toast and
		// stays on the screen.
		Intent doctorRequest = next(a, Activity_SeletDoc.class);
		Activity_SeletDoc doctors = open(Activity_SeletDoc.class, doctorRequest);
		ListView doctorList = list(doctors, R.id.listview_freedoctor);
		assertEquals(3, doctorList.getAdapter().getCount());
		doctors.findViewById(R.id.tv_selectcheckdoc).performClick();
		assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());
		// Searching once with the empty query and once with a name must narrow the list to one
		// row, which the wait below checks.
		doctors.findViewById(R.id.img_findoctor_search).performClick();
		((SearchView) doctors.findViewById(R.id.sv_find)).setQuery("刘芳", false);
		doctors.findViewById(R.id.img_findoctor_search).performClick();
		Stand.until(() -> doctorList.getAdapter().getCount() == 1);
		View doctor = row(doctorList, 0);
		assertEquals("上海瑞金医院  乳腺外科", text(doctor, R.id.tv_finddoctorhospital));
		// The row's image opens that doctor's clinic page with `doctorId` 2002. Selecting the
		// doctor is a separate action, done by the item click that follows.
		doctor.findViewById(R.id.img_finddoctor_item).performClick();
		assertEquals("2002", next(doctors, Activity_clinicservice.class).getStringExtra("doctorId"));
		doctorList.performItemClick(doctor, 0, 0);
		doctors.findViewById(R.id.tv_selectcheckdoc).performClick();
		back(a, doctorRequest, doctors);
		assertEquals("已选择", text(a, R.id.tv_apply_docstate));
		submit.performClick();
		assertEquals("请选择领药方式", alert());

		// mailed: the region picker gives the district
		a.findViewById(R.id.rl_apply_drug_rlayt).performClick();
		// The first pickup option is chosen for mailing. The first area in the region picker fills
		// the district text when the picker returns.
		Intent pointRequest = next(a, Activity_ReceivePoint.class);
		Activity_ReceivePoint point = open(Activity_ReceivePoint.class, pointRequest);
		point.findViewById(R.id.rl_receivepoint_1).performClick();
		point.findViewById(R.id.rl_EMS_address).performClick();
		Intent cityRequest = next(point, SelectCityActivity.class);
		SelectCityActivity city = open(SelectCityActivity.class, cityRequest);
		ListView areas = list(city, R.id.provincial_city_acty_area_lv);
		areas.performItemClick(row(areas, 0), 0, 0);
		back(point, cityRequest, city);
		assertEquals("北京市东城区", text(point, R.id.tv_EMS_address));
		point.findViewById(R.id.rl_EMS_detailaddress).performClick();
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(detail).getView()).setText("帅府园1号");
		// The detail address is typed into the alert's EditText. The looper is idled after the
		// positive button so the dialog's handler runs before the choice is committed.
		detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		point.findViewById(R.id.tv_nav_drugpointcommit).performClick();
		back(a, pointRequest, point);
		assertEquals("已选择", text(a, R.id.tv_apply_drugstate));
		submit.performClick();
		assertEquals("请签名", alert());

		// signature
		a.findViewById(R.id.img_signture).performClick();
		// Saving a blank pad shows a toast and stays open. After one stroke, saving returns a
		// bitmap that the application shows in place of its image.
		Intent signRequest = next(a, ActivitySignture.class);
		ActivitySignture pad = open(ActivitySignture.class, signRequest);
		pad.findViewById(R.id.tv_signture_save).performClick();
		assertEquals("请签名", ShadowToast.getTextOfLatestToast());
		sign(pad);
		pad.findViewById(R.id.tv_signture_save).performClick();
		back(a, signRequest, pad);
		assertTrue(((ImageView) a.findViewById(R.id.img_signture)).getDrawable() instanceof BitmapDrawable);

		// A list of applications opened before submitting must come to show the new project at row
		// 1 without being reopened. Rebuilding the row each time reads the adapter's current data.
		ListView before = list(open(Activity_MineApply.class, new Intent()), R.id.listview_mineapply);
		submit.performClick();
		Stand.until(() -> text(row(before, 1), R.id.tv_mineapply_title).equals("乳腺癌靶向药援助项目"));
		Intent[] done = new Intent[1];
		// Submitting then starts the applications list and shows a success toast.
		Stand.until(() -> (done[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Activity_MineApply.class.getName(), done[0].getComponent().getClassName());
		assertEquals("成功提交", ShadowToast.getTextOfLatestToast());

		// Row 1 of the newly opened list is the new application. It names the chosen doctor and
		// still offers editing.
		View newest = row(list(open(Activity_MineApply.class, done[0]), R.id.listview_mineapply), 1);
		assertEquals("乳腺癌靶向药援助项目", text(newest, R.id.tv_mineapply_title));
		assertEquals("项目审核医生：刘芳", text(newest, R.id.tv_mineapply_docname));
		assertEquals("修改资料", text(newest, R.id.tv_btn_mineapply_1));
		// The general-status form, opened fresh for user 1001 and this project, still holds the
		// saved height.
		ActivityTemplate again = ActivityTemplateTest.open("1001", "乳腺癌靶向药援助项目");
		assertEquals("168", ActivityTemplateTest.input(again.findViewById(R.id.ll_container), "height").getText().toString());
	}

	/** A row's two buttons: text, or "-" for a hidden one. */
	static String buttons(View row) {
		// Joins both buttons' states with '|', using "-" for any button that is not VISIBLE. A
		// visible edit button and a hidden second one give "修改资料|-|". Text is trimmed so padding
		// does not break the match.
		StringBuilder b = new StringBuilder();
		for (int id : new int[] { R.id.tv_btn_mineapply_1, R.id.tv_btn_mineapply_2 }) {
			TextView button = row.findViewById(id);
			b.append(button.getVisibility() == View.VISIBLE ? button.getText().toString().trim() : "-").append('|');
		}
		return b.toString();
	}

	@Test
	public void myApplicationsShowEachStatusWithItsButtons() {
		Activity_MineApply a = mine("1002");
		ListView list = list(a, R.id.listview_mineapply);
		// Element i of `expected` and `step4` is checked against list position i+1, so these
		// arrays describe rows 1 to 8.
		String[] expected = { "查看资料|-|", "查看资料|-|", "查看资料|-|", "修改资料|-|", "查看资料|-|", "查看资料|-|", "领药二维码|查看资料|",
				"查看物流|查看资料|" };
		// `step4` holds each row's label for the fourth progress step, which changes with the
		// state of that application.
		String[] step4 = { "发送药品", "发送药品", "领取药品", "领取药品", "二维码过期", "领取药品", "领取药品", "发送药品" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("row " + i, expected[i], buttons(row(list, i + 1)));
			assertEquals("row " + i, step4[i], text(row(list, i + 1), R.id.tv_point4_title));
		}
		// Row 3 was refused at the third step. Its fourth marker is INVISIBLE rather than GONE, so
		// the marker keeps its space.
		View refused = row(list, 3);
		assertEquals("基金会未通过", text(refused, R.id.tv_point3_title));
		assertEquals(View.INVISIBLE, refused.findViewById(R.id.img_mineapply_point_4).getVisibility());
		assertEquals("申请日期：2016/02/10", text(refused, R.id.tv_mineapply_time));
		// After the applications come recommended projects, shown with the same category title and
		// button as the project list.
		assertEquals("推荐项目", text(row(list, 9), R.id.tv_CategoryName));
		assertEquals("即将开放", text(row(list, 10), R.id.btn_project));

		// Row 4's edit button opens the application in edit mode. The saved doctor's name must
		// load before the title is checked.
		row(list, 4).findViewById(R.id.tv_btn_mineapply_1).performClick();
		Activity_Apply edit = open(Activity_Apply.class, next(a, Activity_Apply.class));
		Stand.until(() -> text(edit, R.id.tv_apply_docstate).equals("刘芳"));
		assertEquals("继续申请", text(edit, R.id.tv_apply_title));
		// Leaving asks whether to discard the edits. The positive button keeps the screen open,
		// and the negative one finishes it.
		edit.nav_back(null);
		Dialog leave = ShadowDialog.getLatestDialog();
		assertEquals("要放弃编辑吗？", text(leave.getWindow().getDecorView(), R.id.tv_mydialog_title));
		leave.findViewById(R.id.btn_mydialog_positive).performClick();
		assertFalse(edit.isFinishing());
		edit.nav_back(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_mydialog_negative).performClick();
		assertTrue(edit.isFinishing());
		// The first buttons of the other rows open the detail, QR-code or logistics screen, each
		// with its own `recordId`.
		row(list, 1).findViewById(R.id.tv_btn_mineapply_1).performClick();
		assertEquals("305", next(a, Activtiy_Applydetail.class).getStringExtra("recordId"));
		row(list, 7).findViewById(R.id.tv_btn_mineapply_1).performClick();
		assertEquals("502", next(a, Activity_ReceiveQRCode.class).getStringExtra("recordId"));
		row(list, 8).findViewById(R.id.tv_btn_mineapply_1).performClick();
		assertEquals("501", next(a, Activity_DrugDelivery.class).getStringExtra("recordId"));
	}

	@Test
	public void aSubmittedApplicationIsShownReadOnly() {
		Activity_MineApply mine = mine("1002");
		row(list(mine, R.id.listview_mineapply), 7).findViewById(R.id.tv_btn_mineapply_2).performClick();
		Activtiy_Applydetail a = open(Activtiy_Applydetail.class, next(mine, Activtiy_Applydetail.class));
		// The wait uses the doctor's time field as the sign that the reply has been shown.
		Stand.until(() -> text(a, R.id.tv_doc_time).length() > 0);
		assertEquals("资料已全", text(a, R.id.tv_apply_person_state));
		assertEquals("已完善", text(a, R.id.tv_apply_normalstate));
		assertEquals("陈立", text(a, R.id.tv_apply_docstate));
		assertEquals("上海市第一人民医院药房", text(a, R.id.tv_apply_drugstate));
		assertEquals("2016-05-10", text(a, R.id.tv_doc_time));
		assertEquals("审核通过，请按时领药。", text(a, R.id.tv_club_opinion));
		assertEquals(View.VISIBLE, a.findViewById(R.id.new_llayt).getVisibility());

		// In the read-only screen, every part opens without editing. Personal data has its fields
		// disabled and save hidden, and the doctor row opens the clinic page.
		a.findViewById(R.id.rl_apply_personbasicdata).performClick();
		Activity_PersonBasicData data = open(Activity_PersonBasicData.class, next(a, Activity_PersonBasicData.class));
		assertEquals("李华", ((EditText) data.findViewById(R.id.et_person_name)).getText().toString());
		assertFalse(data.findViewById(R.id.et_person_idcard).isEnabled());
		assertEquals(View.GONE, data.findViewById(R.id.tv_person_save).getVisibility());
		a.findViewById(R.id.rl_apply_doc).performClick();
		assertEquals("2003", next(a, Activity_clinicservice.class).getStringExtra("doctorId"));
		a.findViewById(R.id.rl_apply_drug_rlayt).performClick();
		// The pickup row opens the hospital page. Its extra key is `RecordId` with a capital R,
		// unlike the other screens.
		assertEquals("601", next(a, Acitivty_DetailHospital.class).getStringExtra("RecordId"));
		a.findViewById(R.id.rl_normalstate).performClick();
		Intent[] form = new Intent[1];
		Stand.until(() -> (form[0] = shadowOf(a).getNextStartedActivity()) != null);
		// The general-status form is started with `ReadOnly` set to true.
		assertTrue(form[0].getBooleanExtra("ReadOnly", false));
	}

	@Test
	public void eachApplicationShowsItsOwnDetails() {
		Activity_MineApply mine = mine("1002");
		row(list(mine, R.id.listview_mineapply), 8).findViewById(R.id.tv_btn_mineapply_2).performClick();
		Activtiy_Applydetail mailed = open(Activtiy_Applydetail.class, next(mine, Activtiy_Applydetail.class));
		Stand.until(() -> text(mailed, R.id.tv_doc_time).length() > 0);
		// Row 8's drug was mailed, so its pickup part reads "邮寄" instead of a pharmacy name.
		assertEquals("邮寄", text(mailed, R.id.tv_apply_drugstate));
	}

	@Test
	public void pickupQrCodeAndItsProcess() {
		Activity_MineApply mine = mine("1002");
		row(list(mine, R.id.listview_mineapply), 7).findViewById(R.id.tv_btn_mineapply_1).performClick();
		Activity_ReceiveQRCode qr = open(Activity_ReceiveQRCode.class, next(mine, Activity_ReceiveQRCode.class));
		Stand.until(() -> text(qr, R.id.tv_number_receive_drugs_qrcode).length() > 0);
		assertEquals("肺癌靶向药援助项目", text(qr, R.id.tv_receive_drugs_qrcode));
		// The code number and validity are shown with their labels, and the image view must have a
		// drawable for the code.
		assertEquals("二维码：KA502-2016", text(qr, R.id.tv_number_receive_drugs_qrcode));
		assertEquals("有效期至2099-12-31", text(qr, R.id.tv_validity_receive_drugs_qrcode));
		assertNotNull(((ImageView) qr.findViewById(R.id.iv_receive_drugs_qrcode)).getDrawable());

		qr.findViewById(R.id.btn_process_receive_drugs_qrcode).performClick();
		Intent info = next(qr, Activity_ReceiveProcess.class);
		// The process screen receives the whole code info as a Serializable extra, and that info
		// carries hospital id 601.
		assertEquals("601", ((DrugQRCodeInfo) info.getSerializableExtra("info")).getHospitalId());
		Activity_ReceiveProcess process = open(Activity_ReceiveProcess.class, info);
		assertEquals("上海市第一人民医院药房", text(process, R.id.tv_pharmacy_name));
		assertTrue(text(process, R.id.lv_ready_data).contains("身份证原件"));
		assertTrue(text(process, R.id.lv_receive_process).contains("出示领药二维码"));
		process.findViewById(R.id.rlayt_receive_place).performClick();
		// The hospital page opened from the pickup process hides its choose-hospital control.
		Acitivty_DetailHospital place = open(Acitivty_DetailHospital.class, next(process, Acitivty_DetailHospital.class));
		Stand.until(() -> text(place, R.id.tv_hospitaldetail_title).length() > 0);
		assertEquals("上海市虹口区海宁路100号", text(place, R.id.tv_hospitaldetail_adress));
		assertEquals(View.GONE, place.findViewById(R.id.tv_checkhospital).getVisibility());
	}

	@Test
	public void logisticsOfAMailedDrug() {
		Activity_MineApply mine = mine("1002");
		row(list(mine, R.id.listview_mineapply), 8).findViewById(R.id.tv_btn_mineapply_1).performClick();
		Activity_DrugDelivery a = open(Activity_DrugDelivery.class, next(mine, Activity_DrugDelivery.class));
		Stand.until(() -> text(a, R.id.tv_logistics_num).length() > 0);
		assertEquals("物流公司：顺丰速运", text(a, R.id.tv_logistics_from));
		// The waybill number, carrier and phone are all shown with their labels once the reply is
		// shown.
		assertEquals("运单号：SF1002003004", text(a, R.id.tv_logistics_num));
		assertEquals("联系电话：95338", text(a, R.id.tv_logistics_telephone));

		// Record 503 has no logistics. A toast says so and the number field stays empty.
		Activity_DrugDelivery none = open(Activity_DrugDelivery.class, new Intent().putExtra("recordId", "503"));
		Stand.until(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(none, R.id.tv_logistics_num));
	}
}
