package com.vellanex.learnkannada.models;

/**
 * Answer state of one quiz question. An option value of 0 means it is not answered yet.
 */
public class QuizAndBean {
	/**
	 * Nothing here sets the options, so a new bean reads 0 for all four, which means unanswered,
	 * and false for the touch flag.
	 */
	private int firstOption;
	private int secondOption;
	private int thirdOption;
	private int fourthOption;
	private boolean atleastOneOptionTouch;

	public int getFirstOption() {
		return firstOption;
	}
	public int getSecondOption() {
		return secondOption;
	}
	public int getThirdOption() {
		return thirdOption;
	}
	public int getFourthOption() {
		return fourthOption;
	}
	public boolean isAtleastOneOptionTouch() {
		return atleastOneOptionTouch;
	}
}
