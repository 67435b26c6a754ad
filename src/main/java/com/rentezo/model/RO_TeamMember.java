/*
 * Parses a JSON array of team members into RO_TeamMember objects and exposes their seven text
 * fields through getters.
 */
package com.rentezo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队成员（团队详情 member 数组的一项）
 */
public class RO_TeamMember {
	/**
	 * Every field starts as "", so an instance made by the constructor never returns null from a
	 * getter.
	 */
	private String doctorid = "";
	private String doctorname = "";
	private String imagepath = "";// 头像
	private String position = "";// 职称
	private String membertype = "";// 1:团队首席 3:成员
	private String speiality = "";// 擅长
	private String hospital = "";

	/**
	 * 解析 member 数组的 JSON 文本
	 */
	public static List<RO_TeamMember> parserList(String content) {
		List<RO_TeamMember> lists = new ArrayList<RO_TeamMember>();
		try {
			JSONArray result = new JSONArray(content);
			for (int i = 0; i < result.length(); i++) {
				// getJSONObject throws JSONException when the element is not an object, which ends
				// the loop at that index.
				JSONObject obj = result.getJSONObject(i);
				RO_TeamMember item = new RO_TeamMember();
				// getString throws JSONException for a missing key, so one incomplete element
				// stops parsing of it and all later ones.
				item.doctorid = obj.getString("doctorid");
				item.doctorname = obj.getString("doctorname");
				item.imagepath = obj.getString("imagepath");
				item.position = obj.getString("position");
				item.membertype = obj.getString("membertype");
				item.speiality = obj.getString("speiality");
				item.hospital = obj.getString("hospital");
				lists.add(item);
			}
		} catch (JSONException e) {
			// Items added before the failure are kept; for three elements where the second lacks
			// "hospital", the result holds one item.
			e.printStackTrace();
		}
		return lists;
	}

	public String getDoctorid() {
		return doctorid;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getPosition() {
		return position;
	}

	public String getMembertype() {
		return membertype;
	}

	public String getSpeiality() {
		return speiality;
	}

	public String getHospital() {
		return hospital;
	}
}
