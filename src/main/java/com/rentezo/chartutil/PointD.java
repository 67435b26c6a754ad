/*
 * A data point in chart units; SplineChart maps its double coordinates to pixels.
 */
package com.rentezo.chartutil;

/**
 * 图上的一个点：x 为分类轴上的位置，y 为数据值
 */
public class PointD {
	public double x;
	public double y;

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
