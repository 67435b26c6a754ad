/*
 * Exercises the pain-record screens for user 1002 against the stub server, then reads the server's
 * stored data over plain HTTP to check what was sent. The add test first hits the missing-medicine
 * check, then adds two picked items, empties and refills the first one's dose, and saves. The edit
 * test changes the score of record H201 and saves, then opens the record again and deletes it.
 * loaded waits for each screen's progress dialog to close before the test touches the screen, and
 * get and fetch are also used by WeightTest.
 */
package com.rentezo.hurt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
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
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.view.HeboSeekBar;

/** Pain records of user 1002: add with medicines and the dose checks, then edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class PainRecordTest {

	@Before
	public void login() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
	}

	@Test
	public void addRecordWithADoseAndATreatmentWithoutOne() throws Exception {
		Activity_HurtAdd add = Robolectric.buildActivity(Activity_HurtAdd.class).setup().get();
		// Waits for the dialog this screen opened while loading to close.
		loaded();
		add.findViewById(R.id.tv_addhurttarget).performClick();
		// Saving before any medicine is added is refused with the medicine-or-dose toast.
		assertEquals("请填写服用药物或剂量", ShadowToast.getTextOfLatestToast());

		((HeboSeekBar) add.findViewById(R.id.sb_pain)).setValue(7);
		add.findViewById(R.id.tv_add).performClick();
		pick(0); // 布洛芬缓释胶囊(芬必得), 300 mg
		add.findViewById(R.id.tv_add).performClick();
		pick(1); // 针灸(中医治疗): no dose
		ListView rows = add.findViewById(R.id.lv_medicine);
		// Each pick adds one row to lv_medicine, so two picks give two rows.
		assertEquals(2, rows.getAdapter().getCount());
		// an empty dose where one is needed
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_dosage).performClick();
		AlertDialog dose = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dose).getView()).setText("");
		dose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button posted to the main looper before the save is
		// tried.
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.tv_addhurttarget).performClick();
		assertEquals("请填写服用药物或剂量", ShadowToast.getTextOfLatestToast());
		// settle gives any reply time to arrive, and the screen must still be open after the
		// refusal.
		Stand.settle();
		assertFalse(add.isFinishing());

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_dosage).performClick();
		dose = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dose).getView()).setText("400");
		dose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.tv_addhurttarget).performClick();
		Stand.until(add::isFinishing);
		assertEquals(6001, shadowOf(add).getResultCode());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		JSONArray records = get("http://api.health.example:81/api-2/Patients/getHurtTargetDetail?userId=1002");
		// Takes the last entry of the user's record list as the one just added.
		JSONObject today = records.getJSONObject(records.length() - 1);
		// The expected date is today in yyyy-MM-dd, formatted in the JVM's default time zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), today.getString("inputdate"));
		assertEquals("7", today.getString("hurtnum"));
		JSONArray values = today.getJSONArray("values");
		assertEquals("D4", values.getJSONObject(0).getString("drugid"));
		assertEquals("400", values.getJSONObject(0).getString("drugnum"));
		// a treatment without a dose is sent as "0"
		assertEquals("D5", values.getJSONObject(1).getString("drugid"));
		assertEquals("0", values.getJSONObject(1).getString("drugnum"));
	}

	@Test
	public void editThenDeleteARecord() throws Exception {
		Intent intent = new Intent().putExtra("Recordid", "H201");
		Activty_Hurtinfo_Delete edit = Robolectric.buildActivity(Activty_Hurtinfo_Delete.class, intent).setup().get();
		loaded();
		// Record H201 loads with score 3 and one medicine row.
		assertEquals(3, ((HeboSeekBar) edit.findViewById(R.id.sb_pain)).getValue());
		ListView rows = edit.findViewById(R.id.lv_medicine);
		assertEquals(1, rows.getAdapter().getCount());
		((HeboSeekBar) edit.findViewById(R.id.sb_pain)).setValue(5);
		edit.findViewById(R.id.tv_addhurttarget).performClick();
		Stand.until(edit::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(6001, shadowOf(edit).getResultCode());
		// matched by user and date: the same record now holds the new score
		assertEquals("5", get("http://api.painlog.example:81/api-2/Patients/getHurtInfoDetail?recordid=H201").getJSONObject(0).getString("hurtnum"));

		// The delete runs on a new screen for the same record id, opened after the edit screen has
		// finished.
		Activty_Hurtinfo_Delete delete = Robolectric.buildActivity(Activty_Hurtinfo_Delete.class, intent).setup().get();
		loaded();
		delete.findViewById(R.id.tv_deletehurtinfo).performClick();
		// Confirms the delete dialog; the screen finishes once the server has answered.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.until(delete::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(6001, shadowOf(delete).getResultCode());
		// After the delete, the lookup by record id returns an empty result array.
		assertEquals(0, get("http://api.painlog.example:81/api-2/Patients/getHurtInfoDetail?recordid=H201").length());
	}

	/** Waits for the screen's progress dialog to close: the drug list and the record have arrived. */
	private static void loaded() {
		// Taken right after setup, before any later dialog can replace it as the latest one.
		Dialog pd = ShadowDialog.getLatestDialog();
		Stand.until(() -> !pd.isShowing());
	}

	/** Taps row i of the drug dialog's list. */
	private static void pick(int i) {
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Clicks with a freshly built row view and uses i as both the position and the id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The result array of a GET to the stand-in. */
	public static JSONArray get(String url) throws Exception {
		// Parses the whole body as a JSON object and returns its result array; a missing key
		// throws JSONException.
		return new JSONObject(fetch(url)).getJSONArray("result");
	}

	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// body as one token; an empty body throws NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}
}
