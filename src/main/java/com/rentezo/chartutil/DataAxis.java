/*
 * Settings for the value axis: range, step between ticks, which side ticks and labels go, whether
 * the line and marks are drawn, and an optional label formatter. Setters are public, while getters
 * are package-private for chart code in this package.
 */
package com.rentezo.chartutil;

import android.graphics.Paint;

/**
 * 数据轴(纵轴)：范围、刻度间隔和刻度标签
 */
public class DataAxis extends Axis {
	/**
	 * Defaults give a 0 to 100 range with steps of 10, ticks on the left, and both line and marks
	 * visible.
	 */
	private double axisMax = 100;
	private double axisMin = 0;
	/** 相邻刻度之差 */
	private double axisSteps = 10;
	private Paint.Align horizontalTickAlign = Paint.Align.LEFT;
	private boolean axisLineVisible = true;
	private boolean tickMarksVisible = true;
	private IFormatterTextCallBack labelFormatter;

	public void setAxisMax(double max) {
		axisMax = max;
	}

	double getAxisMax() {
		return axisMax;
	}

	public void setAxisMin(double min) {
		axisMin = min;
	}

	double getAxisMin() {
		return axisMin;
	}

	public void setAxisSteps(double steps) {
		axisSteps = steps;
	}

	double getAxisSteps() {
		return axisSteps;
	}

	/** LEFT：刻度线和标签在轴线左侧；RIGHT：在右侧 */
	public void setHorizontalTickAlign(Paint.Align align) {
		horizontalTickAlign = align;
	}

	Paint.Align getHorizontalTickAlign() {
		return horizontalTickAlign;
	}

	public void hideAxisLine() {
		axisLineVisible = false;
	}

	boolean isAxisLineVisible() {
		return axisLineVisible;
	}

	public void hideTickMarks() {
		tickMarksVisible = false;
	}

	boolean isTickMarksVisible() {
		return tickMarksVisible;
	}

	public void setLabelFormatter(IFormatterTextCallBack formatter) {
		labelFormatter = formatter;
	}

	/** 刻度值的标签文字，"" 表示不画 */
	String getFormatterLabel(double value) {
		// The value is first turned into Java's double text, so 20 becomes "20.0", and only that
		// text reaches the formatter.
		String text = Double.toString(value);
		return labelFormatter == null ? text : labelFormatter.textFormatter(text);
	}
}
