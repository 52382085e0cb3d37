/*
 * Registers a new account with the REST service on a background thread and, when the reply reports
 * no error, saves the account details to the shared preferences file and starts LoginAsynkJson.
 * The form values come from static fields on Global, which must be filled before execute().
 * doInBackground returns either the joined response body or an exception message, and
 * onPostExecute parses that string as JSON with "message" and "error" keys. The non-success paths
 * call Global.pdlg.cancel() without a null check, so the caller's progress dialog must be stored
 * there first.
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegistrationJsonAsynk extends AsyncTask<Void, Void, String> {
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Context con;
	App app_class_global;
	LoginCommunicator login_communication;
	private String URL = "";
	String responseText;

	/**
	 * The context must implement LoginCommunicator and its application context must be an App,
	 * otherwise these casts throw ClassCastException during construction.
	 */
	public RegistrationJsonAsynk(Context context) {
		this.con = context;
		app_class_global = (App) con.getApplicationContext();
		login_communication = (LoginCommunicator) con;
		// Mode 0 is Context.MODE_PRIVATE, and the other tasks in this package open the same file
		// name, so keys written here are visible to them.
		sharedPreferences = context.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();

	}

	@Override
	protected String doInBackground(Void... params) {
		// Lines are joined without their terminators, since readLine strips them, which JSON
		// parsing does not need anyway.
		String s = "";
		try {
			URL = con
					.getString(R.string.web_service_link_restfullwebservice);
			String method = "/user/register/wagmob";
			String subjectkey = con.getString(R.string.subject_key);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL + method);
			httpPost.setHeader("Authorization", subjectkey);
			httpPost.setHeader("Content-Type", "application/json");
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// add your data
			postParameters.add(new BasicNameValuePair("user_email",
					Global.emailId));
			postParameters.add(new BasicNameValuePair("first_name", Global.firstName));
			postParameters.add(new BasicNameValuePair("last_name", Global.lastName));
			postParameters.add(new BasicNameValuePair("password",
					Global.password));
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			// An IOException while reading is only logged, and whatever was read so far is still
			// returned.
			try {
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					Log.i("Getting from server", inputLine);
					s += inputLine;

				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return s;
		} catch (Exception e) {

			// A failure returns the exception message instead of a body, which then fails JSON
			// parsing and shows the server toast; a null message takes the null-result branch
			// instead.
			return e.getMessage();

		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (result != null) {
				// Each getString throws if its key is missing, which lands in the catch below.
				JSONObject jsonobj = new JSONObject(result);
				String msg = jsonobj.getString("message");
				String b1 = jsonobj.getString("error");
				Log.e("message", "message" + msg);
				// The error value is compared as text, so a JSON boolean false and the string
				// "false" both count as success.
				if (b1.equalsIgnoreCase("false")) {

					editor.putString("user_key", Global.emailId);
					editor.putString("user_name_" + Global.emailId,
							Global.firstName);
					editor.putString("user_last_name_" + Global.emailId,
							Global.lastName);
					editor.putString("UUID", app_class_global.getDeviceId_2());
					editor.putString("user_email_" + Global.emailId,
							Global.emailId);
					editor.putString("user_email_" + Global.emailId,
							Global.emailId);
					editor.putString("user_password_" + Global.emailId,
							Global.password);
					editor.putString("user_organization_" + Global.emailId,
							Global.organistn);
					editor.putBoolean("is_user_login" + Global.emailId, true);
					// commit() writes synchronously, so the values are persisted before the login
					// task is started; this path leaves Global.pdlg open.
					editor.commit();
					// after registration login done and we are calling
					// login asynk json
					new LoginAsynkJson(con).execute();
				} else {
					Global.pdlg.cancel();
					Toast.makeText(con, msg, Toast.LENGTH_LONG).show();
				}
			} else {
				Global.pdlg.cancel();
				Toast.makeText(
						con,
						"Server is not available at the Moment. Please try later.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Global.pdlg.cancel();
			Toast.makeText(
					con,
					"Server is not available at the Moment. Please try later.",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
