/*
 * Stand-in for the app's Google Play billing helper class IabResult (the in-app billing sample's
 * helper, missing from the sources): the response code of a billing operation and its message.
 */
package com.vellanex.learnkannada.market;

public class IabResult {

	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message + " (response: " + response + ")";
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
