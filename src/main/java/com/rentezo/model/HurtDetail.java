/*
 * Holds one record's id, input date, count and weight as text, plus its Hurtinfo entries;
 * serializing it also serializes each entry in values.
 */
package com.rentezo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HurtDetail implements Serializable{
	private String recordid;
	private String inputdate;
	private String hurtnum;
	private String weight;
	private List<Hurtinfo> values;
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getInputdate() {
		return inputdate;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public String getHurtnum() {
		return hurtnum;
	}
	public void setHurtnum(String hurtnum) {
		this.hurtnum = hurtnum;
	}
	public List<Hurtinfo> getValues() {
		return values;
	}
	/**
	 * Takes an ArrayList though the getter returns List, so a caller holding another List type
	 * must copy it into an ArrayList first.
	 */
	public void setValues(ArrayList<Hurtinfo> values) {
		this.values = values;
	}
	
	
}
