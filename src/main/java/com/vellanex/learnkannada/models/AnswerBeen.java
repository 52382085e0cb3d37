/*
 * Holds the state of one quiz question: two question texts, four option strings, the expected and
 * chosen answers as ints, a current-answer string, a correct-option string and two flags.
 * Accessors read and write the fields directly, with no validation and no cross-checks between
 * fields.
 */
package com.vellanex.learnkannada.models;

public class AnswerBeen {
    String option11, option22, option33, option44;
    /**
     * Both default to 0, so an unset userAns cannot be told apart from a chosen answer of 0
     * without also checking isAnswered.
     */
    int questionAns, userAns;
    String questionText1, questionText2, CurrentAns;
    /**
     * Public, and also reachable through setAnswered and isAnswered; both paths touch this same
     * field, which starts false.
     */
    public boolean isAnswered=false;
    /**
     * Kept apart from questionAns; no code here keeps this string and that int in agreement.
     */
    String correctoption;
    /**
     * Starts false and changes only through setIssekeeped.
     */
    boolean issekeeped = false;

    public String getOption11() {
        return option11;
    }

    public String getCorrectoption() {
        return correctoption;
    }

    public void setCorrectoption(String correctoption) {
        this.correctoption = correctoption;
    }

    public void setOption11(String option11) {
        this.option11 = option11;
    }

    public String getOption22() {
        return option22;
    }

    public void setOption22(String option22) {
        this.option22 = option22;
    }

    public String getOption33() {
        return option33;
    }

    public void setOption33(String option33) {
        this.option33 = option33;
    }

    public String getOption44() {
        return option44;
    }

    public void setOption44(String option44) {
        this.option44 = option44;
    }

    public int getQuestionAns() {
        return questionAns;
    }

    public int getUserAns() {
        return userAns;
    }

    public String getQuestionText1() {
        return questionText1;
    }

    public void setQuestionText1(String questionText1) {
        this.questionText1 = questionText1;
    }

    public String getQuestionText2() {
        return questionText2;
    }

    public void setQuestionText2(String questionText2) {
        this.questionText2 = questionText2;
    }

    public void setQuestionAns(int questionAns) {
        this.questionAns = questionAns;
    }

    public void setUserAns(int userAns) {
        this.userAns = userAns;
    }

    public String getCurrentAns() {
        return CurrentAns;
    }

    public void setCurrentAns(String currentAns) {
        CurrentAns = currentAns;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }
    public boolean isAnswered() {
        return isAnswered;
    }

    public void setIssekeeped(boolean issekeeped) {
        this.issekeeped = issekeeped;
    }
    public boolean isIssekeeped() {
        return issekeeped;
    }
}
