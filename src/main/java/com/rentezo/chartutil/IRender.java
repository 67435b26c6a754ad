/*
 * Contract for an object that draws itself onto a Canvas.
 */
package com.rentezo.chartutil;

import android.graphics.Canvas;

public interface IRender {
	public boolean render(Canvas canvas) throws Exception;
}
