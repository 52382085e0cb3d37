/*
 * Registers a user through a SOAP call whose header carries server credentials and whose body
 * carries a prebuilt registration XML string, all read from static Global fields that must be set
 * before execute(). doInBackground reduces the reply to the UserRegistrationResult text.
 * onPostExecute treats an "already exist" reply as sign-in success when Global.loginFrom is google
 * or facebook, and otherwise decides from the parsed response whether to save the profile and open
 * the module screen through LoginCommunicator. Each branch closes and clears Global.pdlg if it is
 * set, and failures show a toast.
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

/**
 * 
 * registration class. will call when user do new
 * registration and user is logged in with google / facebook accounts.
 * 
 */
public class Registration_Asynk extends AsyncTask<Void, Void, String> {

	private SharedPreferences sharedPreferences;
	/**
	 * Sent as the SOAPAction header, which SOAP 1.1 servers use to pick the operation; it names
	 * the same UserRegistration operation as the envelope body.
	 */
	private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/UserRegistration";
	Context con;
	App app_class_global;
	LoginCommunicator login_communication;

	private String URL = "";

	String responseText;

	private ProgressDialog pdlg;
	SharedPreferences.Editor editor;

	/**
	 * Requires a context that implements LoginCommunicator and whose application context is an
	 * App; both casts throw otherwise.
	 */
	public Registration_Asynk(Context context) {

		this.con = context;
		app_class_global = (App) con.getApplicationContext();
		login_communication = (LoginCommunicator) con;
		sharedPreferences = context.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
	}

	/**
	 * Sets the passed dialog's title and stops outside touches from dismissing it; the dialog is
	 * not shown here.
	 */
	public Registration_Asynk(Context context, ProgressDialog pdialog) {

		this.con = context;
		app_class_global = (App) con.getApplicationContext();
		login_communication = (LoginCommunicator) con;
		sharedPreferences = context.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();

		pdlg = pdialog;
		pdlg.setTitle("Please Wait...");
		pdlg.setCanceledOnTouchOutside(false);

	}

	@Override
	protected String doInBackground(Void... params) {
		URL = con.getString(R.string.web_service_secured_link);

		Log.d("  tag url", " " + URL);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL);
			// Global.UserRegStringFinal is inserted verbatim as the content of
			// UserRegistrationXml, so it is sent exactly as the caller built it, markup included.
			String bodyOut = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
					+ "  <soap:Header>\n"
					+ "    <AuthSoapHd xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
					+ "      <ServerUserName>"
					+ Global.AuthUserName
					+ "</ServerUserName>\n"
					+ "      <ServerPassword>"
					+ Global.AuthPassword
					+ "</ServerPassword>\n"
					+ "    </AuthSoapHd>\n"
					+ "  </soap:Header>\n"
					+ "  <soap:Body>\n"
					+ "    <UserRegistration xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
					+ "      <UserRegistrationXml>"
					+ Global.UserRegStringFinal
					+ "</UserRegistrationXml>\n"
					+ "    </UserRegistration>\n"
					+ "  </soap:Body>\n"
					+ "</soap:Envelope>";

			Log.i("AuthUserName... ", " AuthUserName  " + Global.AuthUserName);
			// set the entity, headers and some nice to have parameters for the
			// client.
			StringEntity se = new StringEntity(bodyOut, "UTF-8");
			// The body is encoded as UTF-8 to match the encoding declared in the XML prolog, and
			// typed text/xml as SOAP 1.1 expects.
			se.setContentType("text/xml");
			httpPost.addHeader("SOAPAction", SOAP_ACTION);
			httpPost.setEntity(se);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpResponse.getEntity();

