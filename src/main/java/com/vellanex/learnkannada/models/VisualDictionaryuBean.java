/*
 * Holds one visual-dictionary topic: an int id, a title and the list of sub-item beans under it,
 * all set and read through plain accessors with no checks.
 */
package com.vellanex.learnkannada.models;

import java.util.ArrayList;


public class VisualDictionaryuBean {

	private int topicid;
	private String title;
	ArrayList<VisualDictionaySubBean> vdsubclasslist;
	
	
	public int gettopicid() {
		return topicid;
	}
	public void settopicid(int topicid) {
		this.topicid = topicid;
	}
	public String gettitle() {
		return title;
	}
	public void settitle(String title) {
		this.title = title;
	}
	
	
	public void setvdsublist(ArrayList<VisualDictionaySubBean> vdsubclasslist ){
		// Stores the caller's list by reference, so later changes to that list show through
		// getvdsublist.
		this.vdsubclasslist = vdsubclasslist; 
	}
	public  ArrayList<VisualDictionaySubBean> getvdsublist(){
		return vdsubclasslist;
	}
	
	
	
}
