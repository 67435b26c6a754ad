/*
 * Holds the plot area's background settings and the extra width by which the pannable plot is
 * wider than the view. SplineChart reads getExtWidth to widen its x mapping and to limit panning,
 * and it calls draw before anything else. draw paints either a flat colour or a linear gradient
 * from that colour to a fully transparent version of it.
 */
package com.rentezo.chartutil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 绘图区：背景色和超出视图宽度的可平移宽度
 */
public class PlotArea {
	private float extWidth = 0;
	private boolean backgroundVisible = false;
	private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean gradient = false;
	/**
	 * Any value other than VERTICAL, including null, gives a horizontal gradient.
	 */
	private XEnum.Direction direction;

	/**
	 * 绘图区比视图宽出的宽度(px)，多次调用以最后一次为准
	 */
	public void extWidth(float width) {
		extWidth = width;
	}

	float getExtWidth() {
		return extWidth;
	}

	public void setBackgroundColor(boolean visible, int color) {
		backgroundVisible = visible;
		backgroundPaint.setColor(color);
	}

	public void setApplayGradient(boolean apply) {
		gradient = apply;
	}

	public void setGradientDirection(XEnum.Direction direction) {
		this.direction = direction;
	}

	/**
	 * Changes visibility only and keeps the colour set earlier.
	 */
	public void setBackgroundColorVisible(boolean visible) {
		backgroundVisible = visible;
	}

	/**
	 * 背景：渐变由背景色过渡到同色的全透明
	 */
	void draw(Canvas canvas, float left, float top, float right, float bottom) {
		if (!backgroundVisible) {
			return;
		}
		int color = backgroundPaint.getColor();
		if (gradient) {
			// The end colour keeps the RGB values and sets alpha to 0, so 0xff3366cc fades to
			// 0x003366cc.
			int end = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
			// A new shader is built on each draw because the rectangle passed in can differ
			// between calls; the gradient runs across that rectangle.
			backgroundPaint.setShader(direction == XEnum.Direction.VERTICAL
					? new LinearGradient(0, top, 0, bottom, color, end, Shader.TileMode.CLAMP)
					: new LinearGradient(left, 0, right, 0, color, end, Shader.TileMode.CLAMP));
		} else {
			// The shader is cleared when the gradient is off, since the paint would otherwise keep
			// the one set earlier.
			backgroundPaint.setShader(null);
		}
		canvas.drawRect(left, top, right, bottom, backgroundPaint);
	}
}
