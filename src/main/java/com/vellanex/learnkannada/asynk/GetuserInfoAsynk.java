/*
 * Fetches the signed-in user's profile from the web service and stores it in the shared
 * preferences file that the other tasks here also read and write. doInBackground runs off the UI
 * thread: it posts Global.emailId with the token that GoogleLoginAsynkJson saved, and returns the
 * raw response text or the exception message. onPostExecute runs on the UI thread and parses that
 * text. On success it saves per-user entries keyed by the lowercased email, sets the login flag
 * and starts SetUserProgressAsynk. On each failure path it blanks user_key, cancels Global.pdlg
 * and shows a toast. Global.emailId must be set before execute.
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
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetuserInfoAsynk extends AsyncTask<Void , Void, String>{

	App app_class_global;
	Context con;
	private String URL = "";
	LoginCommunicator login_communication;

	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String userKey;
	String token;

	public GetuserInfoAsynk(Context con) {

		this.con = con;
		// Both casts run at construction, so the context must be an Activity that implements
		// LoginCommunicator and whose application is App; otherwise a ClassCastException is thrown
		// here.
		app_class_global=(App)con.getApplicationContext();
		login_communication = (LoginCommunicator)con;
		// Every task in this package opens this same private file, which is how the token,
		// user_key and purchase flags pass between them.
		sharedPreferences = con.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

	}
	@Override
	protected String doInBackground(Void... params) {

		HttpResponse response;
		String result ="";
		try {
			URL = con.getString(R.string.web_service_link_restfullwebservice);
			String method ="/users/get/";
			String subjectkey=con.getString(R.string.subject_key);
			// The fallback is the token field, which is still null here, so with no saved "token"
			// the Authentication header gets a null value.
			token=sharedPreferences.getString("token", token);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL+method);
			httpPost.setHeader("Authorization", subjectkey);
			httpPost.setHeader("Authentication", token);
			httpPost.setHeader("Content-Type", "application/json");
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// The email is the only parameter sent; the user is identified by it together with the
			// token header.
			postParameters.add(new BasicNameValuePair("email", Global.emailId));
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			response = httpClient.execute(httpPost);
			response.getEntity();
			result="";
			// Lines are joined with no separator, so a reply spread over several lines becomes one
			// string before JSON parsing.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					// Only the line length is logged, so profile content stays out of the log.
					Log.i("Getting from server", "line of " + line.length() + " chars");
					result +=line;
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			userKey=Global.emailId.toLowerCase();
		} catch (Exception e) {
			// Any failure, including a missing string resource or a null Global.emailId, makes the
			// result the exception message. That message may be null, which sends onPostExecute to
			// its server-unavailable branch; non-JSON text makes the JSONObject constructor throw
			// into the outer catch.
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
				jsonobj = new JSONObject(result);
				// getString turns a JSON boolean into its text, so both false and "false" reach
				// the success branch; a missing "error" key throws into the outer catch.
				String b1 = jsonobj.getString("error"); 
				Log.e("error", "error"+b1);
				if(b1.equalsIgnoreCase("false")){

					JSONArray useraaray = jsonobj.getJSONArray("user");

					// Only the first user entry is read; an empty array throws JSONException and
					// ends in the outer catch.
					JSONObject jsonobj1 = useraaray.getJSONObject(0);

					String user_name = jsonobj1.getString("user_name");
					String photo_link = jsonobj1.getString("photo_link");
					String user_type = jsonobj1.getString("user_type");
					String emailid = jsonobj1.getString("emailid").toLowerCase();

					Log.e("user_name", "user_name---"+user_name);
					Log.e("photo_link", "photo_link---"+photo_link);
					Log.e("user_type", "user_type---"+user_type);
					Log.e("emailid", "emailid---"+emailid);


					// Splitting on one space: "First Middle Last" stores "First" and "Middle" and
					// drops "Last"; a single word stores an empty last name.
					String arr[] = user_name.split(" ");

					editor.putString("user_key", emailid);
					editor.putString("user_name_"+emailid, arr[0]);
					editor.putString("user_last_name_"+emailid, arr.length > 1 ? arr[1] : "");
					editor.putString("UUID", app_class_global.getDeviceId_2());
					editor.putString("user_email_"+emailid, emailid);
					editor.putString("user_password_"+emailid, Global.password);
					editor.putBoolean("isGuestlogin",false);
					// The profile is committed before the login flag is set and committed, so
					// login becomes true only after the profile write.
					editor.commit();

					Log.e("", "After all prgs");
					System.gc();

					editor.putBoolean("login", true);
					editor.commit();
					
					// The chain continues with SetUserProgressAsynk; Global.pdlg is not cancelled
					// on this path.
					new SetUserProgressAsynk(con).execute();


				}else{
					// The cancel has its own try, so a missing dialog does not stop user_key from
					// being cleared and the message from showing.
					try{
						Global.pdlg.cancel();
					}catch(Exception e){
						e.printStackTrace();
					}

					editor.putString("user_key", "");
					editor.commit();

					try{

						// The server's own message is shown when present; with no "message" key
						// the generic toast is shown instead.
						String msg = jsonobj.getString("message");
						Toast.makeText(con, msg, Toast.LENGTH_LONG).show();
					}catch(Exception e){

						editor.putString("user_key", "");
						editor.commit();

						Toast.makeText(con, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();

					}
				}

			}
			else{

				editor.putString("user_key", "");
				editor.commit();

				Global.pdlg.cancel();

				Toast.makeText(con, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();

			}
		}
		catch (Exception e) {

			// This catches JSON parse errors, missing fields and exceptions thrown in the
			// null-result branch above, then gives the same reset and toast.
			Log.e("", "Catch last "+e.getMessage());

			editor.putString("user_key", "");
			editor.commit();

			Global.pdlg.cancel();

			Toast.makeText(con, "Server is not available at the Moment. Please try later.", Toast.LENGTH_LONG).show();
		}

	}


}
