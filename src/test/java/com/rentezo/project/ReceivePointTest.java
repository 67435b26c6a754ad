/*
 * Drives Activity_ReceivePoint under Robolectric through its pickup choices: the hospital picker
 * and its detail screen, the mail form with its address dialog, and the city picker. Screens are
 * chained by hand. Each child activity is built from the intent its parent started, clicked until
 * it finishes, and its result code and intent are handed back through back. A complete commit
 * finishes with result code 3003 and the chosen DrugPoint in the result intent. An incomplete one
 * shows an alert and leaves the screen open. The DrugsWay extra, "01", "0" or "1", decides which
 * choices appear.
 */
package com.rentezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.mvp.city.view.activity.SelectCityActivity;
import com.rentezo.project.modle.DrugPoint;
import com.rentezo.project.modle.PersonBasicData;

/** The pickup screen: hospital or mail, what each needs before it returns, and the hospital picker. */
@RunWith(RobolectricTestRunner.class)
public class ReceivePointTest {

	@Before
	public void start() {
		Stand.server();
	}

	/**
	 * setup() drives the activity through create, start and resume, so its views are ready before
	 * the test clicks. Every DrugPoint field is an empty string, so no pickup is chosen at the
	 * start. drugsWay goes straight into the "DrugsWay" extra.
	 */
	static Activity_ReceivePoint open(String drugsWay) {
		DrugPoint point = new DrugPoint();
		point.setGetDrugs("");
		point.setShopid("");
		point.setSendDrugPoint("");
		point.setPlace("");
		point.setPlaceid("");
		point.setDetailPlace("");
		point.setZipCode("");
		PersonBasicData person = new PersonBasicData();
		// This name and mobile are what the mail test later expects in tv_EMS_name and in the
		// result's telephone.
		person.setUserName("张明");
		person.setMobile("13800000001");
		Intent intent = new Intent().putExtra("recordId", "304").putExtra("DrugPoint", point).putExtra("BasicData", person)
				.putExtra("DrugsWay", drugsWay);
		return Robolectric.buildActivity(Activity_ReceivePoint.class, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so each call consumes one
	 * start. If nothing was started the intent is null, and the test fails with a
	 * NullPointerException rather than an assertion.
	 */
	static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Hands the child's result to the activity that started it. */
	static void back(Activity parent, Intent request, Activity child) {
		// Result code and intent are only read once the child has finished.
		assertTrue(child.isFinishing());
		// The shadow finds the request code recorded when the parent started this intent, then
		// calls the parent's onActivityResult with the child's result.
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void assertIncomplete(Activity_ReceivePoint point) {
		point.findViewById(R.id.tv_nav_drugpointcommit).performClick();
		// The dialog is dismissed after its message is checked, so it does not stay open into the
		// next step. isFinishing then shows that commit refused to return anything.
		assertEquals("请填写完整资料", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertFalse(point.isFinishing());
	}

	@Test
	public void hospitalPickupNeedsAHospitalFromThePicker() {
		// "01" offers both hospital and mail. With nothing picked yet, commit must refuse.
		Activity_ReceivePoint point = open("01");
		assertIncomplete(point);

		point.findViewById(R.id.rl_receivepoint_selecthospital).performClick();
		Intent request = next(point, Activty_SelectHospital.class);
		Activty_SelectHospital picker = Robolectric.buildActivity(Activty_SelectHospital.class, request).setup().get();
		ListView list = picker.findViewById(R.id.listview_selecthospital);
		Stand.until(() -> list.getAdapter() != null);
		// The picker's first load lists three hospitals. Confirming before any row is chosen gives
		// the toast instead of a result.
		assertEquals(3, list.getAdapter().getCount());
		picker.findViewById(R.id.tv_checkhospital).performClick();
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

		// The search icon is clicked once before the query is set and once after. The list is
		// expected to narrow to one row only after the second click.
		picker.findViewById(R.id.img_findoctor_search).performClick();
		((SearchView) picker.findViewById(R.id.sv_find)).setQuery("瑞金", false);
		picker.findViewById(R.id.img_findoctor_search).performClick();
		Stand.until(() -> list.getAdapter().getCount() == 1);
		// Row 0 is built straight from the adapter, with no convertView. Its title and image are
		// checked and clicked on that built view.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("瑞金医院慈善药房", ((TextView) row.findViewById(R.id.tv_selecthospital_title)).getText().toString());

		// Clicking the row's image, not the row itself, opens the detail screen for that hospital.
		row.findViewById(R.id.img_selethospital).performClick();
		Intent detailRequest = next(picker, Acitivty_DetailHospital.class);
		Acitivty_DetailHospital detail = Robolectric.buildActivity(Acitivty_DetailHospital.class, detailRequest).setup().get();
		Stand.until(() -> text(detail, R.id.tv_hospitaldetail_title).length() > 0);
		assertEquals("电话：021-64370045", text(detail, R.id.tv_hospitaldetail_phone));
		// Confirming on the detail screen finishes it. Its result is fed to the picker, and the
		// picker's own confirm then returns 1001 with no toast, so the detail choice counts as the
		// picker's selection.
		detail.findViewById(R.id.tv_checkhospital).performClick();
		back(picker, detailRequest, detail);
		picker.findViewById(R.id.tv_checkhospital).performClick();
		assertEquals(1001, shadowOf(picker).getResultCode());
		back(point, request, picker);
		assertEquals("瑞金医院慈善药房", text(point, R.id.tv_drugpoint));

		point.findViewById(R.id.tv_nav_drugpointcommit).performClick();
		// 3003 is the code for a committed choice. getGetDrugs "0" marks hospital pickup (mail
		// gives "1"), and shopid "602" is the hospital picked through search.
		assertEquals(3003, shadowOf(point).getResultCode());
		DrugPoint chosen = (DrugPoint) shadowOf(point).getResultIntent().getSerializableExtra("DrugPoint");
		assertEquals("0", chosen.getGetDrugs());
		assertEquals("602", chosen.getShopid());
	}

	@Test
	public void aHospitalFoundBySearchCanBePickedAfterAnEarlierPick() {
		// A row is first picked from the full list. Position 0 is then picked again after the
		// search narrows the list. The returned recordId "602" shows that the later position is
		// read against the filtered rows, not the earlier list.
		Activity_ReceivePoint point = open("01");
		point.findViewById(R.id.rl_receivepoint_selecthospital).performClick();
		Intent request = next(point, Activty_SelectHospital.class);
		Activty_SelectHospital picker = Robolectric.buildActivity(Activty_SelectHospital.class, request).setup().get();
		ListView list = picker.findViewById(R.id.listview_selecthospital);
		Stand.until(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		picker.findViewById(R.id.img_findoctor_search).performClick();
		((SearchView) picker.findViewById(R.id.sv_find)).setQuery("瑞金", false);
		picker.findViewById(R.id.img_findoctor_search).performClick();
		Stand.until(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		picker.findViewById(R.id.tv_checkhospital).performClick();
		assertEquals(1001, shadowOf(picker).getResultCode());
		assertEquals("602", shadowOf(picker).getResultIntent().getStringExtra("recordId"));
	}

	@Test
	public void mailNeedsTheDetailAddress() {
		Activity_ReceivePoint point = open("01");
		// Choosing mail fills the recipient name from the BasicData extra. The form is still
		// incomplete until a detail address is given.
		point.findViewById(R.id.rl_receivepoint_1).performClick();
		assertEquals("张明", text(point, R.id.tv_EMS_name));
		assertIncomplete(point);

		point.findViewById(R.id.rl_EMS_detailaddress).performClick();
		// The dialog's only view is an EditText. Its text is stored when the positive button is
		// pressed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("漕溪北路100号");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the main looper runs whatever the button click posted before commit reads the
		// form.
		shadowOf(Looper.getMainLooper()).idle();
		point.findViewById(R.id.tv_nav_drugpointcommit).performClick();
		assertEquals(3003, shadowOf(point).getResultCode());
		DrugPoint chosen = (DrugPoint) shadowOf(point).getResultIntent().getSerializableExtra("DrugPoint");
		assertEquals("1", chosen.getGetDrugs());
		assertEquals("漕溪北路100号", chosen.getDetailPlace());
		// The telephone is not typed on this screen. It comes from the mobile passed in BasicData.
		assertEquals("13800000001", chosen.getTelephone());
	}

	@Test
	public void anotherProvinceOffersNoDistrictBeforeItsCity() {
		Activity_ReceivePoint point = open("01");
		point.findViewById(R.id.rl_receivepoint_1).performClick();
		point.findViewById(R.id.rl_EMS_address).performClick();
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, next(point, SelectCityActivity.class)).setup().get();
		ListView areas = city.findViewById(R.id.provincial_city_acty_area_lv);
		Stand.until(() -> areas.getAdapter() != null);
		ListView provinces = city.findViewById(R.id.provincial_city_acty_provincial_lv);
		city.findViewById(R.id.provincial_city_acty_provincial_llayt).performClick();
		Stand.until(() -> provinces.getAdapter() != null);
		// The province at position 1 is chosen with a null view. The wait that follows holds until
		// the city list shows "上海市" first.
		provinces.performItemClick(null, 1, 1);
		ListView cities = city.findViewById(R.id.provincial_city_acty_city_lv);
		Stand.until(() -> cities.getAdapter() != null && "上海市".equals(cities.getAdapter().getItem(0)));
		// The district tab is tapped before any city is chosen, so the district list must stay
		// hidden.
		city.findViewById(R.id.provincial_city_acty_area_llayt).performClick();
		Stand.settle();
		assertEquals(View.GONE, areas.getVisibility());
	}

	@Test
	public void theProjectsWaysDecideWhichChoicesShow() {
		// "0" hides the mail block ll_drugway2, and "1" hides the hospital block ll_drugway1. A
		// mail-only screen with no address still refuses to commit.
		Activity_ReceivePoint hospitalOnly = open("0");
		assertEquals(View.GONE, hospitalOnly.findViewById(R.id.ll_drugway2).getVisibility());
		Activity_ReceivePoint mailOnly = open("1");
		assertEquals(View.GONE, mailOnly.findViewById(R.id.ll_drugway1).getVisibility());
		assertIncomplete(mailOnly);
	}
}
