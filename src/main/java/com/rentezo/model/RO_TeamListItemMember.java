/*
 * Turns a JSON array text into a list of team list member objects.
 */
package com.rentezo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 团队列表一项里的成员（memberList 数组的一项）
 */
public class RO_TeamListItemMember {

	/**
	 * 解析 memberList 数组的 JSON 文本，每个元素一项
	 */
	public static List<RO_TeamListItemMember> parserList(String content) {
		List<RO_TeamListItemMember> lists = new ArrayList<RO_TeamListItemMember>();
		try {
			JSONArray result = new JSONArray(content);
			for (int i = 0; i < result.length(); i++) {
				// The element itself is not read, so each entry is a fresh empty instance and only
				// the array length carries over.
				lists.add(new RO_TeamListItemMember());
			}
		} catch (JSONException e) {
			// A parse failure can only come from the JSONArray constructor, before any add, so the
			// list is then empty.
			e.printStackTrace();
		}
		return lists;
	}
}
