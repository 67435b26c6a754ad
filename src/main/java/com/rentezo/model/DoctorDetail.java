/*
 * Serializable, mutable profile of one doctor. It holds identity, image, gender, hospital and
 * adminis, several titles, an introduction, specialities, achievement and student info, and
 * feedback timing. It also holds ratio and above-average figures for recommendation, attribute and
 * skill, a fan count, a follow state, remaining and total accompaniment counts, and a list of
 * PracticePlace entries. Only the two counts are ints; the rest are strings that are never parsed
 * or checked here. Java serialization writes every non-transient field, including
 * practicePlaceList, so writing succeeds with a non-empty list only if PracticePlace is itself
 * serializable.
 */
package com.rentezo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 医生详细信息
 * 
 */
public class DoctorDetail implements Serializable {
 	/**
 	 * Both int counters default to 0 rather than null, so an unset value cannot be told apart from
 	 * a real zero.
 	 */
 	private int ptfreenumremain;//剩余陪诊次数
 		private int ptfreenum;//陪诊次数
	private String admintitlename; // 行政职务
	private  String speciality;//特长
	private String teachtitlename; // 职务
	private String tutortitlename; // 导师名字
	/**
	 * Freeon starts with a capital letter, and setFreeon assigns it without "this." because the
	 * lowercase parameter does not shadow it.
	 */
	private String Freeon; // 免费开关
	private String timePre;// 平均反馈时间
	private String achievementsInfo;// 学术成就
	private String stuInfo;

	public int getPtfreenumremain() {
		return ptfreenumremain;
	}

	public void setPtfreenumremain(int ptfreenumremain) {
		this.ptfreenumremain = ptfreenumremain;
	}

	public int getPtfreenum() {
		return ptfreenum;
	}

	public void setPtfreenum(int ptfreenum) {
		this.ptfreenum = ptfreenum;
	}	public String getAdmintitlename() {
		return admintitlename;
	}

	public void setAdmintitlename(String admintitlename) {
		this.admintitlename = admintitlename;
	}

	public String getTeachtitlename() {
		return teachtitlename;
	}

	public void setTeachtitlename(String teachtitlename) {
		this.teachtitlename = teachtitlename;
	}

	public String getTutortitlename() {
		return tutortitlename;
	}

	public void setTutortitlename(String tutortitlename) {
		this.tutortitlename = tutortitlename;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getFreeon() {
		return Freeon;
	}

	public void setFreeon(String freeon) {
		Freeon = freeon;
	}

	public String getTimePre() {
		return timePre;
	}

	public void setTimePre(String timePre) {
		this.timePre = timePre;
	}

	public String getAchievementsInfo() {
		return achievementsInfo;
	}

	public void setAchievementsInfo(String achievementsInfo) {
		this.achievementsInfo = achievementsInfo;
	}

	public String getStuInfo() {
		return stuInfo;
	}

	public void setStuInfo(String stuInfo) {
		this.stuInfo = stuInfo;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	/**
	 * times and skillInfo are declared after their accessors; Java resolves fields regardless of
	 * declaration order, so those accessors read them normally.
	 */
	private String times;// 提供反馈时间

	public String getSkillInfo() {
		return skillInfo;
	}

	public void setSkillInfo(String skillInfo) {
		this.skillInfo = skillInfo;
	}

	/**
	 * skillInfo and speciality are independent strings, and setting one never updates the other.
	 */
	private String skillInfo;// 专长

	private String doctorId; // 用户Id
	private String doctorName; // 用户姓名
	private String headImage; // 头像
	private String gender; // 性别
	private String hospitalName; // 医院
	private String adminisName; // 科室
	private String jobTitle; // 职务
	private String introduce; // 简介
	/**
	 * recommendPre/recommendAbov, attributePre/attributeAbov and skillPre/skillAbov form three
	 * parallel pairs, each kept as text with no numeric range enforced. Any calculation with them
	 * must parse first and handle null or malformed text.
	 */
	private String recommendPre; // 推荐指数高于平均值比例
	private String recommendAbov;
	private String attributePre;
	private String attributeAbov;
	private String skillPre;
	private String skillAbov;
	/**
	 * fansNum is a string, so changing a follower count means parsing, adjusting and writing the
	 * text back.
	 */
	private String fansNum;
	/**
	 * hasConcern is a string rather than a boolean, and this class does not define which values
	 * mean followed.
	 */
	private String hasConcern; // 是否关注
	/**
	 * The list is stored and returned by reference and is null until set. Edits made through the
	 * getter change this object's list, and that list is serialized along with the object.
	 */
	private ArrayList<PracticePlace> practicePlaceList;

	/**
	 * toString omits both counters, admintitlename, speciality, teachtitlename, tutortitlename,
	 * Freeon and timePre, so printed output will not show those values.
	 */
	@Override
	public String toString() {
		return "DoctorDetail [doctorId=" + doctorId + ", doctorName="
				+ doctorName + ", headImage=" + headImage + ", gender="
				+ gender + ", hospitalName=" + hospitalName + ", adminisName="
				+ adminisName + ", jobTitle=" + jobTitle + ", introduce="
				+ introduce + ", recommendPre=" + recommendPre
				+ ", recommendAbov=" + recommendAbov + ", attributePre="
				+ attributePre + ", attributeAbov=" + attributeAbov
				+ ", skillPre=" + skillPre + ", skillAbov=" + skillAbov
				+ ", fansNum=" + fansNum + ", skillInfo=" + skillInfo
				+ ", achievementsInfo=" + achievementsInfo + ", stuInfo="
				+ stuInfo + ", times=" + times + ", hasConcern=" + hasConcern
				+ ", practicePlaceList=" + practicePlaceList + "]";
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getAdminisName() {
		return adminisName;
	}

	public void setAdminisName(String adminisName) {
		this.adminisName = adminisName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getRecommendPre() {
		return recommendPre;
	}

	public void setRecommendPre(String recommendPre) {
		this.recommendPre = recommendPre;
	}

	public String getRecommendAbov() {
		return recommendAbov;
	}

	public void setRecommendAbov(String recommendAbov) {
		this.recommendAbov = recommendAbov;
	}

	public String getAttributePre() {
		return attributePre;
	}

	public void setAttributePre(String attributePre) {
		this.attributePre = attributePre;
	}

	public String getAttributeAbov() {
		return attributeAbov;
	}

	public void setAttributeAbov(String attributeAbov) {
		this.attributeAbov = attributeAbov;
	}

	public String getSkillPre() {
		return skillPre;
	}

	public void setSkillPre(String skillPre) {
		this.skillPre = skillPre;
	}

	public String getSkillAbov() {
		return skillAbov;
	}

	public void setSkillAbov(String skillAbov) {
		this.skillAbov = skillAbov;
	}

	public String getFansNum() {
		return fansNum;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public String getHasConcern() {
		return hasConcern;
	}

	public void setHasConcern(String hasConcern) {
		this.hasConcern = hasConcern;
	}

	public ArrayList<PracticePlace> getPracticePlaceList() {
		return practicePlaceList;
	}

	public void setPracticePlaceList(
			ArrayList<PracticePlace> practicePlaceList) {
		this.practicePlaceList = practicePlaceList;
	}

}
