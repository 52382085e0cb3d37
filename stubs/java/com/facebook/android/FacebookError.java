/*
 * Stand-in for com.facebook.android.FacebookError (the Facebook Android SDK's old error type; see
 * Facebook.java).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
