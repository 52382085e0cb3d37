/*
 * Plain holder for one quiz question as parsed: two question texts, an optional image name, four
 * option texts and the answer fields, all strings. No field has a default, so each stays null
 * until its setter runs. The class only stores values and checks nothing.
 */
package com.vellanex.learnkannada.models;

/**
 * One parsed quiz question. OptionImage holds the letter of the correct option.
 */
public class QuizDataBean {
	/**
	 * A getter returns null for anything the parser never set, so code that shows a question must
	 * allow for a missing second text or image.
	 */
	private String QuestionText1;
	private String QuestionText2;
	private String QuestionImage;
	private String Option1;
	private String Option2;
	private String Option3;
	private String Option4;
	private String OptionImage;
	private String CorrectAns;

	public String getQuestionText1() {
		return QuestionText1;
	}
	public void setQuestionText1(String questionText1) {
		QuestionText1 = questionText1;
	}
	public String getQuestionText2() {
		return QuestionText2;
	}
	public void setQuestionText2(String questionText2) {
		QuestionText2 = questionText2;
	}
	public String getQuestionImage() {
		return QuestionImage;
	}
	public void setQuestionImage(String questionImage) {
		QuestionImage = questionImage;
	}
	public String getOption1() {
		return Option1;
	}
	public void setOption1(String option1) {
		Option1 = option1;
	}
	public String getOption2() {
		return Option2;
	}
	public void setOption2(String option2) {
		Option2 = option2;
	}
	public String getOption3() {
		return Option3;
	}
	public void setOption3(String option3) {
		Option3 = option3;
	}
	public String getOption4() {
		return Option4;
	}
	public void setOption4(String option4) {
		Option4 = option4;
	}
	public String getOptionImage() {
		return OptionImage;
	}
	public void setOptionImage(String optionImage) {
		OptionImage = optionImage;
	}
	public void setCorrectAns(String correctAns) {
		CorrectAns = correctAns;
	}
}
