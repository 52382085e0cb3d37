/*
 * Drives a two-step password reset over the REST service. doInBackground posts
 * Global.forgetEmailtext to /user/wagmob/password/otp to request a one-time code, and
 * onPostExecute reads the JSON reply. When error is "false", it closes the progress dialog and the
 * caller's dialog, then opens a second dialog where the user enters the code and a new password
 * twice. Submitting that dialog stores the email, new password and code in App and starts
 * ForgotPasswordOtpAsynk with the dialog; other replies only show the server message or fixed
 * text.
 */
package com.vellanex.learnkannada.asynk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.LoginCommunicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForgotPasswordAsynkJson extends AsyncTask < Void, Void, String > {
    private String URL = "";
    Context cont;
    LoginCommunicator login_communication;
    SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private EditText email_forgetEditText;
    String userKey;
    String token;
    /**
     * submitDialog is the caller's dialog, closed once the code request succeeds; dialog is the
     * code-entry dialog built in OtpPasswordDailog and later passed to ForgotPasswordOtpAsynk.
     */
    Dialog submitDialog, dialog;
    App app_class_global;
    private EditText otp_forgotEditText;
    private EditText confirmpass_forgotEditText;
    private EditText newpass_forgotEditText;
    ImageView submitImage, cancelImage;

    /**
     * The context must implement LoginCommunicator and its application must be App; both casts
     * happen here, so a mismatch fails at construction rather than after the request.
     */
    public ForgotPasswordAsynkJson(Context con, Dialog submitDialog_) {
        this.cont = con;
        submitDialog = submitDialog_;
        app_class_global = (App) cont.getApplicationContext();
        login_communication = (LoginCommunicator) cont;
        sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences", 0);
        editor = sharedPreferences.edit();

    }

    @Override
    protected String doInBackground(Void...params) {
        try {
            URL = cont.getString(R.string.web_service_link_restfullwebservice);
            String method = "/user/wagmob/password/otp";
            String subjectkey = cont.getString(R.string.subject_key);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URL + method);
            httpPost.setHeader("Authorization", subjectkey);
            httpPost.setHeader("Content-Type", "application/json");
            ArrayList < NameValuePair >
            postParameters = new ArrayList < NameValuePair > ();
            Log.e(" Global.forgetEmailtext " + Global.forgetEmailtext, "");
            // user_email is the only form field, taken from Global.forgetEmailtext as it is when
            // the background work runs.
            postParameters.add(new BasicNameValuePair("user_email", Global.forgetEmailtext));
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity getEntity = httpResponse.getEntity();
            String resString = "";
            BufferedReader in = new BufferedReader(new InputStreamReader(getEntity.getContent()));
            try {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    Log.i("Getting from server", inputLine);
                    // Lines are joined without separators, and a read error part way through
                    // returns the partial body.
                    resString = resString + inputLine;
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return resString;
        } catch (Exception e) {
            // An exception returns its message, which is not JSON, so onPostExecute ends in its
            // outer catch, or in its null branch when the message is null.
            String result = e.getMessage();
            return result;
        }
    }


    protected void onPostExecute(String result) {
        try {
            super.onPostExecute(result);

            Log.e("onPostExecute", "onPostExecute.. " + result);
            if (result != null) {
                JSONObject jsonobj = new JSONObject(result);
                String error = jsonobj.getString("error");
                Log.e("error", "error" + error + error.equalsIgnoreCase("false"));
                // Success is a case-insensitive "false"; every other value shows the server's
                // message and leaves the caller's dialog open.
                if (error.equalsIgnoreCase("false")) {
                    try {
                        Global.pdlg.cancel();
                        submitDialog.dismiss();
                        // If cancelling, dismissing or reading message throws, the code dialog is
                        // never opened and only the fixed toast appears.
                        String message = jsonobj.getString("message");
                        OtpPasswordDailog();
                        Toast.makeText(cont, message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        String message = jsonobj.getString("message");
                        if (Global.pdlg != null) {
                            Global.pdlg.cancel();
                        }
                        Toast.makeText(cont, message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (Global.pdlg != null) {
                    Global.pdlg.cancel();
                }
                Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("", "Catch last " + e.getMessage());
            // A reply that cannot be parsed also clears user_key in the shared preferences, the
            // same reset that the login tasks make.
            editor.putString("user_key", "");
            editor.commit();
            if (Global.pdlg != null) {
                Global.pdlg.cancel();
            }
            Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds and shows the code-entry dialog; it touches views and is called from onPostExecute,
     * on the UI thread.
     */
    void OtpPasswordDailog() {
        dialog = new Dialog(cont);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // App.isTablet picks the layout, and both layouts must define the four text fields and the
        // two images looked up below, or findViewById returns null and the next call on that view
        // throws.
        if (app_class_global.isTablet()) {
            dialog.setContentView(R.layout.forgot_password_dialog_next);
        } else {
            dialog.setContentView(R.layout.forgot_password_dialog_slab_next);
        }

        // Touching outside the dialog does not close it, so only the cancel image or the back key
        // ends it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        email_forgetEditText = (EditText) dialog.findViewById(R.id.email_forgetEditText);
        otp_forgotEditText = (EditText) dialog.findViewById(R.id.otp_forgotEditText);
        newpass_forgotEditText = (EditText) dialog.findViewById(R.id.newpass_forgotEditText);
        confirmpass_forgotEditText = (EditText) dialog.findViewById(R.id.confirmpass_forgotEditText);

        // The email field is prefilled but stays editable, so the value stored on submit is
        // whatever the field holds at that moment.
        email_forgetEditText.setText(Global.forgetEmailtext);
        submitImage = (ImageView) dialog.findViewById(R.id.submitImage);
        submitImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the two new-password fields are compared, exactly and case-sensitively; two
                // empty fields are equal and pass, and the code field is not checked here.
                if (newpass_forgotEditText.getText().toString().equals(
                    confirmpass_forgotEditText.getText().toString())) {
                    // The progress dialog is shown again for the second request, which relies on
                    // Global.pdlg still being set from the first one.
                    Global.pdlg.show();
                    app_class_global.setForgetPasswordEmailOtp(email_forgetEditText
                        .getText().toString());

                    app_class_global.setNewforgetPasswordotp(newpass_forgotEditText
                        .getText().toString());

                    app_class_global.setGenerateOtp(otp_forgotEditText.getText()
                        .toString());
                    // The three values are set on App before the task starts, and the dialog is
                    // passed to the task along with the context.
                    new ForgotPasswordOtpAsynk(cont, dialog).execute();
                } else {
                    Toast.makeText(
                        cont,
                        "New password must be same from Confirm password.",
                        Toast.LENGTH_LONG).show();

                }
            }
        });
        cancelImage = (ImageView) dialog.findViewById(R.id.cancelImage);
        cancelImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling only dismisses the dialog; nothing is written to App and no request
                // is made.
                dialog.dismiss();

            }
        });

        dialog.show();

    }


}
