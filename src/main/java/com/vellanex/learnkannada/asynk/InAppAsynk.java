/*
 * Asks the web service, with a GET and the stored token, whether this subject has been paid for.
 * If "error" is false and the last payment entry's result is SUCCESS, purchase flags are set for
 * the app id and the three subject keys. Whenever the reply parses, whether or not a purchase was
 * found, Global.pdlg is cancelled and the communicator moves on to the module screen. A null
 * result or any parse error is caught silently, so no navigation happens.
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

public class InAppAsynk extends AsyncTask<Void , Void, String>{

	Context cont;
	LoginCommunicator login_communication;

	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private String URL = "";
	String token;
	String userKey;
	App app_class_global;
	Dialog dialog,submitDialog;

	public InAppAsynk(Context con) {
		cont = con;
		app_class_global=(App)con.getApplicationContext();
		login_communication = (LoginCommunicator)con;
		sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	protected String doInBackground(Void... params) {

		HttpResponse response;
		String result ="";
		try{

			URL = cont.getString(R.string.web_service_link_restfullwebservice);
			String method ="/payment/subject";
			String subjectkey=cont.getString(R.string.subject_key);
			// Unlike GetuserInfoAsynk, a missing token falls back to an empty string rather than
			// null.
			String token=sharedPreferences.getString("token", "");

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGost = new HttpGet(URL+method);
			httpGost.setHeader("Authorization", subjectkey);
			httpGost.setHeader("Authentication", token);
			httpGost.setHeader("Content-Type", "application/json");
			response = httpClient.execute(httpGost);

			response.getEntity();

			result="";

			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					Log.i("Getting from server", "line of " + line.length() + " chars");
					result +=line;
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch(Exception e){
			result=e.getMessage();
		}
		return result;
	}

	
	@Override
	protected void onPostExecute(String result) {
		try{
			super.onPostExecute(result);
			JSONObject jsonobj;
			Log.e("onPostExecute", "onPostExecute.. "+(result != null ? result.length() + " chars" : "null"));

			if(result!=null){
				String  inappresult="";
				jsonobj = new JSONObject(result);

				// getBoolean accepts a JSON boolean or the strings "true"/"false"; any other
				// value, or a missing key, throws into the empty catch.
				boolean value =jsonobj.getBoolean("error"); 

				if(value==false){
					JSONArray useraaray = jsonobj.getJSONArray("payment");
					// Each pass overwrites the result, so only the last entry counts: [FAILED,
					// SUCCESS] gives SUCCESS, [SUCCESS, FAILED] gives FAILED, and an empty array
					// leaves "".
					for (int i = 0; i < useraaray.length(); i++) {
						inappresult = useraaray.getJSONObject(i).getString("result");		
					}

					if(inappresult.equalsIgnoreCase("SUCCESS"))
					{
						// Each flag key is Global.inappkey followed by an id, so four separate
						// entries are committed together.
						editor.putBoolean(Global.inappkey+Global.Appid, true);
						
						editor.putBoolean(Global.inappkey+Global.subject_key_writing, true);
						editor.putBoolean(Global.inappkey+Global.subject_key_dictionary, true);
						editor.putBoolean(Global.inappkey+Global.subject_key_vocab, true);
						
						editor.commit();
					}
				}

				if(Global.pdlg!=null)
					Global.pdlg.cancel();

				// This runs after a reported error too, so the user reaches the module screen with
				// the purchase flags unchanged.
				login_communication.goToModuleActivity();


			}
		}
		catch (Exception e) {}
	}
}
