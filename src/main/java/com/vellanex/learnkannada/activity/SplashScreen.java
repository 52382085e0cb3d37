/*
 * Startup screen that shows a full-screen splash image, records device traits (tablet or phone,
 * width class, density, diagonal size, locale country) in the App object, and one second later
 * loads the course catalogue before opening the next screen. In combo mode the catalogue comes
 * over the network: GetAwsCredentials fetches storage keys, GetPath fetches a map of bucket paths,
 * and callForDownloading compares the remote version with the stored one. It then either downloads
 * and unzips a new archive through DownloadFileAsync, or reuses the list cached as JSON. Otherwise
 * callForParsing reads windows_category.xml from the app assets, turns it into XmlItem,
 * SubItemList and per-activity list objects, keeps them in Global.xmlArray and shared preferences,
 * and then callForIntent picks the welcome or module screen from stored login flags. State is
 * shared with the rest of the program through Global, the App instance and the preferences file
 * GLB_sharedPreferences.
 */
package com.vellanex.learnkannada.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.google.gson.Gson;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.GetDictionaryData;
import com.vellanex.learnkannada.asynk.PhrasesData;
import com.vellanex.learnkannada.asynk.VocabData;
import com.vellanex.learnkannada.models.BucketPathBean;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.models.transparentdialog;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the splash view and drives the startup chain. Most instance fields are scratch space
 * reused while parsing. The finished catalogue goes into Global rather than staying on the
 * activity, so it outlives this screen, which finishes once the next one is started.
 */
public class SplashScreen extends Activity {
	/**
	 * Editor on GLB_sharedPreferences. Every write in this class commits straight away, including
	 * writes made from the reset task and from parsing started on DownloadFileAsync's worker
	 * thread.
	 */
	public SharedPreferences.Editor editor;
	/**
	 * Container filled in callForParsing and saved as JSON under the key MyObject;
	 * callForDownloading declares its own local of the same name and leaves this field alone.
	 */
	MyObject mygetObject;
	NodeList items;
	int screenInches;
	ImageView splashImg;
	public App app_class_global;
	public SharedPreferences sharedPreferences;
	Context cont;
	int displaymetricsheight, displaymetricswidth;
	Boolean bool;
	BucketPathBean bucketbean;
	RelativeLayout main;
	private Context mContext;
	int exception;
	/**
	 * Collects every parsed XmlItem across calls to callForParsing and is never cleared, unlike
	 * Global.xmlArray, which is recreated at the start of each parse.
	 */
	ArrayList<XmlItem> applist = new ArrayList<XmlItem>();
	/**
	 * Scratch lists: subitemlist is rebuilt for each item and the four activity lists for each
	 * subitem. A new list is created before each fill, so a finished SubItemList keeps its own
	 * lists and the next subitem does not change them.
	 */
	ArrayList<SubItemList> subitemlist;
	ArrayList<FlashCardList> flashcardlist;
	ArrayList<QuizList> quizlist;
	ArrayList<VideoList> videolist;
	ArrayList<WriterList> writerlist;

	/**
	 * Sets up the splash view and device facts, then schedules the loading work one second later.
	 * setContentView runs before the delayed task fires, so the splash image is on screen while
	 * loading starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set the flags and screen orientation
		app_class_global = (App) getApplication();
		// The tablet flag decides the orientation lock, the splash drawable, and which module or
		// welcome screen callForIntent opens later, so it must be stored before any of those
		// reads.
		app_class_global.setTablet(isTablet(getApplicationContext()));
		String countryName = getApplicationContext().getResources()
				.getConfiguration().locale.getDisplayCountry();
		// Display name of the locale's country; for example a device set to en_IN in English
		// stores India.
		app_class_global.setCountryName(countryName);
		cont = this;
		if (app_class_global.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// requestWindowFeature has to come before setContentView at the end of this method, or the
		// framework throws. The full-screen flag hides the status bar behind the splash.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Private preferences file holding the login flags, progress flags, quiz count, stored
		// catalogue version and cached JSON that this class reads and writes.
		sharedPreferences = getSharedPreferences("GLB_sharedPreferences",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// The layout is built in code rather than inflated: a RelativeLayout holding one ImageView
		// stretched to fill it.
		main = new RelativeLayout(this);

		main.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mContext = this;

		splashImg = new ImageView(this);
		splashImg.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


		// Tablets get the landscape artwork to match the landscape lock above; phones get the
		// portrait slab image.
		if (app_class_global.isTablet()) {
			splashImg.setImageResource(R.drawable.splash_landscape_1);
		} else {
			splashImg.setImageResource(R.drawable.splash_slab);
		}

		main.addView(splashImg);
		NetworkStatus ns = new NetworkStatus();
		ns.getConnectivityStatusString(getBaseContext());

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		displaymetricsheight = displaymetrics.heightPixels;
		displaymetricswidth = displaymetrics.widthPixels;

		// Pixel width picks one of three classes. Up to 580 sets the high-resolution flag false
		// and leaves the vary flag untouched. From 581 to 979 it sets high resolution true and
		// vary false. From 980 up both are true. A 720-pixel-wide phone gets high resolution true
		// and vary false.
		if (displaymetricswidth <= 580) {
			app_class_global.setSlabWithHighResolution(false);
		} else {

			if (displaymetricswidth >= 980) {
				Log.d("greater than 980 ", "yes");
				app_class_global.setSlabVaryWithHighResolution(true);
			} else {
				app_class_global.setSlabVaryWithHighResolution(false);
			}
			app_class_global.setSlabWithHighResolution(true);
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// density is a scale against 160 dpi, so multiplying back gives the density bucket in dpi;
		// for example 2.0 becomes 320 and 1.5 becomes 240. The cast drops any fraction.
		int resolution = (int) (metrics.density * 160f);
		Log.d("resolution is", "  " + resolution);
		app_class_global.setDensity(resolution);

		// check the available screen size in inches
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Diagonal size from the physical dots per inch on each axis. A 1080 by 1920 screen at 420
		// dpi both ways gives 2.57 and 4.57 inches, and the square root of 6.61 plus 20.90 is
		// about 5.24 inches. widthPixels is an int but xdpi is a float, so the division happens in
		// floating point.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		// This local shadows the int field of the same name; only the double reaches App.
		double screenInches = Math.sqrt(x + y);// inches
		app_class_global.setScreenInches(screenInches);

		// The Handler is built on the main thread, so the runnable, and callForParsing when it is
		// called from there, run on the UI thread after the one-second delay.
		Handler hand = new Handler();
		Runnable rub = new Runnable() {

			public void run() {
				try {
					// Combo mode loads the catalogue through the network chain GetAwsCredentials,
					// then GetPath, then callForDownloading. Non-combo mode parses the bundled
					// asset file straight away.
					if (Global.comboornot) {
						// The status string is compared, ignoring case, with the exact text Not
						// connected to Internet, so any other status counts as online. Offline,
						// only a toast is shown, nothing further is scheduled, and the splash
						// stays up.
						if (!app_class_global.getNetworkStatus()
								.equalsIgnoreCase("Not connected to Internet")) {
							new GetAwsCredentials(mContext).execute();
						} else {
							Toast.makeText(mContext,
									"No Internet Connection",
									Toast.LENGTH_LONG).show();
						}
					} else {
						callForParsing();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// 1000 ms delay; the runnable is queued here and runs after onCreate has returned and the
		// layout below has been set.
		hand.postDelayed(rub, 1000);

		setContentView(main);
	}

	/**
	 * Chooses and starts the next screen, then finishes the splash so Back does not return to it.
	 * When the how-to-use screen was turned off for good (DontShowAgainHTU), it opens the module
	 * screen for the device type, otherwise the welcome screen. Screens are started by action
	 * string, so these names must match the intent filters of the target activities.
	 */
	public void callForIntent() {
		if (sharedPreferences.getBoolean("DontShowAgainHTU", false) == true) {
			if (app_class_global.isTablet()) {
				// Not stored as guest: user_key, which defaults to a single space, is appended to
				// the per-user flag names. For example user_key u1 reads is_user_loginu1,
				// isGoogleLoginu1 and isfromfacebookloginu1. Any of these flags keeps the user
				// signed in. With none of them the device falls back to guest.
				if(sharedPreferences.getBoolean("isGuestlogin", false)==false){
					String userkey=sharedPreferences.getString("user_key", " ");
					// An app login for this user key keeps the non-guest session and goes to the
					// tablet module screen.
					if(sharedPreferences.getBoolean("is_user_login"+userkey, false)==true){
						editor.putBoolean("isGuestlogin", false);
						editor.commit();
						startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
						finish();
				}
				else if(sharedPreferences.getBoolean("isGoogleLogin"+sharedPreferences.getString("user_key", " "),false)==true ||sharedPreferences.getBoolean("isfromfacebooklogin"+userkey, false)==true){
					editor.putBoolean("isGuestlogin", false);
					editor.commit();
					startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
					finish();
				}
					else{
                        // Guest fallback: isGuestlogin and user_key=guest are committed first. The
                        // reset task then clears progress flags in the background and is not
                        // awaited before finish.
                        editor.putBoolean("isGuestlogin", true);
                        editor.putString("user_key", "guest");
                        editor.commit();
						startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
						new reset().execute();
						finish();
					}
				
				}else{
					// Already a guest: each launch clears the guest's progress flags before
					// entering the modules, so guest progress does not carry over from one launch
					// to the next.
					new reset().execute();
					startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
					finish();
				}
			} else {
				// The phone branch follows the same login rules as the tablet branch but opens the
				// _slab variant of the module screen.
				if(sharedPreferences.getBoolean("isGuestlogin", false)==false){
					String userkey=sharedPreferences.getString("user_key", " ");
					Log.d(" Global.email ","  "+Global.emailId+"  "+userkey);
					if(sharedPreferences.getBoolean("is_user_login"+userkey, false)==true){
						editor.putBoolean("isGuestlogin", false);
						editor.commit();
						startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
						finish();
			
					// finish only asks for the activity to close, so code after it, such as this
					// log line, still runs.
					Log.d("tag device","already login check"+sharedPreferences.getBoolean("is_user_login"+Global.emailId, false));
				}
				else if(sharedPreferences.getBoolean("isGoogleLogin"+sharedPreferences.getString("user_key", " "),false)==true ||sharedPreferences.getBoolean("isfromfacebooklogin"+userkey, false)==true){
					editor.putBoolean("isGuestlogin", false);
					editor.commit();
					startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
					finish();
					}
				else{
                        editor.putBoolean("isGuestlogin", true);
                        editor.putString("user_key", "guest");
                        editor.commit();
                        startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
						new reset().execute();
						finish();
						
					}
				
				}else{
					
					// Guest on a phone: progress flags are cleared and the slab module screen
					// opens.
					new reset().execute();
					startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
					finish();
					
					
				}
			}
		} else {
			// First run, or how-to-use not yet turned off: show the welcome screen that matches
			// the device type.
			if (app_class_global.isTablet()) {
				startActivity(new Intent(
						"com.vellanex.learnkannada.Welcome_Activity"));
			} else {
				startActivity(new Intent(
						"com.vellanex.learnkannada.Welcome_Activity_slab"));
			}

			finish();
		}
	}

