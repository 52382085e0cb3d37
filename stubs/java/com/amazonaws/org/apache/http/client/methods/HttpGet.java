/*
 * Stand-in for com.amazonaws.org.apache.http.client.methods.HttpGet, from the copy of Apache HttpClient
 * that the old AWS Android SDK carried under its own package (no registry serves it). It hands on to
 * org.apache.http (httpclient 4.5.14).
 */
package com.amazonaws.org.apache.http.client.methods;

public class HttpGet {

	private final org.apache.http.client.methods.HttpGet request;

	public HttpGet(String uri) {
		request = new org.apache.http.client.methods.HttpGet(uri);
	}

	public org.apache.http.client.methods.HttpGet getRequest() {
		return request;
	}
}
