package com.vellanex.learnkannada.networkstatus;

/**
 * Google+ app activity types the sign-in client asks to write.
 */
public class MomentUtil {

	public static final String[] ACTIONS = { "http://schemas.google.com/AddActivity" };
}
