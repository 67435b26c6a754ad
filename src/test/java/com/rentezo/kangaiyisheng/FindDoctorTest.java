/*
 * Tests the doctor search screen and a doctor's service page, reusing ClinicTest's rows, pullUp
 * and pick helpers for awaited list counts, paging and filter menus. Each test starts the server
 * and logs in with an empty user id; tests that buy log in again as a real user. page walks from
 * the search list to one doctor's page and waits for its three services, and buy taps a service
 * and confirms in the purchase popup. Billing's answer then shows as a toast, or a coupon chooser
 * is started for a result and its choice is handed back by hand.
 */
package com.rentezo.kangaiyisheng;

import static com.rentezo.kangaiyisheng.ClinicTest.pick;
import static com.rentezo.kangaiyisheng.ClinicTest.pullUp;
import static com.rentezo.kangaiyisheng.ClinicTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.model.AllDoctor;
import com.rentezo.model.NotUsed_quan;

/**
 * Finding a doctor (Activity_Findoctor) and a doctor's page (Activity_clinicservice): its services, buying
 * one with a coupon, and the billing's unpaid answer. In the pom's testExcludes until Activity_Login
 * (program start) and the layouts of ConfirmPurchaseWin and Activity_Usequan (orders) are on main.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

	@Before
	public void server() {
		Stand.server();
		// An empty id counts as logged out: the first purchase tap in the buy test opens
		// Activity_Login.
		Stand.loginAs(RuntimeEnvironment.getApplication(), "");
	}

	/**
	 * Reads the AllDoctor model behind row i rather than the rendered view, so the check does not
	 * depend on row layout.
	 */
	private static String name(ListView l, int i) {
		return ((AllDoctor) l.getAdapter().getItem(i)).getUserName();
	}

	@Test
	public void findsByDiseaseSortAndKeywordAndPages() {
		Activity_Findoctor a = Robolectric.buildActivity(Activity_Findoctor.class).setup().get();
		// The first page holds 15 doctors; pulling up loads the next page, making 20.
		ListView list = rows(a, R.id.listview_finddoctor, 15);
		assertEquals("王建国", name(list, 0));
		pullUp(a, R.id.abPullToRefreshView_finddoctor);
		rows(a, R.id.listview_finddoctor, 20);
		pick(a, R.id.ll_Disease, 3, 0);
		// After the disease pick the list narrows to three doctors and the first tab shows the
		// chosen disease.
		rows(a, R.id.listview_finddoctor, 3);
		assertEquals("乳腺癌", ((TextView) a.findViewById(R.id.tv_clinic_tab1)).getText().toString());
		assertEquals("邓琳", name(list, 0));
		pick(a, R.id.ll_sort, 2, -1);
		// Sorting leaves the count unchanged, so the new first name is what is awaited.
		Stand.until(() -> name(list, 0).equals("周丽华"));
		assertEquals("刘芳", name(list, 2));

		View icon = a.findViewById(R.id.img_findoctor_search);
		SearchView sv = (SearchView) a.findViewById(R.id.sv_find);
		// Icon taps alternate between showing the SearchView and running the search; setQuery with
		// false only fills the text, so the search starts on the next tap.
		icon.performClick();
		assertEquals(View.VISIBLE, sv.getVisibility());
		sv.setQuery("瑞金", false);
		icon.performClick();
		rows(a, R.id.listview_finddoctor, 2);
		icon.performClick();
		sv.setQuery("协和", false);
		icon.performClick();
		// A keyword with no match leaves zero rows and shows the no-data text.
		rows(a, R.id.listview_finddoctor, 0);
		Stand.until(() -> a.findViewById(R.id.tv_nodata_finddoctor).getVisibility() == View.VISIBLE);
		assertEquals("暂时没有医生数据...", ((TextView) a.findViewById(R.id.tv_nodata_finddoctor)).getText().toString());
	}

	private static Activity_clinicservice page(String doctorId) {
		Activity_Findoctor a = Robolectric.buildActivity(Activity_Findoctor.class).setup().get();
		ListView list = rows(a, R.id.listview_finddoctor, 15);
		// Scans the first 15 rows for the doctor's user id; an id not among them ends with getItem
		// failing past the last row.
		int i = 0;
		while (!((AllDoctor) list.getAdapter().getItem(i)).getUserId().equals(doctorId)) {
			i++;
		}
		list.performItemClick(null, i, i);
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The started intent, carrying doctorId, is replayed into a real service page, which must
		// load three services before returning.
		Activity_clinicservice p = Robolectric.buildActivity(Activity_clinicservice.class, intent).setup().get();
		rows(p, R.id.lv_service, 3);
		return p;
	}

	/** Taps a service row and confirms in the purchase window. */
	private static void buy(Activity_clinicservice p, int row) {
		((ListView) p.findViewById(R.id.lv_service)).performItemClick(null, row, row);
		// The purchase window is taken as the app's latest popup and must be showing before
		// confirm is clicked.
		PopupWindow win = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(win.isShowing());
		win.getContentView().findViewById(R.id.btn_confirm_purchase).performClick();
	}

	@Test
	public void doctorsPageShowsTheDoctorAndServices() {
		Activity_clinicservice p = page("2001");
		TextView name = (TextView) p.findViewById(R.id.tv_doctorinfo_name);
		Stand.until(() -> name.getText().toString().equals("王建国"));
		assertEquals("主任医师  教授", ((TextView) p.findViewById(R.id.tv_doctorinfo_title)).getText().toString());
		assertEquals("北京协和医院  肿瘤内科", ((TextView) p.findViewById(R.id.tv_doctorinfo_hospital)).getText().toString());
		ListView services = (ListView) p.findViewById(R.id.lv_service);
		View text = services.getAdapter().getView(0, null, services);
		assertEquals("图文咨询", ((TextView) text.findViewById(R.id.tv_service_name)).getText().toString());
		assertEquals("¥35.00", ((TextView) text.findViewById(R.id.tv_service_price)).getText().toString());
	}

	@Test
	public void buyingNeedsLoginAndAnOpenService() {
		// Logged out, the first tap goes to login; after 1002 logs in on the same page, row 1,
		// phone consultation, is not open for this doctor, so a toast appears instead of a popup.
		Activity_clinicservice p = page("2003");
		((ListView) p.findViewById(R.id.lv_service)).performItemClick(null, 0, 0);
		assertEquals(Activity_Login.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		Stand.loginAs(p, "1002");
		((ListView) p.findViewById(R.id.lv_service)).performItemClick(null, 1, 1);
		assertEquals("医生暂未开通电话咨询", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutCouponsThePriceGoesToBillingWhichAnswersUnpaid() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
		Activity_clinicservice p = page("2001");
		buy(p, 0);
		// Without coupons, confirming goes straight to billing, which answers unpaid with the full
		// price of 35.00, and no screen is started.
		Stand.until(() -> "支付未完成，应付¥35.00".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(p).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aChosenCouponLowersWhatBillingIsAsked() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		Activity_clinicservice p = page("2001");
		buy(p, 0);
		// User 1001 has coupons, so confirming starts the coupon chooser for a result once they
		// load; its lists extra carries them.
		Stand.until(() -> shadowOf(p).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(p).getNextStartedActivityForResult().intent;
		List<NotUsed_quan> quans = (List<NotUsed_quan>) intent.getSerializableExtra("lists");
		Activity_Usequan u = Robolectric.buildActivity(Activity_Usequan.class, intent).setup().get();
		((ListView) u.findViewById(R.id.listView_usequan)).performItemClick(null, 0, 0);
		u.findViewById(R.id.img_nav_check).performClick();
		// The chooser's result code and intent are passed to the service page by hand, since the
		// two activities are built separately.
		shadowOf(p).receiveResult(intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
		// Due is 35 less the first coupon's money, formatted to two decimals; a coupon of 10 gives
		// 25.00.
		String due = String.format("%.2f", 35 - Double.parseDouble(quans.get(0).getMoney()));
		Stand.until(() -> ("支付未完成，应付¥" + due).equals(ShadowToast.getTextOfLatestToast()));
	}
}
