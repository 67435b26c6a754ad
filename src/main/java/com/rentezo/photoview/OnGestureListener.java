/*
 * Receives drag offsets, fling start points with velocities, and scale factors around a focus
 * point from a gesture detector.
 */
package com.rentezo.photoview;

public interface OnGestureListener {

	/**
	 * 拖动
	 */
	public void onDrag(float dx, float dy);

	/**
	 * 快速滚动
	 */
	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	/**
	 * 缩放
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);

}
