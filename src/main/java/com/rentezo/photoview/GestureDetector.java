/*
 * Contract for a detector that consumes MotionEvents, reports whether scaling is active and
 * forwards gestures to a listener.
 */
package com.rentezo.photoview;

import android.view.MotionEvent;

public interface GestureDetector {
	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isScaling();

	public abstract void setOnGestureListener(OnGestureListener listener);

}
