/*
 * Sends a password-reset request built from the email, one-time code and new password held on the
 * App object, then reports the server's answer as a toast. doInBackground posts the form and
 * returns the raw response body, or an exception message if the request fails. onPostExecute
 * parses that text as JSON and, on success, closes both the shared Global.pdlg progress dialog and
 * the dialog passed in. Any failure in parsing or display falls through to a generic
 * server-unavailable toast.
 */
package com.vellanex.learnkannada.asynk;

import android.app.Dialog;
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForgotPasswordOtpAsynk extends
		AsyncTask<Void, Void, String> {
	Context cont;
	Dialog dialog;
	String userKey, token;
	App app_class_global;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private String URL = "";
	LoginCommunicator login_communication;


	/**
	 * The context must implement LoginCommunicator and its application object must be an App, or
	 * the casts below throw ClassCastException when the task is built.
	 */
	public ForgotPasswordOtpAsynk(Context con, Dialog dialog123) {
		this.cont = con;
		this.dialog = dialog123;
		app_class_global = (App) con.getApplicationContext();
		login_communication=(LoginCommunicator)con;

		sharedPreferences = cont.getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			URL = cont.getString(R.string.web_service_link_restfullwebservice);
			String method = "/user/wagmob/password/reset";
			String subjectkey = cont.getString(R.string.subject_key);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL + method);
			httpPost.setHeader("Authorization", subjectkey);
			httpPost.setHeader("Content-Type", "application/json");

			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			Log.d("", "");
			// The three form values are read from App when the request runs, so they must be set
			// on App before execute() is called.
			postParameters.add(new BasicNameValuePair("user_email", app_class_global.getForgetPasswordEmailOtp()));
			postParameters.add(new BasicNameValuePair("otp", app_class_global.getGenerateOtp()));
			postParameters.add(new BasicNameValuePair("password", app_class_global.getNewforgetPasswordotp()));
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));

			HttpResponse response;

			response = httpClient.execute(httpPost);
			response.getEntity();
			String returnVal = "";
			BufferedReader in = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			try {
				String line;

				while ((line = in.readLine()) != null) {
					Log.i("Getting from server", "" + line);

					returnVal = returnVal + line;

				}
				in.close();

			} catch (IOException e) {

				// A read error partway through keeps the lines read so far, so a truncated body
				// can still be returned.
				e.printStackTrace();
			}

			return returnVal;
		} catch (Exception e) {
			// On any failure the exception's message becomes the result. onPostExecute then shows
			// the unavailable toast if it is null, or fails to parse it as JSON and reaches its
			// outer catch.
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			super.onPostExecute(result);
			Log.e("onPostExecute", "onPostExecute.. " + result);


			if (result != null) {
				JSONObject jsonobj = new JSONObject(result);
				// The error value is read as text and compared ignoring case, so only "false" in
				// any letter case counts as success.
				String b1 = jsonobj.getString("error");
				Log.e("error", "error" + b1);
				if (b1.equalsIgnoreCase("false")) {
					// Only on success is the caller's dialog dismissed; on an error response it
					// stays open and only the progress dialog is closed.
					Global.pdlg.cancel();
					dialog.dismiss();


					try {
						// A success response without a message field lands in the catch below and
						// shows the generic toast instead.
						String message = jsonobj.getString("message");
						Toast.makeText(cont,message,Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
						ex.printStackTrace();

						Toast.makeText(
								cont,
								"Server is not available at the Moment. Please try later.",
								Toast.LENGTH_LONG).show();
					}

					}else{

					try {
						Global.pdlg.cancel();
						String message = jsonobj.getString("message");
						Toast.makeText(cont,message,Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
						ex.printStackTrace();

						Toast.makeText(
								cont,
								"Server is not available at the Moment. Please try later.",
								Toast.LENGTH_LONG).show();
					}



				}

			} else {
				Global.pdlg.cancel();
				Toast.makeText(cont,
						"Server is not available at the Moment. Please try later.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.e("", "Catch last " + e.getMessage());
			// Any parse or display failure also overwrites the stored user_key with an empty
			// string before closing the progress dialog.
			editor.putString("user_key", "");
			editor.commit();
			Global.pdlg.cancel();
			Toast.makeText(cont,
					"Server is not available at the Moment. Please try later.",
					Toast.LENGTH_LONG).show();
		}
	}
}
