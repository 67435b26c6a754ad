package com.rentezo.medical_record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.DoctorGetHxHistoryListActivity;
import com.rentezo.kangaiyisheng.R;

/** A medical record's pages: the records around the one opened, and dragging past either end loads the next ones. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordTest {

	@Before
	public void login() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
	}

	@Test
	public void pagesAroundTheRecordAndPagingAtBothEnds() throws Exception {
		Activity_MedicalRecordDetail detail = Robolectric.buildActivity(Activity_MedicalRecordDetail.class,
				new Intent().putExtra("recordId", "O1005")).setup().get();
		ViewPager pager = detail.findViewById(R.id.viewpager_medicalrecord);
		// three newer and three older records; it opens on the unconfirmed one, the newest
		Stand.until(() -> pager.getAdapter() != null);
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		View newest = page(pager, 0);
		assertEquals(View.VISIBLE, newest.findViewById(R.id.responder_yiyuan_weikanguo).getVisibility());
		assertEquals("咳嗽加重，需要调整用药吗？", ((TextView) newest.findViewById(R.id.responder_ask_question)).getText().toString());

		// dragged past the oldest page: the records around O1002 (the last shown)
		dragPast(detail, "rightEdge");
		Stand.until(() -> pager.getAdapter().getCount() == 5);
		View checked = page(pager, 0);
		assertEquals(View.VISIBLE, checked.findViewById(R.id.responder_yiyuan_kanguo).getVisibility());
		assertEquals("图文咨询", ((TextView) checked.findViewById(R.id.tv_medical_type)).getText().toString());
		// its check data and description, each with its pictures
		ListView info = checked.findViewById(R.id.responder_listView_patients_detail_info);
		assertEquals(2, info.getAdapter().getCount());
		View check = info.getAdapter().getView(0, null, info);
		assertEquals("检查资料", ((TextView) check.findViewById(R.id.tv_patients_detail_title)).getText().toString());
		assertEquals("白细胞3.6", ((TextView) check.findViewById(R.id.tv_patients_detail_detail)).getText().toString());
		assertEquals(1, ((GridView) check.findViewById(R.id.gv_patients_detail_images)).getAdapter().getCount());
		// a finished text consultation shows its chat history
		checked.findViewById(R.id.btn_gochat_fg).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(DoctorGetHxHistoryListActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("O1005", chat.getStringExtra("order_num"));

		// dragged before the newest page: the records around O1005 (the first shown)
		dragPast(detail, "leftEdge");
		Stand.until(() -> pager.getAdapter().getCount() == 7);
	}

	@Test
	public void aRecordPageIsRestoredWhenTheScreenIsRecreated() {
		ActivityController<Activity_MedicalRecordDetail> controller = Robolectric.buildActivity(Activity_MedicalRecordDetail.class,
				new Intent().putExtra("recordId", "O1005")).setup();
		Stand.until(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager_medicalrecord)).getAdapter() != null);
		controller.recreate();
		View restored = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals("咳嗽加重，需要调整用药吗？", ((TextView) restored.findViewById(R.id.responder_ask_question)).getText().toString());
	}

	private static View page(ViewPager pager, int i) {
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/**
	 * A drag that over-scrolls one end: the screen tells it by that end's edge effect not having finished. Robolectric's
	 * edge effects finish at once, so the pager's edge is stood in for by one still pulled while the drag starts.
	 */
	private static void dragPast(Activity_MedicalRecordDetail detail, String edge) throws Exception {
		Field field = Activity_MedicalRecordDetail.class.getDeclaredField(edge);
		field.setAccessible(true);
		Object real = field.get(detail);
		field.set(detail, new EdgeEffectCompat(detail) {
			@Override
			public boolean isFinished() {
				return false;
			}
		});
		detail.new MyOnPageChangeListener().onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		field.set(detail, real);
	}
}
