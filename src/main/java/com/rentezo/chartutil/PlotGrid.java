/*
 * Draws the value axis's horizontal grid lines, one per call, as a 1 px stroke that is either
 * dashed or solid. The lines stay hidden until showHorizontalLines is called, and the paint is
 * exposed so callers can set its colour.
 */
package com.rentezo.chartutil;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * 网格：数据轴每个刻度一条横线
 */
public class PlotGrid {
	private boolean horizontalLinesVisible = false;
	private Paint horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private XEnum.LineStyle horizontalLineStyle;

	public PlotGrid() {
		horizontalLinePaint.setStyle(Paint.Style.STROKE);
		horizontalLinePaint.setStrokeWidth(1);
	}

	public void showHorizontalLines() {
		horizontalLinesVisible = true;
	}

	public Paint getHorizontalLinePaint() {
		return horizontalLinePaint;
	}

	public void setHorizontalLineStyle(XEnum.LineStyle style) {
		horizontalLineStyle = style;
	}

	void drawHorizontalLine(Canvas canvas, float left, float right, float y) {
		if (!horizontalLinesVisible) {
			return;
		}
		if (horizontalLineStyle == XEnum.LineStyle.DASH) {
			// Dashes are 10 px drawn and 8 px blank. The path effect is set on every call, so a
			// style change applies to the next line drawn.
			horizontalLinePaint.setPathEffect(new DashPathEffect(new float[] { 10, 8 }, 0));
		} else {
			horizontalLinePaint.setPathEffect(null);
		}
		canvas.drawLine(left, y, right, y, horizontalLinePaint);
	}
}
