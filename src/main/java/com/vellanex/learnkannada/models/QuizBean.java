/*
 * Holds three strings for a quiz item, title, view and type, which are set and read through plain
 * accessors with no checks.
 */
package com.vellanex.learnkannada.models;

public class QuizBean {
	
	  String title;
	  String view;
	  String type;
	public String getTitle() {
		return title;
	}
	public String getView() {
		return view;
	}
	public String getType() {
		return type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setView(String view) {
		this.view = view;
	}

}
