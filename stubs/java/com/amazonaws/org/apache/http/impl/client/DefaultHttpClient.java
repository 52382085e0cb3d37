/*
 * Stand-in for com.amazonaws.org.apache.http.impl.client.DefaultHttpClient, from the copy of Apache
 * HttpClient that the old AWS Android SDK carried under its own package (no registry serves it). It
 * hands on to org.apache.http.impl.client.DefaultHttpClient (httpclient 4.5.14).
 */
package com.amazonaws.org.apache.http.impl.client;

import com.amazonaws.org.apache.http.HttpResponse;
import com.amazonaws.org.apache.http.client.HttpClient;
import com.amazonaws.org.apache.http.client.methods.HttpGet;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class DefaultHttpClient implements HttpClient {

	private final org.apache.http.impl.client.DefaultHttpClient client = new org.apache.http.impl.client.DefaultHttpClient();

	@Override
	public HttpResponse execute(HttpGet request) throws IOException {
		return new HttpResponse(client.execute(request.getRequest()));
	}
}
