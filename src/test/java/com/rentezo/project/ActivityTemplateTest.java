/*
 * Drives ActivityTemplate's dynamic forms the way a user reaches them: from the 我的申请 list, a row's
 * button, the application screen and its general status row. Helpers walk the view tree to find
 * each control by type and by its getName value, then fill it, save, and reopen the form to check
 * the values came back. Sub-forms and list records are edited in a separate HeboTemplate screen,
 * whose result is handed back to the form with receiveResult. Picture slots are covered through
 * the camera screen, the album picker fed by the Media provider, the full-size viewer, and upload
 * on save. User 1002 reaches the same form read-only through Activtiy_Applydetail.
 */
package com.rentezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentezo.Stand;
import com.rentezo.camera.CameraTextureView;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.my.camera.Activity_HeboCamera;
import com.rentezo.my.camera.album.Activity_ImageGrid;
import com.rentezo.project.controls.HeboEdit;
import com.rentezo.project.controls.HeboRadio;
import com.rentezo.project.controls.HeboSelect;
import com.rentezo.project.controls.HeboSubForm;
import com.rentezo.project.controls.HeboButton;
import com.rentezo.project.controls.HeboCheck;
import com.rentezo.project.controls.HeboCheckDropdown;
import com.rentezo.project.controls.HeboDate;
import com.rentezo.project.controls.HeboSelectDropdown;
import com.rentezo.project.controls.HeboTable;
import com.rentezo.project.controls.HeboTemplate;
import com.rentezo.project.modle._ImageItem;
import com.rentezo.view.GridViewForScrollView;


