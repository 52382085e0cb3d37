/*
 * Registers the Google account with the web service, sending email, first and last name and photo
 * link, and then runs GoogleLoginAsynkJson to obtain the token. The request is built and read in
 * doInBackground; onPostExecute decides on the UI thread between retrying login and failing. Each
 * failure path cancels Global.pdlg, blanks user_key, shows a toast, and clears and disconnects the
 * App's PlusClient. Global.firstName and Global.emailId must be set before execute.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.plus.PlusClient;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.LoginCommunicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GoogleregAsynkJson extends AsyncTask<Void , Void, String>{

	App app_class_global;
	Context cont;
	LoginCommunicator login_communication;

	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private String URL = "";
	String token;

	String userKey;

	public GoogleregAsynkJson(Context con) {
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
			String method ="/user/register/google";
			String subjectkey=cont.getString(R.string.subject_key);
			// Global.firstName holds the whole display name and is split into parts here; if it is
			// null the NPE becomes the result message, which may be null.
			String username =Global.firstName;
			String arr[] = username.split(" ");
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL+method);
			httpPost.setHeader("Authorization", subjectkey);
			httpPost.setHeader("Content-Type", "application/json");
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("user_email", Global.emailId));
			postParameters.add(new BasicNameValuePair("first_name", arr[0]));
			// "First Middle Last" sends first_name "First" and last_name "Middle"; a one-word name
			// sends an empty last_name.
			postParameters.add(new BasicNameValuePair("last_name", arr.length > 1 ? arr[1] : ""));
			// The photo link comes from App and is sent as given.
			postParameters.add(new BasicNameValuePair("photo_link", app_class_global.getPersonPhotoUrl()));
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			response = httpClient.execute(httpPost);
			response.getEntity();
			result="";
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					// Only the line length is logged, not its content.
					Log.i("Getting from googlereg server", "line of " + line.length() + " chars");
					result +=line;
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
			result=e.getMessage();
		}
		return result;

	}

	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try{if(result!=null){
			JSONObject jsonObj = new JSONObject(result);
			// Success requires "error" to equal "false" in any case; any other value, such as
			// "true", takes the message branch.
			Boolean b1 =jsonObj.getString("error").equalsIgnoreCase("false"); 

			if(b1){
				
				
				// A new login task is built because an AsyncTask instance can run only once.
				new GoogleLoginAsynkJson(cont).execute();

			}else{
				// A missing "message" key throws, and the catch below shows its longer toast
				// instead.
				String msg = jsonObj.getString("message");
				
				// Global.pdlg is cancelled without a null check here; a missing dialog throws into
				// the catch below, which tries the cancel again.
				Global.pdlg.cancel();


				Toast.makeText(cont, msg, Toast.LENGTH_LONG).show();
				
				editor.putString("user_key", "");
				editor.commit();

				PlusClient mPlusClient =app_class_global.getmPlusClient1();
				Log.e("", "mPlusClient.isConnected()"+mPlusClient.isConnected());
				if(mPlusClient.isConnected()){
					mPlusClient.clearDefaultAccount();
				}
				mPlusClient.disconnect();
			}
		}else{
			Global.pdlg.cancel();
			editor.putString("user_key", "");
			editor.commit();
			Toast.makeText(cont, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
			PlusClient mPlusClient =app_class_global.getmPlusClient1();
			Log.e("", "mPlusClient.isConnected() "+mPlusClient.isConnected());
			if(mPlusClient.isConnected()){
				mPlusClient.clearDefaultAccount();
			}
			mPlusClient.disconnect();
		}

		}
		catch (Exception e) {
			// Handles JSON parse errors and a missing "message" key, with a toast that also asks
			// the user to recheck login details.
			Global.pdlg.cancel();
			editor.putString("user_key", "");
			editor.commit();
			Toast.makeText(cont, "Server is not available at the Moment. Please try later or Re-check your login details.", Toast.LENGTH_LONG).show();
			e.printStackTrace();
			
			PlusClient mPlusClient=app_class_global.getmPlusClient1();
			Log.e("", "mPlusClient.isConnected() "+mPlusClient.isConnected());
			if(mPlusClient.isConnected()){
				mPlusClient.clearDefaultAccount();
			}
			mPlusClient.disconnect();

			
		}
	}



}
