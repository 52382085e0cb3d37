/*
 * Requests a password-reset email from a SOAP 1.2 service. It posts a ForgotPassword envelope
 * carrying the server credentials from Global and the address in Global.forgetEmailtext, then asks
 * XmlParser for ForgotPasswordResult and reacts to that status on the UI thread. Each outcome
 * cancels and clears Global.pdlg, and every outcome except an exception resets Global.forgetflag
 * and shows a toast. Only "success" also dismisses Global.forget_dialog.
 */
package com.vellanex.learnkannada.asynk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.parser.XmlParser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Forgetpassword_Asynk extends AsyncTask<Void, Void, String> {
    /**
     * This value is sent as the SOAPAction header and names the ForgotPassword operation in the
     * same namespace that the envelope body uses.
     */
    private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/ForgotPassword";
    private String URL = "";
    /**
     * Stays null when the request or the parsing throws, which makes onPostExecute take its null
     * branch.
     */
    String textResult;
    ProgressDialog my_dialog;
    Context my_context;

    public Forgetpassword_Asynk(Context context) {
        my_context = context;
    }

    @Override
    protected String doInBackground(Void...params) {
        // The endpoint is the secured link resource, not the REST base that the JSON tasks use.
        URL = my_context.getString(R.string.web_service_secured_link);

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URL);

            // The email is HTML-encoded so that characters such as & or < cannot break the XML,
            // and String.valueOf turns a null address into the text null instead of throwing.
            String bodyOut = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "\t<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n"
                + "  <soap12:Header>/n    <AuthSoapHd xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
                + "     <ServerUserName>" + Global.AuthUserName + "</ServerUserName>\n" + "     <ServerPassword>"
                + Global.AuthPassword + "</ServerPassword>\n" + "   </AuthSoapHd>\n" + " </soap12:Header> \n"
                + " <soap12:Body> \n"
                + " \t<ForgotPassword xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\"> \n"
                + "    \t<EmailId>" + TextUtils.htmlEncode(String.valueOf(Global.forgetEmailtext)) + "</EmailId> \n" + "  \t</ForgotPassword> \n"
                + " </soap12:Body>\n" + "</soap12:Envelope>\n" + "";

            // The body is encoded as UTF-8 to match the XML declaration and is sent with the
            // content type text/xml.
            StringEntity se = new StringEntity(bodyOut, "UTF-8");
            se.setContentType("text/xml");
            httpPost.addHeader("SOAPAction", SOAP_ACTION);
            httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity resEntity = httpResponse.getEntity();
            String response = EntityUtils.toString(resEntity);

            XmlParser parser = new XmlParser();
            // XmlParser receives the raw response and the element name ForgotPasswordResult, and
            // its return value is the status string compared in onPostExecute.
            textResult = parser.getResult(response, "ForgotPasswordResult");
            Log.i("response from server ForgotPasswordAsynk ", textResult + "");

        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is cancelled here already, and setting it to null stops the null checks
            // in onPostExecute from cancelling it again.
            if (Global.pdlg != null) {
                Global.pdlg.cancel();
                Global.pdlg = null;
            }
        }
        return textResult;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.d("result  ", "result  " + result);
        try {
            // Statuses are compared ignoring case: success, InvalidEmailId and Not exist each get
            // their own branch, and any other text gets the generic message.
            if (result != null) {
                if (result.equalsIgnoreCase("success")) {
                    if (Global.forget_dialog != null) {
                        Global.forget_dialog.dismiss();
                    }
                    Toast.makeText(my_context, "Password sent to your Email", Toast.LENGTH_LONG).show();

                    Global.forgetflag = false;
        			if (Global.pdlg != null) {
        				Global.pdlg.cancel();
        				Global.pdlg = null;
        				}

                } else if (result.equalsIgnoreCase("InvalidEmailId")) {
                    Toast.makeText(my_context, "Invalid EmailId.", Toast.LENGTH_LONG).show();
                    if (Global.pdlg != null) {
        				Global.pdlg.cancel();
        				Global.pdlg = null;
        				}
                    Global.forgetflag = false;
                } else if (result.equalsIgnoreCase("Not exist")) {
                    if (Global.pdlg != null) {
        				Global.pdlg.cancel();
        				Global.pdlg = null;
        				}
                    // Not exist is reported with the same unavailable-server text used for other
                    // failures, not as an unknown account.
                    Toast.makeText(my_context, "Server is not available at the Moment.", Toast.LENGTH_LONG).show();
                    Global.forgetflag = false;
                } else {
                    if (Global.pdlg != null) {
        				Global.pdlg.cancel();
        				Global.pdlg = null;
        				}
                    Toast.makeText(my_context, "Server is not available at the Moment. Please try later or Re-check your login details.",
                        Toast.LENGTH_LONG).show();
                    Global.forgetflag = false;
                }
            } else {
                if (Global.pdlg != null) {
    				Global.pdlg.cancel();
    				Global.pdlg = null;
    				}
                Toast.makeText(my_context, "Server is not available at the Moment. Please try later or Re-check your login details.",
                    Toast.LENGTH_LONG).show();
                Global.forgetflag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the progress dialog is cleared here, so Global.forgetflag keeps its value after
            // an exception.
            if (Global.pdlg != null) {
				Global.pdlg.cancel();
				Global.pdlg = null;
				}
        }
    }
}
