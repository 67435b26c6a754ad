/*
 * Holds the parsed application list: per-category count, id and name lists, plus the flattened
 * items a list adapter renders. Only items has a getter; the category lists are set but not read
 * through this class.
 */
package com.rentezo.project.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请列表：items 是一个平铺的列表，分类标题（type 0）后跟申请（type 1）或项目（type 2）。
 */
public class MineApply_List {

	private List<Integer> categorynum; // 分类个数
	private List<String> categoryId; // 分类id
	private List<String> categoryName; // 分类名字
	private ArrayList<MineApply> items;

	public void setCategorynum(List<Integer> categorynum) {
		this.categorynum = categorynum;
	}

	public void setCategoryId(List<String> categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(List<String> categoryName) {
		this.categoryName = categoryName;
	}

	public ArrayList<MineApply> getItems() {
		return items;
	}

	public void setItems(ArrayList<MineApply> items) {
		this.items = items;
	}
}
