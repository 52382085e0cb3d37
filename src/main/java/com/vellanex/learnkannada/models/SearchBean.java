package com.vellanex.learnkannada.models;

/**
 * One row of the global search list. imagename is the text "null" for rows without an image.
 */
public class SearchBean {
	/**
	 * Before loading an image, compare imagename with the text "null", not only with null.
	 */
	public String imagename;
	public String text;
	public int indexId;
	public String title;
	public int halfoutertitleid;
	public String category;
	public String type;

	public String getImagename() {
		return imagename;
	}
	public String getText() {
		return text;
	}
	public int getIndexId() {
		return indexId;
	}
	public String gettitle() {
		return title;
	}
	public int gethalfoutertitleid() {
		return halfoutertitleid;
	}
	public String getcategory() {
		return category;
	}
	public String getType() {
		return type;
	}
}
