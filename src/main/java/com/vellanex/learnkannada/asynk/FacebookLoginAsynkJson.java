/*
 * Logs a Facebook user into the app's REST service by posting Global.emailId to
 * /user/login/facebook, then branches on the JSON reply. A reply with error "true" starts
 * FacebookregAsynk1Json, whose successful registration starts this task again. Any other error
 * value stores the returned token and login flags in GLB_sharedPreferences and starts
 * SetUserProgressAsynk. The failure paths clear user_key, cancel Global.pdlg and show a toast, so
 * Global.pdlg is expected to be set before execute.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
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

public class FacebookLoginAsynkJson extends AsyncTask < Void, Void, String > {
    private String URL = "";
    Context cont;
    LoginCommunicator login_communication;
    SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    String userKey;
    String token;
    App app_class_global;
    /**
     * The context is cast to LoginCommunicator, which fails at construction if it does not
     * implement it; the editor is created once here and reused by every commit in onPostExecute.
     */
    public FacebookLoginAsynkJson(Context con) {
        this.cont = con;
        login_communication = (LoginCommunicator) cont;
        sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences", 0);
        editor = sharedPreferences.edit();

    }

    @Override
    protected String doInBackground(Void...params) {
        try {
            // The base URL and the Authorization value come from string resources, so the endpoint
            // is that base plus /user/login/facebook.
            URL = cont.getString(R.string.web_service_link_restfullwebservice);
            String method = "/user/login/facebook";
            String subjectkey = cont.getString(R.string.subject_key);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URL + method);
            httpPost.setHeader("Authorization", subjectkey);
            httpPost.setHeader("Content-Type", "application/json");
            ArrayList < NameValuePair >
            postParameters = new ArrayList < NameValuePair > ();
            postParameters.add(new BasicNameValuePair("user_email", Global.emailId));
            // The only parameter is user_email, sent as a URL-encoded form body.
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity getEntity = httpResponse.getEntity();
            String resString = "";
            BufferedReader in = new BufferedReader(new InputStreamReader(getEntity.getContent()));
            try {
                String inputLine;
                // Lines are concatenated with their line breaks dropped; a read error keeps
                // whatever was read so far and still returns it.
                while ((inputLine = in.readLine()) != null) {
                    // the response carries the authentication token, so its content is not logged
                    Log.i("Getting from server", inputLine.length() + " chars");
                    resString = resString + inputLine;
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return resString;
        } catch (Exception e) {
            // Any other failure returns the exception message instead of JSON; onPostExecute
            // routes that text to its parse failure, or to its null branch when the message is
            // null.
            String result = e.getMessage();
            return result;
        }
    }

    protected void onPostExecute(String result) {
    	 try {
    	super.onPostExecute(result);

        Log.e("onPostExecute", "onPostExecute.. " + (result != null ? result.length() : 0) + " chars");
        if (result != null) {
                // A body that is not a JSON object, or lacks the error key, throws JSONException
                // and ends in the outer catch.
                JSONObject jsonobj = new JSONObject(result);
                String error = jsonobj.getString("error");
                // The comparison ignores case, so "TRUE" also leads to registration; every other
                // value, such as "false", is treated as a successful login.
                if (error.equalsIgnoreCase("true")) {
                    // login failed: register the Facebook user, which logs in again on success
                    try {
                    	new FacebookregAsynk1Json(cont)
                        .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
						e.printStackTrace();
						editor.putString("user_key", "");
						editor.commit();
						Global.pdlg.cancel();
						Toast.makeText(cont,
								"Server is not available at the Moment. Please try later.",
								Toast.LENGTH_LONG).show();
                    }
                } else {
                	// The key includes the space, as in Authentication Token; if it is missing,
                	// getString throws before anything is written, and the outer catch runs.
                	token = jsonobj.getString("Authentication Token");
					editor.putString("token", token);
					 userKey = Global.emailId.toLowerCase();
					editor.putBoolean("isfromfacebooklogin" + userKey, true);
					editor.putBoolean("isGuestlogin", false);
					editor.commit();
					editor.commit();
					 // The progress dialog is left open on this path, and SetUserProgressAsynk
					 // continues the flow.
					 new SetUserProgressAsynk(cont).execute();

                }
        } else {
        	 // A null result means doInBackground caught an exception whose message was null.
        	 editor.putString("user_key", "");
             editor.commit();
       	     Global.pdlg.cancel();
            Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
        }
    }catch(Exception e){
	  
	   Log.e("", "Catch last "+e.getMessage());
	  editor.putString("user_key", "");
	  editor.commit();
	  Global.pdlg.cancel();
	  Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
	  
    }
}
}
