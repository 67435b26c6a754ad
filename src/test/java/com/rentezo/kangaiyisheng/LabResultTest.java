/*
 * Drives the lab-result screens as user 1002: the add screen, the hospital picker it opens for a
 * result, and the record detail screen used for both editing and deleting. Each test builds an
 * activity and waits with Stand.until for list adapters that fill in later. It then clicks views
 * and checks toasts, result codes, and what the server returns through PainRecordTest. The main
 * test depends on its order: the record it adds is fetched back to get the recordId that the edit
 * and delete screens are opened with. Rows are reached either through the adapter's getView or
 * through the list's laid-out children.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.hurt.PainRecordTest;

/** Lab results of user 1002: adding one with the hospital picker and the required checks, then editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class LabResultTest {

	/**
	 * Runs before every test, so each test starts with the server set up and user 1002 logged in,
	 * whose target list and record list the tests read.
	 */
	@Before
	public void login() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
	}

	@Test
	public void addWithTheHospitalPickerThenEditAndDelete() throws Exception {
		Activity_addtargetinfo add = Robolectric.buildActivity(Activity_addtargetinfo.class).setup().get();
		ListView targets = add.findViewById(R.id.listView_targetinfo);
		// The target list's adapter is set only after its data arrive, so the test waits before
		// reading the title or typing into rows.
		Stand.until(() -> targets.getAdapter() != null);
		assertEquals("血常规", text(add, R.id.textView_maintargetname));
		add.findViewById(R.id.button_updatetargetinfo).performClick();
		// Saving before a hospital is chosen is refused with this toast, before any value is
		// checked.
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

		// the hospital picker: a province picks its first city and district, then a hospital
		add.findViewById(R.id.ll_hospital).performClick();
		// The hospital row starts the picker for a result; 2003 is the request code the result is
		// later delivered under, and the same intent is reused to build the picker activity.
		ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(2003, picker.requestCode);
		Activity_City city = Robolectric.buildActivity(Activity_City.class, picker.intent).setup().get();
		ListView hospitals = city.findViewById(R.id.listview_city);
		// Before any province is chosen the picker loads a list of 2 hospitals; the test waits for
		// that count before opening the province dropdown.
		Stand.until(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
		city.findViewById(R.id.ll_sheng).performClick();
		ListView dropdown = city.findViewById(R.id.listView_searchcity);
		Stand.until(() -> dropdown.getVisibility() == View.VISIBLE && dropdown.getAdapter() != null);
		assertEquals("北京市", dropdown.getAdapter().getItem(0));
		// Choosing the first province, 北京市, fills the later tabs with their first entries, so the
		// third tab shows 东城区 and the hospital list narrows to that district's 1 hospital.
		dropdown.performItemClick(null, 0, 0);
		Stand.until(() -> "东城区".equals(text(city, R.id.tv_city_tab3)) && "北京协和医院".equals(hospitals.getAdapter().getItem(0)));
		assertEquals(1, hospitals.getAdapter().getCount());
		// Picking a hospital finishes the picker with result code 2003. Robolectric does not
		// deliver activity results on its own, so receiveResult replays the picker's result intent
		// into the add screen, which then shows the hospital name.
		hospitals.performItemClick(null, 0, 0);
		assertEquals(true, city.isFinishing());
		assertEquals(2003, shadowOf(city).getResultCode());
		shadowOf(add).receiveResult(picker.intent, 2003, shadowOf(city).getResultIntent());
		assertEquals("北京协和医院", text(add, R.id.textView_addhosshow));

		// 白细胞计数 and 血红蛋白 are required
		add.findViewById(R.id.button_updatetargetinfo).performClick();
		// With a hospital set, the next check is the two required rows; the same toast shows again
		// below after only the first row is filled.
		assertEquals("请检查必填项指标是否完善", ShadowToast.getTextOfLatestToast());
		// 3.2 is below the 4-10 normal range that the second test reads for 白细胞计数, so the returned
		// row's down arrow becomes visible.
		View wbc = type(targets.getAdapter(), targets, 0, "3.2");
		// below the normal range: the down arrow shows
		assertEquals(View.VISIBLE, wbc.findViewById(R.id.imageView_lifetarge).getVisibility());
		add.findViewById(R.id.button_updatetargetinfo).performClick();
		assertEquals("请检查必填项指标是否完善", ShadowToast.getTextOfLatestToast());
		type(targets.getAdapter(), targets, 1, "120");
		add.findViewById(R.id.button_updatetargetinfo).performClick();
		// Once both required values are set, saving finishes the screen with result code 6001 and
		// the toast 添加成功.
		Stand.until(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(6001, shadowOf(add).getResultCode());
		// Index 0 of user 1002's record list is taken as the record just added, and its recordId
		// and dateTime feed the edit and delete screens.
		JSONObject record = PainRecordTest.get("http://api.healthapp.example:81/api-2/Patients/getTargetRecordList?userId=1002&recordIndex=0").getJSONObject(0);
		assertEquals("血常规", record.getString("categoryName"));
		assertEquals("北京协和医院", record.getString("hospitalName"));

		// edit it: every shown value must be filled
		Intent intent = new Intent().putExtra("recordId", record.getString("recordId")).putExtra("hospital", "北京协和医院")
				.putExtra("datetime", record.getString("dateTime"));
		// The detail screen is opened with the record's id, hospital and date as extras; its title
		// is the date followed by 指标记录, and its list holds the 2 saved values.
		Activity_TargetRecordDetail edit = Robolectric.buildActivity(Activity_TargetRecordDetail.class, intent).setup().get();
		ListView values = edit.findViewById(R.id.listView_targetrecord);
		Stand.until(() -> values.getAdapter() != null && values.getAdapter().getCount() == 2);
		assertEquals(record.getString("dateTime") + "指标记录", text(edit, R.id.tv_targetrecordtitle));
		assertEquals("3.2", ((EditText) values.getAdapter().getView(0, null, values).findViewById(R.id.et_target)).getText().toString());
		values.getAdapter().getView(1, null, values);
		// Clearing the first value makes saving refuse, with a toast text that differs from the
		// add screen's.
		type(values.getAdapter(), values, 0, "");
		edit.findViewById(R.id.button_updatetargetinfo).performClick();
		assertEquals("请检测填写指标是否完善", ShadowToast.getTextOfLatestToast());
		type(values.getAdapter(), values, 0, "4.1");
		edit.findViewById(R.id.button_updatetargetinfo).performClick();
		Stand.until(edit::isFinishing);
		assertEquals(6001, shadowOf(edit).getResultCode());
		// After 4.1 is saved, the record's detail read from the server holds targetnum 4.1 in its
		// first data row.
		JSONArray data = new JSONObject(PainRecordTest.fetch("http://api.service.example:81/api-2/Patients/getTargetDetail?recordId=" + record.getString("recordId")))
				.getJSONObject("result").getJSONArray("data");
		assertEquals("4.1", data.getJSONObject(0).getString("targetnum"));

		// A fresh detail screen built from the same intent does the deletion; the delete icon asks
		// in an AlertDialog, and the test confirms with its positive button.
		Activity_TargetRecordDetail delete = Robolectric.buildActivity(Activity_TargetRecordDetail.class, intent).setup().get();
		delete.findViewById(R.id.img_delelterecord).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.until(delete::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The whole JSON text of the record list is searched, so the recordId must be gone from
		// every field.
		assertFalse(PainRecordTest.get("http://api.healthapp.example:81/api-2/Patients/getTargetRecordList?userId=1002&recordIndex=0")
				.toString().contains(record.getString("recordId")));
	}

	@Test
	public void eachRowShowsItsOwnNormalRange() {
		Activity_addtargetinfo add = Robolectric.buildActivity(Activity_addtargetinfo.class).setup().get();
		ListView targets = add.findViewById(R.id.listView_targetinfo);
		// getChildAt only reaches rows the ListView has laid out, unlike getView, which builds a
		// new row, so the test waits for 3 laid-out children.
		Stand.until(() -> targets.getAdapter() != null && targets.getChildCount() == 3);
		// open and close the hint of 白细胞计数, then open the one of 血红蛋白
		View hint = targets.getChildAt(0).findViewById(R.id.imageView_targethide);
		// Each hint icon opens a popup read from the application's shadow as the latest one.
		// Closing row 0's popup before opening row 1's lets the second assert show row 1's own
		// 110-160 rather than row 0's 4-10.
		hint.performClick();
		assertEquals("正常值：4-10", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_hint));
		hint.performClick();
		targets.getChildAt(1).findViewById(R.id.imageView_targethide).performClick();
		assertEquals("正常值：110-160", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_hint));
	}

	@Test
	public void aProvinceWithoutCitiesKeepsThePickerOpen() {
		Activity_addtargetinfo add = Robolectric.buildActivity(Activity_addtargetinfo.class).setup().get();
		add.findViewById(R.id.ll_hospital).performClick();
		// The picker is built straight from the intent the add screen started; the request code is
		// not checked here.
		Activity_City city = Robolectric.buildActivity(Activity_City.class, shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
		ListView hospitals = city.findViewById(R.id.listview_city);
		Stand.until(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
		city.findViewById(R.id.ll_sheng).performClick();
		ListView dropdown = city.findViewById(R.id.listView_searchcity);
		Stand.until(() -> dropdown.getAdapter() != null);
		// Row 3 of the province list is 西藏自治区. Selecting it sets the first tab to that province,
		// and the picker stays open instead of finishing.
		assertEquals("西藏自治区", dropdown.getAdapter().getItem(3));
		dropdown.performItemClick(null, 3, 3);
		Stand.settle();
		assertEquals("西藏自治区", text(city, R.id.tv_city_tab1));
		assertFalse(city.isFinishing());
	}

	/**
	 * Two overloads read a TextView's text, one from an activity and one from a row or popup view;
	 * each casts, so an id that is not a TextView throws ClassCastException.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Types a value into row i, as the list would show it. */
	private static View type(ListAdapter adapter, ListView list, int i, String value) {
		// A null convertView asks the adapter for a row that is not recycled from the list; the
		// caller gets that same row back to inspect, as the add test does with the arrow.
		View row = adapter.getView(i, null, list);
		((EditText) row.findViewById(R.id.et_target)).setText(value);
		return row;
	}
}
