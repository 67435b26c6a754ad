/*
 * Holds headings, their codes, a per-heading list of TargetInfo items and a selected-count string;
 * no code here checks that lists, lists_code and list_ex have matching sizes.
 */
package com.rentezo.model;

import java.util.List;

public class TargetList {
	private List<String> lists;// 项目的大标题
	private String  ChooseNum;//每个大标题下的项目选中个数
	
	private List<String> lists_code;//项目的编号
	
	
	public List<String> getLists_code() {
		return lists_code;
	}

	public void setLists_code(List<String> lists_code) {
		this.lists_code = lists_code;
	}

	public String getChooseNum() {
		return ChooseNum;
	}

	public void setChooseNum(String chooseNum) {
		ChooseNum = chooseNum;
	}

	public List<String> getLists() {
		return lists;
	}

	public void setLists(List<String> lists) {
		this.lists = lists;
	}

	public List<List<TargetInfo>> getList_ex() {
		return list_ex;
	}

	public void setList_ex(List<List<TargetInfo>> list_ex) {
		this.list_ex = list_ex;
	}

	private List<List<TargetInfo>> list_ex;

	
	
	/**
	 * Prints only lists and list_ex; ChooseNum and lists_code are left out.
	 */
	@Override
	public String toString() {
		return "TargetList [lists=" + lists + ", list_ex=" + list_ex + "]";
	}
	
	
}