	/**
	 * Background task that sets the progress flags back to false for every category in
	 * Global.xmlArray. It reads that list when it runs, so callForParsing or the cached copy must
	 * have filled it first, which holds because only callForIntent starts it. Each put is
	 * committed on its own, so every flag reaches disk as it is cleared.
	 */
	public class reset extends AsyncTask<Void, Void, Void> {
		
        @Override
        protected Void doInBackground(Void... params) {
        	// Index i is the category's position in Global.xmlArray, so the keys depend on the
        	// catalogue order; reordering items in the XML changes which flags belong to which
        	// category.
        	for(int i=0;i<Global.xmlArray.size();i++){
        		
                // Categories titled alphabets or numbers, in any letter case, use keys
                // halfinnerdone + Appid + i + j without the chapter index k. They get no
                // per-chapter allhalfinnerdone flag, only the category-wide allhalfouterdone flag.
                if (Global.xmlArray .get(i).getTaskTitle().equalsIgnoreCase("alphabets")||Global.xmlArray .get(i).getTaskTitle().equalsIgnoreCase("numbers")) {
      		
      		for(int k=0;k<Global.xmlArray.get(i).getChepterlist().size();k++){
  		// The number of tasks in a chapter is the length of its tasklist, one entry per activity
  		// block parsed from that subitem.
  		int sublength=	Global.xmlArray.get(i).getChepterlist().get(k).getTasklist().size();
  		Log.d(" sublength is"+Global.xmlArray.get(i).getTaskTitle()," "+sublength);
  		for(int j=0;j<sublength;j++){
        	editor.putBoolean("halfinnerdone"+Global.Appid+i+j, false);
            editor.commit();
  		}
      		}
  		editor.putBoolean("allhalfouterdone"+Global.Appid+i, false);
  		editor.commit();
      		
                }
                
              // for numbers or alphabets ends
                 else if ((!Global.xmlArray .get(i).getTaskTitle().equalsIgnoreCase("vocabulary"))){
              	  for(int k=0;k<Global.xmlArray.get(i).getChepterlist().size();k++){
              		// Written once per chapter with the same value. It reaches disk with the next
              		// commit in the inner loop or after it.
              		editor.putInt("halfinnercount"+Global.Appid+i, 3); 
              		int sublength=	Global.xmlArray.get(i).getChepterlist().get(k).getTasklist().size();
              		for(int j=0;j<sublength;j++){
                    	editor.putBoolean("halfinnerdone"+Global.Appid+i+k+j, false);
                        editor.commit();
              		}
              		editor.putBoolean("allhalfinnerdone"+Global.Appid+i+k, false);
              		editor.commit();
              	  }
              	  editor.putBoolean("allhalfouterdone"+Global.Appid+i, false);
              	  editor.commit();
                 }
                 else if ((Global.xmlArray .get(i).getTaskTitle().equalsIgnoreCase("vocabulary"))){
                 	  for(int k=0;k<Global.xmlArray.get(i).getChepterlist().size();k++){
                 		int sublength=	Global.xmlArray.get(i).getChepterlist().get(k).getTasklist().size();
                 		for(int j=0;j<sublength;j++){
                       	editor.putBoolean("halfinnerdone"+Global.Appid+i+k+j, false);
                           editor.commit();
                 		}
                 		editor.putBoolean("allhalfinnerdone"+Global.Appid+i+k, false);
                 		editor.commit();
                 	  }
                 	  editor.putBoolean("allhalfouterdone"+Global.Appid+i, false);
                 	  editor.commit();
                 }
        	}
        	
        	return null;
        }

}
	/**
	 * Counts a device as a tablet when its screen layout size class is large or xlarge; small and
	 * normal screens count as phones. SCREENLAYOUT_SIZE_MASK isolates the size bits, because
	 * screenLayout also packs other flags such as long-screen and layout direction.
	 */
	@SuppressWarnings("deprecation")
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		return (xlarge || large);
	}

	/**
	 * Opens the how-to-use screen by action with request code 1, stores the device type in the
	 * static App.tab, and finishes. Both branches start the same screen and differ only in the
	 * flag written.
	 */
	@SuppressWarnings("deprecation")
	private void checkTaborNot() {
		Resources appR = getBaseContext().getResources();
		appR.getConfiguration();

		mContext = this;

		getApplicationContext();

		bool = isTablet(mContext);

		if (bool) {

			startActivityForResult(
					new Intent("com.vellanex.learnkannada.HOWTOUSE"), 1);
			Log.d("tag device", "tablet");
			App.tab = true;
			finish();

		} else {
			startActivityForResult(
					new Intent("com.vellanex.learnkannada.HOWTOUSE"), 1);

			App.tab = false;
			finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads the catalogue cache by turning the JSON under key MyObject back into a MyObject with
	 * Gson. callForDownloading treats a null result as no cache and parses the XML instead.
	 */
	public MyObject getObject() {
		Gson gson = new Gson();
		String json = sharedPreferences.getString("MyObject", "");
		MyObject obj = gson.fromJson(json, MyObject.class);
		return obj;
	}

	// overload that reads the object stored under a suffixed key
	public MyObject getObject(String reference) {
		Gson gson = new Gson();
		String json = sharedPreferences.getString("MyObject" + reference, "");
		MyObject obj = gson.fromJson(json, MyObject.class);
		
		Log.d("obj @@@@@@@@@@@@@@@@@  ", "  "+obj);
		return obj;
	}

	/**
	 * Writes the object as JSON under the fixed key MyObject, which the no-argument getObject
	 * reads back. Each call overwrites the previous catalogue. In this class only the catalogue is
	 * saved this way; no code here writes the suffixed keys.
	 */
	public void saveObject(MyObject myobject) {
		Gson gson = new Gson();
		String json = gson.toJson(myobject);
		editor.putString("MyObject", json);
		editor.commit();

	}

	/**
	 * Runs on the UI thread from GetPath.onPostExecute once Global.bucketlist holds the path map.
	 * With equal versions it reuses the cached catalogue. If no cache exists it parses the files
	 * already on storage. Offline, nothing happens and the splash stays.
	 */
	public void callForDownloading() {

		try {

			if (!app_class_global.getNetworkStatus().equalsIgnoreCase(
					"Not connected to Internet")) {

				// The remote version is the Version entry of the first bucket map that GetPath
				// built. The stored one sits under the key given by the subject_key string and
				// defaults to a single space, so a first install differs from any real version.
				String newVersion = (String) Global.bucketlist.get(0).getBucketPath()
						.get("Version");
				String oldVersion = sharedPreferences.getString(
						cont.getString(R.string.subject_key), " ");

				Log.e("new ver sion and old version  ", "   " + newVersion
						+ "  oldVersion" + oldVersion);

				// Versions are compared ignoring case, so values differing only in letter case
				// count as the same and skip the download.
				if (!newVersion.equalsIgnoreCase(oldVersion)) {
					new DownloadFileAsync(SplashScreen.this).execute();

				} else {

					// The cache is read only when versions match, so a version change always goes
					// through the download and a fresh parse.
					MyObject mygetObject = getObject();

					if (mygetObject != null) {

						if (Global.xmlArray == null)
							Global.xmlArray = new ArrayList<XmlItem>();

						// Global.xmlArray now points at the stored list itself. No XML is parsed
						// on this path, so Global.totalquizcount and the App category size are not
						// set here.
						Global.xmlArray = mygetObject.getStoredList();

						Log.d("stored list size="
								+ mygetObject.getStoredList().size(),
								"Global.xmlArray   " + Global.xmlArray.size());

						callForIntent();

					} else {
						// No cached object although the version matches: parse the
						// windows_category.xml left on external storage by an earlier download.
						callForParsing();
					}
				}
			}
		}// end of try
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Fills the three reference lists (dictionary, phrases, vocabulary) from their per-app caches
	 * and starts a fetch task for each one missing. The phrase and vocabulary tasks use the
	 * thread-pool executor and may run in parallel. The dictionary task uses execute, which goes
	 * through AsyncTask's serial executor. The method returns without waiting for any of them.
	 */
	public void callForOtherparsing() {
	try {
		
		// Cache keys combine Global.Appid with a fixed suffix, so each app id keeps its own
		// reference lists.
		MyObject mygetObject = getObject(Global.Appid+"MYDictionary");
		MyObject mygetObject1 = getObject(Global.Appid+"Phrases");
		MyObject mygetObject2 = getObject(Global.Appid+"Vocabulary");
		
		
		if(mygetObject==null)
	    {
		   Log.d("mygetObject1  ", "  "+mygetObject);
		    new GetDictionaryData(SplashScreen.this).execute("visualdictionary");
		}
		else{
			Global.vdsubclasslist=new ArrayList<>();
			Global.vdsubclasslist=mygetObject.getDictionaryList();
		}
		 // for phraseBook
		
		if(mygetObject1==null)
	    {
			Log.d("mygetObject1  ", "  "+mygetObject1);
		    new PhrasesData(SplashScreen.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "phrasebook");
		 
		}
		else{
			 Global.phrasesubclasslist=new ArrayList<>();
			 Global.phrasesubclasslist=mygetObject1.getDictionaryList();
		}
		//for Vocabulary
				if(mygetObject2==null)
			    {
					Log.d("mygetObject1  ", "  "+mygetObject2);
				    new VocabData(SplashScreen.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "vocabulary");
				 
				}
				else{
					 Global.vocabsubclasslist=new ArrayList<>();
					 Global.vocabsubclasslist=mygetObject2.getDictionaryList();
				}
			
	}catch(Exception e)
	{ 	e.printStackTrace();}
	}
	
	
	
	/**
	 * Builds the catalogue in two stages. First it ensures the reference lists are loaded: all
	 * three in combo mode, only the dictionary when filecategory is vd, otherwise phrases and
	 * vocabulary. Then it parses windows_category.xml into Global.xmlArray, saves it, and calls
	 * callForIntent. It runs on the UI thread from the splash timer or callForDownloading, or on
	 * DownloadFileAsync's worker thread after unzipping.
	 */
	public void callForParsing() {
		try {

			if (Global.comboornot) {
				callForOtherparsing();
			} else {
				// Category names are compared ignoring case, so VD and vd both take the
				// dictionary-only path.
				if (Global.filecategory.equalsIgnoreCase("vd")) {
					MyObject mygetObject = getObject(Global.Appid+"MYDictionary");
					if(mygetObject==null)
				    {
					    Log.d("mygetObject1  ", "  "+mygetObject);
					    new GetDictionaryData(SplashScreen.this).execute("visualdictionary");
					}
					else{
						Global.vdsubclasslist=new ArrayList<>();
						Global.vdsubclasslist=mygetObject.getDictionaryList();
					}
					
				} else {
					MyObject mygetObject1 = getObject(Global.Appid+"Phrases");
					MyObject mygetObject2 = getObject(Global.Appid+"Vocabulary");
					// for phraseBook
					if(mygetObject1==null)
				    {
						Log.d("mygetObject1  ", "  "+mygetObject1);
					    new PhrasesData(SplashScreen.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "phrasebook");
					 
					}
					else{
						 Global.phrasesubclasslist=new ArrayList<>();
						 Global.phrasesubclasslist=mygetObject1.getDictionaryList();
					}
					
					//for Vocabulary
					if(mygetObject2==null)
				    {
						Log.d("mygetObject1  ", "  "+mygetObject2);
					    new VocabData(SplashScreen.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "vocabulary");
					 
					}
					else{
						 Global.vocabsubclasslist=new ArrayList<>();
						 Global.vocabsubclasslist=mygetObject2.getDictionaryList();
					}
				}
			}
			// Global.xmlArray and Global.totalquizcount start empty on every parse, so items and
			// quiz counts from an earlier run are not kept. mygetObject is a fresh container that
			// is saved after each item.
			mygetObject = new MyObject();
			InputStream in_s =null;
			Global.xmlArray = new ArrayList<XmlItem>();
			Global.totalquizcount.clear();
			// Combo mode reads the file from external storage. The folder is named after the
			// package with @ and . removed (com.vellanex.learnkannada becomes
			// comvellanexlearnkannada), and the file sits at android/windows_category.xml inside
			// the folder DownloadFileAsync unzips into.
			if (Global.comboornot) {
				String devicedir = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File dir = new File(devicedir + "/"
						+ mContext.getPackageName().replaceAll("[@.]*", "")
						+ "/android/windows_category.xml");
				Log.d("dir   " + dir, "");
				// Only the parent folders are created. If the file itself is absent,
				// FileInputStream throws FileNotFoundException and the outer catch shows the
				// server toast and finishes.
				if (!dir.exists()) {
					dir.getParentFile().mkdirs();
				}

				in_s = new FileInputStream(dir.getPath());

			}

			else {
				 // Non-combo mode ships the catalogue inside the app's assets under the same file
				 // name.
				 AssetManager assetManager = getAssets();
				 String filename = "windows_category.xml";
				 in_s = assetManager.open(filename);
				 Log.d("filename ", " "+filename);
				
			}
				 DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = domFactory.newDocumentBuilder();
				Document dom = builder.parse(in_s);
				Element root = dom.getDocumentElement();
				// normalize merges adjacent text nodes, so getFirstChild().getNodeValue() below
				// returns an element's whole text rather than a fragment.
				dom.getDocumentElement().normalize();
				// getElementsByTagName finds item elements at any depth, in document order. This
				// local shadows the field of the same name.
				NodeList items = root.getElementsByTagName("item");
				Log.d("tag node item length", " "
						+ items.getLength());
				// An empty result skips the loop, leaving Global.xmlArray empty and the cache
				// unchanged, and callForIntent still runs.
				if (items.getLength() != 0) {
					for (int i = 0; i < items.getLength(); i++) {

						Node elemNode = items.item(i);
						if (elemNode.getNodeType() == Node.ELEMENT_NODE) {
							Element eElement = (Element) elemNode;
						// Combo mode keeps every item whatever its value attribute; the else
						// branch drops inactive items.
						if (Global.comboornot) {
									// Running number for this item. Each totalquizcount element
									// overwrites it, and each quizbool of true appends its current
									// value to Global.totalquizcount. It is not reset between
									// subitems, so a quiz-enabled subitem with no earlier
									// totalquizcount element repeats the previous subitem's
									// number, or 0 for the first.
									int totalquizcount = 0;
									XmlItem xmlObj = new XmlItem();
									NodeList properties = items.item(i)
											.getChildNodes();
                                      // isServer keeps the item's raw value attribute as text.
                                      xmlObj.setisServer(eElement.getAttribute("value"));
									 subitemlist = new ArrayList<SubItemList>();
									
									// Children include the whitespace text nodes between elements.
									// Their node name is #text, which matches none of the tags
									// tested below, so they fall through untouched.
									for (int j = 0; j < properties.getLength(); j++) 
										{

										Node property = properties.item(j);
										String name = property.getNodeName();
										// The id has no fallback. A missing text child or
										// non-numeric text throws out of the whole parse into the
										// outer catch, unlike the other fields, which fall back to
										// defaults.
										if (name.equalsIgnoreCase("id")) {
											int id = Integer
													.parseInt(property
															.getFirstChild()
															.getNodeValue());
											xmlObj.setTaskId(id);

										}
										// An empty title element has no first child, so
										// getNodeValue throws NullPointerException. It is caught
										// here and the title becomes a single space.
										if (name.equalsIgnoreCase("title")) {
											try {

												String title = property
														.getFirstChild()
														.getNodeValue();
												xmlObj.setTaskTitle(title);
											} catch (Exception e) {
                                                  String title = " ";
												xmlObj.setTaskTitle(title);
											}

										}
										if (name.equalsIgnoreCase("view")) {
											try {

												String view = property
														.getFirstChild()
														.getNodeValue();
												
												xmlObj.settitleImageView(view);
											} catch (Exception e) {
                                                  String title = " ";
												xmlObj.setTaskTitle(title);
											}

										}
								
										
										
										// Each subitem element becomes one SubItemList. Its child
										// tags are matched by name in any order. A repeated scalar
										// tag overwrites the earlier value, while each activity
										// block adds a new entry.
										if (name.equalsIgnoreCase("subitem")) {
											// sub items start from here
											NodeList sublist = property
													.getChildNodes();
											// taskarray records the activity blocks in document
											// order. A subitem with flashcard, quiz and flashcard
											// children gives [flashcard, quiz, flashcard], and
											// reset clears one flag per entry.
											ArrayList<String>taskarray=new ArrayList<String>();
											taskarray.clear();
											
											Log.d("SUB LIST SIZE TAG", " "
													+ sublist.getLength());

											SubItemList subObj = new SubItemList();
											videolist = new ArrayList<VideoList>();
											quizlist = new ArrayList<QuizList>();
											flashcardlist = new ArrayList<FlashCardList>();
											writerlist = new ArrayList<WriterList>();

											for (int k = 0; k < sublist
													.getLength(); k++) {

												Node sub2item = sublist.item(k);

												String subname = sub2item
														.getNodeName();
												// A missing or non-numeric subid falls back to 1,
												// the same default as containerid. Numeric fields
												// inside activity blocks fall back to 0 instead.
												if (subname
														.equalsIgnoreCase("subid")) {
													int subId;
													try {
														subId = Integer.parseInt(sub2item
																.getFirstChild()
																.getNodeValue());

														subObj.setSubTaskId(subId);
													} catch (Exception e) {
														subId = 1;

														subObj.setSubTaskId(subId);
													}
													

												}

												if (subname
														.equalsIgnoreCase("subtitle")) {
													try {
														String subTiltle = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setSubtaskTitle(subTiltle);
													} catch (Exception e) {
														String subTiltle = " ";
														subObj.setSubtaskTitle(subTiltle);
													}
												
												}
												if (subname
														.equalsIgnoreCase("subimageview")) {
													try {
														String subImageView = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setsubImageView(subImageView);
													} catch (Exception e) {
														String subTiltle = " ";
														subObj.setSubtaskTitle(subTiltle);
													}
												
												}
											
												
												if (subname
														.equalsIgnoreCase("containerid")) {
													int containerid;
													try {

														containerid = Integer.parseInt(sub2item
																.getFirstChild()
																.getNodeValue());
														subObj.setContainerId(containerid);
													} catch (Exception e) {
														containerid = 1;

														subObj.setContainerId(containerid);
													}
												}

												// quizbool is kept as text. Only true, in any letter
												// case, counts: the item's current running number is
												// appended to Global.totalquizcount and also pushed
												// to App. A totalquizcount element must come before
												// quizbool in the subitem to be the value appended.
												if (subname
														.equalsIgnoreCase("quizbool")) {
													try {
														String quizbool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setquizbool(quizbool);
														if(quizbool.equalsIgnoreCase("true")){
															Global.totalquizcount.add(totalquizcount);
															app_class_global.setTotalquizcount(totalquizcount);
														}
													
													} catch (Exception e) {
														String subTiltle = " ";
														subObj.setSubtaskTitle(subTiltle);
													}
												
												}
												// The three flags cardbool, videobool and drawbool
												// are stored as text without checks; missing text
												// becomes a single space.
												if (subname
														.equalsIgnoreCase("cardbool")) {
													String cardbool;
													try {

														 cardbool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setcardbool(cardbool);
													} catch (Exception e) {
														 cardbool = " ";
														subObj.setcardbool(cardbool);
													}
												}
												if (subname
														.equalsIgnoreCase("videobool")) {
													try {
														String videobool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setvideobool(videobool);
													} catch (Exception e) {
														String videobool = " ";
														subObj.setvideobool(videobool);
													}
												}
												if (subname
														.equalsIgnoreCase("drawbool")) {
													try {
														String writebool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setwritebool(writebool);
														
													} catch (Exception e) {
														String writebool = " ";
														subObj.setwritebool(writebool);
													}
												}
												// The parsed number is stored on the subitem and
												// kept as the running number for later quizbool
												// elements. On bad text the previous running number
												// is stored instead.
												if (subname
														.equalsIgnoreCase("totalquizcount")) {
													try {

														totalquizcount = Integer.parseInt(sub2item
																.getFirstChild()
																.getNodeValue());
														subObj.settotalquizcount(totalquizcount);
													} catch (Exception e) {
														subObj.settotalquizcount(totalquizcount);
														
													}
												}

												
												// A writing block becomes one WriterList built from
												// its child tags. Missing numbers become 0, and
												// missing text becomes the four-letter string null,
												// not a Java null.
												if (subname
														.equalsIgnoreCase("writing")) {
													taskarray.add("writing");													
													NodeList writersublist = sub2item
															.getChildNodes();
													WriterList writeroblj = new WriterList();

													for (int l = 0; l < writersublist
															.getLength(); l++) {

														Node writersublist1 = writersublist
																.item(l);
														String writersubname = writersublist1
																.getNodeName();
														if (writersubname
																.equalsIgnoreCase("itemid")) {
															int writerid;
															try {

																writerid = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriterid(writerid);
															} catch (Exception e) {
																writerid = 0;

																writeroblj.setwriterid(writerid);
															}
														}

														if (writersubname
																.equalsIgnoreCase("orderno")) {
															int writerorderno;
															try {

																writerorderno = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriterorderNo(writerorderno);
															} catch (Exception e) {
																writerorderno = 0;

																writeroblj.setwriterorderNo(writerorderno);
															}
														}
														if (writersubname
																.equalsIgnoreCase("taskid")) {
															int writertaskid;
															try {

																writertaskid = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriteridtaskId(writertaskid);
															} catch (Exception e) {
																writertaskid = 0;

																writeroblj.setwriteridtaskId(writertaskid);
															}
														}
														// The writeview tag is stored as the writer title;
														// the separate writeridview field is not filled from
														// XML.
														if (writersubname
																.equalsIgnoreCase("writeview")) {
															String writertitle;
															try {

																writertitle = writersublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																writeroblj.setwriterititle(writertitle);
															} catch (Exception e) {
																writertitle = "null";

																writeroblj.setwriterititle(writertitle);
															}
														}
														if (writersubname
																.equalsIgnoreCase("ismandatory")) {

															String writerismandatory;
															try {

																writerismandatory = writersublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																writeroblj.setwriteridismandatory(writerismandatory);
															} catch (Exception e) {
																writerismandatory = "null";

																writeroblj.setwriteridismandatory(writerismandatory);
															}
														}
														if (writersubname
																.equalsIgnoreCase("prerequisite")) {

															String writerisprerequisite;
															try {

																writerisprerequisite = writersublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																writeroblj.setwriteridprerequisite(writerisprerequisite);
															} catch (Exception e) {
																writerisprerequisite = "null";

																writeroblj.setwriteridprerequisite(writerisprerequisite);
															}
														}
														
														if (writersubname
																.equalsIgnoreCase("writecount")) {

															int writercount;
															try {

																writercount = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriteridcount(writercount);
															} catch (Exception e) {
																writercount = 0;

																writeroblj.setwriteridcount(writercount);
															}
														}
													}
													// The object is added even if none of its tags
													// matched, so an empty writing element still
													// produces an entry with default values.
													writerlist.add(writeroblj);
												}

												// A flashcard block yields one FlashCardList, with
												// the same defaults as the writing block: 0 for
												// numbers and the text null for strings.
												if (subname
														.equalsIgnoreCase("flashcard")) {
													taskarray.add("flashcard");
													
													NodeList flashcardsublist = sub2item
															.getChildNodes();
													FlashCardList flashcardoblj = new FlashCardList();

													for (int l = 0; l < flashcardsublist
															.getLength(); l++) {

														Node flashcardsublist1 = flashcardsublist
																.item(l);
														String flashsubname = flashcardsublist1
																.getNodeName();
														if (flashsubname
																.equalsIgnoreCase("itemid")) {
															int flashcardid;
															try {

																flashcardid = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.setflashid(flashcardid);
															} catch (Exception e) {
																flashcardid = 0;

																flashcardoblj.setflashid(flashcardid);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("orderno")) {
															int orderno;
															try {

																orderno = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.setorderNo(orderno);
															} catch (Exception e) {
																orderno = 0;

																flashcardoblj.setorderNo(orderno);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("taskid")) {
															int taskid;
															try {

																taskid = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.settaskId(taskid);
															} catch (Exception e) {
																taskid = 0;

																flashcardoblj.settaskId(taskid);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("flashcardtitle")) {
															String flashcardtitle;
															try {

																flashcardtitle = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setflashtitle(flashcardtitle);
															} catch (Exception e) {
																flashcardtitle = "null";

																flashcardoblj.setflashtitle(flashcardtitle);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("ismandatory")) {

															String ismandatory;
															try {

																ismandatory = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setismandatory(ismandatory);
															} catch (Exception e) {
																ismandatory = "null";

																flashcardoblj.setismandatory(ismandatory);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("prerequisite")) {

															String isprerequisite;
															try {

																isprerequisite = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setprerequisite(isprerequisite);
															} catch (Exception e) {
																isprerequisite = "null";

																flashcardoblj.setprerequisite(isprerequisite);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("flashcardview")) {

															String flashcardview;
															try {

																flashcardview = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setflashview(flashcardview);
															} catch (Exception e) {
																flashcardview = "null";

																flashcardoblj.setflashview(flashcardview);
															}
														}
														
														
														if (flashsubname
																.equalsIgnoreCase("flashcardtype")) {

															String flashcardtype;
															try {

																flashcardtype = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setflashtype(flashcardtype);
																Log.d("flashcardtype....","flashcardtype....."+flashcardtype);
															} catch (Exception e) {
																flashcardtype = "null";

																flashcardoblj.setflashtype(flashcardtype);
															}
														}
														
														if (flashsubname
																.equalsIgnoreCase("flashcardcount")) {

															int flashcardcount;
															try {

																flashcardcount = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.setflashcount(flashcardcount);
															} catch (Exception e) {
																flashcardcount = 0;

																flashcardoblj.setflashcount(flashcardcount);
															}
														}
													}
													// Each flashcard block adds one entry, so the list
													// size equals the number of flashcard children in
													// this subitem.
													flashcardlist.add(flashcardoblj);
													Log.d("my tag for flash card", " "
															+ flashcardlist.size());
												}

												// A quiz block yields one QuizList. The count in
												// Global.totalquizcount comes from quizbool, not
												// from these blocks.
												if (subname
														.equalsIgnoreCase("quiz")) {
													taskarray.add("quiz");
													NodeList quizsublist = sub2item
															.getChildNodes();
													QuizList quizoblj = new QuizList();

													for (int l = 0; l < quizsublist
															.getLength(); l++) {

														Node quizsublist1 = quizsublist
																.item(l);
														String quizsubname = quizsublist1
																.getNodeName();
														if (quizsubname
																.equalsIgnoreCase("itemid")) {
															int quizid;
															try {

																quizid = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.setquizid(quizid);
															} catch (Exception e) {
																quizid = 0;

																quizoblj.setquizid(quizid);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("orderno")) {
															int orderno;
															try {

																orderno = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.setorderNo(orderno);
															} catch (Exception e) {
																orderno = 0;

																quizoblj.setorderNo(orderno);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("taskid")) {
															int taskid;
															try {

																taskid = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.settaskId(taskid);
															} catch (Exception e) {
																taskid = 0;

																quizoblj.settaskId(taskid);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("quiztitle")) {
															String quiztitle;
															try {

																quiztitle = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setquiztitle(quiztitle);
															} catch (Exception e) {
																quiztitle = "null";

																quizoblj.setquiztitle(quiztitle);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("ismandatory")) {

															String ismandatory;
															try {

																ismandatory = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setismandatory(ismandatory);
															} catch (Exception e) {
																ismandatory = "null";

																quizoblj.setismandatory(ismandatory);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("prerequisite")) {

															String isprerequisite;
															try {

																isprerequisite = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setprerequisite(isprerequisite);
															} catch (Exception e) {
																isprerequisite = "null";

																quizoblj.setprerequisite(isprerequisite);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("quizview")) {

															String quizview;
															try {

																quizview = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setquizview(quizview);
															} catch (Exception e) {
																quizview = "null";

																quizoblj.setquizview(quizview);
															}
														}
														
														
														if (quizsubname
																.equalsIgnoreCase("quiztype")) {

															String quiztype;
															try {

																quiztype = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setquiztype(quiztype);
															} catch (Exception e) {
																quiztype = "null";

																quizoblj.setquiztype(quiztype);
															}
														}
														
														if (quizsubname
																.equalsIgnoreCase("quizcount")) {

															int quizcount;
															try {

																quizcount = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.setquizcount(quizcount);
															} catch (Exception e) {
																quizcount = 0;

																quizoblj.setquizcount(quizcount);
															}
														}
													}
													// Each quiz block adds one entry, even when its tags
													// are missing.
													quizlist.add(quizoblj);
													Log.d("my tag for quiz", " "
															+ quizlist.size());
												}

												// A video block yields one VideoList. Its four
												// source fields default to a single space rather
												// than the text null used by the other blocks, and
												// the sdvideo tag is stored through setHttpvideo.
												if (subname
														.equalsIgnoreCase("video")) {
													taskarray.add("video");
													NodeList videosublist = sub2item
															.getChildNodes();
													VideoList videooblj = new VideoList();

													for (int l = 0; l < videosublist
															.getLength(); l++) {

														Node videosublist1 = videosublist
																.item(l);
														String videosubname = videosublist1
																.getNodeName();
														// videoid and itemid are two separate numbers, each
														// defaulting to 0.
														if (videosubname
																.equalsIgnoreCase("videoid")) {
															int videoid;
															try {

																videoid = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.setVideoid(videoid);
															} catch (Exception e) {
																videoid = 0;

																videooblj.setVideoid(videoid);
															}
														}
														if (videosubname
																.equalsIgnoreCase("itemid")) {
															int videoitemid;
															try {

																videoitemid = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.setvideoitemid(videoitemid);
															} catch (Exception e) {
																videoitemid = 0;

																videooblj.setvideoitemid(videoitemid);
															}
														}
														if (videosubname
																.equalsIgnoreCase("orderno")) {
															int orderno;
															try {

																orderno = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.setorderNo(orderno);
															} catch (Exception e) {
																orderno = 0;

																videooblj.setorderNo(orderno);
															}
														}
														if (videosubname
																.equalsIgnoreCase("taskid")) {
															int taskid;
															try {

																taskid = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.settaskId(taskid);
															} catch (Exception e) {
																taskid = 0;

																videooblj.settaskId(taskid);
															}
														}
														if (videosubname
																.equalsIgnoreCase("hdvideo")) {
															String hdvideo;
															try {

																hdvideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setHdvideo(hdvideo);
															} catch (Exception e) {
																hdvideo = " ";

																videooblj.setHdvideo(hdvideo);
															}
														}
														if (videosubname
																.equalsIgnoreCase("streamingvideo")) {
															String streamvideo;
															try {

																streamvideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setStreamingvideo(streamvideo);
															} catch (Exception e) {
																streamvideo = " ";

																videooblj.setStreamingvideo(streamvideo);
															}
														}
														if (videosubname
																.equalsIgnoreCase("mobilevideo")) {

															String mobilevideo;
															try {

																mobilevideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setMobilevideo(mobilevideo);
															} catch (Exception e) {
																mobilevideo = " ";

																videooblj.setMobilevideo(mobilevideo);
															}
														}
														if (videosubname
																.equalsIgnoreCase("sdvideo")) {

															String httpvideo;
															try {

																httpvideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setHttpvideo(httpvideo);
															} catch (Exception e) {
																httpvideo = " ";

																videooblj.setHttpvideo(httpvideo);
															}
														}
													}
													videolist.add(videooblj);
												}

											}// FOR k

											// The lists just filled are handed to the subitem by
											// reference. The fields are then pointed at new lists
											// for the next subitem, so no two subitems share them.
											subObj.setVideolist(videolist);
											subObj.setFlashCardList(flashcardlist);
											subObj.setQuizList(quizlist);
											subObj.setwriterlist(writerlist);
											subObj.setTasklist(taskarray);
											subitemlist.add(subObj);
											Log.d("my subitem list length",
													" " + taskarray.size()	);

										}
										}
									// The item is finished: the chapter list is attached and the
									// item is appended to both applist and Global.xmlArray.
									xmlObj.setChepterlist(subitemlist);
									applist.add(xmlObj);

										Log.d("my 11111111", " "	+ subitemlist.size()+" total quiz count "+Global.totalquizcount.size()+" app_class_global "+app_class_global.getTotalquizcount());
										// TotalQuizCount is the number of quiz-enabled subitems
										// seen so far across all items, not a sum of their counts.
										// Three subitems with quizbool true store 3.
										editor.putInt("TotalQuizCount", Global.totalquizcount.size());
										editor.commit();
										Global.xmlArray.add(xmlObj);
										
							         	// The App category size tracks the growing list, so after
							         	// the loop it equals the number of items kept.
							         	app_class_global.setCategoriesSize(Global.xmlArray.size());
							        	
										// The whole list parsed so far is saved after each item,
										// so the final save holds every item. If a later item
										// throws, the cache keeps the earlier items.
										mygetObject.setStoredList(Global.xmlArray);
										saveObject(mygetObject);
							}
							else{
					Log.d("check for is activeis active ", " "+eElement.getAttribute("value")	);
					// items whose value attribute is "0" are inactive
					if(!eElement.getAttribute("value").equalsIgnoreCase("0"))
					{
									// Same per-item parse as the combo branch. Skipped items leave
									// no trace in the cache, Global.xmlArray or the quiz count.
									int totalquizcount = 0;
									XmlItem xmlObj = new XmlItem();
									NodeList properties = items.item(i)
											.getChildNodes();
                                      xmlObj.setisServer(eElement.getAttribute("value"));
									 subitemlist = new ArrayList<SubItemList>();
									
									for (int j = 0; j < properties.getLength(); j++) 
										{

										Node property = properties.item(j);
										String name = property.getNodeName();
										// As in combo mode, a missing or non-numeric id aborts the
										// whole parse.
										if (name.equalsIgnoreCase("id")) {
											int id = Integer
													.parseInt(property
															.getFirstChild()
															.getNodeValue());
											xmlObj.setTaskId(id);

										}
										if (name.equalsIgnoreCase("title")) {
											try {

												String title = property
														.getFirstChild()
														.getNodeValue();
												xmlObj.setTaskTitle(title);
											} catch (Exception e) {
                                                  String title = " ";
												xmlObj.setTaskTitle(title);
											}

										}
										if (name.equalsIgnoreCase("view")) {
											try {

												String view = property
														.getFirstChild()
														.getNodeValue();
												
												xmlObj.settitleImageView(view);
											} catch (Exception e) {
                                                  String title = " ";
												xmlObj.setTaskTitle(title);
											}

										}
								
										
										
										// Subitems are parsed exactly as in combo mode, building
										// one SubItemList per subitem element.
										if (name.equalsIgnoreCase("subitem")) {
											// sub items start from here
											NodeList sublist = property
													.getChildNodes();
											ArrayList<String>taskarray=new ArrayList<String>();
											taskarray.clear();
											
											Log.d("SUB LIST SIZE TAG", " "
													+ sublist.getLength());

											SubItemList subObj = new SubItemList();
											videolist = new ArrayList<VideoList>();
											quizlist = new ArrayList<QuizList>();
											flashcardlist = new ArrayList<FlashCardList>();
											writerlist = new ArrayList<WriterList>();

											for (int k = 0; k < sublist
													.getLength(); k++) {

												Node sub2item = sublist.item(k);

												String subname = sub2item
														.getNodeName();
												if (subname
														.equalsIgnoreCase("subid")) {
													int subId;
													try {
														subId = Integer.parseInt(sub2item
																.getFirstChild()
																.getNodeValue());

														subObj.setSubTaskId(subId);
													} catch (Exception e) {
														subId = 1;

														subObj.setSubTaskId(subId);
													}
													

												}

												if (subname
														.equalsIgnoreCase("subtitle")) {
													try {
														String subTiltle = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setSubtaskTitle(subTiltle);
													} catch (Exception e) {
														String subTiltle = " ";
														subObj.setSubtaskTitle(subTiltle);
													}
												
												}
												if (subname
														.equalsIgnoreCase("subimageview")) {
													try {
														String subImageView = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setsubImageView(subImageView);
													} catch (Exception e) {
														String subTiltle = " ";
														subObj.setSubtaskTitle(subTiltle);
													}
												
												}
											
												
												if (subname
														.equalsIgnoreCase("containerid")) {
													int containerid;
													try {

														containerid = Integer.parseInt(sub2item
																.getFirstChild()
																.getNodeValue());
														subObj.setContainerId(containerid);
													} catch (Exception e) {
														containerid = 1;

														subObj.setContainerId(containerid);
													}
												}

												if (subname
														.equalsIgnoreCase("quizbool")) {
													try {
														String quizbool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setquizbool(quizbool);
														// Order-sensitive as above: the appended value is
														// whichever totalquizcount element came earlier in
														// this item, or 0.
														if(quizbool.equalsIgnoreCase("true")){
															Global.totalquizcount.add(totalquizcount);
															app_class_global.setTotalquizcount(totalquizcount);
														}
													
													} catch (Exception e) {
														String subTiltle = " ";
														subObj.setSubtaskTitle(subTiltle);
													}
												
												}
												if (subname
														.equalsIgnoreCase("cardbool")) {
													String cardbool;
													try {

														 cardbool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setcardbool(cardbool);
													} catch (Exception e) {
														 cardbool = " ";
														subObj.setcardbool(cardbool);
													}
												}
												if (subname
														.equalsIgnoreCase("videobool")) {
													try {
														String videobool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setvideobool(videobool);
													} catch (Exception e) {
														String videobool = " ";
														subObj.setvideobool(videobool);
													}
												}
												if (subname
														.equalsIgnoreCase("drawbool")) {
													try {
														String writebool = sub2item
																.getFirstChild()
																.getNodeValue()
																.toString();
														subObj.setwritebool(writebool);
														
													} catch (Exception e) {
														String writebool = " ";
														subObj.setwritebool(writebool);
													}
												}
												if (subname
														.equalsIgnoreCase("totalquizcount")) {
													try {

														totalquizcount = Integer.parseInt(sub2item
																.getFirstChild()
																.getNodeValue());
														subObj.settotalquizcount(totalquizcount);
													} catch (Exception e) {
														subObj.settotalquizcount(totalquizcount);
														
													}
												}

												
												// Writing, flashcard, quiz and video blocks below
												// use the same tags and defaults as in the combo
												// branch.
												if (subname
														.equalsIgnoreCase("writing")) {
													taskarray.add("writing");													
													NodeList writersublist = sub2item
															.getChildNodes();
													WriterList writeroblj = new WriterList();

													for (int l = 0; l < writersublist
															.getLength(); l++) {

														Node writersublist1 = writersublist
																.item(l);
														String writersubname = writersublist1
																.getNodeName();
														if (writersubname
																.equalsIgnoreCase("itemid")) {
															int writerid;
															try {

																writerid = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriterid(writerid);
															} catch (Exception e) {
																writerid = 0;

																writeroblj.setwriterid(writerid);
															}
														}

														if (writersubname
																.equalsIgnoreCase("orderno")) {
															int writerorderno;
															try {

																writerorderno = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriterorderNo(writerorderno);
															} catch (Exception e) {
																writerorderno = 0;

																writeroblj.setwriterorderNo(writerorderno);
															}
														}
														if (writersubname
																.equalsIgnoreCase("taskid")) {
															int writertaskid;
															try {

																writertaskid = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriteridtaskId(writertaskid);
															} catch (Exception e) {
																writertaskid = 0;

																writeroblj.setwriteridtaskId(writertaskid);
															}
														}
														if (writersubname
																.equalsIgnoreCase("writeview")) {
															String writertitle;
															try {

																writertitle = writersublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																writeroblj.setwriterititle(writertitle);
															} catch (Exception e) {
																writertitle = "null";

																writeroblj.setwriterititle(writertitle);
															}
														}
														if (writersubname
																.equalsIgnoreCase("ismandatory")) {

															String writerismandatory;
															try {

																writerismandatory = writersublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																writeroblj.setwriteridismandatory(writerismandatory);
															} catch (Exception e) {
																writerismandatory = "null";

																writeroblj.setwriteridismandatory(writerismandatory);
															}
														}
														if (writersubname
																.equalsIgnoreCase("prerequisite")) {

															String writerisprerequisite;
															try {

																writerisprerequisite = writersublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																writeroblj.setwriteridprerequisite(writerisprerequisite);
															} catch (Exception e) {
																writerisprerequisite = "null";

																writeroblj.setwriteridprerequisite(writerisprerequisite);
															}
														}
														
														if (writersubname
																.equalsIgnoreCase("writecount")) {

															int writercount;
															try {

																writercount = Integer.parseInt(writersublist1
																		.getFirstChild()
																		.getNodeValue());
																writeroblj.setwriteridcount(writercount);
															} catch (Exception e) {
																writercount = 0;

																writeroblj.setwriteridcount(writercount);
															}
														}
													}
													writerlist.add(writeroblj);
												}

												if (subname
														.equalsIgnoreCase("flashcard")) {
													taskarray.add("flashcard");
													
													NodeList flashcardsublist = sub2item
															.getChildNodes();
													FlashCardList flashcardoblj = new FlashCardList();

													for (int l = 0; l < flashcardsublist
															.getLength(); l++) {

														Node flashcardsublist1 = flashcardsublist
																.item(l);
														String flashsubname = flashcardsublist1
																.getNodeName();
														if (flashsubname
																.equalsIgnoreCase("itemid")) {
															int flashcardid;
															try {

																flashcardid = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.setflashid(flashcardid);
															} catch (Exception e) {
																flashcardid = 0;

																flashcardoblj.setflashid(flashcardid);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("orderno")) {
															int orderno;
															try {

																orderno = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.setorderNo(orderno);
															} catch (Exception e) {
																orderno = 0;

																flashcardoblj.setorderNo(orderno);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("taskid")) {
															int taskid;
															try {

																taskid = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.settaskId(taskid);
															} catch (Exception e) {
																taskid = 0;

																flashcardoblj.settaskId(taskid);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("flashcardtitle")) {
															String flashcardtitle;
															try {

																flashcardtitle = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setflashtitle(flashcardtitle);
															} catch (Exception e) {
																flashcardtitle = "null";

																flashcardoblj.setflashtitle(flashcardtitle);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("ismandatory")) {

															String ismandatory;
															try {

																ismandatory = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setismandatory(ismandatory);
															} catch (Exception e) {
																ismandatory = "null";

																flashcardoblj.setismandatory(ismandatory);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("prerequisite")) {

															String isprerequisite;
															try {

																isprerequisite = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setprerequisite(isprerequisite);
															} catch (Exception e) {
																isprerequisite = "null";

																flashcardoblj.setprerequisite(isprerequisite);
															}
														}
														if (flashsubname
																.equalsIgnoreCase("flashcardview")) {

															String flashcardview;
															try {

																flashcardview = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setflashview(flashcardview);
															} catch (Exception e) {
																flashcardview = "null";

																flashcardoblj.setflashview(flashcardview);
															}
														}
													
														
														if (flashsubname
																.equalsIgnoreCase("flashcardtype")) {

															String flashcardtype;
															try {

																flashcardtype = flashcardsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																flashcardoblj.setflashtype(flashcardtype);
																Log.d("flashcardtype....","flashcardtype....."+flashcardtype);
															} catch (Exception e) {
																flashcardtype = "null";

																flashcardoblj.setflashtype(flashcardtype);
															}
														}
														
														if (flashsubname
																.equalsIgnoreCase("flashcardcount")) {

															int flashcardcount;
															try {

																flashcardcount = Integer.parseInt(flashcardsublist1
																		.getFirstChild()
																		.getNodeValue());
																flashcardoblj.setflashcount(flashcardcount);
															} catch (Exception e) {
																flashcardcount = 0;

																flashcardoblj.setflashcount(flashcardcount);
															}
														}
													}
													flashcardlist.add(flashcardoblj);
													Log.d("my tag for flash card", " "
															+ flashcardlist.size());
												}

												if (subname
														.equalsIgnoreCase("quiz")) {
													taskarray.add("quiz");
													NodeList quizsublist = sub2item
															.getChildNodes();
													QuizList quizoblj = new QuizList();

													for (int l = 0; l < quizsublist
															.getLength(); l++) {

														Node quizsublist1 = quizsublist
																.item(l);
														String quizsubname = quizsublist1
																.getNodeName();
														if (quizsubname
																.equalsIgnoreCase("itemid")) {
															int quizid;
															try {

																quizid = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.setquizid(quizid);
															} catch (Exception e) {
																quizid = 0;

																quizoblj.setquizid(quizid);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("orderno")) {
															int orderno;
															try {

																orderno = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.setorderNo(orderno);
															} catch (Exception e) {
																orderno = 0;

																quizoblj.setorderNo(orderno);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("taskid")) {
															int taskid;
															try {

																taskid = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.settaskId(taskid);
															} catch (Exception e) {
																taskid = 0;

																quizoblj.settaskId(taskid);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("quiztitle")) {
															String quiztitle;
															try {

																quiztitle = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setquiztitle(quiztitle);
															} catch (Exception e) {
																quiztitle = "null";

																quizoblj.setquiztitle(quiztitle);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("ismandatory")) {

															String ismandatory;
															try {

																ismandatory = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setismandatory(ismandatory);
															} catch (Exception e) {
																ismandatory = "null";

																quizoblj.setismandatory(ismandatory);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("prerequisite")) {

															String isprerequisite;
															try {

																isprerequisite = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setprerequisite(isprerequisite);
															} catch (Exception e) {
																isprerequisite = "null";

																quizoblj.setprerequisite(isprerequisite);
															}
														}
														if (quizsubname
																.equalsIgnoreCase("quizview")) {

															String quizview;
															try {

																quizview = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setquizview(quizview);
															} catch (Exception e) {
																quizview = "null";

																quizoblj.setquizview(quizview);
															}
														}
														
														
														if (quizsubname
																.equalsIgnoreCase("quiztype")) {

															String quiztype;
															try {

																quiztype = quizsublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																quizoblj.setquiztype(quiztype);
															} catch (Exception e) {
																quiztype = "null";

																quizoblj.setquiztype(quiztype);
															}
														}
														
														if (quizsubname
																.equalsIgnoreCase("quizcount")) {

															int quizcount;
															try {

																quizcount = Integer.parseInt(quizsublist1
																		.getFirstChild()
																		.getNodeValue());
																quizoblj.setquizcount(quizcount);
															} catch (Exception e) {
																quizcount = 0;

																quizoblj.setquizcount(quizcount);
															}
														}
													}
													quizlist.add(quizoblj);
													Log.d("my tag for quiz", " "
															+ quizlist.size());
												}

												if (subname
														.equalsIgnoreCase("video")) {
													taskarray.add("video");
													NodeList videosublist = sub2item
															.getChildNodes();
													VideoList videooblj = new VideoList();

													for (int l = 0; l < videosublist
															.getLength(); l++) {

														Node videosublist1 = videosublist
																.item(l);
														String videosubname = videosublist1
																.getNodeName();
														if (videosubname
																.equalsIgnoreCase("videoid")) {
															int videoid;
															try {

																videoid = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.setVideoid(videoid);
															} catch (Exception e) {
																videoid = 0;

																videooblj.setVideoid(videoid);
															}
														}
														if (videosubname
																.equalsIgnoreCase("itemid")) {
															int videoitemid;
															try {

																videoitemid = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.setvideoitemid(videoitemid);
															} catch (Exception e) {
																videoitemid = 0;

																videooblj.setvideoitemid(videoitemid);
															}
														}
														if (videosubname
																.equalsIgnoreCase("orderno")) {
															int orderno;
															try {

																orderno = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.setorderNo(orderno);
															} catch (Exception e) {
																orderno = 0;

																videooblj.setorderNo(orderno);
															}
														}
														if (videosubname
																.equalsIgnoreCase("taskid")) {
															int taskid;
															try {

																taskid = Integer.parseInt(videosublist1
																		.getFirstChild()
																		.getNodeValue());
																videooblj.settaskId(taskid);
															} catch (Exception e) {
																taskid = 0;

																videooblj.settaskId(taskid);
															}
														}
														if (videosubname
																.equalsIgnoreCase("hdvideo")) {
															String hdvideo;
															try {

																hdvideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setHdvideo(hdvideo);
															} catch (Exception e) {
																hdvideo = " ";

																videooblj.setHdvideo(hdvideo);
															}
														}
														if (videosubname
																.equalsIgnoreCase("streamingvideo")) {
															String streamvideo;
															try {

																streamvideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setStreamingvideo(streamvideo);
															} catch (Exception e) {
																streamvideo = " ";

																videooblj.setStreamingvideo(streamvideo);
															}
														}
														if (videosubname
																.equalsIgnoreCase("mobilevideo")) {

															String mobilevideo;
															try {

																mobilevideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setMobilevideo(mobilevideo);
															} catch (Exception e) {
																mobilevideo = " ";

																videooblj.setMobilevideo(mobilevideo);
															}
														}
														if (videosubname
																.equalsIgnoreCase("sdvideo")) {

															String httpvideo;
															try {

																httpvideo = videosublist1
																		.getFirstChild()
																		.getNodeValue()
																		.toString();
																videooblj.setHttpvideo(httpvideo);
															} catch (Exception e) {
																httpvideo = " ";

																videooblj.setHttpvideo(httpvideo);
															}
														}
													}
													videolist.add(videooblj);
												}

											}// FOR k

											subObj.setVideolist(videolist);
											subObj.setFlashCardList(flashcardlist);
											subObj.setQuizList(quizlist);
											subObj.setwriterlist(writerlist);
											subObj.setTasklist(taskarray);
											// The subitem joins the current item's chapter list in
											// document order, which fixes the chapter index k that
											// reset uses.
											subitemlist.add(subObj);
											Log.d("my subitem list length",
													" " + taskarray.size()	);

										}
										}
									xmlObj.setChepterlist(subitemlist);
									applist.add(xmlObj);

										Log.d("my 11111111", " "	+ subitemlist.size()+" total quiz count "+Global.totalquizcount.size()+" app_class_global "+app_class_global.getTotalquizcount());
										// Same running count of quiz-enabled subitems, limited
										// here to active items.
										editor.putInt("TotalQuizCount", Global.totalquizcount.size());
										editor.commit();	
										
										Global.xmlArray.add(xmlObj);
										
							         	app_class_global.setCategoriesSize(Global.xmlArray.size());
							        	
										// Saved after each active item; the last save holds every
										// active item.
										mygetObject.setStoredList(Global.xmlArray);
										saveObject(mygetObject);
											}
							
							}
						}
						}
				}

				// go on to the next activity
				callForIntent();

		} catch (Exception e) {
			e.printStackTrace();
			// The toast is posted to the UI thread because this method can be running on
			// DownloadFileAsync's worker thread. finish then closes the splash without opening any
			// next screen.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext,
							"Server is not available at the Moment. Please try later",
							Toast.LENGTH_LONG).show();
				}
			});
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Downloads android.zip from the bucket path through a presigned URL, writes it to a
	 * package-named folder on external storage, unzips it there, stores the new version and
	 * reparses. The version write and the parse happen inside doInBackground through UnzipFile, so
	 * they run on the worker thread.
	 */
	class DownloadFileAsync extends AsyncTask<Void, Void, Void> {
		transparentdialog dialog;
		Context cont;
		private Calendar c;
		SplashScreen splashobj;

		public DownloadFileAsync(Activity act) {

			Log.d("DownloadFileAsync constructor", "");
			splashobj = (SplashScreen) act;

			cont = act;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("DownloadFileAsync ", "DownloadFileAsync onpre");
			// Start time captured here; the end-time logs read its SECOND field.
			c = Calendar.getInstance();
			// A transparent dialog showing the drawable stays up during the download and is
			// cancelled in the catch below.
			dialog = new transparentdialog(cont, R.drawable.enviant);
			dialog.show();
		}

		@SuppressLint("SdCardPath")
		@Override
		protected Void doInBackground(Void... params) {
			try {
                if(!app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet"))
                {
				String accessid = app_class_global.getAccessId();
				String secretKey = app_class_global.getSecretKey();

				Log.d("accessid " + accessid, "and secretKey ");

				// Uses the access id and secret key that GetAwsCredentials put into App before the
				// chain reached this task.
				AmazonS3Client s3Client = new AmazonS3Client(
						new BasicAWSCredentials(accessid, secretKey));

				ResponseHeaderOverrides override = new ResponseHeaderOverrides();
				override.setContentType("application/zip");

				// The bucket name is the xml entry of the path map and the object key is
				// android.zip. The URL expires one hour from now (1000 × 60 × 60 = 3,600,000 ms),
				// and the override asks for the response to carry Content-Type application/zip.
				GeneratePresignedUrlRequest urlRequest = new GeneratePresignedUrlRequest(
						(String) Global.bucketlist.get(0).getBucketPath().get("xml"),
						"android.zip");
				urlRequest.setExpiration(new Date(System.currentTimeMillis()
						+ (1000 * 60 * 60)));
				urlRequest.setResponseHeaders(override);

				URL url = s3Client.generatePresignedUrl(urlRequest);

				Log.i("Result url ", "" + url.toString());

				int timeend = c.get(Calendar.SECOND);
				Log.e("end time " + timeend, "");

				URLConnection conexion;

				// This first connection is used only to read the content length for the log.
				// getContentLength gives -1 when the length is unknown. The download itself is a
				// second request through openStream.
				conexion = url.openConnection();

				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();

				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile
						+ "    " + app_class_global.getIsDownload());
				InputStream input = new BufferedInputStream(url.openStream());

				// Target folder is /sdcard/ plus the package name with @ and . removed, created
				// with any missing parents.
				File f1 = new File("/sdcard/"
						+ cont.getPackageName().replaceAll("[@.]*", ""));

				if (!f1.exists()) {
					f1.mkdirs();
				}
				OutputStream output = new FileOutputStream(f1
						+ "/android.zip");

				// Copies in 1,024-byte chunks until read returns -1 at the end of the stream. The
				// last chunk may be shorter, so only count bytes are written each time.
				byte data[] = new byte[1024];

				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					Log.d("ANDRO_ASYNC count", "count " + count);
					total += count;
					output.write(data, 0, count);

				}
				// The output is flushed and closed before unzipping, so the zip reader sees the
				// complete file.
				output.flush();
				output.close();
				input.close();
				File fin = new File(Environment.getExternalStorageDirectory()
						+ "/"
						+ cont.getPackageName().replaceAll("[@.]*", "")
						+ "/android.zip");
				File fout = new File(Environment.getExternalStorageDirectory()
						+ "/"
						+ cont.getPackageName().replaceAll("[@.]*", "")
						+ "/");
				// Unzips into the package folder itself, so an entry named
				// android/windows_category.xml lands where callForParsing looks for it.
				UnzipFile(fin, fout);
			}
                else{
                	 Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
                	 finish();
                }
			} catch (Exception e) {
				if (dialog != null)
					dialog.cancel();
				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		/**
		 * Extracts every entry under the target folder, then stores the new version and runs
		 * callForParsing. Folders are created as needed and existing files are overwritten.
		 * Because the version is written after the loop, an interrupted extraction makes the next
		 * launch download again.
		 */
		public void UnzipFile(File zipFile, File targetDirectory)
				throws IOException, FileNotFoundException {
			ZipInputStream zis;
			long total_len = 0;
			long total_installed_len = 0;
			total_len = zipFile.length();
			zis = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipFile)));
			try {
				ZipEntry ze;
				int count;
				byte[] buffer = new byte[8192];
				// Canonical form resolves .. and symbolic links, so the containment check below
				// compares real locations.
				String targetPath = targetDirectory.getCanonicalPath();
				while ((ze = zis.getNextEntry()) != null) {
					total_installed_len += ze.getCompressedSize();
					String file_name = ze.getName();
					Log.e("file_name ", " " + file_name);
					// Progress is compressed bytes so far over archive size; for example 2,500 of
					// 10,000 bytes gives 25. It is only logged.
					int count_percent = (int) ((total_installed_len * 100) / total_len);
					Log.i("", "percent " + count_percent);

					File file = new File(targetDirectory, ze.getName());
					String filePath = file.getCanonicalPath();
					// Each entry's canonical path must equal the target or start with the target
					// plus a separator, so a name such as ../x is rejected with an IOException
					// before anything is written. The separator also stops a sibling prefix:
					// target /a/b does not accept /a/bc/x.
					if (!filePath.equals(targetPath)
							&& !filePath.startsWith(targetPath + File.separator))
						throw new IOException(
								"Entry is outside of the target directory: "
										+ file_name);
					// For a file entry the parent folder is ensured. If a missing folder cannot be
					// created, the method stops with FileNotFoundException.
					File dir = ze.isDirectory() ? file : file.getParentFile();
					if (!dir.isDirectory() && !dir.mkdirs())
						throw new FileNotFoundException(
								"Failed to ensure directory: "
										+ dir.getAbsolutePath());

					if (ze.isDirectory()) {
						continue;
					}

					FileOutputStream fout = new FileOutputStream(file);
					try {
						// ZipInputStream.read returns -1 at the end of the current entry, not of
						// the archive, so this loop copies exactly one entry.
						while ((count = zis.read(buffer)) != -1) {
							fout.write(buffer, 0, count);
						}
					} finally {
						fout.close();
					}

					// restore the entry's modification time
					long time = ze.getTime();
					// getTime returns -1 when the entry carries no time, so only a positive time
					// is copied onto the file.
					if (time > 0)
						file.setLastModified(time);
				}
			} finally {
				// Closing in finally releases the archive even when an entry is rejected. The
				// exception still propagates and skips the version write and parse below.
				zis.close();
				int timeend = c.get(Calendar.SECOND);
				Log.e("end time " + timeend, "");
			}
			// the new version is stored only once its content is unzipped
			editor.putString(cont.getString(R.string.subject_key),
					(String) Global.bucketlist.get(0).getBucketPath().get("Version"));
			editor.commit();
			try {
				callForParsing();
			} catch (Exception e) {
				Log.e("  " + e.getMessage(), "");
			}
		}

	}

	/**
	 * First step of the combo-mode chain: a GET to the service in the aws_key_webservice string,
	 * sending the subject_key string as the Authorization header. It expects JSON with error and
	 * an awskey array of objects holding accessKeyId and secretAccessKey, and stores the pair in
	 * App. With several entries, the last one wins.
	 */
	class GetAwsCredentials extends AsyncTask<Void, Void, String> {

		Context cont;
		App app_class_global;
		String resultStr = null;

		public GetAwsCredentials(Context context) {

			cont = context;

			// App taken from the application context. It shadows the activity's field of the same
			// name but refers to the same application object.
			app_class_global = (App) context.getApplicationContext();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				Log.d("doInBackground ", " ");
				String URL = cont.getString(R.string.aws_key_webservice);
				String subjectkey = cont.getString(R.string.subject_key);

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(URL);

				httpget.setHeader("Authorization", subjectkey);
				httpget.setHeader(new BasicHeader("Content-Type",
						"application/json"));

				HttpResponse httpResponse = httpClient.execute(httpget);
				HttpEntity httpEntity = httpResponse.getEntity();
				// The body is read as text whatever the status code. A network failure leaves
				// resultStr null and shows the toast on the UI thread.
				resultStr = EntityUtils.toString(httpEntity);

				Log.d("response is ", " " + resultStr);

			} catch (Exception e) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								cont,
								"Server is not available at the Moment. Please try later",
								Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}

			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (result != null) {

				try {

					JSONObject jsonobj = new JSONObject(result);

					String error = jsonobj.getString("error");

					// Keys are taken only when error is the text false, in any letter case;
					// otherwise App keeps whatever it held before.
					if (error.equalsIgnoreCase("false")) {

						JSONArray credendial = jsonobj.getJSONArray("awskey");
						Log.d("credendial " + credendial.length(), "");
						for (int i = 0; i < credendial.length(); i++) {
							JSONObject o1 = credendial.getJSONObject(i);

							app_class_global.setSecretKey(o1
									.getString("secretAccessKey"));

							app_class_global.setAccessId(o1
									.getString("accessKeyId"));

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Started in every case, so the path lookup runs whether or not keys were obtained.
			new GetPath(cont).execute();
		}

	}

	/**
	 * Second step: POSTs the form fields platform=android and source=aws to the service in
	 * aws_path_webservice with the same Authorization header. On error false it builds one
	 * BucketPathBean mapping each header_name to its path, puts it alone in a fresh
	 * Global.bucketlist, and calls callForDownloading, which reads the Version and xml entries.
	 * With any other error value nothing further runs and the splash stays up.
	 */
	class GetPath extends AsyncTask<Void, Void, String> {

		Context cont;
		String resultStr = null;

		public GetPath(Context context) {
			cont = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				
				String URL = cont.getString(R.string.aws_path_webservice);
				String subjectkey = cont.getString(R.string.subject_key);

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL);

				httpPost.setHeader("Authorization", subjectkey);
				httpPost.setHeader(new BasicHeader("Content-Type",
						"application/json"));

				ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("platform", "android"));
				postParameters.add(new BasicNameValuePair("source", "aws"));

				httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				resultStr = EntityUtils.toString(httpEntity);

				Log.d("response is ", " " + resultStr);

			} catch (Exception e) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								SplashScreen.this.cont,
								"Server is not available at the Moment. Please try later",
								Toast.LENGTH_LONG).show();
					}
				});
				// A request failure shows the toast on the UI thread and closes the splash.
				// onPostExecute still runs with a null result and does nothing.
				finish();
			}

			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				Log.e("error  on post execute", "    " + result);
				if (result != null) {
					
					JSONObject jsonobj = new JSONObject(result);

					String error = jsonobj.getString("error");

					Log.e(" result not null error is", "    " + error);

					bucketbean = new BucketPathBean();

					// Global.bucketlist is replaced before error is checked, so a response whose
					// error is not false leaves it empty.
					Global.bucketlist = new ArrayList<BucketPathBean>();
					if (error.equalsIgnoreCase("false"))
								{

						Log.e(" error is false ", "    " + error);
						try {
							JSONArray credendial = jsonobj
									.getJSONArray("awskey");
							Log.e(" error is false credendial ", "    " + error
									+ "      " + credendial.length());

							Map<String, String> pathMap = new HashMap<String, String>();
							for (int i = 0; i < credendial.length(); i++) {
								JSONObject o1 = credendial.getJSONObject(i);
								String key = o1.getString("header_name");
								String value = o1.getString("path");
								// drop the trailing character of the path
								if (value.length() > 2) {
									// Only paths longer than two characters lose their last
									// character; for example mybucket/ becomes mybucket. Values of
									// one or two characters are kept whole.
									value = value.substring(0,
											value.length() - 1);
								}
								pathMap.put(key, value);
								// The same map object is set on the bean on each pass, so the bean
								// ends up with every pair. A repeated header_name keeps the last
								// path.
								bucketbean.setBucketPath(pathMap);

							}
							Global.bucketlist.add(bucketbean);
							Log.e("pathMap.get( Version ) ", " "
									+ pathMap.get("Version").toString());

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// go on to downloading the files

						callForDownloading();
					}

				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Value holder for one flashcard block of a subitem, filled field by field in callForParsing.
	 * Instances end up in the JSON that saveObject writes through Gson, which names fields as
	 * declared, so renaming a field stops older caches from restoring it. The card count is read
	 * back through getquizcount.
	 */
	public static class FlashCardList {

		private int orderNo, taskId, flashcount;
		private int flashid;
		private String ismandatory, prerequisite, flashtitle, flashview,
				flashtype;

		public int getflashid() {
			return flashid;

		}

		public void setflashid(int flashid) {
			this.flashid = flashid;
		}

		public int getorderNo() {
			return orderNo;

		}

		public void setorderNo(int orderno) {
			this.orderNo = orderno;
		}

		public int gettaskId() {
			return taskId;

		}

		public void settaskId(int taskid) {
			this.taskId = taskid;
		}

		public String getflashtitle() {
			return flashtitle;

		}

		public void setflashtitle(String flashtval1) {
			flashtitle = flashtval1;

		}

		public String getismandatory() {
			return ismandatory;

		}

		public void setismandatory(String ismandotryvalue) {
			this.ismandatory = ismandotryvalue;
		}

		public String getprerequisite() {
			return prerequisite;

		}

		public void setprerequisite(String prerequisitevalue) {
			this.prerequisite = prerequisitevalue;
		}

		public String getflashview() {
			return flashview;

		}

		public void setflashview(String flashview) {
			this.flashview = flashview;
		}

		public String getflashtype() {
			return flashtype;

		}

		public void setflashtype(String flashtype) {
			this.flashtype = flashtype;
		}

		public int getquizcount() {
			return flashcount;

		}

		public void setflashcount(int flashcount) {
			this.flashcount = flashcount;
		}

	}

	
	/**
	 * Value holder for one quiz block. Fields whose tags never appear keep their Java defaults, 0
	 * or null, since parsing only calls the setters for tags it finds.
	 */
	public static class QuizList {
		private int quizid, orderNo, taskId,quizcount;
		private String ismandatory, prerequisite, quiztitle, quizview,quiztype;

		public int getquizid() {
			return quizid;

		}

		public void setquizid(int quizid) {
			this.quizid = quizid;
		}

		public int getorderNo() {
			return orderNo;

		}

		public void setorderNo(int orderno) {
			this.orderNo = orderno;
		}

		public int gettaskId() {
			return taskId;

		}

		public void settaskId(int taskid) {
			this.taskId = taskid;
		}

		public String getquiztitle() {
			return quiztitle;

		}

		public void setquiztitle(String quiztval) {
			quiztitle = quiztval;

		}

		public String getismandatory() {
			return ismandatory;

		}

		public void setismandatory(String ismandotryvalue) {
			this.ismandatory = ismandotryvalue;
		}

		public String getprerequisite() {
			return prerequisite;

		}

		public void setprerequisite(String prerequisitevalue) {
			this.prerequisite = prerequisitevalue;
		}

		public String getquizview() {
			return quizview;

		}

		public void setquizview(String attachmentvalue) {
			this.quizview = attachmentvalue;
		}

		public String getquiztype() {
			return quiztype;

		}

		public void setquiztype(String quiztype) {
			this.quiztype = quiztype;
		}
		public int getquizcount() {
			return quizcount;

		}

		public void setquizcount(int quizcount) {
			this.quizcount = quizcount;
		}
	}

	/**
	 * Value holder for one video block. The sdvideo tag is stored in httpvideo, and videoid and
	 * videoitemid come from two different tags. Like the other holders, it is serialized by field
	 * name into the cached JSON.
	 */
	public static class VideoList {
		private String videotitle;
		private int orderNo, taskId, videoitemid;
		private String ismandatory, prerequisite, videoType;
		int videoid;
		String hdvideo, streamingvideo, mobilevideo, httpvideo;

		public String getvideoType() {
			return videoType;

		}

		public void setvideoType(String videoTypevalue) {
			this.videoType = videoTypevalue;
		}
		public String getvideotitle() {
			return videotitle;

		}

		public void setvideotitle(String videotitlevalue) {
			this.videotitle = videotitlevalue;

		}

		public int getorderNo() {
			return orderNo;

		}

		public void setorderNo(int orderno) {
			this.orderNo = orderno;
		}

		public int getvideoitemid() {
			return videoitemid;

		}

		public void setvideoitemid(int videoid) {
			this.videoitemid = videoid;
		}

		public int gettaskId() {
			return taskId;

		}

		public void settaskId(int taskid) {
			this.taskId = taskid;
		}

		public int getVideoid() {
			return videoid;

		}

		public void setVideoid(int videoid) {
			this.videoid = videoid;
		}

		public String getHdvideo() {
			return hdvideo;

		}

		public void setHdvideo(String hdvideo) {
			this.hdvideo = hdvideo;
		}

		public String getStreamingvideo() {
			return streamingvideo;

		}

		public void setStreamingvideo(String streamingvideo) {
			this.streamingvideo = streamingvideo;
		}

		public String getMobilevideo() {
			return mobilevideo;

		}

		public void setMobilevideo(String mobilevideo) {
			this.mobilevideo = mobilevideo;
		}

		public String getHttpvideo() {
			return httpvideo;

		}

		public void setHttpvideo(String httpvideo) {
			this.httpvideo = httpvideo;
		}

		public String getismandatory() {
			return ismandatory;

		}

		public void setismandatory(String ismandotryvalue) {
			this.ismandatory = ismandotryvalue;
		}

		public String getprerequisite() {
			return prerequisite;

		}

		public void setprerequisite(String prerequisitevalue) {
			this.prerequisite = prerequisitevalue;
		}}

		/**
		 * Value holder for one writing block. The task id is set with setwriteridtaskId and read
		 * with getwritertaskId, and the writeview tag is stored as writerititle.
		 */
		public static class WriterList {
			
			private int writerid, writerorderNo, writeridcount,writeridtaskId;
			private String writerititle,writeridtype;
			private String writeridismandatory,writeridprerequisite,writeridview;

			public int getwriterid() {
				return writerid;

			}

			public void setwriterid(int writerid) {
				this.writerid = writerid;
			}
	
			public int getwriterorderNo() {
				return writerorderNo;

			}

			public void setwriterorderNo(int writerorderno) {
				this.writerorderNo = writerorderno;
			}
			public int getwritertaskId() {
				return writeridtaskId;

			}

			public void setwriteridtaskId(int writertaskid) {
				this.writeridtaskId = writertaskid;
			}

			public String getwriterititle() {
				return writerititle;

			}

			public void setwriterititle(String writertitlevalue) {
				this.writerititle = writertitlevalue;

			}
			
			public String getwriteridismandatory() {
				return writeridismandatory;

			}

			public void setwriteridismandatory(String writerismandatory) {
				writeridismandatory = writerismandatory;

			}

			public String getwriteridprerequisite() {
				return writeridprerequisite;

			}

			public void setwriteridprerequisite(String writerprerequisite) {
				this.writeridprerequisite = writerprerequisite;
			}

			public String getwriteridview() {
				return writeridview;

			}

			public void setwriteridview(String writeridview) {
				this.writeridview = writeridview;
			}

			public String getwriteridtype() {
				return writeridtype;

			}

			public void setwritertype(String writeridtype) {
				this.writeridtype = writeridtype;
			}
			public int getwriteridcount() {
				return writeridcount;

			}

			public void setwriteridcount(int writercount) {
				this.writeridcount = writercount;
			}}

		/**
		 * One chapter of a category: its scalar settings, its four activity lists, and tasklist,
		 * which holds the activity tags in document order. gettotalquizcount returns this
		 * subitem's own number from its totalquizcount tag, separate from the global count of
		 * quiz-enabled subitems.
		 */
		public static class SubItemList {
	    public int getContainerId() {
			return containerid;
		}

	/**
	 * The length of tasklist sets how many progress flags reset clears for this chapter.
	 */
	ArrayList<String> tasklist;
	    

	public ArrayList<String> getTasklist() {
		return tasklist;
	}

	public void setTasklist(ArrayList<String> tasklist) {
		this.tasklist = tasklist;
	}   
	    
		    ArrayList<QuizList> quizlist;
		    ArrayList<VideoList> videolist;
		    ArrayList<FlashCardList> flashlist;
		    ArrayList<WriterList> writerlist;

		public void setContainerId(int containerId) {
			this.containerid = containerId;
		}

		private String quizbool,cardbool,videobool,writebool,subImageView;
				
		public String getquizbool() {
			return quizbool;

		}

		public void setquizbool(String quizboolvalue) {
			this.quizbool = quizboolvalue;

		}
		public int gettotalquizcount() {
			return quizcount;

		}

		public void settotalquizcount(int quizcountvalue) {
			this.quizcount = quizcountvalue;

		}
		public String getcardbool() {
			return cardbool;

		}

		public void setcardbool(String cardboolvalue) {
			this.cardbool = cardboolvalue;

		}
		public String getvideobool() {
			return videobool;

		}

		public void setvideobool(String videoboolvalue) {
			this.videobool = videoboolvalue;

		}
		public String getwritebool() {
			return writebool;

		}

		public void setwritebool(String writeboolvalue) {
			this.writebool = writeboolvalue;

		}
		
		/**
		 * containerid and subTaskId default to 1 during parsing when their text is missing or not
		 * a number. quizcount holds the totalquizcount value.
		 */
		private int containerid,subTaskId,quizcount;
		private String subtaskTitle;
		public String videoLink;

		public int getSubTaskId() {
			return subTaskId;

		}

		public void setSubTaskId(int subTaskId) {
			this.subTaskId = subTaskId;
		}

		public String getSubtaskTitle() {

			return subtaskTitle;

		}

		public void setSubtaskTitle(String subtaskTitle) {

			this.subtaskTitle = subtaskTitle;

		}
		
		public String getsubImageView() {

			return subImageView;

		}

		public void setsubImageView(String subimagevaluetitle) {

			this.subImageView = subimagevaluetitle;

		}
		
		
		public String getvideoLink() {
			return videoLink;

		}

		public void setvideoLink(String videoLink) {
			this.videoLink = videoLink;
		}
		
		public ArrayList<VideoList> getVideolist() {

			return videolist;

		}

		public void setVideolist(ArrayList<VideoList> videolist) {

			this.videolist = videolist;

		}
		
		public ArrayList<FlashCardList> getFlashCardList() {
			return flashlist;
		}

		public void setFlashCardList(ArrayList<FlashCardList> flashlist) {
			this.flashlist = flashlist;
		}

		public ArrayList<QuizList> getQuizList() {
			return quizlist;
		}

		public void setQuizList(ArrayList<QuizList> quizlist) {
			this.quizlist = quizlist;
		}

		public ArrayList<WriterList> getwriterlist() {
			return writerlist;
		}

		public void setwriterlist(ArrayList<WriterList> writerlist) {
			this.writerlist = writerlist;
		}
	}

	/**
	 * One top-level category from an item element. isServer holds the item's value attribute as
	 * text. getChepterlist returns its chapters, one SubItemList per subitem element in document
	 * order. reset picks its flag layout by comparing taskTitle with alphabets, numbers and
	 * vocabulary, ignoring case.
	 */
	public static class XmlItem {
		private int taskId;

		private String isServer;
		
		private String taskTitle;

		private String titleImageView;

		
		ArrayList<SubItemList> SubItemList;

		public String getisServer() {
			return isServer;
		}

		public void setisServer(String isServer) {
			this.isServer = isServer;
		}
		
		
		public int getTaskId() {
			return taskId;

		}

		public void setTaskId(int taskId) {
			this.taskId = taskId;
		}

		public String getTaskTitle() {
			return taskTitle;

		}

		public void setTaskTitle(String taskTitle) {
			this.taskTitle = taskTitle;
		}

		public String gettitleImageView() {
			return titleImageView;

		}

		public void settitleImageView(String titleImageView) {
			this.titleImageView = titleImageView;
		}


		/**
		 * Returns the list set during parsing or restored from the cache; reset calls size on it
		 * without a null check, so every category is expected to carry one.
		 */
		public ArrayList<SubItemList> getChepterlist() {
			return SubItemList;
		}

		public void setChepterlist(ArrayList<SubItemList> SubItemList) {
			this.SubItemList = SubItemList;
		}
	}
}
