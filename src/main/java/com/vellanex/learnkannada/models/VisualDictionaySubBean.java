/*
 * Plain data holder for one visual-dictionary entry: an id, itemname, transname, pronunciation,
 * two sound strings, an image name and an isFromserver string. Each field has a matching getter
 * and setter that stores or returns the value unchanged.
 */
package com.vellanex.learnkannada.models;

public class VisualDictionaySubBean {
	
	private int id;
	private String itemname;
	private String transname;
	private String pronunciation;
	private String sound1;
	private String sound2;
	private String imagename;

	/**
	 * Kept as a String rather than a boolean, and the setter stores whatever it is given,
	 * including null.
	 */
	private String isFromserver;

	public String getIsFromserver() {
		return isFromserver;
	}
	public void setIsFromserver(String isFromserver) {
		this.isFromserver = isFromserver;
	}
	public int getid() {
		return id;
	}
	public void setid(int id) {
		this.id = id;
	}
	public String getitemname() {
		return itemname;
	}
	public void setitemname(String itemname) {
		this.itemname = itemname;
	}
	public String gettransname() {
		return transname;
	}
	public void settransname(String transname) {
		this.transname = transname;
	}
	public String getpronunciation() {
		return pronunciation;
	}
	public void setpronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
	}
	public String getsound1() {
		return sound1;
	}
	public void setsound1(String sound1) {
		this.sound1 = sound1;
	}
	public String getsound2() {
		return sound2;
	}
	public void setsound2(String sound2) {
		this.sound2 = sound2;
	}
	public String getimagename() {
		return imagename;
	}
	public void setimagename(String imagename) {
		this.imagename = imagename;
	}


}
