/*
 * Exercises the clinic hub Activity_cilnic and the screens it starts. It covers a search on each
 * of the doctors, teams and free clinic pages, paging plus disease and sort filters on the free
 * clinic list, a sold-out versus an open free doctor, a team's page with its folding introduction,
 * and the join flow. Every test starts with the server running and nobody logged in. Helpers poll
 * with Stand.until because views and lists fill asynchronously. Team pages and the join screen are
 * built from the intents the hub actually starts, so they receive the extras it sends.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.rentezo.Stand;
import com.rentezo.model.FreedDoctorModle;
import com.rentezo.model.RO_TeamListItem;

/**
 * The clinic hub (home tile 诊所, Activity_cilnic): the doctors, teams and free clinic pages with their
 * searches; a team's page and joining it. In the pom's testExcludes until Activity_Login (program start)
 * and the layouts of ConfirmPurchaseWin and Activity_Usequan (orders) are on main.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, for the folding introduction
public class ClinicTest {

	@Before
	public void server() {
		// The empty user id means each test starts logged out, which the join test relies on
		// before it logs in as 1002.
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "");
	}

	static ListView rows(Activity a, int id, int count) {
		// Waits in two steps: first until the view exists, since a page may not be inflated yet,
		// then until the adapter holds exactly count rows, so a count left over from the previous
		// query does not pass.
		Stand.until(() -> a.findViewById(id) != null);
		ListView list = (ListView) a.findViewById(id);
		Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** A pull up past the footer distance on the pull-to-refresh view. */
	static void pullUp(Activity a, int id) {
		// One upward drag of 400 pixels, from y 500 to y 100, is sent straight to the view's
		// onTouchEvent, with all three events sharing one timestamp.
		AbPullToRefreshView v = (AbPullToRefreshView) a.findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	/** Opens a filter tab and picks a row of the first list, then (for diseases) of the second. */
	static void pick(Activity a, int tab, int main, int more) {
		// The tab click opens the classify lists, and the wait makes sure row main exists before
		// it is clicked. performItemClick with a null view only fires the item listener. A
		// negative more skips the second list, as the sort pick does.
		a.findViewById(tab).performClick();
		ListView mainlist = (ListView) a.findViewById(R.id.classify_mainlist1);
		Stand.until(() -> mainlist.getAdapter() != null && mainlist.getAdapter().getCount() > main);
		mainlist.performItemClick(null, main, main);
		if (more >= 0) {
			ListView morelist = (ListView) a.findViewById(R.id.classify_morelist);
			morelist.performItemClick(null, more, more);
		}
	}

	static String freeName(ListView l, int i) {
		// Reads the model behind row i, not its view, so the name is available without drawing the
		// row.
		return ((FreedDoctorModle) l.getAdapter().getItem(i)).getDoctorName();
	}

	private static void search(Activity_cilnic a, String query) {
		((SearchView) a.findViewById(R.id.sv_findall)).setQuery(query, false);
		a.findViewById(R.id.img_alldoctor_search).performClick();
	}

	private static Activity_cilnic freePage() {
		Activity_cilnic a = Robolectric.buildActivity(Activity_cilnic.class).setup().get();
		a.findViewById(R.id.btn_free).performClick();
		return a;
	}

	@Test
	public void eachPageSearchesItsOwnList() {
		Activity_cilnic a = Robolectric.buildActivity(Activity_cilnic.class).setup().get();
		rows(a, R.id.listview_finddoctor, 15);
		search(a, "华西");
		rows(a, R.id.listview_finddoctor, 2);
		a.findViewById(R.id.btn_group).performClick();
		rows(a, R.id.lv_team, 3);
		SearchView sv = (SearchView) a.findViewById(R.id.sv_findall);
		// Switching to teams shows an empty query, yet returning to doctors at the end restores
		// 华西, so each page keeps its own query.
		assertEquals("", sv.getQuery().toString());
		search(a, "乳腺");
		rows(a, R.id.lv_team, 1);
		a.findViewById(R.id.btn_free).performClick();
		rows(a, R.id.listview_freedoctor, 15);
		search(a, "协和");
		rows(a, R.id.listview_freedoctor, 3);
		a.findViewById(R.id.btn_finddoc).performClick();
		assertEquals("华西", sv.getQuery().toString());
	}

	@Test
	public void freeClinicFiltersSortsAndPages() {
		Activity_cilnic a = freePage();
		rows(a, R.id.listview_freedoctor, 15);
		pullUp(a, R.id.abPullToRefreshView_freedoctor);
		// The pull loads a second page, and the 15 rows grow to 17.
		ListView list = rows(a, R.id.listview_freedoctor, 17);
		// Disease tab, first-list row 1, then second-list row 0: the list narrows to 3 rows and
		// the tab label takes the chosen disease.
		pick(a, R.id.ll_Disease, 1, 0);
		rows(a, R.id.listview_freedoctor, 3);
		assertEquals("肺癌", ((TextView) a.findViewById(R.id.tv_clinic_tab1)).getText().toString());
		assertEquals("王建国", freeName(list, 0));
		pick(a, R.id.ll_sort, 2, -1);
		// The sort choice reorders the same rows; the wait is on the new first name because the
		// reload is asynchronous.
		Stand.until(() -> freeName(list, 0).equals("沈浩"));
		assertEquals("孙志强", freeName(list, 1));
		assertEquals("服务最好", ((TextView) a.findViewById(R.id.tv_clinic_tab2)).getText().toString());
		// After the filters, the search bar of this page is expected to be hidden.
		assertEquals(View.GONE, a.findViewById(R.id.ll_search).getVisibility());
	}

	@Test
	public void fullDoctorToastsAndAnOpenOneShowsItsDetail() {
		Activity_cilnic a = freePage();
		ListView list = rows(a, R.id.listview_freedoctor, 15);
		// Rows are found by doctor name because the server sets the order; each index stays 0 if
		// its name is absent.
		int full = 0, open = 0;
		for (int i = 0; i < 15; i++) {
			if (freeName(list, i).equals("陈立")) {
				full = i;
			}
			if (freeName(list, i).equals("王建国")) {
				open = i;
			}
		}
		// The sold-out doctor only shows a toast and starts nothing; the open one starts the
		// service item page, which is then built from that intent.
		list.getAdapter().getView(full, null, list).performClick();
		assertEquals("已抢光", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		list.getAdapter().getView(open, null, list).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		Activity_clinicservice_item item = Robolectric.buildActivity(Activity_clinicservice_item.class, intent).setup().get();
		TextView remain = (TextView) item.findViewById(R.id.tv_serviceitem_remain);
		// The remaining places arrive with an asynchronous load, so they are awaited first and the
		// other fields are read afterwards.
		Stand.until(() -> remain.getText().toString().equals("仅剩2名"));
		assertEquals("原价¥35.00", ((TextView) item.findViewById(R.id.tv_serviceitem_price)).getText().toString());
		assertEquals("已有63人购买", ((TextView) item.findViewById(R.id.tv_serviceitem_sales)).getText().toString());
		assertEquals("北京协和医院  肿瘤内科", ((TextView) item.findViewById(R.id.tv_serviceitem_hospital)).getText().toString());
	}

	private static ActivityMineTeam team(String teamId) {
		Activity_cilnic a = Robolectric.buildActivity(Activity_cilnic.class).setup().get();
		a.findViewById(R.id.btn_group).performClick();
		ListView teams = rows(a, R.id.lv_team, 3);
		int i = 0;
		// Scans the items for the matching id; the loop assumes the id is among the three rows.
		while (!((RO_TeamListItem) teams.getAdapter().getItem(i)).getId().equals(teamId)) {
			i++;
		}
		teams.performItemClick(null, i, i);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(teamId, intent.getStringExtra("TeamId"));
		ActivityMineTeam t = Robolectric.buildActivity(ActivityMineTeam.class, intent).setup().get();
		// The team page counts as ready once the manager name has been filled in from its load.
		Stand.until(() -> ((TextView) t.findViewById(R.id.tv_mgr_name)).getText().length() > 0);
		return t;
	}

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void teamShowsItsManagerAndMembers() {
		ActivityMineTeam t = team("t1");
		assertEquals("王建国", ((TextView) t.findViewById(R.id.tv_mgr_name)).getText().toString());
		assertEquals("团队首席", ((TextView) t.findViewById(R.id.tv_mgr_type)).getText().toString());
		assertEquals("团队成员(2人)", ((TextView) t.findViewById(R.id.tv_member_count)).getText().toString());
		assertEquals("¥300.00", ((TextView) t.findViewById(R.id.tv_team_money)).getText().toString());
		ListView members = (ListView) t.findViewById(R.id.lv_members);
		assertEquals(2, members.getAdapter().getCount());
		// Member row 0 opens that doctor's page with doctorId 2005.
		members.getAdapter().getView(0, null, members).performClick();
		Intent doctor = shadowOf(t).getNextStartedActivity();
		assertEquals("2005", doctor.getStringExtra("doctorId"));
		assertEquals(View.VISIBLE, t.findViewById(R.id.rl_bottombutton).getVisibility());
		// the long introduction folds to three lines and opens on 展开
		TextView desc = (TextView) t.findViewById(R.id.desc_tv), op = (TextView) t.findViewById(R.id.desc_op_tv);
		// The fold control appears only after real text layout, hence NATIVE graphics on the class
		// and the wait here.
		Stand.until(() -> op.getVisibility() == View.VISIBLE);
		assertEquals(3, desc.getMaxLines());
		op.performClick();
		assertEquals("收起", op.getText().toString());
		assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
		// A freshly opened t3 team page, unlike t1, hides the bottom button bar.
		assertEquals(View.GONE, team("t3").findViewById(R.id.rl_bottombutton).getVisibility());
	}

	@Test
	public void joiningNeedsLoginThenADescriptionAndCountsOnce() {
		ActivityMineTeam t = team("t2");
		t.findViewById(R.id.button_teamadd).performClick();
		// Logged out, the join button leads to Activity_Login instead of the application screen.
		assertEquals(Activity_Login.class.getName(), started(t));

		Stand.loginAs(t, "1002");
		// After logging in as 1002 the team page is built again, so it is created under the new
		// login.
		t = team("t2");
		t.findViewById(R.id.button_teamadd).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		assertEquals("t2", intent.getStringExtra("TeamId"));
		Activity_AddTeam add = Robolectric.buildActivity(Activity_AddTeam.class, intent).setup().get();
		Stand.until(() -> ((TextView) add.findViewById(R.id.tv_addteam_price)).getText().toString().equals("¥500.00"));
		add.findViewById(R.id.btn_addteam).performClick();
		// An empty description is refused with a toast and the screen stays open.
		assertEquals("请填写病情描述", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.ed_addteam_content)).setText("乳腺癌术后一年，想请团队评估后续治疗");
		add.findViewById(R.id.btn_addteam).performClick();
		// A successful application closes the screen, and its toast is checked after that.
		Stand.until(add::isFinishing);
		assertEquals("申请已提交，请等待团队联系", ShadowToast.getTextOfLatestToast());

		Activity_cilnic a = Robolectric.buildActivity(Activity_cilnic.class).setup().get();
		a.findViewById(R.id.btn_group).performClick();
		ListView teams = rows(a, R.id.lv_team, 3);
		// A reloaded hub reads the team row's preCount of 42 from the server after this
		// application.
		assertEquals(42, ((RO_TeamListItem) teams.getAdapter().getItem(1)).getPreCount());

		// The same intent is used again: a second application by 1002 is answered with an
		// already-applied toast, which is awaited because it comes from the server reply.
		Activity_AddTeam again = Robolectric.buildActivity(Activity_AddTeam.class, intent).setup().get();
		((EditText) again.findViewById(R.id.ed_addteam_content)).setText("再次申请");
		again.findViewById(R.id.btn_addteam).performClick();
		Stand.until(() -> "您已申请加入该团队".equals(ShadowToast.getTextOfLatestToast()));
	}
}
