/*
 * Sends a SOAP UserRegistration request on a background thread, then turns the server's answer
 * into saved login state on the UI thread. doInBackground builds the envelope from static values
 * in Global and posts it. It pulls out the UserRegistrationResult text and, when the reply is a
 * success, parses the user's profile into userDetails. onPostExecute parses the same text again;
 * on success it writes per-user preference entries, closes Global.pdlg and asks the hosting screen
 * to move on, and on any other reply it clears user_key and shows a toast. The Context passed in
 * must implement LoginCommunicator and belong to an App application, or the constructor casts
 * throw ClassCastException.
 */
package com.vellanex.learnkannada.asynk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.LoginCommunicator;
import com.vellanex.learnkannada.parser.XmlParser;
import com.vellanex.learnkannada.parser.XmlParserNew;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LoginAsynk extends AsyncTask<Void, Void, String> {
	/**
	 * Starts empty and is what doInBackground returns, so an exception before the result is
	 * extracted hands onPostExecute the empty string rather than null.
	 */
	String textResult = "";
	
	private String URL = "";
	private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/UserRegistration";
	Context context;
	App app_class_global;
	LoginCommunicator login_communicator;
	
	//Shared preference declaration
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	

	private ProgressDialog pdlg;

	public LoginAsynk(Context cont) {
		context = cont;
		app_class_global = (App) cont.getApplicationContext();
		// The cast throws ClassCastException unless the caller is a LoginCommunicator; the
		// callback is used on success to leave the login screen.
		login_communicator = (LoginCommunicator) context;
		
		// The same preferences file is opened by LoginAsynkJson and PhrasesData, so the keys
		// written here share one store with theirs.
		sharedPreferences =context.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
	}
	
	public LoginAsynk(Context cont,ProgressDialog process_dialog) {
		context = cont;
		app_class_global = (App) cont.getApplicationContext();
		login_communicator = (LoginCommunicator) context;
		
		sharedPreferences =context.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		
		pdlg =new ProgressDialog(context);
		// The dialog passed in replaces the one just created, so the title and touch setting below
		// apply to the caller's dialog; this task closes Global.pdlg, not this field.
		pdlg=process_dialog;
		pdlg.setTitle("Please Wait...");
		pdlg.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Filled only when doInBackground sees a success reply; onPostExecute's success branch reads
	 * it, and it stays null on every other path.
	 */
	XmlParserNew.ResultBean userDetails = null;

	@Override
	protected String doInBackground(Void... params) 
	{
		Log.e("LoginAsynk ", "LoginAsynk doInBackground call");
		URL=context.getString(R.string.web_service_secured_link);

		try {
			HttpClient httpClient = new DefaultHttpClient();
	        HttpPost httpPost = new HttpPost(URL);	

			// The values from Global are concatenated straight into the envelope, so
			// Global.UserRegStringFinal has to hold the registration payload before the task runs.
			String bodyOut =
			"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
			"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
			  "  <soap:Header>\n"+
			    "    <AuthSoapHd xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"+
			      "      <ServerUserName>"+Global.AuthUserName+"</ServerUserName>\n"+
			      "      <ServerPassword>"+Global.AuthPassword+"</ServerPassword>\n"+
			    "    </AuthSoapHd>\n"+
			  "  </soap:Header>\n"+
			  "  <soap:Body>\n"+
			    "    <UserRegistration xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"+
			      "      <UserRegistrationXml>"+Global.UserRegStringFinal+"</UserRegistrationXml>\n"+
			    "    </UserRegistration>\n"+
			  "  </soap:Body>\n"+
			"</soap:Envelope>";
			
			StringEntity se = new StringEntity(bodyOut, "UTF-8");
			se.setContentType("text/xml");
			// The SOAPAction header names the operation for the server, matching the
			// UserRegistration element in the body.
			httpPost.addHeader("SOAPAction", SOAP_ACTION);
			httpPost.setEntity(se);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpResponse.getEntity();
						
			String response = EntityUtils.toString(resEntity);
			Log.i("progress1", "response is " + response);
			
			// Extracts the text of the UserRegistrationResult element; that text is both the
			// return value and the input to both parsers below.
			textResult = new XmlParser().getResult(response, "UserRegistrationResult");
			Log.i("progress2", textResult + response);
			// Marks the app as logged in as soon as a reply has been extracted, before the success
			// check below.
			app_class_global.setLogin(true);
			
			XmlParserNew.ResultBean ob=new XmlParserNew(context).getResultSuccessOrFail(textResult);
			
			// Only a reply whose status is "success", in any letter case, has its profile parsed.
			if(response!=null && ob.getResponse().equalsIgnoreCase("success"))
			{
				userDetails=new XmlParserNew(context).getResult(textResult);
				Log.d("after success","ob1.success  ");
			}

			Log.i("progress2", textResult + response);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return textResult;
	}
	
	@Override
	protected void onPostExecute(String result) {
		try {
			super.onPostExecute(result);
			
			// Any exception while handling the reply, including from this parse or from a null
			// userDetails, lands in the outer catch, which performs the same reset as a failed
			// login.
			XmlParserNew.ResultBean ob=new XmlParserNew(context).getResultSuccessOrFail(result);
			Log.e("onPostExecute","onPostExecute   Global.pdlg.. "+Global.pdlg);
			if (result != null) {
				
					if (ob.getResponse().equalsIgnoreCase("success")) {
						// Per-user keys append Global.emailId, e.g. userId_ followed by the
						// address; the id comes from the status parse.
						editor.putInt("userId_"+Global.emailId, ob.getId());
						
						Log.d("tag inside loginAsynk",""+ob.getId());
						editor.putBoolean("isRegDataSendToServer"+"_"+Global.emailId, true);
						editor.putString("UUID",app_class_global.getDeviceId_2());									
						
						// Defaults to a single space when no user_key is stored, and that value
						// becomes the suffix of the profile keys below.
						String userkey=sharedPreferences.getString("user_key", " ");
						
						editor.putString("user_name_"+userkey, userDetails.getFirstname());
						editor.putString("user_last_name_"+userkey, userDetails.getLastname());
						editor.putString("image_data_"+userkey,userDetails.getPhotostring());
						Log.d("photostring ", " my photo "+userDetails.getPhotostring());
						editor.putBoolean("GooglePlusLogin", false);
						editor.putBoolean("is_user_login"+userkey,true);
						
						Global.firstName=userDetails.getFirstname();
						Global.lastName=userDetails.getLastname();
						editor.commit();
						
						// Logs isGuestlogin before it is overwritten, so the printed value is the
						// previous one; the second commit then saves false.
						Log.e(" ", "After all prgs" + userDetails.getFirstname() + " "+ userDetails.getLastname()+ sharedPreferences.getBoolean("isGuestlogin", false));
						editor.putBoolean("isGuestlogin", false);
						editor.commit();

						// Setting Global.pdlg to null after cancelling stops later code from
						// cancelling the same dialog again; every branch here follows this
						// pattern.
						if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
						login_communicator.goToModuleActivity();
						System.gc();
					
					} else if (ob.getResponse().equalsIgnoreCase("invalid user")) {
					
						try {
							if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
							}
						}
						catch (Exception e) {
							e.printStackTrace();
							}
				
							// An "invalid user" answer clears the stored user_key, so a later
							// attempt does not reuse the old key.
							editor.putString("user_key", "");
							editor.commit();
						Toast.makeText(context, "Incorrect login details.", Toast.LENGTH_LONG).show();
				
					} else {
						try {
							if (Global.pdlg != null) {
								Global.pdlg.cancel();
								Global.pdlg = null;
							}
						} catch (Exception e) {
							if (Global.pdlg != null) {
								Global.pdlg.cancel();
								Global.pdlg = null;
							}
							e.printStackTrace();
						}
						// Any other status text gets the same reset as a missing result, together
						// with the server toast.
						editor.putString("user_key", "");
						editor.commit();
						Toast.makeText(
								context,
								"Server is not available at the Moment. Please try later or Re-check your login details.",
								Toast.LENGTH_LONG).show();
					}

			} else {

				// Reached only when result is null, which the empty default in doInBackground does
				// not produce by itself.
				editor.putString("user_key", "");
				editor.commit();
				if (Global.pdlg != null) {
					Global.pdlg.cancel();
					Global.pdlg = null;
				}
				Toast.makeText(
						context,
						"Server is not available at the Moment. Please try later or Re-check your login details.",Toast.LENGTH_LONG).show();
			}
			System.gc();
			
	} catch (Exception e) {

		// Repeats the failure reset so the screen stays usable after an unexpected exception.
		Log.e("", "Catch last " + e.getMessage());
		editor.putString("user_key", "");
		editor.commit();
		if (Global.pdlg != null) {
			Global.pdlg.cancel();
			Global.pdlg = null;
		}
		Toast.makeText(context,
				"Server is not available at the Moment. Please try later or Re-check your login details.",
				Toast.LENGTH_LONG).show();

	}
	
	
	// Runs after every path, because both the try and its catch fall through to here.
	Log.e("result", "result : " + result);

	}
	}
