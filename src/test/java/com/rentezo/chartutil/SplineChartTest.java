package com.rentezo.chartutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

/** The chart's point hit-test: plot geometry, hidden dots, the click range and horizontal panning. */
@RunWith(RobolectricTestRunner.class)
public class SplineChartTest {

	/** 1000 x 600 with padding 100/50/100/100: plot x 100..900, y 50..500; x 0..4, y 0..10. */
	private SplineChart chart(int extWidth) {
		SplineChart chart = new SplineChart();
		chart.setChartRange(1000, 600);
		chart.setPadding(100, 50, 100, 100);
		chart.setCategories(new LinkedList<String>(Arrays.asList(" ", " ", " ", " ", " ")));
		chart.setCategoryAxisMin(0);
		chart.setCategoryAxisMax(4);
		chart.getDataAxis().setAxisMin(0);
		chart.getDataAxis().setAxisMax(10);
		SplineData shown = new SplineData("", new LinkedList<PointD>(Arrays.asList(new PointD(0, 5), new PointD(2, 10))), Color.RED);
		shown.setDotRadius(10);
		SplineData hidden = new SplineData("", new LinkedList<PointD>(Arrays.asList(new PointD(4, 0))), Color.BLUE);
		hidden.setDotStyle(XEnum.DotStyle.HIDE);
		hidden.setDotRadius(10);
		chart.setDataSource(new LinkedList<SplineData>(Arrays.asList(shown, hidden)));
		chart.extPointClickRange(5);
		chart.getPlotArea().extWidth(extWidth);
		chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
		return chart;
	}

	@Test
	public void tapFindsTheNearestPointWithinItsRadiusAndRange() {
		SplineChart chart = chart(0);
		// the axis is inset by the largest dot radius plus range (15): x maps onto 115..885
		PointPosition first = chart.getPositionRecord(120, 270);
		assertNotNull(first);
		assertEquals(0, first.getDataID());
		assertEquals(0, first.getDataChildID());
		assertEquals(115f, first.getPosition().x, 0.01f);
		assertEquals(275f, first.getPosition().y, 0.01f);
		assertEquals(10f, first.getRadius(), 0f);
		PointPosition top = chart.getPositionRecord(500, 62);
		assertEquals(1, top.getDataChildID());
		// a hidden dot still counts
		PointPosition hidden = chart.getPositionRecord(880, 495);
		assertEquals(1, hidden.getDataID());
		assertEquals(0, hidden.getDataChildID());
		// 16 px away is past radius 10 + range 5
		assertNull(chart.getPositionRecord(131, 275));
		assertNull(chart.getPositionRecord(300, 300));
	}

	@Test
	public void dragPansThePlotWithinItsExtraWidth() {
		SplineChart chart = chart(800);
		// x now maps onto 115..1685; the hidden point at x=4 lies beyond the view until panned
		assertNull(chart.getPositionRecord(885, 495));
		drag(chart, 900, 100);
		assertEquals(0, chart.getPositionRecord(885, 495).getDataChildID());
		// a point panned out of the plot is not hit
		assertNull(chart.getPositionRecord(115, 275));
		// no further than the extra width
		drag(chart, 900, 0);
		assertNotNull(chart.getPositionRecord(885, 495));
		drag(chart, 100, 1500);
		assertNotNull(chart.getPositionRecord(115, 275));
	}

	private static void drag(SplineChart chart, float from, float to) {
		long t = SystemClock.uptimeMillis();
		chart.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		chart.handleTouch(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 300, 0));
		chart.handleTouch(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 300, 0));
	}
}
