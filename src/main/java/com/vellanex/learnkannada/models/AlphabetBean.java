/*
 * Plain data holder for one alphabet entry: names or paths for a main image, side image, example
 * image, main sound and example sound, three text strings, a fromserver string and an integer id.
 * It has only getters and setters with no checks, so every field stays null, or 0 for the id,
 * until its setter runs.
 */
package com.vellanex.learnkannada.models;

public class AlphabetBean {
	String mainimage, sideimage, examplesound, exampleimage, mainsound;
	String text1, text2, text3;
	String fromserver;
	/**
	 * Defaults to 0 until setitemid is called.
	 */
	int itemid;

	public int getitemid() {
		return itemid;
	}

	/**
	 * Stores the value passed as rowid into itemid.
	 */
	public void setitemid(int rowid) {
		this.itemid = rowid;
	}

	public String getsideimage() {
		return sideimage;
	}
	public String getFromserver() {
		return fromserver;
	}

	public void setFromserver(String fromserver) {
		this.fromserver = fromserver;
	}
	public void setsideimage(String sideimage) {
		this.sideimage = sideimage;
	}

	public String getmainsound() {
		return mainsound;
	}

	public void setmainsound(String mainsound) {
		this.mainsound = mainsound;
	}

	
	
	public String getmainimage() {
		return mainimage;
	}

	public void setmainimage(String mainimage) {
		this.mainimage = mainimage;
	}

	public String getexamplesound() {
		return examplesound;
	}

	public void setexamplesound(String examplesound) {
		this.examplesound = examplesound;
	}

	public String getexampleimage() {
		return exampleimage;
	}

	public void setexampleimage(String exampleimage) {
		this.exampleimage = exampleimage;
	}

	public String gettext1() {
		return text1;
	}

	public void settext1(String name) {
		this.text1 = name;
	}
	
	public String gettext2() {
		return text2;
	}
	
	public void settext2(String name) {
		this.text2 = name;
	}
	
	public String gettext3() {
		return text3;
	}
	
	public void settext3(String name) {
		this.text3 = name;
	}

}
