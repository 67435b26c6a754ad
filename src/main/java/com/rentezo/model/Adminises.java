/*
 * Container that holds a list of DeseaseGroup objects next to a list of lists of Adminis. Both
 * fields start null, and each setter keeps the list it is given by reference.
 */
package com.rentezo.model;

import java.util.ArrayList;

public class Adminises {
	private ArrayList<ArrayList<Adminis>> adminis;
	private ArrayList<DeseaseGroup> deseaseGroups;

	public ArrayList<DeseaseGroup> getDeseaseGroups() {
		return deseaseGroups;
	}
	public void setDeseaseGroups(ArrayList<DeseaseGroup> deseaseGroups) {
		this.deseaseGroups = deseaseGroups;
	}
	public ArrayList<ArrayList<Adminis>> getAdminis() {
		return adminis;
	}
	public void setAdminis(ArrayList<ArrayList<Adminis>> adminis) {
		this.adminis = adminis;
	}
	
}
