/*
 * Sends a learner's module progress to a REST web service, or asks it to reset that progress,
 * choosing between the two by the App's update-or-reset flag. The constructor loads the shared
 * preferences, the stored user key and idforvd. UpdatedSynkStringCall then either builds a
 * one-entry progress JSON and starts regAsynk1, or starts resetAsynk. Neither task is started for
 * a guest login. Both inner tasks read the outer instance's fields (percent, finalobject,
 * sharedPreferences, mContext) on their background thread, so those fields must be set before
 * execute is called. Replies are only logged and tried as JSON; nothing is stored from them.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdatedSynkString {
	Context mContext;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	int percent;
	String platform;
	JSONArray jsonArray;
	JSONObject finalobject;
	String progress_json;
	String spendtime;
	String str="";
	int idforvd,idforwriter=0;
	App app_class_global;
	String responseText="";
	String userKey;
	String UserRegString,UserRegStringFinal,UserRegStringFinalAgainSend;
	int containerTagId;
	/**
	 * Opens the preferences named GLB_sharedPreferences in private mode (0) and reads the user
	 * key, which defaults to an empty string, so preference keys built from it still form, just
	 * ending in an underscore.
	 */
	public UpdatedSynkString(Context activity){
        mContext=activity;
        app_class_global = ((App) mContext.getApplicationContext());
		sharedPreferences = activity.getSharedPreferences(
				"GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
		UserRegString = "";
		UserRegStringFinal = "";
		UserRegStringFinalAgainSend = "";
		containerTagId = 9;
		userKey = sharedPreferences.getString("user_key", "");
		// The categories alphabet and numbers, in any letter case, give idforvd 0; every other
		// category takes the App's half-outer tag id.
		if("alphabet".equalsIgnoreCase(app_class_global.getCategories())||"numbers".equalsIgnoreCase(app_class_global.getCategories())){
			idforvd=0;
		}else {
			idforvd = app_class_global.getHalf_outer_TagId();
		}
		// Building this log message looks up Global.xmlArray at the module tag id, so that entry
		// must exist when the object is constructed.
		Log.d("", "   "+Global.xmlArray.get(App.getModuletag_Id()).getTaskId());
	}
	public void UpdatedSynkStringCall(){
		Log.e("UpdatedSynkString", "UpdatedSynkStringCall value app_class_global.getUpdateOrReset() "+app_class_global.getUpdateOrReset());

				// Only the value update, in any letter case, sends progress; every other value
				// goes to the reset branch.
				if(app_class_global.getUpdateOrReset().equalsIgnoreCase("update")){

					platform="Android";
					// The percentage key is toatalModulePercentage_<Appid>_<userKey>, and the
					// value is 0 when it was never stored.
					percent=sharedPreferences.getInt("toatalModulePercentage_"+Global.Appid+"_"+userKey, 0);
					jsonArray = new JSONArray();
					JSONObject obj = new JSONObject();
					try {
						// Builds {"progress":[{"task_id":<current
						// task>,"status":1,"spent_time":60}]}, a single entry for the current task
						// with a fixed status and time.
						obj.put("task_id", App.getTaskid());
						obj.put("status", 1);
						obj.put("spent_time", 60);
						jsonArray.put(obj);

						finalobject = new JSONObject();
						finalobject.put("progress", jsonArray);

						// Guest logins skip the upload, although finalobject has already been
						// built.
						if(!sharedPreferences.getBoolean("isGuestlogin", false)){

							new regAsynk1().execute();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}else{
					if(!sharedPreferences.getBoolean("isGuestlogin", false)){

						new resetAsynk().execute();
					}
				}

	}
	public void getuserProgressCall(){
	}
	/**
	 * Posts the progress form to <web service link>/progress, using percent and finalobject as
	 * they stand when doInBackground runs.
	 */
	public class regAsynk1 extends AsyncTask <Void,Void,String>
	{

		 private String URL ="";
		 @Override
		    protected String doInBackground(Void... params) {
		    	try
				 {

					URL = mContext.getString(R.string.web_service_link_restfullwebservice);

		    		URL += "/progress";
		    		String subject_key = mContext.getString(R.string.subject_key);
					String token = sharedPreferences.getString("token", "");

					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost;

					httpPost = new HttpPost(URL);

					// Authorization carries the subject key resource and Authentication carries
					// the stored token, which is empty when no token was saved.
					httpPost.setHeader("Authorization",subject_key);
					httpPost.setHeader("Authentication",token);
					httpPost.setHeader("Content-Type", "application/json"); 
		  	          // The form fields are platform, percent as decimal text and progress_json as
		  	          // the serialized progress object, all URL-encoded into the body.
		  	          ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		  	          postParameters.add(new BasicNameValuePair("platform", "Android Google"));
		  	          postParameters.add(new BasicNameValuePair("percent", Integer.toString(percent)));
		  	          postParameters.add(new BasicNameValuePair("progress_json", finalobject.toString()));

		  	          UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters);
		  	          httpPost.setEntity(formEntity);

					HttpResponse response = httpClient.execute(httpPost);

					BufferedReader in;
					in = new BufferedReader(new InputStreamReader(
							response.getEntity().getContent()));
					String line = "";
					StringBuffer sb = new StringBuffer();
					try {

						// Lines are joined without separators, so a multi-line reply becomes one
						// string; a read error keeps whatever was read before it.
						while ((line = in.readLine()) != null) {

							Log.i("Getting from server", line);
							sb.append(line);
						}
						in.close();

					} catch (IOException ex) {
						ex.printStackTrace();
					}
					return sb.toString();

				 }
				 catch(Exception e){
					 // Any failure, such as no connection, returns the exception message, which
					 // may be null, in place of a reply body.
					 return e.getMessage();
				 }

		 }

		 @Override
		    protected void onPostExecute(String result) { 
			 try{
			    	 super.onPostExecute(result);
			    	 Log.e("onPostExecute", "onPostExecute.. "+result);
			    	 if(result != null){
						new JSONObject(result);
			    	 }

			     }

			    catch(Exception e){

			     }
		    } 

	}
	/**
	 * Sends the same request as regAsynk1, but to <web service link>/progress/reset with no form
	 * fields, so the request carries only the two key headers.
	 */
	public class resetAsynk extends AsyncTask <Void,Void,String>
	{

		 private String URL ="";
		 @Override
		    protected String doInBackground(Void... params) {
		    	try
				 {

					URL = mContext.getString(R.string.web_service_link_restfullwebservice);

		    		URL += "/progress/reset";
		    		String subject_key = mContext.getString(R.string.subject_key);
					String token = sharedPreferences.getString("token", "");

					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost;

					httpPost = new HttpPost(URL);

					httpPost.setHeader("Authorization",subject_key);
					httpPost.setHeader("Authentication",token);
					httpPost.setHeader("Content-Type", "application/json"); 
		  	          ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

		  	          // An empty parameter list still yields a form entity, so the POST has an
		  	          // empty body.
		  	          UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters);
		  	          httpPost.setEntity(formEntity);

					HttpResponse response = httpClient.execute(httpPost);

					BufferedReader in;
					in = new BufferedReader(new InputStreamReader(
							response.getEntity().getContent()));
					String line = "";
					StringBuffer sb = new StringBuffer();
					try {

						while ((line = in.readLine()) != null) {

							Log.i("Getting from server reset", line);
							sb.append(line);
						}
						in.close();

					} catch (IOException ex) {
						ex.printStackTrace();
					}
					return sb.toString();

				 }
				 catch(Exception e){
					 // Failures return the exception message, just as in regAsynk1.
					 return e.getMessage();
				 }

		 }

		 @Override
		    protected void onPostExecute(String result) { 
			 try{
			    	 super.onPostExecute(result);
			    	 Log.e("onPostExecute", "onPostExecute.. "+result);
			    	 if(result != null){
						new JSONObject(result);
			    	 }

			     }

			    catch(Exception e){

			     }
		    } 

	}
}
