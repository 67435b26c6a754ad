/*
 * Mutable bean for one video's details: ids, titles, doctor name, position and title, hospital,
 * thumbnail and address, duration, time, description, and counts of plays, comments, shares and
 * stores. All nineteen fields are settable; only nine have getters: videotitle, doctorName,
 * doctorTitle, teachtitlename, hospitalName, videodetail, videoplayNum, commentNum and shareNum.
 */
package com.rentezo.model;

public class VideoDetail {
	/**
	 * The counts here are strings, shown as given; adding one to a count means parsing it first,
	 * for example "41" to 41, then writing back "42".
	 */
	private String commentNum;
	private String doctorId;
	private String doctorName;
	private String doctorPosition;
	private String doctorTitle;
	/**
	 * A text flag, settable only in this class.
	 */
	private String hasStore;
	private String headImg;
	private String hospitalName;
	private String shareNum;
	private String storeNum;
	private String teachtitlename;
	private String thumbnailurl;
	/**
	 * Kept exactly as set; the field and setter names use this spelling, so they must be matched
	 * as written.
	 */
	private String videoAdress;
	private String videodetail;
	private String videoduration;
	private String videoId;
	private String videoplayNum;
	private String videotime;
	private String videotitle;

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setDoctorPosition(String doctorPosition) {
		this.doctorPosition = doctorPosition;
	}
	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}
	public void setHasStore(String hasStore) {
		this.hasStore = hasStore;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}
	public void setTeachtitlename(String teachtitlename) {
		this.teachtitlename = teachtitlename;
	}
	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}
	public void setVideoAdress(String videoAdress) {
		this.videoAdress = videoAdress;
	}
	public void setVideodetail(String videodetail) {
		this.videodetail = videodetail;
	}
	public void setVideoduration(String videoduration) {
		this.videoduration = videoduration;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setVideoplayNum(String videoplayNum) {
		this.videoplayNum = videoplayNum;
	}
	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}
	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}
	public String getVideotitle() {
		return videotitle;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public String getDoctorTitle() {
		return doctorTitle;
	}
	public String getTeachtitlename() {
		return teachtitlename;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public String getVideodetail() {
		return videodetail;
	}
	public String getVideoplayNum() {
		return videoplayNum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public String getShareNum() {
		return shareNum;
	}
}
