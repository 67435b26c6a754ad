/*
 * Holds five strings describing a project's detail sections plus a sharePDF value, exposed through
 * plain getters and setters, and a toString that lists all five values.
 */
package com.rentezo.project.modle;

public class Project_Dtails {
  private String projectBGcontent;
  private String aidModecontent;
  private String applicationConditioncontent;
  private String applicationProcesscontent;
  private String sharePDF;
public String getProjectBGcontent() {
	return projectBGcontent;
}
public void setProjectBGcontent(String projectBGcontent) {
	this.projectBGcontent = projectBGcontent;
}
public String getAidModecontent() {
	return aidModecontent;
}
public void setAidModecontent(String aidModecontent) {
	this.aidModecontent = aidModecontent;
}
public String getApplicationConditioncontent() {
	return applicationConditioncontent;
}
public void setApplicationConditioncontent(String applicationConditioncontent) {
	this.applicationConditioncontent = applicationConditioncontent;
}
public String getApplicationProcesscontent() {
	return applicationProcesscontent;
}
public void setApplicationProcesscontent(String applicationProcesscontent) {
	this.applicationProcesscontent = applicationProcesscontent;
}
public String getSharePDF() {
	return sharePDF;
}
public void setSharePDF(String sharePDF) {
	this.sharePDF = sharePDF;
}
/**
 * Concatenates all five fields in declaration order; a null field prints as the word null rather
 * than failing.
 */
@Override
public String toString() {
	return "Project_Dtails [projectBGcontent=" + projectBGcontent + ", aidModecontent=" + aidModecontent
			+ ", applicationConditioncontent=" + applicationConditioncontent + ", applicationProcesscontent="
			+ applicationProcesscontent + ", sharePDF=" + sharePDF + "]";
}
/**
 * Explicit no-argument constructor equivalent to the default one; it leaves every field null.
 */
public Project_Dtails() {
	super();
}
  
  
}
