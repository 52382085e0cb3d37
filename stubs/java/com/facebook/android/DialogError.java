/*
 * Stand-in for com.facebook.android.DialogError (the Facebook Android SDK's old login-dialog error
 * type; see Facebook.java). The stand-in login dialog has no failure of its own to report.
 */
package com.facebook.android;

public class DialogError extends Throwable {
}
