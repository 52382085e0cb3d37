/*
 * Empty class with no fields and only a no-argument constructor.
 */
package com.vellanex.learnkannada.parser;

public class AlphabetBeanClass {

	public AlphabetBeanClass() {
	}
	
	
}
