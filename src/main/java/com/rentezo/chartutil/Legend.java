/*
 * Legend placed by x and y percentages, whose entries are stored through DyInfo's addInfo calls,
 * each with a text paint and optionally a PlotDot marker.
 */
package com.rentezo.chartutil;

import android.graphics.Paint;

/**
 * 图例
 * 
 */
public class Legend extends DyInfo {
	protected float mXPercentage = 0.0f;
	protected float mYPercentage = 0.0f;

	public void setPosition(float xPercentage, float yPercentage) {
		mXPercentage = xPercentage;
		mYPercentage = yPercentage;
	}

	public void addLegend(String legendText, Paint tPaint) {
		addInfo(legendText, tPaint);
	}

	public void addLegend(PlotDot polt, String legendText, Paint tPaint) {
		addInfo(polt, legendText, tPaint);
	}

}
