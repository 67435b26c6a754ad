/*
 * Orders Points by the compareTo of their getDate values; for fixed-width yyyyMMdd text this is
 * date order.
 */
package com.rentezo.util;

import com.rentezo.model.Point;

import java.util.Comparator;

/**
 * 按日期（yyyyMMdd）升序排列的点
 */
public class SortClass implements Comparator<Point> {

	@Override
	public int compare(Point p1, Point p2) {
		return p1.getDate().compareTo(p2.getDate());
	}
}
