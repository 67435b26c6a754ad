/*
 * Holds the anti-aliased paints for an axis line, its tick marks and its tick labels: black 2px
 * strokes and grey centred labels of size 18 by default.
 */
package com.rentezo.chartutil;

import android.graphics.Paint;

/**
 * 坐标轴：轴线、刻度线和刻度标签的画笔
 */
public class Axis {
	private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Axis() {
		axisPaint.setStrokeWidth(2);
		axisPaint.setColor(0xff000000);
		tickMarksPaint.setStrokeWidth(2);
		tickMarksPaint.setColor(0xff000000);
		tickLabelPaint.setColor(0xff666666);
		tickLabelPaint.setTextAlign(Paint.Align.CENTER);
		tickLabelPaint.setTextSize(18);
	}

	/**
	 * Getters return the live paints, so changes made through them affect later drawing.
	 */
	public Paint getAxisPaint() {
		return axisPaint;
	}

	public Paint getTickMarksPaint() {
		return tickMarksPaint;
	}

	public Paint getTickLabelPaint() {
		return tickLabelPaint;
	}
}
