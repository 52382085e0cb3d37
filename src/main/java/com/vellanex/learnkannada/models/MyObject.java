/*
 * Groups several lists into one object: alphabet entries for writing letters and writing numbers,
 * visual-dictionary entries for the dictionary, vocabulary and phrases, and a stored list of
 * SplashScreen.XmlItem. Each list is held only by reference, so a getter returns the same list
 * that was set, and each is null until its setter runs.
 */
package com.vellanex.learnkannada.models;

import com.vellanex.learnkannada.activity.SplashScreen;

import java.util.ArrayList;

public class MyObject {
    ArrayList<AlphabetBean> writingList;
    ArrayList<AlphabetBean> writingNumList;
    ArrayList<VisualDictionaryuBean> dictionaryList;
    ArrayList<VisualDictionaryuBean> VocabList;
    ArrayList<VisualDictionaryuBean> PhrasesList;

    public ArrayList<SplashScreen.XmlItem> getStoredList() {
        return storedList;
    }

    /**
     * Replaces the held reference; the previous list is neither cleared nor merged.
     */
    public void setStoredList(ArrayList<SplashScreen.XmlItem> storedList) {
        this.storedList = storedList;
    }

    ArrayList<SplashScreen.XmlItem> storedList;


    public ArrayList<VisualDictionaryuBean> getPhrasesList() {
        return PhrasesList;
    }

    /**
     * The field name is capitalised and differs from the parameter, so no this qualifier is
     * needed.
     */
    public void setPhrasesList(ArrayList<VisualDictionaryuBean> phrasesList) {
        PhrasesList = phrasesList;
    }


    public ArrayList<VisualDictionaryuBean> getVocabList() {
        return VocabList;
    }

    public void setVocabList(ArrayList<VisualDictionaryuBean> vocabList) {
        VocabList = vocabList;
    }

    public ArrayList<VisualDictionaryuBean> getDictionaryList() {
        return dictionaryList;
    }

    public void setDictionaryList(ArrayList<VisualDictionaryuBean> dictionaryList) {
        this.dictionaryList = dictionaryList;
    }

    public ArrayList<AlphabetBean> getWritingNumList() {
        return writingNumList;
    }

    public void setWritingNumList(ArrayList<AlphabetBean> writingNumList) {
        this.writingNumList = writingNumList;
    }

    public ArrayList<AlphabetBean> getWritingList() {
        return writingList;
    }

    public void setWritingList(ArrayList<AlphabetBean> writingList) {
        this.writingList = writingList;
    }
}