			String response = EntityUtils.toString(resEntity);
			// Only the text of the UserRegistrationResult element is kept; onPostExecute branches
			// on this string.
			responseText = new XmlParser().getResult(response,
					"UserRegistrationResult");
			Log.i("response from server reg ", " response.length  "+responseText.length()+" "+responseText + " " + response);
			Log.i("done", "done");
			System.gc();
		} catch (Exception e) {
			// Any exception returns responseText as it stands, which is null when the request or
			// parsing failed before it was assigned.
			e.printStackTrace();
		}
		return responseText;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {

			if (result != null) {
				Log.d(" result on post execute ", "  ");
			
				// A bare "already exist" reply, in any letter case, is checked before parsing; for
				// google or facebook sign-ins it is treated as success, and only isGuestlogin is
				// cleared before opening the module screen.
				if (result.equalsIgnoreCase("already exist")){
					// Global.loginFrom must be non-null here, otherwise the NullPointerException
					// is handled by the catch at the end.
					if(Global.loginFrom.equalsIgnoreCase("google") || Global.loginFrom.equalsIgnoreCase("facebook") ){
						Log.d("from google/facebook","true");
				
					
		
						editor.putBoolean("isGuestlogin", false);
						editor.commit();
						if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
						login_communication.goToModuleActivity();
					}
					else{
						Log.d(" alredy exist", "");
						System.gc();
						Toast.makeText(con, "Email id already registered",Toast.LENGTH_LONG).show();
						if (Global.pdlg != null) {							
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
					}
				}else{
					// Any other reply is parsed into a bean whose response text selects one of the
					// branches below, compared case-insensitively, so "Success" and "SUCCESS" both
					// take the first branch.
					XmlParserNew.ResultBean ob = new XmlParserNew(con).getResultSuccessOrFail(result);
					
					if (ob.getResponse().equalsIgnoreCase("success")) {
						Log.d(" check is facebook login  ", "   "+sharedPreferences.getBoolean("isfromfacebooklogin" + sharedPreferences
									.getString("user_key", " "), false));
						Log.d(" check is google login  ", "   "+sharedPreferences.getBoolean("isGoogleLogin" + sharedPreferences
									.getString("user_key", " "), false));
						
						// The flags are read for the user_key stored before this registration
						// overwrites it; with no stored user the default " " gives keys like
						// "isGoogleLogin ", which read false, so the profile is saved.
						if (!sharedPreferences.getBoolean
								("isGoogleLogin" + sharedPreferences
										.getString("user_key", " "), false)
								&&  !sharedPreferences.getBoolean
								("isfromfacebooklogin" + sharedPreferences
										.getString("user_key", " "), false)) {
							Log.i("tag on post ", "onPostExecute " + result);
							editor.putString("user_key", Global.emailId);
							editor.putString("user_name_" + Global.emailId,
									Global.firstName);
							editor.putString("user_last_name_" + Global.emailId,
									Global.lastName);
							editor.putString("UUID",
									app_class_global.getDeviceId_2());
							editor.putString("user_email_" + Global.emailId,
									Global.emailId);
							editor.putString("user_email_" + Global.emailId,
									Global.emailId);
							editor.putString("user_password_" + Global.emailId,
									Global.password);
							editor.putString("user_organization_"
									+ Global.emailId, Global.organistn);
							editor.putBoolean("is_user_login" + Global.emailId,
									true);
							// A missing photo is stored as an empty string, so the image_data_ key
							// exists for every user registered here.
							if (Global.photoString != null) {
								editor.putString("image_data_" + Global.emailId,
										Global.photoString);
							} else {
								editor.putString("image_data_" + Global.emailId,
										"");
							}
							// Setting fromLogin makes a later SecureAsynk run start LoginAsynk
							// rather than another registration.
							Global.fromLogin = true;
							editor.commit();
							System.gc();
		
							editor.putBoolean("isGuestlogin", false);
							editor.commit();
							if (Global.pdlg != null) {
								Global.pdlg.cancel();
								Global.pdlg = null;
							}
							login_communication.goToModuleActivity();
						} else {
							if (Global.pdlg != null) {
								Global.pdlg.cancel();
								Global.pdlg = null;
							}
	
							editor.putBoolean("isGuestlogin", false);
							editor.commit();
							login_communication.goToModuleActivity();
						}
					}else     if (ob.getResponse().equalsIgnoreCase("Email id already exist")) {
						Log.i("tag on post ", "onPostExecute " + result);
						if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
						Toast.makeText(con, "This Email is already registered",
								Toast.LENGTH_LONG).show();
					} else    if (ob.getResponse().equalsIgnoreCase("Already exist")) {
						Log.i("tag on post ", "onPostExecute " + result);
						if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
						Toast.makeText(con, "This Email is already registered",
								Toast.LENGTH_LONG).show();
					} else   if (ob.getResponse().equalsIgnoreCase("Some error occured")) {
						if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
						Toast.makeText(
								con,
								"Server is not available at the Moment. Please try later or Re-check your login details.",
								Toast.LENGTH_LONG).show();
					} else {
						if (Global.pdlg != null) {
							Global.pdlg.cancel();
							Global.pdlg = null;
						}
						Toast.makeText(
								con,
								"Server is not available at the Moment. Please try later or Re-check your login details.",
								Toast.LENGTH_LONG).show();
					}
				
				}
				

			} else {
				if (Global.pdlg != null) {
					Global.pdlg.cancel();
					Global.pdlg = null;
				}

				Toast.makeText(
						con,
						"Server is not available at the Moment. Please try later or Re-check your login details.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Global.pdlg != null) {
				Global.pdlg.cancel();
				Global.pdlg = null;
			}
			Toast.makeText(con, "sorry server not available please try again",
					Toast.LENGTH_LONG).show();

		}

	}
}
