/*
 * Turns a team-list JSON response into RO_TeamListItem objects. parserList checks the status,
 * walks the result array and passes each element's text to parser. parser reads one team's fields
 * and hands its member text to RO_TeamListItemMember.parserList. Fields default to "" and 0, and
 * members to null.
 */
package com.rentezo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RO_TeamListItem {

	private String id = "";
	private String name = "";
	/** 团队头像id */
	private String imgId = "";
	/** 团队头像url */
	private String imgUrl = "";
	/** 团队简介 */
	private String content = "";
	/** 专长 */
	private String expertise = "";
	/** 团队类型 */
	private String type = "";
	private int preCount = 0;

	private List<RO_TeamListItemMember> members = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExpertise() {
		return expertise;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPreCount() {
		return preCount;
	}

	public void setPreCount(int preCount) {
		this.preCount = preCount;
	}

	public List<RO_TeamListItemMember> getMembers() {
		return members;
	}

	public void setMembers(List<RO_TeamListItemMember> members) {
		this.members = members;
	}

	/**
	 * No status check here; fields are read in order and a missing key throws, so every later
	 * field, ending with members, keeps its default.
	 */
	public static RO_TeamListItem parser(String content) {
		RO_TeamListItem item = new RO_TeamListItem();
		try {
			JSONObject obj = new JSONObject(content);
			item.id = obj.getString("teamid");
			item.name = obj.getString("teamname");
			item.imgId = obj.getString("teamimgid");
			item.imgUrl = obj.getString("teamimgidpath");
			// A team content of the literal text "null" becomes "", so callers see an empty string
			// instead of that word.
			item.content = obj.getString("teamContent").equals("null") ? "" : obj.getString("teamContent");
			// Commas become the "丨" separator, e.g. "a,b" turns into "a丨b".
			item.expertise = obj.getString("teamExpertise").replaceAll(",", "丨");
			item.type = obj.getString("teamtype");
			item.preCount = obj.getInt("ordercount");
			item.members = RO_TeamListItemMember.parserList(obj.getString("memberList"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	public static List<RO_TeamListItem> parserList(String content) {
		List<RO_TeamListItem> lists = new ArrayList<RO_TeamListItem>();
		try {
			JSONObject responed = new JSONObject(content);
			// Any status other than "1" gives an empty list. An error in this method stops the
			// loop but keeps items already added, while parser's own errors still yield a partial
			// item that is added.
			if (responed.getString("status").equals("1")) {
				JSONArray result = responed.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					RO_TeamListItem item = parser(result.getString(i));
					lists.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

}
