/*
 * Container that pairs a list of DeseaseGroup objects with a list of lists of Disease. Both fields
 * start null, and the setters keep the given lists by reference.
 */
package com.rentezo.model;

import java.util.ArrayList;

public class Deseases {
	private ArrayList<DeseaseGroup> deseaseGroups;
	private ArrayList<ArrayList<Disease>> diseases;
	public ArrayList<DeseaseGroup> getDeseaseGroups() {
		return deseaseGroups;
	}
	public void setDeseaseGroups(ArrayList<DeseaseGroup> deseaseGroups) {
		this.deseaseGroups = deseaseGroups;
	}
	public ArrayList<ArrayList<Disease>> getDiseases() {
		return diseases;
	}
	public void setDiseases(ArrayList<ArrayList<Disease>> diseases) {
		this.diseases = diseases;
	}
	
	
}
