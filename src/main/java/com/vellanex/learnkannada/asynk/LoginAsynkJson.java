/*
 * Logs a user in against a REST endpoint and stores the token it returns. doInBackground posts the
 * email and password held in Global as form fields, adds an Authorization header taken from a
 * string resource, and returns the raw response text or an exception message. onPostExecute reads
 * the JSON "error" field. On "false" it saves the token and then, depending on Global.fromLogin
 * and Global.newRegister, either starts GetuserInfoAsynk or hands control to the
 * LoginCommunicator. Any other outcome clears user_key, closes Global.pdlg and shows a toast.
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


public class LoginAsynkJson extends AsyncTask<Void, Void, String> {
	Context cont;
	LoginCommunicator login_communication;
	/**
	 * Lowercased email used as the suffix of the is_user_login preference key; it is set in
	 * doInBackground only after the response has been read.
	 */
	String userKey;
	App app_class_global;
	private String URL = "";
	
	
	//Shared preference declaration
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	
	String token;
	
	 public LoginAsynkJson(Context con)
	 {
		 cont=con;
		 // The context must implement LoginCommunicator, or this cast throws ClassCastException.
		 login_communication=(LoginCommunicator)con;
		 sharedPreferences =cont.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
		 editor=sharedPreferences.edit();
	 }

	@Override
	protected String doInBackground(Void... params)
	{
		try{
		URL = cont.getString(R.string.web_service_link_restfullwebservice);
		String method="/user/login/wagmob";
			String subjectkey=cont.getString(R.string.subject_key);
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
	        HttpPost httpPost = new HttpPost(URL+method);
	        httpPost.setHeader("Authorization", subjectkey);
			httpPost.setHeader("Content-Type","application/json");
			
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	        postParameters.add(new BasicNameValuePair("user_email", Global.emailId));
			postParameters.add(new BasicNameValuePair("password", Global.password));
	         // The credentials go in the body as URL-encoded form fields.
	         httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
	         
	         HttpResponse httpResponse = httpClient.execute(httpPost);
		         
					
			 httpResponse.getEntity();
		        String result_new= "";
		           // Lines are joined without separators, which does not change valid JSON,
		           // because line breaks there can only be whitespace between tokens.
		           BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
		        	try{
		            	String inputLine;
		            	
		            	 while ((inputLine = in.readLine()) != null)
		            	 {
		            		 Log.i("Getting from server",inputLine);
		            		 
		            		 result_new+=inputLine;
		            	  }
		            	 in.close();
					    }catch (IOException e) {
					    	e.printStackTrace();
					}
		        	
		        	userKey=Global.emailId.toLowerCase();

		return result_new;
		
		}catch (Exception e) {
			// The exception message is returned in place of a body. A null message takes the
			// server-unavailable branch; other text is rejected by JSONObject and lands in the
			// outer catch.
			return  e.getMessage();
		}
	}
	
	
	
	@Override
	protected void onPostExecute(String result) {
		try {
			super.onPostExecute(result);
			Log.e("onPostExecute", "onPostExecute.. " + result);
			if (result != null) {
				JSONObject jsonobj = new JSONObject(result);
				// getString throws if "error" is missing, sending the response to the outer catch;
				// a boolean false is turned into the text false, so both JSON forms match.
				String b1=jsonobj.getString("error");
				Log.e("error","error"+b1);
				if(b1.equalsIgnoreCase("false"))
				{	
				
				 token=jsonobj.getString("Authentication Token");
				Log.e("token","token received");
				editor.putString("token",token);
				editor.putBoolean("isGuestlogin", false);
				editor.commit();

					// If neither flag is set, the token is saved and nothing further is done here.
					if(Global.fromLogin){
						Log.d("from login", ""+Global.fromLogin);
						editor.putBoolean("is_user_login"+userKey,true);
						editor.commit();
						// Starts the profile fetch only after is_user_login has been committed.
						GetuserInfoAsynk ob=new GetuserInfoAsynk(cont);
						ob.execute();
					}else if(Global.newRegister){
						Global.pdlg.cancel();
						Log.d("from new register", ""+Global.newRegister);
						login_communication.goToModuleActivity();
						
					}
					
			}else{	try{
						// getString throws when "message" is absent, which skips the dialog close
						// and toast below and only prints the stack trace.
						jsonobj.getString("message");
						
						Global.pdlg.cancel();
						
						editor.putString("user_key", "");
						editor.commit();
						Toast.makeText(cont,"Please enter information or or Re-check your login details" , Toast.LENGTH_LONG).show();
						
					}catch (Exception e) {
					        e.printStackTrace();
					    }
						
				}

			} else {

				editor.putString("user_key", "");
				editor.commit();
				Global.pdlg.cancel();
				
				Toast.makeText(cont,"Server is not available at the Moment. Please try later or Re-check your login details.",
						Toast.LENGTH_LONG).show();
			}
			
	} catch (Exception e) {
		Log.e("", "Catch last " + e.getMessage());
		editor.putString("user_key", "");
		editor.commit();
		Global.pdlg.cancel();
		
		Toast.makeText(cont,
				"Server is not available at the Moment. Please try later or Re-check your login details."
,				
				Toast.LENGTH_LONG).show();

	}
	}

		
	}
