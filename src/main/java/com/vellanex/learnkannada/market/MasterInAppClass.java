/*
 * Runs a purchase screen for in-app items: it picks one item, starts the billing purchase flow
 * through IabHelper, and records a successful purchase. onCreate picks a layout from
 * Global.comboornot and tablet status and starts billing setup, which then queries inventory. In
 * combo mode it wires four checkboxes that keep only one unowned item selected; in single mode it
 * fixes the SKU from Global.filecategory. The OK button buys SKU_current_app, and the result
 * returns through onActivityResult to mPurchaseFinishedListener, which calls SetPurchasedState.
 * That method writes flags to the shared preferences under Global.inappkey-prefixed keys and posts
 * the subject key to a web service in regAsynk1; the inapp1..inapp4 fields and SKU_current_app
 * carry the selection from the click handlers to that step.
 */
package com.vellanex.learnkannada.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MasterInAppClass extends Activity {
	private static final String TAG = "MasterInApp.JAVA";
	IabHelper mHelper;
	/**
	 * Request code given to launchPurchaseFlow; onActivityResult passes every result to mHelper,
	 * which decides whether it belongs to the purchase.
	 */
	static final int RC_REQUEST = 10001;
	/**
	 * SKU handled as a consumable: an owned purchase of it found in inventory, or one just bought,
	 * is consumed instead of unlocking anything.
	 */
	static final String SKU_GAS = "varun";
	
	/**
	 * SKU the OK button and the confirm dialog buy. It starts as sku1 and is replaced by each
	 * checkbox click or by the filecategory branch; being static, it is shared by every instance
	 * of this activity.
	 */
	static String SKU_current_app;
		
	boolean mIsPremium = false;
	boolean mIsPremium1 = false;
	/**
	 * Selection flags: each checkbox handler sets exactly one of the four true and clears the
	 * rest, and SetPurchasedState reads them in combo mode to decide which preference keys to
	 * write.
	 */
	boolean inapp1 = false;
	
	boolean inapp2 = false;
	boolean inapp3 = false;
	boolean inapp4 = false;
	
	ImageButton canclebtn,okbtn;
	Dialog dlg;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 1;
	private static final int DIALOG_DOWNLOADING = 2;
	private static final int PURCHASE_CONFIRM=3;

	private ProgressDialog prodialog;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private String userKey;
	
	private Context mContext;
	/**
	 * Developer payload sent with every purchase started from the OK button.
	 */
	String payload = "checking here";
	private App app_class_global;
	View mylay ;

	CheckBox ch1,ch2,ch3,ch4;
	
	String InAppxml;
	String textResult;
	String progress1;
	String progress11;
	String progress2;
	String progress22;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the application object to be an App; any other type throws
		// ClassCastException here.
		app_class_global = ((App) getApplicationContext());

		// Four layouts: combo or single offer, each in a tablet and a phone variant.
		if(Global.comboornot){
			if (app_class_global.isTablet()) {
				setContentView(R.layout.inappdialog);
			} else {
				setContentView(R.layout.inappdialog_slab);
			}
		}else{
			if (app_class_global.isTablet()) {
				setContentView(R.layout.inappdialog_single);
			} else {
				setContentView(R.layout.inappdialog_single_slab);
			}
		}
		
		
		mContext = this;		
		
	        Resources appR = this.getBaseContext().getResources();
		    Configuration cfg = appR.getConfiguration();
		    
		    
		    okbtn = (ImageButton) findViewById(R.id.okbtn);
		    canclebtn = (ImageButton) findViewById(R.id.canclebtn);
		    
		    Log.i("VARUN","VARUN");
		    mContext = this;
		    // Every ownership flag this screen reads or writes lives in this private preferences
		    // file, written through editor.
		    sharedPreferences = getSharedPreferences("GLB_sharedPreferences", MODE_PRIVATE);
		    editor = sharedPreferences.edit();
		    SKU_current_app   = getString(R.string.sku1);
		    
		    String base64EncodedPublicKey = getString(R.string.Base64Key);

			userKey = sharedPreferences.getString("user_key", "hi");

			mHelper = new IabHelper(this, base64EncodedPublicKey);

			mHelper.enableDebugLogging(true);

			Log.d(TAG, "Starting setup.");
			// The inventory query is chained inside the setup callback, so it starts only after
			// setup succeeds; on failure complain() shows an alert and no query runs.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					if (!result.isSuccess()) {
						complain("Problem setting up in-app billing: " + result);
						return;
					}

					// IAB is fully set up. Now, let's get an inventory of
					// stuff we own.
					Log
							.d(TAG,
									"Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		    
		    
		    
		    // Combo mode: four checkboxes, one per item, and the user picks one unowned item to
		    // buy.
		    if(Global.comboornot){
			    
		    ch1=(CheckBox) findViewById(R.id.checkbox1);
		    ch2=(CheckBox) findViewById(R.id.checkbox2);
		    ch3=(CheckBox) findViewById(R.id.checkbox3);
		    ch4=(CheckBox) findViewById(R.id.checkbox4);
		    
		    ch1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forumregular.ttf"));
		    ch2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forumregular.ttf"));
		    ch3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forumregular.ttf"));
		    ch4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forumregular.ttf"));
				
		    okbtn = (ImageButton) findViewById(R.id.okbtn);
		    canclebtn = (ImageButton) findViewById(R.id.canclebtn);
		    
		    // OK stays disabled and half transparent (128 of 255) until an unowned box is checked.
		    okbtn.setEnabled(false);
			okbtn.setAlpha(128);
		    
		    // If item 1 is already owned (key inappkey+Appid), the click re-checks and dims the
		    // box and shows a toast. Otherwise checking it unchecks every other box that is not
		    // owned, so owned boxes stay checked while one new item is selected. It then enables
		    // OK and points SKU_current_app at sku1. Unchecking only disables OK; the SKU and
		    // flags keep their last values.
		    ch1.setOnClickListener(new View.OnClickListener(){
		    	  @Override
				public void onClick(View v) {
		    		
		    		if(sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)){
		    			ch1.setChecked(true);
		    			ch1.setAlpha(0.4f);
						Toast.makeText(mContext, "you have already purchased", Toast.LENGTH_LONG).show();
		    		}else{
		    		
		    			if(ch1.isChecked()){		    		
				    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){
				    			
				    		}else{
				    			ch2.setChecked(false);
				    		}
				    		
				    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){
				    			
				    		}else{
				    			ch3.setChecked(false);
				    		}
				    		
				    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false)){
				    			
				    		}else{
				    			ch4.setChecked(false);
				    		}
				    		
				    			okbtn.setEnabled(true);
				    			okbtn.setAlpha(225);
				    			SKU_current_app  = getString(R.string.sku1); 
				    			// Only the item being bought is selected
				    			inapp2 = false;
				    			inapp3 = false;
				    			inapp4 = false;
				    			inapp1 = true;
			    		
			    		}else{		    			
			    			okbtn.setEnabled(false);
			    			okbtn.setAlpha(128);
			    		}
		    		}
		    	}
		    });
		    
