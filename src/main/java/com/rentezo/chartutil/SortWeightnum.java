/*
 * Orders weight records by the natural compareTo order of their getWeight values, for use with a
 * list sort.
 */
package com.rentezo.chartutil;

import com.rentezo.model.WightDetail;

import java.util.Comparator;

/**
 * 按体重从小到大排序
 */
public class SortWeightnum implements Comparator<WightDetail> {

	@Override
	public int compare(WightDetail o1, WightDetail o2) {
		return o1.getWeight().compareTo(o2.getWeight());
	}
}
