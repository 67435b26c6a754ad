/*
 * Holds one template entry: its identity, raw content and data strings, an integer score, and
 * completed and required flags. All members are direct getters and setters with no validation, so
 * score starts at 0 and both flags start false until set.
 */
package com.rentezo.project.modle;

public class GeneralInfo {
	private String templateid;
	private String templatename;
	private String templatecontent;
	private String templateData;
	/**
	 * Field names already begin with "is", so the generated getters read isIscompleted and
	 * isIsrequired and the bean properties are iscompleted and isrequired.
	 */
	private boolean iscompleted;
	/**
	 * Plain int: any value, including a negative one, is accepted by setScore.
	 */
	private int score;
	private String templatetype;
	private String btype;
	private boolean isrequired;
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public String getTemplatename() {
		return templatename;
	}
	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}
	public String getTemplatecontent() {
		return templatecontent;
	}
	public void setTemplatecontent(String templatecontent) {
		this.templatecontent = templatecontent;
	}
	public String getTemplateData() {
		return templateData;
	}
	public void setTemplateData(String templateData) {
		this.templateData = templateData;
	}
	public boolean isIscompleted() {
		return iscompleted;
	}
	public void setIscompleted(boolean iscompleted) {
		this.iscompleted = iscompleted;
	}
	
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getTemplatetype() {
		return templatetype;
	}
	public void setTemplatetype(String templatetype) {
		this.templatetype = templatetype;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public boolean isIsrequired() {
		return isrequired;
	}
	public void setIsrequired(boolean isrequired) {
		this.isrequired = isrequired;
	}
	
}
