/*
 * Stand-in for com.google.android.gms.plus.model.people.Person (Google Play services, which no Maven
 * Central package serves): the signed-in person's display name and photo.
 */
package com.google.android.gms.plus.model.people;

public class Person {

	private final String displayName;
	private final Image image;

	public Person(String displayName, String imageUrl) {
		this.displayName = displayName;
		image = new Image(imageUrl);
	}

	public String getDisplayName() {
		return displayName;
	}

	public Image getImage() {
		return image;
	}

	public static class Image {

		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
