/*
 * A file id paired with its URL; both have getters and setters.
 */
package com.rentezo.model;

public class ImageFile {
	private String fileid;
	private String fileurl;

	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getFileurl() {
		return fileurl;
	}
	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
}
