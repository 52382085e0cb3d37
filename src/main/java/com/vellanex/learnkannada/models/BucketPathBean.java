/*
 * Carries bucket names for xml, image, sound and tile content, a version string and a
 * string-to-string map, exposed through plain getters and setters.
 */
package com.vellanex.learnkannada.models;

import java.util.Map;

public class BucketPathBean {
	String xmlBucket, imageBucket, soundBucket, tileBucket,version;
Map<String,String> bucketPath;
	public Map<String, String> getBucketPath() {
		return bucketPath;
	}
	/**
	 * Keeps the caller's map object itself, so later changes the caller makes to that map show up
	 * through getBucketPath.
	 */
	public void setBucketPath(Map<String, String> bucketPath) {
		this.bucketPath = bucketPath;
	}
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getXmlBucket() {
		return xmlBucket;
	}

	public void setXmlBucket(String xmlBucket) {
		this.xmlBucket = xmlBucket;
	}

	public String getImageBucket() {
		return imageBucket;
	}

	public void setImageBucket(String imageBucket) {
		this.imageBucket = imageBucket;
	}

	public String getSoundBucket() {
		return soundBucket;
	}

	public void setSoundBucket(String soundBucket) {
		this.soundBucket = soundBucket;
	}

	public String getTileBucket() {
		return tileBucket;
	}

	public void setTileBucket(String tileBucket) {
		this.tileBucket = tileBucket;
	}

}
