/*
 * Orders Points by the natural compareTo of their getTargetnum values, smallest first.
 */
package com.rentezo.util;

import com.rentezo.model.Point;

import java.util.Comparator;

/**
 * 按指标数值升序排列的点
 */
public class SortClassNum implements Comparator<Point> {

	@Override
	public int compare(Point p1, Point p2) {
		return p1.getTargetnum().compareTo(p2.getTargetnum());
	}
}
