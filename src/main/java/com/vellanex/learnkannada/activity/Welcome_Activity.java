/*
 * Shows a welcome page from the app's assets in a transparent WebView and chooses which module
 * screen to open next. A tap on the check image toggles the stored "don't show again" flag. A
 * script on the page can open the welcome video screen through a JavaScript bridge. The next
 * button reads the login flags from the shared preferences file, rewrites the guest state and
 * launches the tablet or slab module activity. It then finishes, so Back does not return here. A
 * returning guest first has the progress flags of every module cleared by resetProgress.
 */
package com.vellanex.learnkannada.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;

public class Welcome_Activity extends Activity {

	/**
	 * Static and set to this activity in onCreate, before the JavaScript bridge is registered; the
	 * bridge and showdialog build their Intent and Dialog from it.
	 */
	public static Context mContext;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * Starts false on every creation, matching the unchecked image set in onCreate; it is never
	 * read back from preferences, so the first tap always stores true.
	 */
	boolean dont_show_again;
	App app_class_global;
	WebView wv;
	ImageView next_imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the application class to be App; the same isTablet check later picks
		// which module activity the next button launches.
		app_class_global = (App)getApplicationContext();
		if(app_class_global.isTablet()){
			setContentView(R.layout.activity_welcome);
		}else{
			setContentView(R.layout.activity_welcome_slab);
		}

		next_imageView = (ImageView) findViewById(R.id.next_imageView);
		wv = (WebView) findViewById(R.id.webview);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setBackgroundColor(Color.TRANSPARENT); //transparent background
		wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setScrollbarFadingEnabled(true);
		wv.getSettings().setLoadsImagesAutomatically(true);
		mContext = this;
		wv.loadUrl("file:///android_asset/welcome00message_1.html");


