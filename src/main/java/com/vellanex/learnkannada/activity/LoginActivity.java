/*
 * Runs two sign-in paths inside one activity that also swaps the login, registration and slab
 * fragments. Google: DoLogin builds a fresh PlusClient, stores it in App and connects; onConnected
 * reads name, email and photo URL, saves them and either loads the photo with LoadPhotoUrl or,
 * when no person is available, goes straight to goToLoginActivity, whose loginMethod starts
 * GoogleLoginAsynkJson. Facebook: DoFBLogin reuses or requests a token, reads the "me" profile,
 * downloads the picture in DownloadFilesTask, and goToLoginFB encodes it and starts
 * FacebookLoginAsynkJson. Both paths write through one editor on the same preferences file, keyed
 * by email, and set static Global fields, so onCreate must run before either path.
 */
package com.vellanex.learnkannada.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.FacebookLoginAsynkJson;
import com.vellanex.learnkannada.asynk.GoogleLoginAsynkJson;
import com.vellanex.learnkannada.asynk.LoadPhotoUrl;
import com.vellanex.learnkannada.communicator.LoginCommunicator;
import com.vellanex.learnkannada.fragment.LginnFragmentSlab;
import com.vellanex.learnkannada.fragment.LoginFragment;
import com.vellanex.learnkannada.fragment.NewRegistrationFragment;
import com.vellanex.learnkannada.networkstatus.MomentUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) @SuppressLint("NewApi")
public class LoginActivity extends Activity implements View.OnClickListener,
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnAccessRevokedListener, LoginCommunicator {
	ImageView login_go;
	/**
	 * Set true on every fragment switch and carried across recreation under the bundle key "nav".
	 */
	private boolean navigationHandler = false;
	ImageView login_google;
	FragmentTransaction ft;
	Context mycontext;
	FragmentTransaction manager;
	private ProgressDialog pdlg;
	/**
	 * Static App cast of the application context; it holds the shared PlusClient, the device id
	 * and the tablet flag.
	 */
	static App app_class_global;
	FrameLayout frame;
	SharedPreferences.Editor editor;
	 // Profile pic image size in pixels
    private static final int PROFILE_PIC_SIZE = 400;
	private SharedPreferences sharedPreferences;
	/**
	 * Both request codes are handled the same way in onActivityResult.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	// Google client to communicate with Google
	public static PlusClient mPlusClient;
	/**
	 * Set only by onConnectionFailed; signInWithGplus uses it to start the sign-in resolution.
	 */
	private ConnectionResult mConnectionResult;
	/**
	 * A dialog id for showDialog and onCreateDialog, not a request code, even though it has the
	 * same value as REQUEST_CODE_SIGN_IN.
	 */
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
    /**
     * Static copy of this activity, passed to the login tasks and used for the Facebook error
     * toasts.
     */
    public static Context context;
    /**
     * Activity-private preferences holding the Facebook token and expiry; the no-argument
     * logouFacebook relies on loginFacebook having assigned it.
     */
    private SharedPreferences mPrefs;
 // Facebook
    private static String APP_ID = "YOUR_FACEBOOK_APP_ID"; // Replace with your App ID
    private Facebook facebook = new Facebook(APP_ID);
    private AsyncFacebookRunner mAsyncRunner;
    String personName;
    String personEmail;
    Boolean isEmulator;
    /**
     * Base64 profile photo, written by goToLoginActivity or goToLoginFB and read by loginMethod
     * and send_DecodeImage.
     */
    String encodedImage_return;
    String progress1;
    String encodedImage;
    String UserRegStringFinal,UserRegString;
    String userKey;
    String getDeviceId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		// The runner wraps the same Facebook instance, so its "me" request uses whatever token
		// authorize stored there.
		mAsyncRunner = new AsyncFacebookRunner(facebook);
       frame=(FrameLayout) findViewById(R.id.main);
		// The cast succeeds only when the application class declared for the app is App.
		app_class_global = (App) getApplicationContext();
		pdlg = new ProgressDialog(this);
		pdlg.setTitle("Please Wait...");
		// With both flags off, the dialog stays up until code cancels it.
		pdlg.setCanceledOnTouchOutside(false);
		pdlg.setCancelable(false);
	
		 // Built here so onStart can connect right away; this activity receives both the
		 // connection callbacks and the failure callbacks.
		 mPlusClient = new PlusClient.Builder(this, this, this).setActions(
					MomentUtil.ACTIONS).build();
		 Log.e("mPlusClient ","mPlusClient "+mPlusClient);
            app_class_global.setmPlusClient1(mPlusClient);
            
           
            // A brand of "generic" is treated as an emulator; the flag is later written into
            // loginMethod's log.
            if (Build.BRAND.equalsIgnoreCase("generic")) {
        		Log.d("tag to find emulator", "YES, I am an emulator");
        		isEmulator=true;
        		}
        		else{
        		Log.d("tag to find emulator", "NO, I am not an emulator");
        		isEmulator=false;
        		}
            context=this;
    		// Every later write from both sign-in paths goes through this one editor and needs an
    		// explicit commit.
    		sharedPreferences = getSharedPreferences("GLB_sharedPreferences",
    				Context.MODE_PRIVATE);
    		editor = sharedPreferences.edit();
    		// Uses replace rather than add, so after recreation the restored fragment is swapped
    		// out instead of stacked.
    		GoLoginScreen();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  outState.putBoolean("nav", navigationHandler);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	  super.onRestoreInstanceState(savedInstanceState);
	  navigationHandler = savedInstanceState.getBoolean("nav");
	}
	

	/**
	 * Not added to the back stack, so Back from the login screen leaves the activity.
	 */
	@Override
	public void GoLoginScreen() {
		navigationHandler = true;
		LoginFragment newFragment = new LoginFragment();
		ft = getFragmentManager().beginTransaction();
		ft.replace(frame.getId(), newFragment).commit();
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		
		// Runs the default Back handling first, then cancels both progress dialogs and drops the
		// Google connection.
		super.onBackPressed();
		if (Global.pdlg!=null) {
			Global.pdlg.cancel();
		}
		if (pdlg!=null) {
			pdlg.cancel();
		}
		
		System.gc();
		app_class_global = (App) getApplicationContext();
         // Reads App's reference, which is the client most recently built by onCreate or
         // signInWithGplus.
         PlusClient mPlusClient = app_class_global.getmPlusClient1();
        Log.e("", "mPlusClient.isConnected() " +mPlusClient.isConnected() );
		 // clearDefaultAccount needs a live connection; clearing it makes the next sign-in ask for
		 // an account again.
		 if (mPlusClient.isConnected()) {
			
        	mPlusClient.clearDefaultAccount();
			}
 mPlusClient.disconnect();
	}
	@SuppressWarnings("unused")
	private void GoToMainActivity() {
		Intent i = new Intent(LoginActivity.this, SplashScreen.class);
		startActivity(i);
		finish();
	}

	public void DoLogin() {
		Log.d("inside do login method", " yes ");
		signInWithGplus();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Connects on each start; if the connection succeeds, onConnected runs
		// getProfileInformation without any tap.
		mPlusClient.connect();
		   Log.d(" inside on start ", "  ");

	}

	@Override
	protected void onResume() {
		super.onResume();
		   Log.d(" inside on onResume ", "  ");
	
	
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null when Play Services is available, so showDialog shows nothing; a
		// user-recoverable error gets the Play Services dialog, whose result comes back under
		// REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES, and any other error gets a generic message.
		switch (id) {
		case DIALOG_GET_GOOGLE_PLAY_SERVICES:
			int available = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);
			if (available == ConnectionResult.SUCCESS) {
				return null;
			}
			if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
				return GooglePlayServicesUtil.getErrorDialog(
						available, this,
						REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
			}
			return new AlertDialog.Builder(this)
					.setMessage(R.string.plus_generic_error)
					.setCancelable(true).create();
		default:
			return super.onCreateDialog(id);
		}
	}
	@SuppressLint("NewApi") @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult called",
				"onActivityResult called " + requestCode + " " + resultCode);
		
		// Routes on Global.loginFrom, which loginMethod sets to "google" and goToLoginFB sets to
		// "facebook"; the field must be non-null here.
		if (Global.loginFrom.equalsIgnoreCase("google")) {
			// 0 means the user cancelled
			if (resultCode == 0) {
				try {
					pdlg.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// After a successful resolution or Play Services fix, reconnects unless a connection
			// is already up or pending, which leads on to onConnected.
			switch (requestCode) {
			case REQUEST_CODE_SIGN_IN:
			case REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES:
				if (resultCode == Activity.RESULT_OK) {
					if (!mPlusClient.isConnected()
							&& !mPlusClient.isConnecting())
						mPlusClient.connect();
				}
				break;
			default:
				Log.e("onActivityResult called", "Not");
				break;
			}
		} else if (Global.loginFrom.equalsIgnoreCase("facebook")) {
			// Hands the result to the Facebook SDK so the DialogListener given to authorize is
			// called.
			facebook.authorizeCallback(requestCode, resultCode, data);
		}
	}

	/**
	 * Reconnects in every case, disconnecting first when the revoke did not succeed.
	 */
	public void onAccessRevoked(ConnectionResult status) {
		if (!status.isSuccess()) {
			mPlusClient.disconnect();
		}

		mPlusClient.connect();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Kept so the next signInWithGplus can start resolution from this failure.
		mConnectionResult = result;
		if (Global.pdlg != null) {
			Global.pdlg.cancel();
			Global.pdlg = null;
		}
		Log.e("onConnectionFailed called", "onConnectionFailed called "
				+ mConnectionResult);
	}

	@Override
	public void onConnected(Bundle result) {

		Log.d(" inside on connected.............", " " + mPlusClient.isConnected());
	
		getProfileInformation();
	
	}

	@Override
	public void onDisconnected() {
		
		
		// Reconnects at once whenever the connection drops.
		mPlusClient.connect();
	}
	
	/**
	 * Fetching user's information name, email, profile pic
	 * */
	private void getProfileInformation() {
		try {
			Log.e("+mPlusClient ","+mPlusClient "+mPlusClient);
			// Falls back to the unknown_person string when no current person is available.
			personName = mPlusClient.getCurrentPerson() != null ? mPlusClient.getCurrentPerson().getDisplayName() :getString(R.string.unknown_person);
			


			Log.e("","personName "+personName);
			personEmail = mPlusClient.getAccountName();

			Log.e("personEmail", "personEmail" + personEmail);
			Log.e("personName", "personName" + personName);
			editor.putString("user_key", personEmail);
			editor.putString("user_email_"+personEmail, personEmail);
			editor.putBoolean("isGoogleLogin"+personEmail, true);
			editor.commit();
			
			// Without a person there is no photo URL, so it goes on with a null image, which
			// goToLoginActivity stores as an empty string.
			if (mPlusClient.getCurrentPerson() == null) {
				goToLoginActivity(null);
				return;
			}
			String personPhotoUrl = mPlusClient.getCurrentPerson().getImage()
			.getUrl();

			Log.e("","personPhotoUrl "+personPhotoUrl);

			// replace the size value at the end of the url with the wanted size
			personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl
					.length() - 2)
					+ PROFILE_PIC_SIZE;
			Log.e("","personPhotoUrl after "+personPhotoUrl);

			new LoadPhotoUrl(context).execute(personPhotoUrl);

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("tag inside connect", "on connect called" + e.getMessage());
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Builds a fresh client each time and shows the progress dialog; if Play Services is missing
	 * it shows the services dialog, otherwise it starts resolution from the last recorded failure.
	 * Any exception disconnects the client and cancels the dialog.
	 */
	private void signInWithGplus() {

		int available = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);

		try {
			
			// Replaces the client built in onCreate and stores the new one in App so onBackPressed
			// and sign-out see the same client.
			mPlusClient = new PlusClient.Builder(this, this, this).setActions(
					MomentUtil.ACTIONS).build();
            app_class_global.setmPlusClient1(mPlusClient);
			
			mPlusClient.connect();
			try {
				pdlg.show();				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (available != ConnectionResult.SUCCESS) {
				showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);

			} else {
				// Check if we have a valid intent. Try connecting to Plus and
				// start the intent
				try {
					if (mConnectionResult==null) {
						if (mPlusClient.isConnected()) {
							mPlusClient.disconnect();
						}
						mPlusClient.connect();
					}
					Log.e("mConnectionResult", "mConnectionResult...1 "+mConnectionResult);
					// Starts Google's account or consent resolution; the outcome returns to
					// onActivityResult with REQUEST_CODE_SIGN_IN.
					mConnectionResult.startResolutionForResult(LoginActivity.this,
							REQUEST_CODE_SIGN_IN);
					Log.e("mConnectionResult", "mConnectionResult....2 "+mConnectionResult);
				} catch (NullPointerException e) {
					Log.e("mConnectionResult", "NullPointerException mConnectionResult "+mConnectionResult);
					if (mPlusClient.isConnected()) {

						mPlusClient.disconnect();
					}
					pdlg.cancel();
					Toast.makeText(getBaseContext(),
							"Try Again!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					if (mPlusClient.isConnected()) {

						mPlusClient.disconnect();
					}
					pdlg.cancel();
					Toast.makeText(getBaseContext(),
							"Try Again!", Toast.LENGTH_LONG).show();
				}
			}
			
		} catch (Exception e) {
			Log.i("Exception ", "" + e.getMessage());
			if (mPlusClient.isConnected()) {

				mPlusClient.disconnect();
			}
			
			pdlg.cancel();
			e.printStackTrace();
		}
	}

	/**
	 * Method to handle logout
	 * */
	public void signOutFromGplus(Activity cont) {
		App app_class_global = (App) cont.getApplicationContext();

		try {
			Log.d(" sign out   "," "+ app_class_global.getmPlusClient1());
			Log.e(" hi check for client connection ","mPlusClient.isConnected() " +mPlusClient.isConnected() +"  ");
			if (mPlusClient.isConnected()) {

				mPlusClient.clearDefaultAccount();
				
					Log.d(" check if connected ", "   "+ mPlusClient.isConnected());
				
			} else {

				Toast.makeText(getBaseContext(),
						" Could not Log out Please try again", Toast.LENGTH_SHORT)
						.show();

			}
			mPlusClient.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void goToRegistration() {
		navigationHandler = true;
		NewRegistrationFragment newFragment = new NewRegistrationFragment();
		manager = getFragmentManager().beginTransaction();
		manager.replace(frame.getId(), newFragment).addToBackStack("").commit();
	}

	@Override
	public void goToModuleActivity() {
		if (app_class_global.isTablet()) {
			startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity"));
		}
		else{
			startActivity(new Intent("com.vellanex.learnkannada.Module_Zigzag_Activity_slab"));
		}
		finish();
	}
	
	 
	@Override
	public void goToLoginActivity(String encodedImage1) {
		Log.d("encodedImage1 ", " " + encodedImage1);
		if (encodedImage1 != null) {
			encodedImage_return = encodedImage1;
			editor.putString("image_data_"+personEmail, encodedImage_return);
			
		} else {
			editor.putString("image_data_"+personEmail,"");
			Log.d("else encodedImage1 ", " " + encodedImage1);
		}
		loginMethod();
	}

	/**
	 * Swaps the local dialog for Global.pdlg, saves the name parts and photo, records the device
	 * id, sets the Global flags and starts the Google login task.
	 */
	public void loginMethod()
	 {
		 if (pdlg!=null) {
			 pdlg.cancel();
		}
		 try {
				
				mycontext=this;
				Global.pdlg = new ProgressDialog(mycontext);
			    Global.pdlg.setCanceledOnTouchOutside(false);
				Global.pdlg.setTitle("Please Wait...");
			    Global.pdlg.show();
			    Global.pdlg.setCanceledOnTouchOutside(true);
				
			    Log.e("isEmulator   "+isEmulator, "personName.. "+ personName+" is device");
			   
			   Global.emailId=personEmail;
			   Global.firstName=personName;

					if (personName.contains(" ")) {

						// Example: "Ann Lee" saves "Ann" as the first name and "Lee" as the last
						// name.
						String[] splitName = personName.split(" ");
						editor.putString("user_name_"+personEmail, splitName[0]);
						editor.putString("user_last_name_"+personEmail, splitName[1]);
					} else {
						editor.putString("user_name_"+personEmail, personName);
						editor.putString("user_last_name_"+personEmail, "");

					}
					editor.putString("image_data_"+personEmail, encodedImage_return);
					Global.photoString = encodedImage_return;
					editor.commit();
					TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
					 getDeviceId = telephonyManager.getDeviceId();
					Log.d("tag device id", "my device id "+getDeviceId);
					// When telephony returns an id, ANDROID_ID is stored in its place; otherwise
					// the device id is an empty string.
					if (getDeviceId!=null) {
						getDeviceId = Settings.Secure.getString(getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID);
						
					}
					else {
						getDeviceId="";
					}
					app_class_global.setDeviceId(getDeviceId);
					
					  // These flags are set before the task starts; onActivityResult routes on
					  // loginFrom.
					  Global.loginFrom="google";
					
					Global.newRegister=true;
					Global.fromLogin=false;
					Global.forgetflag=false;
					
					userKey = Global.emailId
							.toLowerCase();
						new GoogleLoginAsynkJson(context).execute();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	
	
	/**
	 * Reverses the Base64 encoding; BitmapFactory returns null when the bytes are not a decodable
	 * image.
	 */
	public android.graphics.Bitmap send_DecodeImage() {
		byte[] b = Base64.decode(encodedImage_return, Base64.DEFAULT);
		android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		return bitmap;
	}
	
	@Override
	public void DoFBLogin() {
		loginFacebook();
	}
//---------------------------------------------------------Facebook---------------------------------------------------------

	@SuppressWarnings("deprecation")
	public void loginFacebook() {
		
		Log.d(" inside loginFacebook", "  step1");
		mPrefs = getPreferences(MODE_MULTI_PROCESS);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
			Log.d("FB Sessions", "" + facebook.isSessionValid());
		}
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
		/*
		 * Only call authorize if the access_token has expired.
		 */
				if (!facebook.isSessionValid()) {
					facebook.authorize(this, new String[] { "email", "publish_stream" },
				new Facebook.DialogListener() {
					public void onCancel() {
					}
					public void onComplete(Bundle values) {
								SharedPreferences.Editor editor = mPrefs.edit();
								editor.putString("access_token", facebook.getAccessToken());
								Global.access_token=facebook.getAccessToken();
								editor.putLong("access_expires", facebook.getAccessExpires());
								editor.commit();
							
								getProfileInformationFb();
						}
					public void onError(DialogError error) {
							error.printStackTrace();
							Toast.makeText(LoginActivity.context, " couldnot connect to facebook server please try later", Toast.LENGTH_LONG).show();
						}
					public void onFacebookError(FacebookError fberror) {
							fberror.printStackTrace();
							Toast.makeText(LoginActivity.context, " couldnot connect to facebook server please try later", Toast.LENGTH_LONG).show();
						}
						});
				}
			}
		
		/**
		 * Shows the local dialog, then asks the Graph API for "me". The listener saves name and
		 * email under the email-keyed preferences and starts the picture download.
		 */
		public void getProfileInformationFb() {
			if (pdlg!=null) {
				pdlg.show();
			}
			

				
				mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {

				public void onComplete(String response, Object state) {
					Log.d("Profile", response);
					String json = response;
					try {
						JSONObject profile = new JSONObject(json);
						// getting name of the user
						personName = profile.getString("name");
						// getting email of the user
						personEmail = profile.getString("email");
						Global.emailId=personEmail;
						Global.firstName=personName;
						editor.putString("user_key", personEmail);
						
						Log.d("personEmail", "personEmail " + personEmail);
						editor.putString("user_name_"+personEmail, personName);
						editor.putBoolean("isfromfacebooklogin"+personEmail, true);
						
						editor.commit();
					
						String link = profile.getString("link");
						Log.d("", "link " + link);
						
							new DownloadFilesTask().execute();
						
					} catch (JSONException e) {
						e.printStackTrace();
						e.getLocalizedMessage();
					}

				}

				public void onIOException(IOException e, Object state) {
				}

				public void onFileNotFoundException(FileNotFoundException e,
						Object state) {
				}

				public void onMalformedURLException(MalformedURLException e,
						Object state) {
				}

				public void onFacebookError(FacebookError e, Object state) {
					Log.d("facebook error", e.getLocalizedMessage());
				}
			});
	}
			
/**
 * Fetches the profile picture with the token saved by loginFacebook's onComplete, then passes the
 * bitmap, or null on failure, to goToLoginFB.
 */
public class DownloadFilesTask extends AsyncTask<Void, Void, Bitmap> {

				SharedPreferences mPrefs;
				LoginCommunicator communicator;
				Context cont;
						@Override
						protected Bitmap doInBackground(Void... params) {

							Bitmap bmp = null;
							try {
								mPrefs = getPreferences(MODE_MULTI_PROCESS);
								String access_token = mPrefs.getString(
										"access_token", null);

								URL url = new URL(
										"https://graph.facebook.com/me/picture?access_token="
												+ access_token);
								Log.d("iamge", "https://graph.facebook.com/me/picture");
								// decodeStream returns null when the response is not an image, and
								// that null reaches goToLoginFB.
								bmp = BitmapFactory.decodeStream(url
										.openConnection().getInputStream());

							} catch (IOException e) {

								e.printStackTrace();
							}

							return bmp;
						}
						@Override
						protected void onPostExecute(Bitmap result) {
							try {
								if (result != null) {

									goToLoginFB(result);
								} else {
									goToLoginFB(null);
								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}
				
			}
	@Override
	public void goToLoginFB(Bitmap image) {
		Bitmap myImage = image;

		if (myImage != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			myImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();

			encodedImage_return = Base64.encodeToString(b, Base64.DEFAULT);
		}

		if (image != null) {
			editor.putString("image_data_"+personEmail,
					encodedImage_return);
			editor.commit();
		} else {
			editor.putString("image_data_"+personEmail, "");
			Log.d("else encodedImage1 ", " " + encodedImage_return);
		}
		
		TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
		 getDeviceId = telephonyManager.getDeviceId();
		Log.d("tag device id", "my device id "+getDeviceId);
		if (getDeviceId!=null) {
			getDeviceId = Settings.Secure.getString(getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

		}
		else {
			getDeviceId="";
		}
		app_class_global.setDeviceId(getDeviceId);
		// Clears the token and expiry saved in mPrefs, so the next loginFacebook authorizes again;
		// Global.access_token is left set.
		logouFacebook();
		Global.loginFrom = "facebook";
		Global.newRegister=true;
		Global.fromLogin=false;
		Global.forgetflag=false;
		userKey = Global.emailId.toLowerCase();
			new FacebookLoginAsynkJson(context).execute();
	

	}
	/**
	 * Method to logout Facebook
	 * */
	public void logouFacebook(Activity act) {
		mPrefs = act.getPreferences(MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.clear();
		editor.commit();
		Global.access_token = null;
	}
	public void logouFacebook() {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.clear();
		editor.commit();
	}
	@Override
	public void gotologinSlab() {
		LginnFragmentSlab newFragment = new LginnFragmentSlab();
		manager = getFragmentManager().beginTransaction();
		manager.replace(frame.getId(), newFragment, "loginslab").addToBackStack("").commit();
	}
}
