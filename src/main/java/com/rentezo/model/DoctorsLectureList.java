/*
 * Mutable record that describes one video entry: title, detail, thumbnail and video addresses,
 * duration, play count, publish time and id. All of them are kept as strings with no parsing or
 * validation.
 */
package com.rentezo.model;

public class DoctorsLectureList {
	private String thumbnailurl;//缩略图
	private String videodetail;//视频简介
	/**
	 * Duration, play count and publish time are text, so sorting them without parsing is lexical;
	 * for example, a play count of "9" sorts after "10".
	 */
	private String videoduration;//视频时长
	private String videoplayNum;//播放次数
	private String videotime;//发布时间
	private String videoId;//视频ID
	/**
	 * videoAdress holds whatever address string it is given, and nothing checks that it is well
	 * formed or non-null.
	 */
	private String videoAdress;//视频地址
	private String videotitle;//视频标题
	public String getVideotitle() {
		return videotitle;
	}
	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}
	public String getVideoAdress() {
		return videoAdress;
	}
	public void setVideoAdress(String videoAdress) {
		this.videoAdress = videoAdress;
	}

	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getThumbnailurl() {
		return thumbnailurl;
	}
	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}
	public String getVideodetail() {
		return videodetail;
	}
	public void setVideodetail(String videodetail) {
		this.videodetail = videodetail;
	}
	public String getVideoduration() {
		return videoduration;
	}
	public void setVideoduration(String videoduration) {
		this.videoduration = videoduration;
	}
	public String getVideoplayNum() {
		return videoplayNum;
	}
	public void setVideoplayNum(String videoplayNum) {
		this.videoplayNum = videoplayNum;
	}
	public String getVideotime() {
		return videotime;
	}
	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}
	
	
}
