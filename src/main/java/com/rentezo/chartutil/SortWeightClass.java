/*
 * Orders weight records by the natural compareTo order of their getDate values, for use with a
 * list sort.
 */
package com.rentezo.chartutil;

import com.rentezo.model.WightDetail;

import java.util.Comparator;

/**
 * 按日期(yyyyMMdd)从早到晚排序
 */
public class SortWeightClass implements Comparator<WightDetail> {

	@Override
	public int compare(WightDetail o1, WightDetail o2) {
		return o1.getDate().compareTo(o2.getDate());
	}
}
