/*
 * Drives the chart screen end to end against the stub server. The first test lets the indicator
 * choice run on its own and opens the chart with the ChartModel it passes. On each of the pain,
 * weight and lab pages it then taps along a computed pixel row until the screen's text shows the
 * tapped record. The second test, as user 1002, checks the empty lab page. The helpers lay out the
 * window so the chart views have a size, map a data value to a pixel row, sweep taps across that
 * row, and capture the strings a view draws by drawing it onto a canvas that records drawText
 * calls.
 */
package com.rentezo.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.Activity_updatechoose;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ChartModel;

/** The health charts of user 1001 (pain, weight, lab indicators) reached through the indicator choice, tapping a point on each. */
@RunWith(RobolectricTestRunner.class)
public class ChartPagesTest {

	@Before
	public void login() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
	}

	@Test
	public void threePagesAndTappingAPoint() {
		// pagernum is static and outlives a single activity, so it is reset to page 0 before the
		// chart opens.
		Activity_Chart.pagernum = 0;
		// With isauto set, the choice screen finishes by itself after loading and hands over the
		// chart model in the intent it starts.
		Activity_updatechoose choose = Robolectric.buildActivity(Activity_updatechoose.class, new Intent().putExtra("isauto", "true")).setup().get();
		Stand.until(choose::isFinishing);
		Intent started = shadowOf(choose).getNextStartedActivity();
		ChartModel model = (ChartModel) started.getSerializableExtra("chart");
		// The chosen indicators arrive as the model's lists in this order, and the lab page later
		// shows one legend row for each of the two.
		assertEquals("[白细胞计数, 癌胚抗原]", model.getLists().toString());
		Activity_Chart chart = Robolectric.buildActivity(Activity_Chart.class, started).setup().get();

		// pain: the newest record, then the tapped one (score 6 on the first day)
		TextView level = chart.findViewById(R.id.tv_hurtnum);
		Stand.until(() -> "疼痛指数：轻度".equals(level.getText().toString()));
		assertEquals("2024-05-10", text(chart, R.id.tv_hurttime));
		assertEquals(1, ((ListView) chart.findViewById(R.id.listview_hurt)).getAdapter().getCount());
		View hurt = chartView(chart, R.id.RelativeLayout_hurtchart_top);
		// Value 6 on an axis from -1 to 11 sits 7/12 of the way up from the plot's bottom row.
		tapAlong(hurt, y(hurt, 6, -1, 11), () -> "疼痛指数：中度".equals(level.getText().toString()));
		assertEquals("2024-05-02", text(chart, R.id.tv_hurttime));
		assertTrue(drawn(hurt).contains("程度:中度"));

		// weight: the newest has no height, so no BMI; the first has both
		chart.findViewById(R.id.btn_weight).performClick();
		TextView weight = chart.findViewById(R.id.tv_weight_num);
		Stand.until(() -> "体 重：61.2kg".equals(weight.getText().toString()));
		assertEquals(View.GONE, chart.findViewById(R.id.tv_bmi_num).getVisibility());
		View weights = chartView(chart, R.id.RelativeLayout_weightchart_top);
		// On an axis from 55 to 75, the value 62.5 lies 7.5/20 = 0.375 of the way up the plot.
		tapAlong(weights, y(weights, 62.5, 55, 75), () -> "体 重：62.5kg".equals(weight.getText().toString()));
		// The BMI line appears once the tapped record, which has a height, is shown.
		assertEquals("BMI：21.1", text(chart, R.id.tv_bmi_num));

		// lab indicators: one line per chosen indicator, a legend row highlights its line, a tap shows the tooltip
		chart.findViewById(R.id.btn_hurt).performClick();
		ListView legend = chart.findViewById(R.id.listview_point);
		assertEquals(2, legend.getAdapter().getCount());
		// Tapping legend row 0 highlights the first indicator's line before the sweep starts.
		legend.performItemClick(null, 0, 0);
		View lines = chartView(chart, R.id.RelativeLayout_chart_top);
		List<String> tooltip = new ArrayList<String>();
		// On each step the condition collects every drawn string and succeeds once the hospital
		// line is among them, so tooltip holds what was drawn right after the hitting tap.
		tapAlong(lines, y(lines, 5.2, -1, 14), () -> tooltip.addAll(drawn(lines)) && tooltip.contains("医院：复旦大学附属肿瘤医院"));
		// the tooltip is drawn once after the tap
		assertTrue(tooltip.contains("日期：2024-04-02"));
		assertTrue(tooltip.contains("指标：5.2  10^9/L"));
		assertTrue(!drawn(lines).contains("日期：2024-04-02"));
		chart.findViewById(R.id.img_changetarget).performClick();
		// img_changetarget leads back to the indicator choice screen.
		assertEquals(Activity_updatechoose.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void choosingIndicatorsWithoutValuesOpensTheEmptyChart() {
		// Logging in as user 1002 here replaces the @Before login; the indicators this user picks
		// have no values.
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
		Activity_updatechoose choose = Robolectric.buildActivity(Activity_updatechoose.class).setup().get();
		ExpandableListView list = choose.findViewById(R.id.ExpandableListView_update);
		// The list's adapter is set only once the indicator groups have arrived.
		Stand.until(() -> list.getExpandableListAdapter() != null);
		choose.findViewById(R.id.tv_updatechoose_ok).performClick();
		// Confirming with nothing checked shows this toast and keeps the screen open.
		assertEquals("请选择要查看的指标", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// 血常规: 白细胞计数, 血红蛋白, 血小板计数
		list.performItemClick(null, 2, 0);
		assertTrue(((CheckBox) list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.cb_updatechoose)).isChecked());
		choose.findViewById(R.id.tv_updatechoose_ok).performClick();
		Stand.until(choose::isFinishing);
		Intent started = shadowOf(choose).getNextStartedActivity();
		// Without values the intent carries no chart extra, and the lab page shows the
		// add-indicator image instead of lines.
		assertNull(started.getSerializableExtra("chart"));
		Activity_Chart chart = Robolectric.buildActivity(Activity_Chart.class, started).setup().get();
		chart.findViewById(R.id.btn_hurt).performClick();
		assertEquals(View.VISIBLE, chart.findViewById(R.id.img_target_add).getVisibility());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The chart view in its holder, laid out at the holder's size. */
	private static View chartView(Activity activity, int holder) {
		View decor = activity.getWindow().getDecorView();
		// Uses the display size from the resources, so the layout follows the device the runner
		// configures.
		int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		// The holder's id picks the page, and its child 0 is the chart view.
		return ((ViewGroup) activity.findViewById(holder)).getChildAt(0);
	}

	/** The pixel row of a value on a data axis from min to max (the charts' padding: 50 above, 90 below). */
	private static float y(View view, double value, double min, double max) {
		float bottom = view.getHeight() - 90;
		// A linear map in which min lands on the row height - 90 and max on row 50; on a 0..10
		// axis the value 5 falls halfway between them.
		return (float) (bottom - (value - min) / (max - min) * (bottom - 50));
	}

	/** Taps along the row from the left of the plot until the condition holds. */
	private static void tapAlong(View view, float y, BooleanSupplier done) {
		// Starts at x = 130 and steps 6 px to the right edge; each step is a separate down and up
		// pair, so each one is a fresh tap and not a drag.
		for (float x = 130; x < view.getWidth(); x += 6) {
			long t = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			if (done.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("no point found along y=" + y);
	}

	/** The texts the view draws. */
	private static List<String> drawn(View view) {
		List<String> texts = new ArrayList<String>();
		// The Canvas subclass overrides only the String overload of drawText, so text drawn
		// through other overloads is not captured.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}
}
