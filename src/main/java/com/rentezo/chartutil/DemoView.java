/*
 * Base View for charts: onDraw hands the canvas to the subclass's render, and bindTouch sends a
 * view's touch events to a chart's handleTouch and then invalidates that view so it redraws with
 * whatever the chart changed. getBarLnDefaultSpadding supplies padding that subclasses can pass on
 * to a chart.
 */
package com.rentezo.chartutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图表视图基类：onDraw 时调用子类的 render，bindTouch 把手势交给图表做平移
 */
public abstract class DemoView extends View {

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 图表默认的 {左, 上, 右, 下} 边距(px)。左边放得下 30px 字号的"4(中度)"、"100kg"，
	 * 下边放得下轴线下方 40px 处的日期标签。
	 */
	protected int[] getBarLnDefaultSpadding() {
		// A new array is built on each call, so a caller may change its copy without affecting
		// later calls.
		return new int[] { 130, 50, 40, 90 };
	}

	/**
	 * 视图的触摸事件先交给图表(平移)，再重绘；返回 false 使视图自己的 onTouchEvent 照常收到事件
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void bindTouch(View view, final IChartTouch chart) {
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chart.handleTouch(event);
				// Invalidate comes after handleTouch so the redraw reads the state that
				// handleTouch just updated.
				v.invalidate();
				return false;
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		render(canvas);
	}

	public abstract void render(Canvas canvas);
}
