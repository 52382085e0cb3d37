/*
 * Registers a Facebook user with the REST service by posting an email, a first and last name and a
 * photo link to /user/register/facebook, built from Global and the App instance. A reply with
 * error "false" starts FacebookLoginAsynkJson to log the new user in. Any other reply, a null
 * result or an exception clears user_key, cancels Global.pdlg and shows a toast with either the
 * server message or fixed text.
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

public class FacebookregAsynk1Json extends AsyncTask<Void, Void, String> {
	private String URL = "";
	Context cont;
	LoginCommunicator login_communication;

	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String userKey;
	String token;
	App app_class_global;

	public FacebookregAsynk1Json(Context con) {

		this.cont = con;
		// The application must be App and the context must implement LoginCommunicator, or one of
		// these casts throws during construction.
		app_class_global = (App) cont.getApplicationContext();
		login_communication = (LoginCommunicator) cont;
		sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences",
				0);
		editor = sharedPreferences.edit();

	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			URL = cont.getString(R.string.web_service_link_restfullwebservice);
			String method = "/user/register/facebook";
			String subjectkey = cont.getString(R.string.subject_key);

			// Only the first two words split on a single space are used, so "Ann Marie Lee" gives
			// first_name Ann and last_name Marie, and a single word gives an empty last name.
			String[] splitName = Global.firstName.split(" ");
			String lastName = splitName.length > 1 ? splitName[1] : "";

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL + method);
			httpPost.setHeader("Authorization", subjectkey);
			httpPost.setHeader("Content-Type", "application/json");

			Log.d("personEmail", "personEmail" + Global.emailId + "---"
					+ splitName[0] + "......" + lastName + "----"
					+ Global.photoString);

			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

			postParameters.add(new BasicNameValuePair("user_email",
					Global.emailId));

			postParameters.add(new BasicNameValuePair("first_name",
					splitName[0]));
			postParameters
					.add(new BasicNameValuePair("last_name", lastName));

			// The photo link comes from App.getPersonPhotoUrl, not from the Global.photoString
			// value logged above.
			postParameters.add(new BasicNameValuePair("photo_link", app_class_global.getPersonPhotoUrl()));

			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));

			HttpResponse httpResponse = httpClient.execute(httpPost);

			HttpEntity getEntity = httpResponse.getEntity();
			String resString = "";
			BufferedReader in = new BufferedReader(new InputStreamReader(
					getEntity.getContent()));

			try {
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					Log.i("Getting from googlereg server", inputLine);
					resString = resString + inputLine;
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// As in the login task, an exception returns its message, which is normally not JSON
			// and so ends in the catch of onPostExecute.
			return resString;
		} catch (Exception e) {
			String result = e.getMessage();
			return result;
		}
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			if (result != null) {
				JSONObject jsonobj = new JSONObject(result);
				// error = true/false
				String error = jsonobj.getString("error");
				// Only a case-insensitive "false" counts as success, and it is followed by a fresh
				// login request rather than by reading a token from this reply.
				if (error.equalsIgnoreCase("false")) {
					new FacebookLoginAsynkJson(cont).execute();
				} else {
					// A failure reply must carry message; without it, getString throws, and the
					// catch shows the fixed text instead.
					String msg = jsonobj.getString("message");
					Log.e("message", "message" + msg);
					editor.putString("user_key", "");
					editor.commit();
					Global.pdlg.cancel();
					Toast.makeText(cont, msg, Toast.LENGTH_LONG).show();
				}
			} else {
				Global.pdlg.cancel();
				editor.putString("user_key", "");
				editor.commit();
				Toast.makeText(cont,
						"Server is not available at the Moment. Please try later.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Global.pdlg is checked for null here, so this path still clears user_key and shows
			// the toast when no progress dialog exists.
			if (Global.pdlg != null) {
				Global.pdlg.cancel();
			}
			editor.putString("user_key", "");// login fail and exception also than set false key.
			editor.commit();
			Toast.makeText(cont,
					"Server is not available at the Moment. Please try later.",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
