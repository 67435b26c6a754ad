package com.rentezo.medical_record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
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
	public void pagesAroundTheRecordAndPagingAtBothEnds() {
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

		// past the oldest page: the records around O1002 (the last shown)
		pager.setCurrentItem(6, false);
		dragPastTheEnd(pager, -400);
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

		// before the newest page: the records around O1005 (the first shown)
		pager.setCurrentItem(0, false);
		dragPastTheEnd(pager, 400);
		Stand.until(() -> pager.getAdapter().getCount() == 7);
	}

	private static View page(ViewPager pager, int i) {
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/** Lays the pager out and drags it by dx past its first or last page. */
	private static void dragPastTheEnd(ViewPager pager, float dx) {
		View decor = pager.getRootView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		long t = SystemClock.uptimeMillis();
		float x = dx < 0 ? 600 : 100;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, 300, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
