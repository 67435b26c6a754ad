/*
 * A doctor summary made of an avatar URL, id, job title and name, all readable and writable
 * strings.
 */
package com.rentezo.model;

public class Doctormodle {
	private String headurl;
	private String id;
	private String jobTitle;
	private String name;

	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
