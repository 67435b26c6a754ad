/*
 * Parsed project list: category counts, ids and names alongside the flattened items an adapter
 * displays. Only items can be read back; the category lists are stored through setters alone.
 */
package com.rentezo.project.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表：items 是一个平铺的列表，分类标题（TYPE 0）后跟它的项目（TYPE 1）。
 */
public class Project_list {

	private List<Integer> categorynum; // 分类个数
	private List<String> categoryId; // 分类id
	private List<String> categoryName; // 分类名字
	private ArrayList<projec_item> items;

	public void setCategorynum(List<Integer> categorynum) {
		this.categorynum = categorynum;
	}

	public void setCategoryId(List<String> categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(List<String> categoryName) {
		this.categoryName = categoryName;
	}

	public ArrayList<projec_item> getItems() {
		return items;
	}

	public void setItems(ArrayList<projec_item> items) {
		this.items = items;
	}
}
