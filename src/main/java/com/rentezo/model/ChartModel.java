/*
 * Carries chart data as a list of point series, where each series is a list of Point, together
 * with a list of strings. Serialization succeeds only if Point is also serializable.
 */
package com.rentezo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartModel implements Serializable {
	private List<List<Point>> list_point;
	private ArrayList<String> lists;

	public List<List<Point>> getList_point() {
		return list_point;
	}
	public void setList_point(List<List<Point>> list_point) {
		this.list_point = list_point;
	}
	public ArrayList<String> getLists() {
		return lists;
	}
	public void setLists(ArrayList<String> lists) {
		this.lists = lists;
	}
}
