package com.vellanex.learnkannada.models;

/**
 * Every field is static, so all instances share one title, view and type. A set call on any
 * instance changes what every other instance returns.
 */
public class QuizBean {
	
	  static String title;
	  static String view;
	  static String type;
	public String getTitle() {
		return title;
	}
	public String getView() {
		return view;
	}
	public String getType() {
		return type;
	}
	/**
	 * this.title points to the static field, so setting it affects every instance.
	 */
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
