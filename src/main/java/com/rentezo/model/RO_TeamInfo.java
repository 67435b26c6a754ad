/*
 * Builds a team's detail object from a JSON response text and answers member queries on it. parser
 * fills the fields from the response's result object and hands the member text to
 * RO_TeamMember.parserList. getManager and getNormalMember then filter that member list by its
 * type code. String fields start as "" so anything parsing never reached reads as empty, while the
 * member list starts as null.
 */
package com.rentezo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RO_TeamInfo {
	private String id = "";
	private String name = "";
	private String imgid = "";
	private String imgidpath = "";
	private String content = "";// 团队简介
	private String expertise = "";// 专长
	private String type = "";// 团队类型
	private String rule = "";// 规则
	private String fromname = "";// 类型描述
	private String price = "";// 价格
	private String hospitalName = "";//医院名称
	private String isServiceOpen="";//是否是服务开放团队
	
	
	private List<RO_TeamMember> member = null;

	/**
	 * Only a top-level "status" of "1" leads to parsing; any other status returns an item with all
	 * defaults. Keys are read in order with getString, which throws on a missing key, so the first
	 * absent key stops parsing and every later field keeps its default. For example, without
	 * "fromname" the id through rule are filled but price, member and hospital name are not.
	 * teamRule alone is optional, checked with has().
	 */
	public static RO_TeamInfo parser(String content) {
		RO_TeamInfo item = new RO_TeamInfo();
		try {
			JSONObject responed = new JSONObject(content);
			if (responed.getString("status").equals("1")) {
				JSONObject result = responed.getJSONObject("result");
				item.setId(result.getString("teamid"));
				item.setName(result.getString("teamname"));
				item.setImgid(result.getString("teamimgid"));
				item.setIsServiceOpen(result.getString("isServiceOpen"));
				item.setImgidpath(result.getString("teamimgidpath"));
				item.setContent(result.getString("teamContent"));
				item.setExpertise(result.getString("teamExpertise"));
				item.setType(result.getString("teamtype"));
				if(result.has("teamRule")){
					item.setRule(result.getString("teamRule"));
				}
				item.setFromname(result.getString("fromname"));
				item.setPrice(result.getString("price"));
				// If parsing stops before this line, member stays null; getManager then returns
				// null and getNormalMember an empty list.
				item.setMember(RO_TeamMember.parserList(result.getString("member")));
				// 医院名称取 hospital 数组的第一项
				item.setHospitalName(result.getJSONArray("hospital").getJSONObject(0).getString("hospitalName"));
			}
		} catch (JSONException e) {
			// The error is only printed; the caller still gets a possibly partial item and cannot
			// tell it from a complete one.
			e.printStackTrace();
		}
		// Because hospitalName is read last, an empty hospital array throws after member is set
		// and leaves only that field blank.
		return item;
	}

	@Override
	public String toString() {
		return "id:" + id + ",name:" + name + ",imgid:" + imgid + ",imgidpath:" + imgidpath + ",content:" + content
				+ ",expertise:" + expertise + ",type:" + type + ",rule:" + rule;
	}
	
	//判断是否是服务开放团队
		public String getIsServiceOpen() {
		return isServiceOpen;
	}

	public void setIsServiceOpen(String isServiceOpen) {
		this.isServiceOpen = isServiceOpen;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	/**
	 * Returns the first member whose type is "1", stopping at that match, or null when the list is
	 * null or has no such member.
	 */
	public RO_TeamMember getManager() {
		RO_TeamMember mgr = null;
		if (member == null) {
			return mgr;
		}
		for (RO_TeamMember ro_TeamMember : member) {
			if (ro_TeamMember.getMembertype().equals("1")) {
				mgr = ro_TeamMember;
				break;
			}
		}
		return mgr;
	}

	/**
	 * Builds a new list on each call with every member of type "3", in list order; a member of any
	 * type other than "1" or "3" is returned by neither method.
	 */
	public List<RO_TeamMember> getNormalMember() {
		List<RO_TeamMember> normal = new ArrayList<RO_TeamMember>();
		if (member == null) {
			return normal;
		}
		for (RO_TeamMember ro_TeamMember : member) {
			if (ro_TeamMember.getMembertype().equals("3")) {
				normal.add(ro_TeamMember);
			}
		}
		return normal;
	}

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

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImgidpath() {
		return imgidpath;
	}

	public void setImgidpath(String imgidpath) {
		this.imgidpath = imgidpath;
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

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public List<RO_TeamMember> getMember() {
		return member;
	}

	public void setMember(List<RO_TeamMember> member) {
		this.member = member;
	}
}
