/*
 * Calls a SOAP authentication service on a background thread and, when it answers, builds an
 * escaped device-information XML string for this device. doInBackground posts a fixed envelope and
 * keeps the value that XmlParser extracts for the AuthenticationServicesResult tag. onPostExecute
 * builds the device string only if a result came back and the device has not yet been flagged in
 * How_To_Use's shared preferences.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.How_To_Use;
import com.vellanex.learnkannada.parser.XmlParser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetLoginPasswordAuthAsynk1 extends	AsyncTask<Void, Void, String> 
{

	private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/AuthenticationServices";
	String totalAppDownloaded,responseText,progress1,totalAppDownloadedFinal;
	private Context context;
	private String URL = "";
	App gas;
	
	public GetLoginPasswordAuthAsynk1(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) 
	{
		URL = context.getString(R.string.web_service_secured_link);
		try 
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL);

			// The envelope is fixed text with no parameters, so every call sends the same request.
			String bodyOut = 
					"<?xml version=\"1.0\" encoding=\"utf-8\"?>"+"\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+"\n"+
					"  <soap:Header>"+"\n"+
					"    <Authentication xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">"+"\n"+
					"      <PlatformName>wagmob</PlatformName>"+"\n"+
					"    </Authentication>"+"\n"+
					"  </soap:Header>"+"\n"+
					"  <soap:Body>"+"\n"+
					"    <AuthenticationServices xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\" />"+"\n"+
					"  </soap:Body>"+"\n"+
					"</soap:Envelope>";
					

			StringEntity se = new StringEntity(bodyOut, "UTF-8");
			se.setContentType("text/xml");	
			// The SOAPAction header carries the same operation name as the body element.
			httpPost.addHeader("SOAPAction", SOAP_ACTION);
			httpPost.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpResponse.getEntity();
			String response = EntityUtils.toString(resEntity);
			responseText = new XmlParser().getResult(response, "AuthenticationServicesResult");
			Log.i("response from server GetLoginPasswordAuthAsynk1 ", "GetLoginPasswordAuthAsynk1 "+responseText);
			System.gc();
		} 
		catch (Exception e) 
		{
		}  
		// Any exception is swallowed, so responseText stays null when the request or parsing
		// fails, and onPostExecute then does nothing.
		return responseText;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try 
		{
			if (result!=null)
			{
				if (How_To_Use.sharedPreferences.getBoolean("totalAppDownloadedSendforThisDevice", false)==false)
				{
					TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					// Reading the telephony device id can throw without phone-state permission;
					// that and any other failure is swallowed by the catch below.
					String getDeviceId = tm.getDeviceId();

					Log.i("getDeviceId ", "getDeviceId string "+getDeviceId);
					// When the telephony id is present it is replaced by the ANDROID_ID setting;
					// when it is null, an empty identifier is used.
					if (getDeviceId != null) {
						
						getDeviceId = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
					}else{
						getDeviceId = "";
					}
					totalAppDownloaded = "<InfoXml>"+"<PlatformName>Android</PlatformName>"+
							"<UUID>"+getDeviceId+"</UUID>"+"<OsVersion>"+Build.VERSION.RELEASE+"</OsVersion>"+
							"<ModelNumber>"+Build.MODEL+"</ModelNumber>"+
							"<Location>"+gas.getCountryName()+"</Location>"+"</InfoXml>"; 
					// Escapes angle brackets as numeric character references, e.g. <UUID> becomes
					// &#60;UUID&#62;.
					progress1 = totalAppDownloaded.replaceAll("<","&#60;");
					totalAppDownloadedFinal = progress1.replaceAll(">", "&#62;");
					Log.i("totalAppDownloaded ", "totalAppDownloaded string "+totalAppDownloadedFinal);
				}
			}
		} 
		catch (Exception e) {
		}
	}

}
