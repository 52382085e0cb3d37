/*
 * Holds one static string array shared process-wide; null until assigned.
 */
package com.vellanex.learnkannada.models;

public class GlobalClass {
	public static String[] titleLocal;

}