		// AlphabetAdapter opens this same file and reads isGuestlogin from it to decide its lock
		// icons, so the guest flag written here controls those locks.
		sharedPreferences = getSharedPreferences("GLB_sharedPreferences",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// toggles the "don't show again" preference
		ImageView dontshowagain = (ImageView)findViewById(R.id.dontshowagain);
		dontshowagain.setBackgroundResource(R.drawable.donotshow_uncheck);
		dontshowagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag, the image and the "DontShowAgainHTU" key together;
				// commit writes synchronously, so the value is on disk before the next tap.
				if(dont_show_again)
				{
					dontshowagain.setBackgroundResource(R.drawable.donotshow_uncheck);
					editor.putBoolean("DontShowAgainHTU", false);
					editor.commit();
					dont_show_again = false;

				}else{
					dontshowagain.setBackgroundResource(R.drawable.donotshow_check);
					editor.putBoolean("DontShowAgainHTU", true);
					editor.commit();
					dont_show_again = true;

				}
			}
		});
		// Registered under the name "aa", so page script calls aa.performClick(); without the
		// JavascriptInterface annotation the method is not exposed on Android 4.2 and later.
		wv.addJavascriptInterface(new Object() {
		@JavascriptInterface
				public void performClick() {
				startActivity(new Intent(mContext,WelcomeVideoViewActivity.class));

			}
		}, "aa");
		next_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// if already login then go to main activity,
				// if google plus login then login with same account
				if(app_class_global.isTablet()){
					if (sharedPreferences.getBoolean("isGuestlogin", false) == false) {

						String key = sharedPreferences.getString("user_key", " ");
						Log.d(" Global.email ", "  " + Global.emailId
								+ "  " + key);
						if (sharedPreferences.getBoolean("is_user_login"
								+ key, false)) {

							editor.putBoolean("isGuestlogin", false);

							editor.commit();
							startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
							finish();
							Log.d("tag device",
									"already login check"
											+ sharedPreferences
											.getBoolean(
													"is_user_login"
															+ Global.emailId,
													false));

						} else if (sharedPreferences.getBoolean(
								"isGoogleLogin" + sharedPreferences.getString("user_key", " "), false)
								|| sharedPreferences.getBoolean(
								"isfromfacebooklogin" + key, false)) {
							editor.putBoolean("isGuestlogin", false);
							editor.commit();
							startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
							finish();
						}
						else {
							editor.putBoolean("isGuestlogin", true);
							editor.putString("user_key", "guest");
							editor.commit();
							startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
							finish();
						}
					}else{
						// An already-guest user skips the account checks, and the stored progress
						// is wiped before the module screen opens.
						resetProgress();
						startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
						finish();
					}
				}else{
					//for slab
					if (sharedPreferences.getBoolean("isGuestlogin", false) == false) {

						// Same decision as the tablet branch; only the launched action, ending in
						// _slab, differs.
						String key = sharedPreferences.getString("user_key", " ");
						Log.d(" Global.email ", "  " + Global.emailId
								+ "  " + key);
						if (sharedPreferences.getBoolean("is_user_login"
								+ key, false)) {

							editor.putBoolean("isGuestlogin", false);

							editor.commit();
							startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
							finish();
							Log.d("tag device",
									"already login check"
											+ sharedPreferences
											.getBoolean(
													"is_user_login"
															+ Global.emailId,
													false));

						} else if (sharedPreferences.getBoolean(
								"isGoogleLogin" + sharedPreferences.getString("user_key", " "), false)
								|| sharedPreferences.getBoolean(
								"isfromfacebooklogin" + key, false)) {
							editor.putBoolean("isGuestlogin", false);
							editor.commit();
							startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
							finish();
						}
						else {
							editor.putBoolean("isGuestlogin", true);
							editor.putString("user_key", "guest");
							editor.commit();
							startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
							finish();
						}
					}else{
						resetProgress();
						startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
						finish();
					}
				}



			}
		});



	}

	/**
	 * Builds an untitled dialog filling the screen with a white background and a VideoView that
	 * streams a remote mp4. Playback is started before the dialog is shown. It needs mContext to
	 * be set by onCreate first.
	 */
	protected void showdialog() {
		Log.d("*********************", "dialog");
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.videoviewactivity);

		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		final VideoView videoview = (VideoView) dialog
				.findViewById(R.id.videoview);

		videoview
				.setVideoURI(Uri
						.parse("http://player.vimeo.com/external/99899312.sd.mp4?s=7813bbbad558808d34c26a4d759dfd17"));

		videoview.start();

		dialog.show();
	}

	/**
	 * Writes a fixed guest profile whose keys are "<field>_<email>", points user_key at that email
	 * and sets GooglePlusLogin. Any exception is only printed, and the activity finishes either
	 * way.
	 */
	void guestlogin() {
		try {
			String email = "guest@gmail.com";
			String user_name = "Guest", user_last_name = "Guest", user_image_url = "";
			int userId = 100;
			editor.putInt("userId" + "_" + email, userId);
			editor.putString("user_email" + "_" + email, email);
			editor.putString("user_password" + "_" + email, "12345");
			editor.putString("user_key", email); // current user key for
			// sharedPreference
			editor.putString("image_data" + "_" + email, user_image_url);
			editor.putString("user_name" + "_" + email, user_name);

			editor.putString("user_last_name" + "_" + email, user_last_name);
			editor.putBoolean("GooglePlusLogin", true);

			editor.commit();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Walks Global.xmlArray and clears progress flags. Each key joins a prefix, Global.Appid, the
	 * module index ii, the chapter index i and the task index h with no separators. For example,
	 * Appid 7, ii=2, i=1 and h=0 give "halfinnerdone7210". Titles are matched ignoring case.
	 * Vocabulary resets task, chapter and module flags. Other modules, apart from alphabets and
	 * numbers, do the same and also set halfinnercount.
	 */
	public void resetProgress(){
		for(int ii=0;ii<Global.xmlArray.size();ii++){
			if(!Global.xmlArray.get(ii).getTaskTitle().equalsIgnoreCase("alphabets") && !Global.xmlArray.get(ii).getTaskTitle().equalsIgnoreCase("numbers")){
				if( Global.xmlArray.get(ii).getTaskTitle().equalsIgnoreCase("vocabulary")){
					for(int i=0;i<Global.xmlArray.get(ii).getChepterlist().size();i++){
						// Assumes every chapter-list element is a SplashScreen.SubItemList; any
						// other type throws ClassCastException.
						int lengthInner = ((SplashScreen.SubItemList) Global.xmlArray.get(ii).getChepterlist().get(i)).getTasklist().size();
						for(int h=0;h<lengthInner;h++){
							editor.putBoolean("halfinnerdone" + Global.Appid + ii + i+h, false);
							editor.commit();
						}
						editor.putBoolean("allhalfinnerdone"+ Global.Appid + ii + i, false);
						editor.commit();
					}
					editor.putBoolean("allhalfouterdone"+ Global.Appid+ii, false);
					editor.commit();
				}else{
					for(int i=0;i<Global.xmlArray.get(ii).getChepterlist().size();i++){
						// The key has no chapter index, so each chapter rewrites the same entry
						// with 3; a module with no chapters leaves it unwritten.
						editor.putInt("halfinnercount"  + Global.Appid + ii,  3);
						
						int lengthInner = ((SplashScreen.SubItemList) Global.xmlArray.get(ii).getChepterlist().get(i)).getTasklist().size();
						for(int h=0;h<lengthInner;h++){
							editor.putBoolean("halfinnerdone" + Global.Appid + ii + i+h, false);
							editor.commit();
						}
						editor.putBoolean("allhalfinnerdone"+ Global.Appid + ii + i, false);
						editor.commit();
					}
					editor.putBoolean("allhalfouterdone"+ Global.Appid+ii, false);
					editor.commit();
				}
			}else{
				// Alphabets and numbers reset only task-level flags, keyed without the chapter
				// index, so chapters with the same task positions write the same keys, plus the
				// module flag.
				for(int g=0;g<Global.xmlArray.get(ii).getChepterlist().size();g++){
					int length = ((SplashScreen.SubItemList) Global.xmlArray.get(ii).getChepterlist().get(g)).getTasklist().size();
					for(int j=0;j<length;j++){
						editor.putBoolean("halfinnerdone" + Global.Appid + ii + j, false);
						editor.commit();
					}
				}
				editor.putBoolean("allhalfouterdone"+ Global.Appid+ii,false);
				editor.commit();
			}
		}
	}
}
