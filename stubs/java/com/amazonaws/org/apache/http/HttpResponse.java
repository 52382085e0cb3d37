/*
 * Stand-in for com.amazonaws.org.apache.http.HttpResponse, from the copy of Apache HttpClient that the
 * old AWS Android SDK carried under its own package (no registry serves it). It hands on to
 * org.apache.http (httpclient 4.5.14).
 */
package com.amazonaws.org.apache.http;

import org.apache.http.StatusLine;

public class HttpResponse {

	private final org.apache.http.HttpResponse response;

	public HttpResponse(org.apache.http.HttpResponse response) {
		this.response = response;
	}

	public StatusLine getStatusLine() {
		return response.getStatusLine();
	}
}
