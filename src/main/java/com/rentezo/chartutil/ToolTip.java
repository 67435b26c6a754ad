/*
 * The info box shown after a point is tapped: a DyInfo whose anchor and lines callers set, and
 * whose border and background paints they may restyle before it is drawn.
 */
package com.rentezo.chartutil;

import android.graphics.Paint;

/**
 * 点击点后显示的提示框
 */
public class ToolTip extends DyInfo {

	public ToolTip() {
	}

	/** 提示框的位置，框画在它的上方 */
	public void setCurrentXY(float x, float y) {
		mCenterX = x;
		mCenterY = y;
	}

	public void addToolTip(String text, Paint paint) {
		addInfo(text, paint);
	}

	public Paint getBorderPaint() {
		return mBorderPaint;
	}

	public Paint getBackgroundPaint() {
		return mBackgroundPaint;
	}
}
