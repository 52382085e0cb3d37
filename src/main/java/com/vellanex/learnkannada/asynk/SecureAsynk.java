/*
 * Fetches server authentication keys with a SOAP call whose header carries only a fixed platform
 * name, then hands the result to XmlParserNew.getAuthKeys and starts the next request. The
 * follow-up task is chosen from static Global flags in fixed priority: fromLogin starts
 * LoginAsynk, else forgetflag starts Forgetpassword_Asynk, else newRegister starts
 * Registration_Asynk, which reads Global.AuthUserName and Global.AuthPassword for its own header.
 * A null result closes Global.pdlg and shows a toast.
 */
package com.vellanex.learnkannada.asynk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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

public class SecureAsynk extends AsyncTask<Void, Void, String> {

	Context myContext;
	LoginCommunicator login_communicator;
	private String URL = "";
	/**
	 * Sent as the SOAPAction header; it names the same AuthenticationServices operation as the
	 * envelope body.
	 */
	private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/AuthenticationServices";
	ProgressDialog processDlg, comingDialog;

	int i = 3;

	public SecureAsynk(Context context) {

		this.myContext = context;
	}

	public SecureAsynk(Context context, ProgressDialog dialog) {

		this.myContext = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		String responseText = "";
		URL = myContext.getString(R.string.web_service_secured_link);

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URL);

			Log.e("send string", "send string....." + Global.UserRegStringFinal);

			String bodyOut = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
					+ "  <soap:Header>\n"
					+ "    <Authentication xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
					+ "    <PlatformName>wagmob</PlatformName>\n"
					+ "    </Authentication>\n" + "  </soap:Header>\n"
					+ "  <soap:Body>\n"
					+ "    <AuthenticationServices xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\" />\n"
					+ "  </soap:Body>\n" + "</soap:Envelope>";

			StringEntity se = new StringEntity(bodyOut, "UTF-8");
			se.setContentType("text/xml");
			httpPost.addHeader("SOAPAction", SOAP_ACTION);
			httpPost.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpResponse.getEntity();
			String response = EntityUtils.toString(resEntity);
			// Keeps only the AuthenticationServicesResult element's text.
			responseText = new XmlParser().getResult(response,
					"AuthenticationServicesResult");

			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns null so onPostExecute shows the server toast; Global.pdlg is
			// already cleared here, so that branch finds it null.
			responseText = null;
			if (Global.pdlg != null) {
				Global.pdlg.cancel();
				Global.pdlg = null;
			}

		}

		return responseText;
	}

	@Override
	protected void onPostExecute(String result) {
		try {

			// getAuthKeys runs before the null check, so it also receives a null result; anything
			// it throws goes to the catch below.
			new XmlParserNew().getAuthKeys(result);
			if (result != null) {
				Log.i("AuthUserName... ", " AuthUserName  "
						+ Global.AuthUserName);
				// The flags are tested in order and only the first true one runs, e.g. fromLogin
				// and newRegister both true start only LoginAsynk.
				if (Global.fromLogin) {
					Log.d("from login", Global.fromLogin + "");
					new LoginAsynk(myContext).execute();
				} else if (Global.forgetflag) {
					Log.d("from forget password", Global.forgetflag + "");
					new Forgetpassword_Asynk(myContext).execute();
				} else if (Global.newRegister) {

					Log.d("from new register", Global.newRegister + "");
					new Registration_Asynk(myContext).execute();
				} else {

					// With no flag set no task follows and Global.pdlg is left as it is.
					Log.d(" result not null", "else");
				}

			} else {
				if (Global.pdlg != null) {
					Global.pdlg.cancel();
					Global.pdlg = null;
				}

				Toast.makeText(myContext,
						"sorry server not available please try again",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (Global.pdlg != null) {
				Global.pdlg.cancel();
				Global.pdlg = null;
			}

			Toast.makeText(myContext,
					"sorry server not available please try again",
					Toast.LENGTH_LONG).show();
		}

	}

}
