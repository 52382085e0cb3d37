package com.vellanex.learnkannada.models;

/**
 * One tile of a grid or list: an image name, its text and the stored link of the image.
 */
public class MyBean {
	/**
	 * These fields are public, so callers may set them without the setters.
	 */
	public String imagename;
	public String text;
	private String imageUrl;

	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
