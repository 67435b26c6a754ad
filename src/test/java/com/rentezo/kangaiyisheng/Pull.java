/*
 * Sends a view a synthetic one-finger drag that starts at y 500, with down moving the finger 400
 * pixels lower and up moving it 400 pixels higher.
 */
package com.rentezo.kangaiyisheng;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Test support: a finger pulling a pull-to-refresh view down (refresh) or up (load more). */
final class Pull {

	private Pull() {
	}

	static void down(View view) {
		drag(view, 400);
	}

	static void up(View view) {
		drag(view, -400);
	}

	/**
	 * One move goes halfway and the next goes the full distance, 10 ms apart, so the view sees a
	 * drag in progress before the up; for up, y goes 500, 300, 100.
	 */
	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = 500;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}
}
