/*
 * Stores the style and latest position of a cross line that follows the gesture; nothing here
 * draws it.
 */
package com.rentezo.chartutil;

/**
 * 跟随手势的十字线(图上未开启)
 */
public class DyLine {
	private XEnum.DyLineStyle style;
	private float currentX, currentY;

	public void setDyLineStyle(XEnum.DyLineStyle style) {
		this.style = style;
	}

	public void setCurrentXY(float x, float y) {
		currentX = x;
		currentY = y;
	}

	/** 位置变化后需要重绘 */
	public boolean isInvalidate() {
		// Always returns true, so a caller that checks it redraws on every position change.
		return true;
	}
}
