/*
 * One series for SplineChart: its points in chart units, a 3 px stroke paint in the given colour,
 * whether dots are drawn, and their radius. The points list is stored as passed, so later changes
 * to it show on the next render.
 */
package com.rentezo.chartutil;

import android.graphics.Paint;

import java.util.List;

/**
 * 一条曲线：点、颜色、线宽和点的样式
 */
public class SplineData {
	private String key;
	private List<PointD> points;
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;
	/**
	 * Dot radius in px, 10 by default. Apart from the dot size, it also sets the hit area and the
	 * chart's end inset, even when dots are hidden.
	 */
	private int dotRadius = 10;

	public SplineData(String key, List<PointD> points, int color) {
		this.key = key;
		this.points = points;
		linePaint.setColor(color);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3);
	}

	public void setDotStyle(XEnum.DotStyle style) {
		dotStyle = style;
	}

	XEnum.DotStyle getDotStyle() {
		return dotStyle;
	}

	public void setDotRadius(int radius) {
		dotRadius = radius;
	}

	int getDotRadius() {
		return dotRadius;
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public List<PointD> getLineDataSet() {
		return points;
	}
}
