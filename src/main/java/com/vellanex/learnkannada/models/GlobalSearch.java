/*
 * Declares an empty public class with no fields or methods.
 */
package com.vellanex.learnkannada.models;

public class GlobalSearch {
}
