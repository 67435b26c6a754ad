/*
 * Result of a hit test in SplineChart.getPositionRecord: the touched series, the point within it,
 * its dot radius and its screen position with the current pan included.
 */
package com.rentezo.chartutil;

import android.graphics.PointF;

/**
 * 点击命中的点：所在曲线序号、在曲线中的序号、点半径和屏幕位置
 */
public class PointPosition {
	private int dataID;
	private int dataChildID;
	private float radius;
	private PointF position;

	PointPosition(int dataID, int dataChildID, float radius, PointF position) {
		this.dataID = dataID;
		this.dataChildID = dataChildID;
		this.radius = radius;
		this.position = position;
	}

	public int getDataID() {
		return dataID;
	}

	public int getDataChildID() {
		return dataChildID;
	}

	public float getRadius() {
		return radius;
	}

	public PointF getPosition() {
		return position;
	}
}