/** Dynamic forms: ActivityTemplate opened by clicks from MainActivity's 我的申请, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTemplateTest {

	@Before
	public void server() {
		// Stand.server() is set up again before each test.
		Stand.server();
	}

	/** Taps the general status row of an application screen once it has loaded, and waits for the form's controls. */
	static ActivityTemplate form(Activity screen) {
		// The status row is only tapped once the screen shows the "资料已全" status text.
		Stand.until(() -> ((TextView) screen.findViewById(R.id.tv_apply_person_state)).getText().toString().equals("资料已全"));
		screen.findViewById(R.id.rl_normalstate).performClick();
		// A one-element array lets the lambda keep the intent it popped.
		Intent[] form = new Intent[1];
		// getNextStartedActivity pops each intent, so any other activities started first are
		// consumed and skipped until an ActivityTemplate intent turns up.
		Stand.until(() -> (form[0] = shadowOf(screen).getNextStartedActivity()) != null
				&& form[0].getComponent().getClassName().equals(ActivityTemplate.class.getName()));
		ActivityTemplate a = Robolectric.buildActivity(ActivityTemplate.class, form[0]).setup().get();
		// A non-empty title is taken as the sign that the form definition has loaded.
		Stand.until(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
		return a;
	}

	/** The general status of the user's application to that project: 我的申请, the row's button, 一般状况. */
	static ActivityTemplate open(String userId, String project, int button, Class<? extends Activity> screen) {
		// Rows without a title view are skipped; every row whose title equals the project gets its
		// button clicked.
		Activity_MineApply mine = ProjectJobsTest.mine(userId);
		ListView list = ProjectJobsTest.list(mine, R.id.listview_mineapply);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = ProjectJobsTest.row(list, i);
			if (row.findViewById(R.id.tv_mineapply_title) != null && ProjectJobsTest.text(row, R.id.tv_mineapply_title).equals(project)) {
				row.findViewById(button).performClick();
			}
		}
		// The screen started by that button is built, then form taps its general status row.
		return form(ProjectJobsTest.open(screen, ReceivePointTest.next(mine, screen)));
	}

	/** As 修改资料 opens it. */
	static ActivityTemplate open(String userId, String project) {
		return open(userId, project, R.id.tv_btn_mineapply_1, Activity_Apply.class);
	}

	/**
	 * Collects matches depth-first: the root before its children, and children in index order, so
	 * get(0) is the first match in layout order.
	 */
	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(root)) {
			out.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** The control of that type and name. */
	static <T extends View> T named(View root, Class<T> type, String name) {
		// getName is looked up reflectively, so the type must expose a public getName; with
		// duplicate names the first in layout order wins.
		for (T v : all(root, type)) {
			try {
				if (name.equals(type.getMethod("getName").invoke(v))) {
					return v;
				}
			} catch (ReflectiveOperationException e) {
				// A reflective failure is turned into a test failure rather than being skipped.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + name);
	}

	static EditText input(View root, String name) {
		// The first EditText inside the named HeboEdit is the one typed into.
		return all(named(root, HeboEdit.class, name), EditText.class).get(0);
	}

	static String shown(View control) {
		StringBuilder s = new StringBuilder();
		// Joins the text of plain TextViews, each followed by '|'; EditTexts and RadioButtons are
		// left out, so views reading "a" and "b" give "a|b|", and callers test with contains.
		for (TextView t : all(control, TextView.class)) {
			if (!(t instanceof EditText) && !(t instanceof RadioButton)) {
				s.append(t.getText()).append('|');
			}
		}
		return s.toString();
	}

	static String checked(View root, String name) {
		for (RadioButton b : all(named(root, HeboRadio.class, name), RadioButton.class)) {
			if (b.isChecked()) {
				return b.getText().toString();
			}
		}
		// null when no radio button of the group is checked.
		return null;
	}

	/** Taps the first view of the control that listens for clicks. */
	static void tap(View control) {
		// all lists the control itself first, so a click listener on the control's root is
		// preferred over one on its children.
		for (View v : all(control, View.class)) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("nothing to tap");
	}

	static void radio(View root, String name, String text) {
		// Every button of the group whose text matches is clicked, not just the first.
		for (RadioButton b : all(named(root, HeboRadio.class, name), RadioButton.class)) {
			if (b.getText().toString().equals(text)) {
				b.performClick();
			}
		}
	}

	/** Picks an option of the choice dialog that a select control opened. */
	static void choose(int which) {
		// Acts on the latest alert dialog, so it must follow the tap that opened the choice list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	static void date(View control, int year, int month, int day) {
		tap(control);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Callers pass a 1-based month while DatePickerDialog counts from 0, so (2015, 3, 1)
		// becomes updateDate(2015, 2, 1) and reads back as 2015-03-01.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work posted by the positive button run before the caller
		// reads the control.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the dialog on top (DialogUtils' messages, 保存成功). */
	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns "" when there is no dialog or the latest one has been dismissed, so after ok()
		// with no new dialog the result is "".
		return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : "";
	}

	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static boolean on(View toggleControl) {
		// Reads the first ToggleButton of the control.
		return all(toggleControl, ToggleButton.class).get(0).isChecked();
	}

	@Test
	public void opensTheGeneralStatusWithItsStoredValues() {
		ActivityTemplate a = open("1001", "肺癌靶向药援助项目");
		View form = a.findViewById(R.id.ll_container);
		assertEquals("一般状况", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("170", input(form, "height").getText().toString());
		assertTrue(shown(named(form, HeboSelect.class, "blood")).contains("A型"));
		assertEquals("男", checked(form, "sex"));
		assertTrue(shown(named(form, HeboSubForm.class, "family")).contains("母亲"));
		assertTrue(shown(named(form, HeboDate.class, "diag_date")).contains("2016-05-01"));
	}

	@Test
	public void fillsEveryControlSavesAndReopensWithTheStoredValues() throws Exception {
		ActivityTemplate a = open("1001", "胃癌靶向药援助项目");
		View form = a.findViewById(R.id.ll_container);
		input(form, "height").setText("1750");
		// Typing "1750" reads back as "175": the height input keeps only its first three
		// characters.
		assertEquals("175", input(form, "height").getText().toString());
		input(form, "weight").setText("65.5");
		input(form, "remark").setText("无");
		input(form, "history_detail").setText("高血压");
		tap(named(form, HeboSelect.class, "blood"));
		// Index 1 picks the second option, which reads back as B型 after reopening.
		choose(1);
		tap(named(form, HeboSelectDropdown.class, "smoke"));
		choose(1);
		input(form, "smoke_years").setText("10");
		date(named(form, HeboDate.class, "smoke_quit"), 2015, 3, 1);
		radio(form, "sex", "女");
		radio(form, "allergy", "有");
		input(form, "allergy_drug").setText("青霉素");
		// One click on the toggle turns it on, which reopening reads back.
		all(named(form, HeboCheck.class, "consent"), ToggleButton.class).get(0).performClick();
		all(named(form, HeboCheckDropdown.class, "surgery"), ToggleButton.class).get(0).performClick();
		input(form, "surgery_name").setText("阑尾切除");
		tap(named(form, HeboSelect.class, "surgery_result"));
		choose(0);
		date(named(form, HeboDate.class, "surgery_date"), 2012, 8, 9);
		date(named(form, HeboDate.class, "diag_date"), 2016, 5, 1);
		all(named(form, HeboTable.class, "blood_test"), EditText.class).get(0).setText("5.2");

		// the sub-form is edited in HeboTemplate and comes back under request 3000
		tap(named(form, HeboSubForm.class, "family"));
		Intent sub = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(HeboTemplate.class.getName(), sub.getComponent().getClassName());
		HeboTemplate h = Robolectric.buildActivity(HeboTemplate.class, sub).setup().get();
		radio(h.findViewById(R.id.ll_container), "relation", "母亲");
		input(h.findViewById(R.id.ll_container), "disease").setText("糖尿病");
		h.findViewById(R.id.tv_save).performClick();
		// Saving the sub-form sets result code 1; that code and the result intent are then passed
		// to the form with the original request intent.
		assertEquals(1, shadowOf(h).getResultCode());
		shadowOf(a).receiveResult(sub, 1, shadowOf(h).getResultIntent());
		assertTrue(shown(named(form, HeboSubForm.class, "family")).contains("母亲"));

		tap(named(form, HeboButton.class, "submit"));
		Stand.until(() -> message().equals("保存成功"));
		ok();
		// Pressing OK on the success dialog finishes the form with result code 4004.
		assertTrue(a.isFinishing());
		assertEquals(4004, shadowOf(a).getResultCode());

		// The form is reached again through the whole path, so every value below has to come from
		// what was saved.
		ActivityTemplate again = open("1001", "胃癌靶向药援助项目");
		View f = again.findViewById(R.id.ll_container);
		assertEquals("175", input(f, "height").getText().toString());
		assertEquals("65.5", input(f, "weight").getText().toString());
		assertEquals("无", input(f, "remark").getText().toString());
		assertEquals("高血压", input(f, "history_detail").getText().toString());
		assertTrue(shown(named(f, HeboSelect.class, "blood")).contains("B型"));
		assertTrue(shown(named(f, HeboSelectDropdown.class, "smoke")).contains("是"));
		assertEquals("10", input(f, "smoke_years").getText().toString());
		assertTrue(shown(named(f, HeboDate.class, "smoke_quit")).contains("2015-03-01"));
		assertEquals("女", checked(f, "sex"));
		assertEquals("有", checked(f, "allergy"));
		assertEquals("青霉素", input(f, "allergy_drug").getText().toString());
		assertTrue(on(named(f, HeboCheck.class, "consent")));
		assertTrue(on(named(f, HeboCheckDropdown.class, "surgery")));
		assertEquals("阑尾切除", input(f, "surgery_name").getText().toString());
		assertTrue(shown(named(f, HeboSelect.class, "surgery_result")).contains("成功"));
		assertTrue(shown(named(f, HeboDate.class, "surgery_date")).contains("2012-08-09"));
		assertTrue(shown(named(f, HeboDate.class, "diag_date")).contains("2016-05-01"));
		assertEquals("5.2", all(named(f, HeboTable.class, "blood_test"), EditText.class).get(0).getText().toString());
		assertTrue(shown(named(f, HeboSubForm.class, "family")).contains("母亲"));
	}

	@Test
	public void eachRequiredControlStopsTheSaveWithItsMessage() {
		ActivityTemplate a = open("1001", "胃癌免疫治疗援助项目");
		View form = a.findViewById(R.id.ll_container);
		View submit = named(form, HeboButton.class, "submit");
		tap(submit);
		assertEquals("请填写身高", message());
		ok();
		input(form, "height").setText("1.5");
		tap(submit);
		assertEquals("身高请输入整数", message());
		ok();
		input(form, "height").setText("170");
		input(form, "weight").setText("六十");
		tap(submit);
		assertEquals("体重请输入数字", message());
		ok();
		input(form, "weight").setText("60");
		tap(submit);
		assertEquals("请填写血型", message());
		ok();
		tap(named(form, HeboSelect.class, "blood"));
		choose(0);
		tap(submit);
		assertEquals("请填写吸烟", message());
		ok();
		tap(named(form, HeboSelectDropdown.class, "smoke"));
		choose(0);
		tap(submit);
		assertEquals("请填写确诊日期", message());
		assertEquals("我知道了", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ok();
		date(named(form, HeboDate.class, "diag_date"), 2016, 5, 1);
		tap(submit);
		assertEquals("请填写家族史", message());
		ok();
		// None of the failed saves closes the form.
		assertFalse(a.isFinishing());

		// a list record in HeboTemplate, and a list form with no record
		ActivityTemplate list = open("1001", "结直肠癌化疗辅助用药项目");
		// A list form with no records refuses to save.
		list.findViewById(R.id.tv_save).performClick();
		assertEquals("请增加用药记录", message());
		ok();
		addButton(list).performClick();
		HeboTemplate h = Robolectric.buildActivity(HeboTemplate.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		h.findViewById(R.id.tv_save).performClick();
		assertEquals("请填写药名", message());
		// A record with no drug name is refused, and the record screen stays open.
		assertFalse(h.isFinishing());
	}

	static View addButton(ActivityTemplate a) {
		// The add control is found by its 添加 text anywhere under ll_list.
		for (TextView t : all(a.findViewById(R.id.ll_list), TextView.class)) {
			if (t.getText().toString().equals("添加")) {
				return t;
			}
		}
		throw new AssertionError("no 添加");
	}

	static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		// Renders a list row as "title/value", for example "阿司匹林/qd".
		return ((TextView) v.findViewById(R.id.tv_title)).getText() + "/" + ((TextView) v.findViewById(R.id.tv_value)).getText();
	}

	/** Opens a record of the list for editing, as a tap on its row does. */
	static HeboTemplate edit(ActivityTemplate a, ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		// peek leaves the request queued, so back can pop it later with
		// getNextStartedActivityForResult.
		return Robolectric.buildActivity(HeboTemplate.class, shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
	}

	static void back(ActivityTemplate a, HeboTemplate h) {
		// Pops the request started by the form and hands it the record screen's result code and
		// intent, the way a return to the form does.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(h).getResultCode(),
				shadowOf(h).getResultIntent());
	}

	@Test
	public void listFormAddsEditsAndDeletesRecords() {
		ActivityTemplate a = open("1001", "结直肠癌靶向药援助项目");
		// A list form hides the single-record scroll view and shows the list instead.
		assertEquals(View.GONE, a.findViewById(R.id.scrollView1).getVisibility());
		ListView list = all(a.findViewById(R.id.ll_list), ListView.class).get(0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("阿司匹林/qd", row(list, 0));

		addButton(a).performClick();
		// Built from the peeked request, so the later back call still finds that request queued.
		HeboTemplate h = Robolectric.buildActivity(HeboTemplate.class, shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
		assertEquals("用药", ((TextView) h.findViewById(R.id.tv_title)).getText().toString());
		View rec = h.findViewById(R.id.ll_container);
		input(rec, "drug").setText("布洛芬");
		date(named(rec, HeboDate.class, "start"), 2016, 3, 1);
		tap(named(rec, HeboSelect.class, "freq"));
		choose(1);
		h.findViewById(R.id.tv_save).performClick();
		back(a, h);
		// The new record is appended at the end: 2 rows become 3, and option 1 of freq shows as
		// bid.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("布洛芬/bid", row(list, 2));

		h = edit(a, list, 0);
		assertEquals("阿司匹林", input(h.findViewById(R.id.ll_container), "drug").getText().toString());
		input(h.findViewById(R.id.ll_container), "drug").setText("阿司匹林肠溶片");
		h.findViewById(R.id.tv_save).performClick();
		back(a, h);
		assertEquals("阿司匹林肠溶片/qd", row(list, 0));

		h = edit(a, list, 1);
		// An existing record offers delete; deleting row 1 leaves 2 rows.
		assertEquals(View.VISIBLE, h.findViewById(R.id.ll_delete).getVisibility());
		h.findViewById(R.id.tv_delete).performClick();
		back(a, h);
		assertEquals(2, list.getAdapter().getCount());

		a.findViewById(R.id.tv_save).performClick();
		Stand.until(() -> message().equals("保存成功"));
		ok();
		assertEquals(4004, shadowOf(a).getResultCode());
		ActivityTemplate again = open("1001", "结直肠癌靶向药援助项目");
		ListView saved = all(again.findViewById(R.id.ll_list), ListView.class).get(0);
		// After saving, the edited row comes first, the added one second, and the deleted row is
		// gone.
		assertEquals(2, saved.getAdapter().getCount());
		assertEquals("阿司匹林肠溶片/qd", row(saved, 0));
		assertEquals("布洛芬/bid", row(saved, 1));
	}

	static GridView grid(ActivityTemplate a) {
		// The picture grid is the first GridViewForScrollView in the form.
		return all(a.findViewById(R.id.ll_container), GridViewForScrollView.class).get(0);
	}

	static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void readOnlyShowsTheFormWithoutEditingAndClosesAtOnce() {
		ActivityTemplate editable = open("1001", "肺癌靶向药援助项目");
		editable.findViewById(R.id.img_back).performClick();
		// An editable form asks before discarding and stays open.
		assertEquals("要放弃编辑吗？", message());
		assertFalse(editable.isFinishing());

		ActivityTemplate a = open("1002", "肺癌靶向药援助项目", R.id.tv_btn_mineapply_2, Activtiy_Applydetail.class);
		View form = a.findViewById(R.id.ll_container);
		assertEquals("170", input(form, "height").getText().toString());
		assertFalse(input(form, "height").isEnabled());
		assertTrue(a.findViewById(R.id.tv_save).getVisibility() != View.VISIBLE);
		// the stored picture without its delete badge, and no slot to add one
		assertEquals(1, grid(a).getAdapter().getCount());
		assertEquals(View.GONE, cell(grid(a), 0).findViewById(R.id.isselected).getVisibility());
		a.findViewById(R.id.img_back).performClick();
		// In read-only mode the back button finishes at once, with no dialog.
		assertTrue(a.isFinishing());
	}

	@Test
	public void readOnlySubmitButtonSavesNothing() {
		ActivityTemplate a = open("1002", "肺癌靶向药援助项目", R.id.tv_btn_mineapply_2, Activtiy_Applydetail.class);
		// Every TextView inside submit is clicked, so none of its views may start a save.
		for (TextView t : all(named(a.findViewById(R.id.ll_container), HeboButton.class, "submit"), TextView.class)) {
			t.performClick();
		}
		Stand.settle();
		assertEquals("", message());
		assertFalse(a.isFinishing());
	}

	/** The add slot's popup, as a tap on the slot opens it. */
	static View popup(ActivityTemplate a) {
		// External storage is marked mounted before the add slot is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GridView g = grid(a);
		// The add slot is the last cell, since pictures come first.
		cell(g, g.getAdapter().getCount() - 1).findViewById(R.id.image).performClick();
		// The popup is read from the application shadow's latest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void takesAPictureWithTheCameraScreen() {
		Camera.CameraInfo front = new Camera.CameraInfo(), back = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, front);
		ShadowCamera.addCameraInfo(1, back);
		ActivityTemplate a = open("1001", "胃癌免疫治疗援助项目");
		// With no stored pictures, the only cell is the add slot.
		assertEquals(1, grid(a).getAdapter().getCount());
		popup(a).findViewById(R.id.item_popupwindows_camera).performClick();
		Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Activity_HeboCamera.class.getName(), shot.getComponent().getClassName());

		ActivityController<Activity_HeboCamera> c = Robolectric.buildActivity(Activity_HeboCamera.class, shot).create();
		((CameraTextureView) c.get().findViewById(R.id.camera_surfaceview)).getSurfaceTextureListener()
				.onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 640);
		// The surface is handed over before start, as in CameraTest.
		c.start().resume().visible();
		// the back camera opens on a worker thread, which then starts the preview
		Stand.until(() -> ShadowCamera.getLastOpenedCameraId() == 1);
		c.get().findViewById(R.id.btn_shutter).performClick();
		Stand.until(() -> c.get().findViewById(R.id.ll_image).getVisibility() == View.VISIBLE);
		c.get().findViewById(R.id.tv_save).performClick();
		Stand.settle();
		shadowOf(a).receiveResult(shot, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());

		// The new picture takes index 0 ahead of the add slot.
		assertEquals(2, grid(a).getAdapter().getCount());
		String url = ((_ImageItem) grid(a).getAdapter().getItem(0)).getImageUrl();
		assertTrue(url, url.startsWith("file://") && new File(url.substring(7)).exists());
	}

	/** The phone's pictures, as the media provider lists them to the album picker. */
	public static class Media extends ContentProvider {
		/**
		 * Static and shared across tests, so each test that uses it clears it first.
		 */
		static final List<String> FILES = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Every query gets the same two columns, whatever the uri, selection or order; three
			// files give ids 1, 2 and 3 with their paths as DATA.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
			for (int i = 0; i < FILES.size(); i++) {
				c.addRow(new Object[] { i + 1, FILES.get(i) });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Nothing besides query returns data: type and insert give null, delete and update
			// report 0 rows.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static String picture(String name) throws Exception {
		// Writes a 40x30 PNG under DCIM in external storage, creating the folder, and returns its
		// path.
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	@Test
	public void picksPicturesFromTheAlbum() throws Exception {
		Media.FILES.clear();
		Media.FILES.add(picture("IMG_1"));
		Media.FILES.add(picture("IMG_2"));
		Media.FILES.add(picture("IMG_3"));
		// "media" is the MediaStore authority, so the album picker's image queries reach this
		// provider.
		Robolectric.setupContentProvider(Media.class, "media");
		ActivityTemplate a = open("1001", "肺癌靶向药援助项目");
		popup(a).findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// One stored picture is already on the form, and that count goes out as ImageCount.
		assertEquals(1, pick.getIntExtra("ImageCount", -1));
		// the template's pick action is answered by the album picker
		assertEquals(Activity_ImageGrid.class.getName(), a.getPackageManager().resolveActivity(pick, 0).activityInfo.name);

		// The picker is built from a copy of the pick intent, so the original is untouched for
		// receiveResult and later reuse.
		Activity_ImageGrid p = Robolectric.buildActivity(Activity_ImageGrid.class, new Intent(pick)).setup().get();
		GridView g = (GridView) p.findViewById(R.id.gv_image);
		assertEquals(3, g.getAdapter().getCount());
		g.performItemClick(null, 0, 0);
		// Cells 0 and 2 are selected, so two paths come back.
		g.performItemClick(null, 2, 0);
		p.findViewById(R.id.tv_done).performClick();
		assertEquals(2, shadowOf(p).getResultIntent().getStringArrayExtra("all_path").length);
		shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		// the stored picture, the two picked, the add slot
		assertEquals(4, grid(a).getAdapter().getCount());
		// The first picked picture sits at index 1, after the stored one, and its url ends in
		// IMG_1.jpg although the file written was IMG_1.png.
		assertTrue(((_ImageItem) grid(a).getAdapter().getItem(1)).getImageUrl().endsWith("/IMG_1.jpg"));

		// no more than 6 in all: with 5 there already, one more
		Activity_ImageGrid full = Robolectric.buildActivity(Activity_ImageGrid.class, new Intent(pick).putExtra("ImageCount", 5)).setup().get();
		GridView fg = (GridView) full.findViewById(R.id.gv_image);
		fg.performItemClick(null, 0, 0);
		fg.performItemClick(null, 1, 0);
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		full.findViewById(R.id.tv_done).performClick();
		assertEquals(1, shadowOf(full).getResultIntent().getStringArrayExtra("all_path").length);
	}

	@Test
	public void showsAPictureFullSizeAndDeletesOne() {
		ActivityTemplate a = open("1001", "肺癌靶向药援助项目");
		GridView g = grid(a);
		cell(g, 0).findViewById(R.id.image).performClick();
		// Tapping a picture opens the viewer with the urls of the stored pictures and the tapped
		// index.
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("http://api.clinic.example/img/report401.png", view.getStringArrayExtra("image_urls")[0]);
		assertEquals(0, view.getIntExtra("image_index", -1));

		cell(g, 0).findViewById(R.id.isselected).performClick();
		assertEquals(1, g.getAdapter().getCount());
		assertEquals("drawable://" + R.drawable.icon_addpic, ((_ImageItem) g.getAdapter().getItem(0)).getImageUrl());
	}

	@Test
	public void uploadsNewPicturesWhenSaving() throws Exception {
		ActivityTemplate a = open("1001", "肺癌化疗辅助用药项目");
		// The camera's answer is made up directly as a single_path extra, without running the
		// camera screen.
		Intent shot = new Intent().putExtra("single_path", picture("shot"));
		popup(a).findViewById(R.id.item_popupwindows_camera).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shot);
		tap(named(a.findViewById(R.id.ll_container), HeboButton.class, "submit"));
		Stand.until(() -> message().equals("保存成功"));

		GridView g = grid(open("1001", "肺癌化疗辅助用药项目"));
		// After saving and reopening: the stored picture, the new one and the add slot.
		assertEquals(3, g.getAdapter().getCount());
		_ImageItem added = (_ImageItem) g.getAdapter().getItem(1);
		// A non-empty id and an http url show the new picture was uploaded when the form was
		// saved.
		assertFalse(added.getImageid().isEmpty());
		assertTrue(added.getImageUrl(), added.getImageUrl().startsWith("http://"));
	}
}
