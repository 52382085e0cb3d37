/*
 * Downloads the user's progress with a GET authorised by the subject key and the stored session
 * token, passes the body to JsonParserClass on the worker thread, then picks the next step. When
 * the in-app flag for Global.Appid is not set in shared preferences it starts InAppAsynk;
 * otherwise it cancels Global.pdlg and calls goToModuleActivity on the LoginCommunicator context.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.LoginCommunicator;
import com.vellanex.learnkannada.parser.JsonParserClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SetUserProgressAsynk  extends AsyncTask<Void, Void, String> {
	Context cont;
	private String URL = "";
	LoginCommunicator login_communication;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	App app_class_global;
	String userKey;
	String token;

	/**
	 * The context must implement LoginCommunicator, otherwise the cast throws during construction.
	 */
	public SetUserProgressAsynk(Context con) {
		this.cont = con;
		login_communication = (LoginCommunicator) con;
		sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();

	}

	@Override
	protected String doInBackground(Void... params) {
		String s = "";
		try {

			URL = cont.getString(R.string.web_service_link_restfullwebservice);
			String method = "/progress";
			String subjectkey = cont.getString(R.string.subject_key);
			// The session token is read from the shared file under "token"; Authorization below
			// carries the subject key from resources.
			String token = sharedPreferences.getString("token", "");
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGost = new HttpGet(URL + method);
			httpGost.setHeader("Authorization", subjectkey);
			httpGost.setHeader("Authentication", token);
			httpGost.setHeader("Content-Type", "application/json");
			HttpResponse httpResponse = httpClient.execute(httpGost);
			httpResponse.getEntity();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			try {
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					Log.i("Getting from server", inputLine);
					s += inputLine;

				}
				in.close();
				// parse the progress only once the whole response was read
				JsonParserClass jsonobject = new JsonParserClass(cont);
				// An IOException during reading jumps past this call, so nothing is parsed, though
				// the partial body is still returned.
				jsonobject.jsonparser(s);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return s;
		} catch (Exception e) {
			// The exception message counts as a result in onPostExecute, so navigation goes ahead
			// as for a normal reply; only a null message stops it.
			return e.getMessage();

		}
	}

	
	@Override
	protected void onPostExecute(String result) {
		try {
			super.onPostExecute(result);
			Log.e("onPostExecute", "onPostExecute.. " + result);
			// A null result does nothing: no screen change happens and the dialog stays open.
			if (result != null) {
				// check in app or not
				
				if (!sharedPreferences.getBoolean(Global.inappkey + Global.Appid,
						false)) {
					// not in app
					new InAppAsynk(cont).execute();
				} else {
					// The dialog is cancelled but Global.pdlg is not set to null here.
					if (Global.pdlg != null) {

						Global.pdlg.cancel();
					}
					login_communication.goToModuleActivity();
				}

			}

		} catch (Exception e) {

		}
	}

}