// Same pattern as ch1 for the writing item: owned check on the writing key, and a new selection
// means sku2 with inapp2.
ch2.setOnClickListener(new View.OnClickListener(){
	
		  @Override
		public void onClick(View v) {
		    		
		    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){
		    			ch2.setChecked(true);
		    			ch2.setAlpha(0.4f);
						Toast.makeText(mContext, "you have already purchased", Toast.LENGTH_LONG).show();
		    		}else{
		    			if(ch2.isChecked()){		    		
				    		if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
				    			
				    		}else{
				    			ch1.setChecked(false);
				    		}
				    		
				    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){
				    			
				    		}else{
				    			ch3.setChecked(false);
				    		}
				    		
				    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false)){
				    			
				    		}else{
				    			ch4.setChecked(false);
				    		}
				    		
				    			okbtn.setEnabled(true);
				    			okbtn.setAlpha(225);
				    			SKU_current_app   = getString(R.string.sku2);
				    			// Only the item being bought is selected
				    			inapp1 = false;
				    			inapp3 = false;
				    			inapp4 = false;
				    			inapp2 = true;
			    		
			    		}else{		    			
			    			okbtn.setEnabled(false);
			    			okbtn.setAlpha(128);
			    		}
		    		}
		    	}
		    });

// Same pattern for the dictionary item: owned check on the dictionary key, and a new selection
// means sku3 with inapp3.
ch3.setOnClickListener(new View.OnClickListener(){
	
	  @Override
	public void onClick(View v) {
	    		
	    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){		    			
	    			ch3.setChecked(true);
	    			ch3.setAlpha(0.4f);
					Toast.makeText(mContext, "you have already purchased", Toast.LENGTH_LONG).show();
	    		}else{
	    			if(ch3.isChecked()){
	    				if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){
			    			
			    		}else{
			    			ch2.setChecked(false);
			    		}
			    		
			    		if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
			    			
			    		}else{
			    			ch1.setChecked(false);
			    		}
			    		
			    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false)){
			    			
			    		}else{
			    			ch4.setChecked(false);
			    		}
			    			okbtn.setEnabled(true);
			    			okbtn.setAlpha(225);
			    			SKU_current_app  = getString(R.string.sku3); 
			    			// Only the item being bought is selected
			    			inapp1 = false;
			    			inapp2 = false;
			    			inapp4 = false;
			    			inapp3 = true;
		    		
		    		}else{		    			
		    			okbtn.setEnabled(false);
		    			okbtn.setAlpha(128);
		    		}
	    		}
	    	}
	    });

