/*
 * Stand-in for com.amazonaws.org.apache.http.client.HttpClient, from the copy of Apache HttpClient that
 * the old AWS Android SDK carried under its own package (no registry serves it).
 */
package com.amazonaws.org.apache.http.client;

import com.amazonaws.org.apache.http.HttpResponse;
import com.amazonaws.org.apache.http.client.methods.HttpGet;

import java.io.IOException;

public interface HttpClient {

	HttpResponse execute(HttpGet request) throws IOException;
}
