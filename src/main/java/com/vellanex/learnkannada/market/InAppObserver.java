/*
 * Handles Amazon in-app purchase callbacks: a successful or already-entitled purchase records the
 * unlocked content in shared preferences, reports the payment to a web service and closes the
 * purchase activity. Invalid-SKU and failed results only show a dialog. State passes through
 * static Global fields: the Global inapp flags choose what is unlocked, and UniqueID writes the
 * transaction id that each background post sends along with the amount, validity and provider. The
 * preferences, editor and activity are set only by the InAppActivity constructor, and the purchase
 * callbacks use them.
 */
package com.vellanex.learnkannada.market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.Receipt;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InAppObserver extends BasePurchasingObserver {
	
	
	/**
	 * Activity that shows the error dialogs and is finished after a grant; it stays null when the
	 * plain Context constructor is used.
	 */
	private 			InAppActivity				 baseActivity;
	  Context cont;
	   private String 	               userKey;
	   SharedPreferences.Editor editor;
	   private SharedPreferences sharedPreferences;
	   private App app_class_global;

	 boolean inapp1=false;
	 boolean inapp2=false;
	 boolean inapp3=false;
	 boolean inapp4=false;
	 
	 String InAppxml;
	 String progress1;
	 String progress2;
	 String progress11;
	 String progress22;
	 String textResult ;
	 
	 public InAppObserver(Context context) {
		super(context);

	}

	/**
	 * Constructor for the PurchasingObserver.
	 * 
	 * @param buyerActivity
	 *            The parent activity
	 */
	public InAppObserver(InAppActivity buyerActivity) {
		super(buyerActivity);
		baseActivity = buyerActivity;

		// The same preferences file also supplies the "token" that regAsynk1 sends with each
		// payment post.
		sharedPreferences = buyerActivity.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		userKey = sharedPreferences.getString("user_key", "hi");
		app_class_global = (App) buyerActivity.getApplicationContext();
		
		
		Log.e("call state", "call state");
		 cont=buyerActivity;
		
	}


	@Override
	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
		// Ignore
	}

	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
		switch (itemDataResponse.getItemDataRequestStatus()) {
		case SUCCESSFUL:
			
			itemDataResponse.getItemData();
		
			break;

		// Some requested SKUs were unknown to the store, so a dialog is shown; statuses other than
		// the two handled here are ignored.
		case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
			
			AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);		
			builder.setMessage("Invalid Product SKU")
			       .setTitle("Purchase could not be completed");
			AlertDialog dialog = builder.create();
			dialog.show();

			break;

		default:
			break;
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		final PurchaseRequestStatus status = purchaseResponse
				.getPurchaseRequestStatus();

		// SUCCESSFUL and ALREADY_ENTITLED are handled the same way, so buying something already
		// owned still re-grants it and re-posts the payment.
		if (status == PurchaseRequestStatus.SUCCESSFUL) {		
			SetPurchasedState();
			baseActivity.finish();
		}
		if (status == PurchaseRequestStatus.ALREADY_ENTITLED) {
			
			SetPurchasedState();
			baseActivity.finish();
		}
		// An invalid SKU or a failure leaves the activity open behind the dialog, so the user can
		// retry; any other status does nothing.
		if (status == PurchaseRequestStatus.INVALID_SKU) {
				AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);		
				builder.setMessage("Invalid Product sdfsf")
				       .setTitle("Purchase could not be completed");
				AlertDialog dialog = builder.create();
				dialog.show();
		}

		if (status == PurchaseRequestStatus.FAILED) {

			AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);		
			builder.setMessage("Failed...")
			       .setTitle("Purchase could not be completed");
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}

	@Override
	public void onPurchaseUpdatesResponse(
			PurchaseUpdatesResponse purchaseUpdatesResponse) {
		// Revoked SKUs are only logged, and receipts are walked without changing any stored grant.
		switch (purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus()) {
		case SUCCESSFUL:
			for (final String revokedSku : purchaseUpdatesResponse
					.getRevokedSkus()) {
				Log.v("TEd", "Revoked Sku:" + revokedSku);
			}

			for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
				final Item.ItemType itemTypeResponse = receipt.getItemType();

			}
			
			
			break;

		default:
			break;
		}

	}

	@Override
	public void onSdkAvailable(boolean isTestMode) {
	}

	
	 private void SetPurchasedState()
	 {
		 Log.e("purchase state", "purchase state");
		  // The transaction id must be generated before any post starts, because doInBackground
		  // reads Global.transectionid when it runs.
		  UniqueID();
			
			  new regAsynk1().execute();
		  
		  // Each Global flag is checked on its own, so one call can grant several times. The first
		  // flag unlocks the app-wide key plus all three subjects. commit() writes to disk before
		  // the post is sent, so the unlock survives even if the request fails.
		  if(	Global.inapp1)
		  {
				editor.putBoolean(Global.inappkey+Global.Appid, true);
				editor.putBoolean(Global.inappkey+Global.subject_key_writing, true);
				editor.putBoolean(Global.inappkey+Global.subject_key_dictionary, true);
				editor.putBoolean(Global.inappkey+Global.subject_key_vocab, true);
				editor.commit();
				new regAsynk1().execute(cont.getString(R.string.subject_key_writing));	 
		  }
		  if(	Global.inapp2)
		  {
				editor.putBoolean(Global.inappkey+Global.subject_key_writing, true);
				editor.commit();
				new regAsynk1().execute(cont.getString(R.string.subject_key_writing));	 
		  }
		  if(	Global.inapp3)
		  {
			  editor.putBoolean(Global.inappkey+Global.subject_key_dictionary, true);
				editor.commit();	
				new regAsynk1().execute(cont.getString(R.string.subject_key_dictionary));	 
		  }
		  if(	Global.inapp4)
		  {
			  editor.putBoolean(Global.inappkey+Global.subject_key_vocab, true);
				editor.commit();	
				new regAsynk1().execute(cont.getString(R.string.subject_key_vocab));
		  }
	 }
	
   

     public void UniqueID(){
    	 
    	 
    	 SimpleDateFormat dateFormat = new SimpleDateFormat(
                 "yyyy:MM:dd HH:mm:ss");
         Date date = new Date();
         long timemillis = date.getTime();
          String strDate = Long.toString(timemillis);
    	 
    	  // Pads the day of the year to four digits, e.g. day 45 becomes "0045".
    	  DecimalFormat timeFormat4 = new DecimalFormat("0000;0000");
    	 String randomID="";
    	 Calendar calendar = Calendar.getInstance();
		  randomID=String.valueOf(calendar.get(Calendar.YEAR));
		  randomID = randomID+timeFormat4.format(calendar.get(Calendar.DAY_OF_YEAR));
    	   UUID uuid = UUID.randomUUID(); 
    	   String myRandom = uuid.toString();
    	   String aStringWithoutHyphens = myRandom.replaceAll("-", "");
    	   randomID =randomID+aStringWithoutHyphens;
    	   // The id is built as epoch milliseconds, then the year, then the padded day, then the
    	   // 32 hex characters of a UUID. The suffix "lan" is added next, so for day 45 the year
    	   // is followed by 0045.
    	   randomID=strDate+randomID;
    	   
    	   Global.transectionid= randomID+"lan";
     }	
	 /**
	  * Posts one subject's payment details to the service on a background thread. The subject key
	  * arrives as params[0], and the response text is passed to onPostExecute.
	  */
	 public class regAsynk1 extends AsyncTask<String, Void, String>
		{

		   private String URL="";

			@Override
			protected String  doInBackground(String... params) {
				try
				{
					URL = cont.getString(R.string.web_service_link_restfullwebservice);
					
					String WebAddress="/payment/subject";
					
				    String subjectkey=params[0];
				    String token = sharedPreferences.getString("token", "");
				    
				    DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(URL+WebAddress);
					  // The subject key goes in the Authorization header and the stored session
					  // token in Authentication; the token is empty when none is saved.
					  httppost.setHeader("Authorization",subjectkey);
					   httppost.setHeader("Authentication",token);
					   httppost.setHeader("Content-Type","application/json");
					
					   String responseText="";
					   
					   
					   // All five form values are read from Global when the task runs, so they
					   // must already be set when execute is called.
					   ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
							postParameters.add(new BasicNameValuePair("transection_id",Global.transectionid));
							postParameters.add(new BasicNameValuePair("amount",Global.amount));
							postParameters.add(new BasicNameValuePair("validity_days",Global.validityday));
							postParameters.add(new BasicNameValuePair("payment_provider",Global.payment_provider));
							postParameters.add(new BasicNameValuePair("platform",Global.palatfrom));   
							Log.e("payment details  ", "Global.transectionid "+Global.transectionid+"Global.amount "+Global.amount+"Global.validityday "+Global.validityday+"Global.payment_provider"
									+Global.payment_provider+"Global.palatfrom "+Global.palatfrom);  
							
							
					        httppost.setEntity(new UrlEncodedFormEntity(postParameters));
					        HttpResponse resp = httpclient.execute(httppost);
					        HttpEntity entity = resp.getEntity();
					      
					        
					        BufferedReader in = new BufferedReader(
									new InputStreamReader(entity.getContent()));
						
					        // a read failure keeps whatever was received so far
					        try
					        {
					        // Lines are joined with no separator, so a multi-line reply arrives as
					        // one continuous string.
					        for (String line; (line = in.readLine()) != null;)
					        {
					        	
					            Log.i("Getting from server", line);
					            responseText=responseText+line;
					        }
					        in.close();
					        }
					        catch(IOException e1)
					        {
					        	e1.printStackTrace();
					        }
					        
					        return responseText;
				}
				catch(Exception e)
				{
					  // The exception message is returned as the result and reaches onPostExecute
					  // just as a server reply would.
					  return e.getMessage();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Runs on the UI thread. A non-null result is parsed as JSON, and any parse
				// exception is caught and ignored.
				try{
					
					Log.e("onPostExecute", "onPostExecute.. "+result);
					if(result!=null)
	         		{
	         			JSONObject obj1=new JSONObject(result);
	         		}
				}
				catch(Exception esc)
				{
				}
				
			}
		}

}