// Same pattern for the vocab item: owned check on the vocab key, and a new selection means sku4
// with inapp4.
ch4.setOnClickListener(new View.OnClickListener(){
	
	  @Override
	public void onClick(View v) {
	    		
	    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false)){		    			
	    			ch4.setChecked(true);
	    			ch4.setAlpha(0.4f);
					Toast.makeText(mContext, "you have already purchased", Toast.LENGTH_LONG).show();
	    		}else{
	    			if(ch4.isChecked()){	    				
	    				if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){
	    				}else{
			    			ch2.setChecked(false);
			    		}
			    		
			    		if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){
			    			
			    		}else{
			    			ch3.setChecked(false);
			    		}
			    		
			    		if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
			    			
			    		}else{
			    			ch1.setChecked(false);
			    		}
			    			okbtn.setEnabled(true);
			    			okbtn.setAlpha(225);
			    			SKU_current_app   = getString(R.string.sku4);
			    			// Only the item being bought is selected
			    			inapp1 = false;
			    			inapp2 = false;
			    			inapp3 = false;
			    			inapp4 = true;
		    		}else{		    			
		    			okbtn.setEnabled(false);
		    			okbtn.setAlpha(128);
		    		}
	    		}
	    	}
	    });
		      
			// Initial state: owned items start checked and dimmed. setChecked does not fire
			// OnClickListener, so the handlers above do not run here.
			if(sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)){
				ch1.setChecked(true);
				ch1.setAlpha(0.4f);
			}			
			if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){				
				ch2.setChecked(true);
				ch2.setAlpha(0.4f);
			}
			if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){
				ch3.setChecked(true);
				ch3.setAlpha(0.4f);
			}
			if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false)){
				ch4.setChecked(true);
				ch4.setAlpha(0.4f);
			}

		} else {
			
			// Single mode: the SKU comes from Global.filecategory ("vd" gives sku3, "writer" gives
			// sku2, "vocab" gives sku4). Any other value keeps sku1 from onCreate. The "vd" case
			// sets the Global flags rather than this activity's fields.
			okbtn = (ImageButton) findViewById(R.id.okbtn);
		    canclebtn = (ImageButton) findViewById(R.id.canclebtn);				
			if(Global.filecategory.equalsIgnoreCase("vd")){
				Log.d(" @@@@@@" + Global.filecategory, "");
				SKU_current_app   = getString(R.string.sku3);
				Global.inapp1 = false;
				Global.inapp3 = true;
			}else	if(Global.filecategory.equalsIgnoreCase("writer")){
				SKU_current_app   = getString(R.string.sku2);
				inapp1 = false;
				inapp2 = true;
			}else	if(Global.filecategory.equalsIgnoreCase("vocab")){
				SKU_current_app   = getString(R.string.sku4);
				inapp1 = false;
				inapp4 = true;
			}			
			
		}			
		
	

		// Starts the purchase for whatever SKU_current_app holds at click time; exceptions from
		// the helper are printed and the screen stays open.
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					mHelper.launchPurchaseFlow(MasterInAppClass.this,
							SKU_current_app, RC_REQUEST,
							mPurchaseFinishedListener, payload);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		canclebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close the purchase screen
				Toast.makeText(mContext, "Purchase cancel", Toast.LENGTH_LONG)
						.show();
				finish();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Called once setup succeeds. A failed query returns silently. A purchase of SKU_current_app,
	 * which at that moment is sku1 or the single-mode SKU, sets mIsPremium. An owned SKU_GAS is
	 * consumed.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			if (result.isFailure()) {
				return;
			}
			Log.d(TAG, "Query inventory was successful.");

			Purchase premiumPurchase = inventory.getPurchase(SKU_current_app);
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
			
			Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
			Purchase gasPurchase = inventory.getPurchase(SKU_GAS);
			if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
				Log.d(TAG, "We have gas. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(SKU_GAS),
						mConsumeFinishedListener);
				return;
			}
			return;
		}
	};

	/**
	 * Handles the purchase result. A failure whose text contains "Item Already Owned" is treated
	 * as a success: the item is recorded and the screen closes. Other failures show an alert and
	 * leave the screen open. On success a SKU_GAS purchase is consumed and a SKU_current_app
	 * purchase is recorded; the screen closes after any successful purchase.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (result.isFailure()) {
				if (result.toString().contains("Item Already Owned")) {

					mIsPremium = true;
					SetPurchasedState();
					finish();
				} else {
					complain("Error purchasing: " + result);
				}
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d(TAG,
					"Purchase successful." + purchase.getSku()
							+ " SKU_current_app  " + SKU_current_app);

			if (purchase.getSku().equals(SKU_GAS)) {
				// Consumable item: consume it right away
				Log.d(TAG, "Purchase is gas. Starting gas consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_current_app)) {
				Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
				mIsPremium = true;
				SetPurchasedState();
				finish();
			}
			finish();

		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}

	/**
	 * Successful consumption only logs; a failed one shows an alert.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			if (result.isSuccess()) {
				
				Log.i("locking", "open");
				Log.i("locking", "open");
				
				Log.i("locking", "open");
				Log.i("locking", "open");
			} else {
				complain("Error while consuming: " + result);
			}
		}
	};

	/**
	 * Logs the message at error level and shows it in a dialog prefixed with "Error: ".
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		// The OK button has a null listener, so it just dismisses the dialog.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Records the purchase locally and on the server. In combo mode, inapp1 (the whole-app item)
	 * sets all four keys and posts subject_key; each other flag sets only its own key and posts
	 * its own subject key. Each commit happens before the network task starts. Example: inapp3
	 * true writes inappkey+subject_key_dictionary=true, commits, then posts
	 * R.string.subject_key_dictionary. In single mode the branch depends on Global.filecategory,
	 * not on the flags: "vd" records the dictionary key and anything else records the vocab key.
	 */
	private void SetPurchasedState() {

		Log.d("SetPurchasedState   ", " inapp" + inapp1 + " 2" + inapp2
				+ "  3" + inapp3 + " 4" + inapp4);

		// The preference keys are built from Global.subject_key_* values, while the server
		// receives the R.string.subject_key_* resources.
		if (Global.comboornot) {

			if (inapp1) {

				editor.putBoolean(Global.inappkey + Global.Appid, true);
				editor.putBoolean(Global.inappkey+Global.subject_key_writing, true);
				editor.putBoolean(Global.inappkey+Global.subject_key_dictionary, true);
				editor.putBoolean(Global.inappkey+Global.subject_key_vocab, true);
				editor.commit();
				new regAsynk1().execute(mContext
						.getString(R.string.subject_key));
			}
			if (inapp2) {
				editor.putBoolean(Global.inappkey+Global.subject_key_writing, true);
				editor.commit();
				new regAsynk1().execute(mContext
						.getString(R.string.subject_key_writing));
			}
			if (inapp3) {
				editor.putBoolean(Global.inappkey+Global.subject_key_dictionary, true);
				editor.commit();
				new regAsynk1().execute(mContext
						.getString(R.string.subject_key_dictionary));
			}
			if (inapp4) {
				editor.putBoolean(Global.inappkey+Global.subject_key_vocab, true);
				editor.commit();
				new regAsynk1().execute(mContext
						.getString(R.string.subject_key_vocab));
			}

		} else {

			if (Global.filecategory.equalsIgnoreCase("vd")) {
				editor.putBoolean(Global.inappkey+Global.subject_key_dictionary, true);
				editor.commit();
				new regAsynk1().execute(mContext
						.getString(R.string.subject_key_dictionary));
			} else {
				editor.putBoolean(Global.inappkey+Global.subject_key_vocab, true);
				editor.commit();
				new regAsynk1().execute(mContext
						.getString(R.string.subject_key_vocab));
			}

			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_DOWNLOADING:
			prodialog = new ProgressDialog(this);
			prodialog
					.setMessage("Downloading Data Please Wait for few seconds .....!");
			prodialog.setCancelable(false);
			prodialog.show();
			dialog = prodialog;
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:

			// The "learn more" button opens the help URL from resources in whatever app handles
			// ACTION_VIEW.
			String helpUrl = getString(R.string.help_url);
			final Uri helpUri = Uri.parse(helpUrl);
			dialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.billing_not_supported_title)
					.setIcon(android.R.drawable.stat_sys_warning)
					.setMessage(R.string.billing_not_supported_message)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, null)
					.setNegativeButton(R.string.learn_more,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW, helpUri);
									startActivity(intent);
								}
							}).create();
			break;
		case PURCHASE_CONFIRM:

			// Confirmation path: Yes starts the same purchase as the OK button, with an equal
			// local payload. If that throws, the screen closes; No shows a toast and closes.
			dialog = new AlertDialog.Builder(mContext)
					.setCancelable(false)
					.setMessage(getString(R.string.PURCHASE_MESSAGE))
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									String payload = "checking here";
									try {
										
										mHelper.launchPurchaseFlow(
												MasterInAppClass.this,
												SKU_current_app, RC_REQUEST,
												mPurchaseFinishedListener,
												payload);
									} catch (Exception e) {
										finish();
										e.printStackTrace();
									}

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(mContext,
											"Purchase Cancelled!",
											Toast.LENGTH_LONG).show();
									finish();
								}
							}).create();

			break;

		}
		return dialog;
	}

	public static String getStatus(Context context) {
		// Builds the database path from the last segment of the package name. For
		// com.vellanex.learnkannada, lastIndexOf(".")+1 gives "learnkannada", so the path is
		// <external storage>/learnkannada/databases/demo.db. Flag 0 opens the database read-write.
		String DB_PATH = Environment.getExternalStorageDirectory()
				+ "/"
				+ context
						.getApplicationContext()
						.getPackageName()
						.substring(
								context.getApplicationContext().getPackageName()
										.lastIndexOf(".") + 1)
				+ "/databases/demo.db";

		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, 0);
		// Reads the _state column of every row in the Status table; an empty table gives "no".
		Cursor cr = db.query("Status", new String[] { "_state" }, null, null,
				null, null, null);
		String value = "";

		if (cr.getCount() > 0) {
			cr.moveToFirst();
			int flag = 0;

			Log.v("count ", "count :: " + cr.getCount());

			for (int i = 0; i < cr.getCount(); i++) {
				String temp = cr.getString(0);
				cr.moveToNext();

			}

			if (flag == 1) {
				value = "yes";
			} else {
				value = "no";
			}

		} else {
			value = "no";
		}
		Log.i("the sataic DB value is here", "aaegi" + value);
		return value;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Resources appR = this.getBaseContext().getResources();
	    Configuration cfg = appR.getConfiguration();
	    
	    int mOrient = cfg.orientation;
	    
	    mylay=(RelativeLayout) findViewById(R.id.mylay);
	    if(mOrient == Configuration.ORIENTATION_LANDSCAPE){
	    	mylay.setBackgroundResource(R.drawable.inapppurchaseimg_tab);
		}else if(mOrient == Configuration.ORIENTATION_PORTRAIT){
			mylay.setBackgroundResource(R.drawable.inapppurchaseimg);
		}

	}

	/**
	 * Reports a purchase to the web service. It POSTs to the configured service link plus
	 * "/payment/subject", puts the subject key in the Authorization header and the stored token in
	 * the Authentication header, and sends the Global payment values as form fields.
	 */
	public class regAsynk1 extends AsyncTask<String, Void, String> {
		private String URL = "";

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				URL = mContext.getString(R.string.web_service_link_restfullwebservice);
				
				String method = "/payment/subject";
				String subjectkey = params[0];
				// With no token saved, the Authentication header is sent as an empty string.
				String token = sharedPreferences.getString("token", "");
				
	               DefaultHttpClient httpClient = new DefaultHttpClient();
	   			HttpPost httpPost = new HttpPost(URL + method);
	   		httpPost.setHeader("Authorization", subjectkey);
	           httpPost.setHeader("Authentication", token);
	               httpPost.setHeader("Content-Type", "application/json");
	               ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	               postParameters.add(new BasicNameValuePair("transection_id", Global.transectionid));
	               postParameters.add(new BasicNameValuePair("amount", Global.amount));
	               postParameters.add(new BasicNameValuePair("validity_days", Global.validityday));
	               postParameters.add(new BasicNameValuePair("payment_provider", Global.payment_provider));
	               postParameters.add(new BasicNameValuePair("platform", Global.palatfrom));
	               
	               Log.e("payment details  ", 
	            		   "Global.transectionid "+ Global.transectionid+
	            		   "Global.amount " + Global.amount+
	            		   "Global.validityday " + Global.validityday+
	            		   "Global.payment_provider" + Global.payment_provider+
	            		   "Global.palatfrom " + Global.palatfrom);

	               httpPost.setEntity( new UrlEncodedFormEntity( postParameters ));

	               // Getting a connection response from server
	               HttpResponse httpResponse = httpClient.execute( httpPost );

	               // Storing the response from server to HttpEntity variable
	               HttpEntity httpEntity = httpResponse.getEntity();

				try {
					
					response = "";
					String line = null;
					
					// Wrap a BufferedReader around the InputStream
					BufferedReader in = new BufferedReader(
							new InputStreamReader(httpEntity.getContent()));

					// Read response until the end
					while ((line = in.readLine()) != null) {
						Log.i("Getting from server", line);
						// Response lines are joined with no separator, so a multi-line body
						// becomes one string.
						response += line;
					}
					in.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// Any failure in building or sending the request replaces the result with the
				// exception message, which can be null.
				response = e.getMessage();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				Log.e("onPostExecute","onPostExecute.. "+ result);
				// The response is parsed as JSON but the object is discarded, and any error,
				// including a non-JSON body, is swallowed.
				if (result != null) {
					new JSONObject(result);
				}
			} catch (Exception e) {
			}
		}
	}

}
