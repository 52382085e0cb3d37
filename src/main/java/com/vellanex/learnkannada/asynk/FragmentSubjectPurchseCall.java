/*
 * Asks the payment service whether the subject passed as the task's first parameter has been
 * bought, and records a successful purchase in shared preferences. The request carries the subject
 * key as Authorization and the saved login token as Authentication. The body is read whole and
 * parsed in onPostExecute.
 */
package com.vellanex.learnkannada.asynk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.LoginCommunicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSubjectPurchseCall extends AsyncTask<String, Void, String> {

	String userKey, subjectkey;
	LoginCommunicator login_communication;
	Context cont;
	Dialog dialog;
	App app_class_global;
	Dialog submitDialog;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;


	public FragmentSubjectPurchseCall(Context con) {
		this.cont = con;
		app_class_global = (App) con.getApplicationContext();

		sharedPreferences = cont.getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	protected String doInBackground(String... params) {
		try {

			String URL = cont.getString(R.string.web_service_link_restfullwebservice);
			String method = "/payment/subject";
			// params[0] must be present; it is also kept in the field so onPostExecute can build
			// the preference key.
			subjectkey = params[0];
			// If no token has been saved, an empty Authentication header is sent.
			String token = sharedPreferences.getString("token", "");

			Log.d("subjectkey ", "subjectkey "+subjectkey+"token  "+token);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGost = new HttpGet(URL + method);
			httpGost.setHeader("Authorization", subjectkey);
			httpGost.setHeader("Authentication", token);
			httpGost.setHeader("Content-Type", "application/json");


			HttpResponse response;

			response = httpClient.execute(httpGost);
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

				e.printStackTrace();
			}

			return returnVal;
		} catch (Exception e) {
			// A failed request yields the exception message. If that message is null all handling
			// is skipped; otherwise it fails JSON parsing and is only logged.
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			super.onPostExecute(result);
			Log.e("onPostExecute", "onPostExecute.. " + result);


			if (result != null) {
				String inappresult="";
				JSONObject jsonobj = new JSONObject(result);
				boolean value = jsonobj.getBoolean("error");
				if (value == false)
				{
					JSONArray useraaray = jsonobj.getJSONArray("payment");
					// Only the last element's result survives the loop: with results FAILED then
					// SUCCESS the flag is set, with SUCCESS then FAILED it is not.
					for (int i= 0;i<useraaray.length();i++)
					{
						JSONObject useraobj = useraaray.getJSONObject(i);
						inappresult = useraobj.getString("result");
					}
					if (inappresult.equalsIgnoreCase("SUCCESS"))
					{
						// Stores true under Global.inappkey followed by the subject key; nothing
						// here clears it when a later check fails.
						editor.putBoolean(Global.inappkey + subjectkey, true).commit();
					}
				}

				// The progress dialog is closed after any parsed response, success or error, but
				// not when the result is null or parsing throws.
				if (Global.pdlg!=null)
				{
					Global.pdlg.cancel();
				}
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
