/*
 * Declares the callbacks that module screens use to reach their host: navigation requests, header
 * and user-detail setters, progress reporting, boolean flags and a preference store. Only
 * putpreferences and getpreferences take a Context, and only getpreferences returns a value; every
 * other method is void.
 */
package com.vellanex.learnkannada.communicator;

import android.content.Context;

public interface ModuleCommunicator {

    public void goToFlashWriter();

    public void gotoFlashcardFragment();

    public void gotoQuizFragment();

    public  void gotoVideoFragment();

    public void goToUserSetting();

    public void gotoAplhabet_Fragment();


    public void gotoAplhabet_Fragment_Slab();

    public void goToCertificateFragment();

    public void  gotohalfCircleOuter();

    public void  gotohalfCircleInner();

    public void  gotoFlashDictionary_Slab();

    public void setHeaderText(String header);


    public void goTocongratulation();

    public void gotoAplhabet_FragmentWriter_Slab();

    public void gotToReportCardFragment();


    public  void goToSettext(String header);

    /**
     * Unlike setHeaderText, takes a second string alongside the header text.
     */
    public  void headerSettextforInner(String headerText , String specialCharecters);

    public  void  gotoModuleTarcker();

    public void goToLoginActivity();

    public void setuserDetails(String userDetails);

    public void setuserImage(String userImage);

    public void goToHowToUseFragment();

    /**
     * Takes current progress and its maximum as separate doubles, leaving any ratio, and the
     * handling of a zero maximum, to the implementer.
     */
    public void setPercentage(double progress , double maxValue);

    public void goToModuleZigzag();

    public void gotToPhraseFlash_Fragment();

    /**
     * The parameter is a Boolean wrapper, so a caller may pass null and implementers must handle
     * it.
     */
    public void FromQuiz(Boolean flag);

    public void FromSearch(Boolean flag);

    //preferences
    public void putpreferences(Context context, String flag, Boolean value);

    //preferences
    public Boolean getpreferences(Context context, String flag);


    public void slidestatecheck();



}
