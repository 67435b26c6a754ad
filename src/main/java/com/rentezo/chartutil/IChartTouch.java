/*
 * Contract for an object that handles a raw touch MotionEvent.
 */
package com.rentezo.chartutil;

import android.view.MotionEvent;

public interface IChartTouch {
	public void handleTouch(MotionEvent event);
}
