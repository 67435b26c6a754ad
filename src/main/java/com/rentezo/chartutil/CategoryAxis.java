/*
 * Category axis that adds only a label margin, 10px by default, to the base paints.
 */
package com.rentezo.chartutil;

/**
 * 分类轴(横轴)
 */
public class CategoryAxis extends Axis {
	/** 轴线与下方标签之间的距离(px) */
	private int tickLabelMargin = 10;

	public void setTickLabelMargin(int margin) {
		tickLabelMargin = margin;
	}

	int getTickLabelMargin() {
		return tickLabelMargin;
	}
}
