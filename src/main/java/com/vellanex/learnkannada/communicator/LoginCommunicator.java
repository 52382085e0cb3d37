/*
 * Declares callbacks with no return values, through which login fragments ask an implementing host
 * to change screens or start a login.
 */
package com.vellanex.learnkannada.communicator;

import android.graphics.Bitmap;

public interface LoginCommunicator {
    //Communication for Logins Fragments

    public void GoLoginScreen();

    public void DoLogin();

    public void DoFBLogin();

    public void gotologinSlab();

    void goToLoginFB(Bitmap loginDetails);

    void goToRegistration();

    void goToModuleActivity();

    void goToLoginActivity(String reason);
}
