/*
 * Hosts the lesson screens of the app in one content frame and swaps fragments in it whenever a
 * fragment asks through the ModuleCommunicator callbacks; around that frame it also runs the side
 * settings drawer, the header and greeting, a progress bar and a text search. onCreate picks a
 * tablet or phone layout, binds views in init(), adds the first fragment and starts SearchData,
 * which loads the dictionary, phrase and vocabulary lists and then lets fillListData build the
 * search index on a worker thread. Each navigation method sets one of the from* int flags before
 * its fragment transaction, and onBackPressed reads those flags in a fixed order to pick the next
 * screen or to finish. State is shared through Global and App statics and through the
 * "GLB_sharedPreferences" file, where user data is keyed by appending userKey.
 */
package com.vellanex.learnkannada.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.navdrawer.SimpleSideDrawer;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.adapter.MyCustomadapter_Search;
import com.vellanex.learnkannada.asynk.GetDictionaryData;
import com.vellanex.learnkannada.asynk.UpdatedSynkString;
import com.vellanex.learnkannada.asynk.VocabData;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.fragment.AlphabetDescrip_FragmentSlab;
import com.vellanex.learnkannada.fragment.AlphabetFragment;
import com.vellanex.learnkannada.fragment.AlphabetFragmentSlab;
import com.vellanex.learnkannada.fragment.CertificateFragment;
import com.vellanex.learnkannada.fragment.Congratulation;
import com.vellanex.learnkannada.fragment.Flash_DictionaryFragment;
import com.vellanex.learnkannada.fragment.Flash_DictionaryFragmentSlab;
import com.vellanex.learnkannada.fragment.HalfCircleInner_Fragment;
import com.vellanex.learnkannada.fragment.HalfCircleOuter_Fragment;
import com.vellanex.learnkannada.fragment.How_touse_fragment;
import com.vellanex.learnkannada.fragment.ModuleTracker;
import com.vellanex.learnkannada.fragment.ModuleTrackerFragment;
import com.vellanex.learnkannada.fragment.Module_zigzagFragment;
import com.vellanex.learnkannada.fragment.PhraseFlash_Fragment;
import com.vellanex.learnkannada.fragment.PhraseFragmentSlab;
import com.vellanex.learnkannada.fragment.QuizFragment;
import com.vellanex.learnkannada.fragment.ReportCardFragment;
import com.vellanex.learnkannada.fragment.UserSettingFragment;
import com.vellanex.learnkannada.fragment.VideoFragment;
import com.vellanex.learnkannada.fragment.Vocubulary_Fragment;
import com.vellanex.learnkannada.fragment.Writing_FlashCard;
import com.vellanex.learnkannada.models.ImageCropHelper;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.models.SearchBean;
import com.vellanex.learnkannada.models.SearchXmlClass;
import com.vellanex.learnkannada.models.Utilities;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"deprecation"})	
public class Module_Zigzag_Activity extends Activity implements ModuleCommunicator{

	// This activity kept as a Context and Activity for dialogs, builders and helper objects
	// created inside anonymous listeners.
	Activity contxt;
	int imgidvd;
	LoginActivity act;
	FrameLayout content ;
	Fragment quizFragment;

	private LinearLayout feedback,helpandsupport,howtousesetting,usersetting,email,rate,likeit,emailtofriend,aboutus,disclaimer;
	EditText editTextLB;
	private ImageButton resetImage;
	private LinearLayout resetLayout;
	private TextView resettext;
	private ImageButton usersettingImage, emailImage, rateitImage,facebookImage,emailtofriendImage,aboutusImage,disclaimerImage,howtouseImage,helpImage;
	private TextView usersettingText, emailText, rateitText,facebookText,youtubeText,emailtofriendText,aboutText,aboutusText,disclaimerText,howtouseText,helpText;
	Dialog dialog,dialogQuit;
	AlertDialog ob;
	String action;
	int value1;
	ImageView user_imageView,setting;
	ImageView user_setting;
    LinearLayout user_circle_layout;
    SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
    private String userKey;
	Context mycontext;
	LinearLayout search_layout;
	SearchXmlClass search;
	// Current search matches. It is static, so every instance shares it, and onCreate replaces it
	// with a new empty list on each creation; the text watcher empties and refills it on every
	// keystroke.
	public static List<SearchBean> searchList=null;
	private ImageButton signOut;
	private LinearLayout signout,track;
	TextView sign_out;
	App app_class_global;
	private Utilities utils;
	TextView user_text;
	TextView mTxvSeekBarValue;
	// Holds the most recent FragmentTransaction made by any navigation method; callForQuit later
	// passes quizFragment to it.
	FragmentTransaction manager;
	FragmentTransaction transactionManaer;
	MyCustomadapter_Search dataAdapter;
	private LinearLayout parent,progressid,parent_parent,mylay;
	ImageView notification;
	ImageView home;
	TextView app_header;
	View header;
	View side_menu;
	BroadcastReceiver fragmentreceiver;
	Fragment video_fragment;
	// Screen-origin flags: each navigation method sets its own flag to 1, and onBackPressed clears
	// it after acting on it. Several can be 1 at once, which is why the order of tests in
	// onBackPressed decides the outcome.
	int fromvideo=0,fromhalf=0,frommodule=0,fromphrase=0,fromvdflash=0;
	int fromhalfinner=0;
	int fromreportcard=0;
	int fromquiz=0;
	int fromawriter=0;
	int fromwriterslab=0;
	int fromwritergridelist=0;
	int fromflashgrid=0;
	int fromcertificate=0;
	int fromhowtouse=0;
	int fromusersetting=0;
	int fromwritercard=0;
	int fromtracker=0;
	int flashphraseslab=0;
	int writerslab=0;
	int fromawriterslab=0;
	int frombadge=0;
	int percentage;
	// Counts back presses made while the quiz fragment exists but is not visible; the first sends
	// the user to the module list and the second finishes the activity. It is never reset here.
	int backCount=0;
	int isplaying=0;
	
	private Activity mActivity;
	private SharedPreferences sp;
	SharedPreferences.Editor e;
	private Dialog dlg;
	private LinearLayout linearlayout1;
	 Map<String, Object> hm;
	 Map<String, Object> new_list;
	 Map<String, Object> new_list11;
	 Map<String, Object> new_list22;
	 
	// True when a back press should walk the app's own screen history. Navigation methods set it,
	// but onBackPressed recomputes it from the back stack count before reading it.
	private boolean navigationHandler=false;
	SimpleAdapter listadap_vd = null,listadap_pb = null,listadap_vocab = null;
	List<SearchBean> listOfStrings = new ArrayList<SearchBean>();
	List<SearchBean> SearchValues = new ArrayList<SearchBean>();
	// Full search index built once by fillListData; the text watcher filters it on each keystroke
	// and never changes it.
	List<SearchBean> mainSearchlist = new ArrayList<SearchBean>();
	Boolean isGuestLogin;
	
	// Capitalises the first letter of each space-separated word and lowercases the rest of it,
	// adding a space after each word until the builder is as long as the input. That keeps the
	// input's spacing: "a  b" (4 chars) splits into "a", "", "b" and becomes "A " then "A  " then
	// "A  B", which is 4 long, so no trailing space is added. An empty input returns "".
	private String TitleCase(String string){
		StringBuilder ret = new StringBuilder(string.length());
		    for (String word : string.split(" ")) {
		        if (!word.isEmpty()) {
		            ret.append(word.substring(0, 1).toUpperCase());
		            ret.append(word.substring(1).toLowerCase());
		        }
		        // The length test keeps a space from being added after the last word, since by
		        // then the output is as long as the input.
		        if (!(ret.length() == string.length()))
		            ret.append(" ");
		    }
		    return ret.toString();
	}

	
	 
@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	// Stores the width of the progress track once it is laid out; setPercentage reads Global.width
	// later, so that must not run before the window first gains focus.
	Global.width = parent.getWidth();
	sharedPreferences.getInt("totalincreasevalue_"+userKey,0);
	// Reads the last percentage saved by setPercentage under this user's key, 0 when none is
	// stored.
	int newpercent= sharedPreferences.getInt("totalincreasepercent_"+userKey,0);
	// Guests always see an empty bar, whatever was saved before.
	if(sharedPreferences.getBoolean("isGuestlogin", false)){
		newpercent=0;
		mylay.setLayoutParams(new LinearLayout.LayoutParams(newpercent, LayoutParams.WRAP_CONTENT));
	}
	// At 0 only the fill is collapsed; the label and the container keep their sizes from before.
	if(newpercent==0){
		mylay.setLayoutParams(new LinearLayout.LayoutParams(newpercent,LayoutParams.WRAP_CONTENT));
	}
	else if(app_class_global.isTablet() ){
		mylay.setLayoutParams(new LinearLayout.LayoutParams(((Global.width-5)*newpercent)/100,LayoutParams.WRAP_CONTENT));
		mTxvSeekBarValue.setText(newpercent + "%");
		if(newpercent<4){
			parent_parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}else{
			parent_parent.setLayoutParams(new LinearLayout.LayoutParams(((Global.width-10)*newpercent)/100,LayoutParams.WRAP_CONTENT));
		}
	}else {
		mTxvSeekBarValue.setText(newpercent + "%");
		mylay.setLayoutParams(new LinearLayout.LayoutParams((Global.width*newpercent)/100, LayoutParams.WRAP_CONTENT));
		mylay.invalidate();
		parent_parent.setLayoutParams(new LinearLayout.LayoutParams((Global.width*newpercent)/100+30,LayoutParams.WRAP_CONTENT));
	}
	mylay.invalidate();
	parent_parent.invalidate();
}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contxt = this;
		// The application object is cast to App and used throughout for the tablet check, the
		// current category and network status.
		app_class_global = (App) contxt.getApplicationContext();
		mycontext = this;
		search = new SearchXmlClass(Module_Zigzag_Activity.this);
		ImageCropHelper helper = new ImageCropHelper();
			 
				// Tablets get the inner layout with only the main drawer; phones also get a second
				// drawer on the right for global search and a button that opens it.
				if(app_class_global.isTablet()){
					 setContentView(R.layout.mainscreen_inner);
					
					 Global.slide_me = new SimpleSideDrawer(this);
					
				 }else{
					 setContentView(R.layout.mainscreen_slab);
						Global.globalsearch_button = (Button) findViewById(R.id.globalsearch_button);
						Global.globalSearch = new SimpleSideDrawer(this);
						Global.globalSearch.setRightBehindContentView(R.layout.global_search_slab);
					 Global.slide_me = new SimpleSideDrawer(this);
				 }
		
		// Both layouts load the settings menu into the right side of the main drawer; init() later
		// finds its rows with findViewById.
		Global.slide_me.setRightBehindContentView(R.layout.right_menu_slab);
		mActivity = this;
		utils =new Utilities();
		if(!app_class_global.isTablet()){
			Global.globalsearch_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Guests get a dialog instead of search. Choosing Sign In clears the guest
					// flag and opens the login screen, which also finishes this activity.
					if(sharedPreferences.getBoolean("isGuestlogin", false)){
						ob = new AlertDialog.Builder(Module_Zigzag_Activity.this).setMessage("Please login and purchase for further access!").setCancelable(false)
								.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) 
									{

										editor.putBoolean("isGuestlogin", false);
										editor.commit();
										goToLoginActivity();
									}
								})
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog, int which) 
									{
										ob.cancel();
									}
								}).show();
					}
					else{
					// Signed-in users get the search drawer toggled, the main drawer toggled and
					// any earlier query cleared.
					Global.globalSearch.toggleRightDrawer();
					Global.slide_me.toggleDrawer();
					Global.editTextLB.setText("");
				}
			}
			});
		}
		
		 // Must be set before init(), which reads the guest flag from these preferences to set up
		 // the settings menu.
		 sharedPreferences = getSharedPreferences("GLB_sharedPreferences", MODE_PRIVATE);
		 editor = sharedPreferences.edit();
		  sp=getSharedPreferences("subscription",MODE_PRIVATE);
		  e=sp.edit();
		 init();
		 
		 // Only on a fresh start. On recreation the FragmentManager restores the fragments by
		 // itself, and adding another would stack a second copy in the frame.
		 if (savedInstanceState == null) {
			 // One entry in Global.xmlArray means a single-module app, which opens on the outer
			 // half circle with category "vd" and module tag 0; otherwise the module zigzag list
			 // comes first.
			 if(Global.xmlArray.size()!=1)
			 {

				 Module_zigzagFragment zigzag = new Module_zigzagFragment();
				 manager = getFragmentManager().beginTransaction();
				 manager.add(content.getId(), zigzag).commit();

			 }
			 else
			 {
				 HalfCircleOuter_Fragment zigzag = new HalfCircleOuter_Fragment();
				 manager = getFragmentManager().beginTransaction();
				 manager.add(content.getId(), zigzag).commit();

				 app_class_global.setCategories("vd");
				 App.setModuletag_Id(0);
			 }
		 }
		// Starts loading the three content lists; when it finishes, its onPostExecute builds the
		// search index.
		new SearchData().execute();	

		// For combined apps, copies the xml, tile, image and sound paths of the first bucket into
		// Global. substring(0, length) returns the whole string.
		if(Global.comboornot){
			new Thread(new Runnable() {
		        @Override
		        public void run() {
		        	Global.xmlurl=Global.bucketlist.get(0).getBucketPath().get("xml").substring(0, Global.bucketlist.get(0).getBucketPath().get("xml").length());
		        	Global.tileimageUrl=Global.bucketlist.get(0).getBucketPath().get("tile").substring(0, Global.bucketlist.get(0).getBucketPath().get("tile").length());
		        	Global.imageurl=Global.bucketlist.get(0).getBucketPath().get("image").substring(0, Global.bucketlist.get(0).getBucketPath().get("image").length());
		        	Global.soundUrl=Global.bucketlist.get(0).getBucketPath().get("sound").substring(0, Global.bucketlist.get(0).getBucketPath().get("sound").length());
		        }
		    }).start();
			
		}
	
	
	    user_text.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light_0.ttf"));
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.slide_me.toggleRightDrawer();
			}
		});
		
		
   
		 // Per-user preference keys such as "user_name_" and "image_data_" are formed by appending
		 // this key; with no stored user it is the empty string.
		 userKey = sharedPreferences.getString("user_key","");
         String firstName = sharedPreferences.getString("user_name_"+userKey, "");
       
          user_text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light_0.ttf"));
          
          if(sharedPreferences.getBoolean("isGuestlogin", false)){
				user_text.setText("Hi Guest");
					
			}
			
			else{
				
				// Names longer than 10 chars are cut to 10 and ".." is added before title-casing,
				// so "alexandrina" becomes "Hi Alexandrin..".
				if(firstName.length()>10){
				firstName=firstName.substring(0, 10);
				firstName=firstName+"..";
				user_text.setText("Hi "+TitleCase(firstName));
				}
				else
				{
				     user_text.setText("Hi "+TitleCase(firstName));
				}		
			}
      
             // The profile picture is stored as Base64 text. When it decodes to a bitmap it is
             // shown cropped on the photo circle; an empty value or bytes that do not decode fall
             // back to the placeholder circle.
             String previouslyEncodedImage = sharedPreferences.getString("image_data_"+userKey, "");
           
             if( !previouslyEncodedImage.equalsIgnoreCase("") ){
                  byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
                  Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                  if(bitmap!=null){
                  user_circle_layout.setBackgroundResource(R.drawable.user_circle);
                  user_imageView.setImageBitmap(helper.getCroppedBitmap(bitmap));
                  }else{
                	  user_circle_layout.setBackgroundResource(R.drawable.user_circlepic);
                  }
                  
               }
             else{
            	 user_circle_layout.setBackgroundResource(R.drawable.user_circlepic);
             }
         
	/** search list is defined here **/
	 searchList = new ArrayList<SearchBean>();
	  app_header.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light_0.ttf"));	 	 	
		
		// Live search on the shared search field; every character typed or deleted runs the filter
		// again over mainSearchlist.
		Global.editTextLB.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Guests get the sign-in prompt on every text change instead of results.
			if((sharedPreferences.getBoolean("isGuestlogin", false))){
				ob = new AlertDialog.Builder(Module_Zigzag_Activity.this).setMessage("Please login and purchase for further access!").setCancelable(false)
						.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) 
							{

								editor.putBoolean("isGuestlogin", false);
								editor.commit();
								goToLoginActivity();
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								// Cancel empties the field and hides the soft keyboard when the
								// configuration reports keyboardHidden as
								// Configuration.KEYBOARDHIDDEN_NO (1).
								Global.editTextLB.setText("");
								if(mycontext.getResources().getConfiguration().keyboardHidden == 1)
								{
									InputMethodManager imm = (InputMethodManager)mycontext.getSystemService(
											Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(Global.editTextLB.getWindowToken(), 0);
								
								}
								ob.cancel();
							}
						}).show();
			}
					else
				   {
					// An empty field hides the result list, so clearing the query removes the
					// results.
					if(Global.editTextLB.getText().toString().equalsIgnoreCase("")){
						Global.search_list.setVisibility(View.GONE);
                    	for(int i=0;i<s.length();i++){
                    		if(Character.isWhitespace(s.charAt(i))){
                    			Global.search_list.setVisibility(View.GONE);
                    		}
                    	}
                		
                	}else{
                		
                		Global.search_list.setVisibility(View.VISIBLE);
                	
					try{
							if(s.toString().length()>0){
								Global.search_list.setVisibility(View.VISIBLE);
							}
							   // Both result lists are emptied in place before refilling, so the
							   // same list objects, including App.MylistOfStrings, stay shared
							   // with the rest of the app.
							   try{
								   searchList.removeAll(searchList);
								   App.MylistOfStrings.removeAll(App.MylistOfStrings);
							    }catch(Exception e){
							    	e.printStackTrace();
							    }
							  Log.i("Size of before.before ","before .. "+s.toString());
							  // Case-insensitive substring match over every indexed item: the
							  // query "app" matches "Apple" and "Pineapple". Until fillListData
							  // has filled mainSearchlist, every query finds nothing.
							  for(int i=0;i<mainSearchlist.size();i++) {
								  if(mainSearchlist.get(i).getText().toString().toLowerCase().contains(s.toString().toLowerCase())){
										  searchList.add(mainSearchlist.get(i));
								  }
							  }
							     // The adapter is built over App.MylistOfStrings, not over
							     // searchList, so that shared list must hold the same matches.
							     App.MylistOfStrings.addAll(searchList);
							  
								  // A new adapter is made for each keystroke, with a different row
								  // layout for tablet and phone.
								  if(app_class_global.isTablet()){
									   dataAdapter = new MyCustomadapter_Search(Module_Zigzag_Activity.this, R.layout.search_listrow, App.MylistOfStrings);										
								  }else{
									  dataAdapter = new MyCustomadapter_Search(Module_Zigzag_Activity.this, R.layout.search_listrow_slab, App.MylistOfStrings);
								  }
								  Global.search_list.setAdapter(dataAdapter);
								  dataAdapter.notifyDataSetChanged();
								  }catch(Exception e){
									  e.printStackTrace();
								  }
                	}  
					
					
				   }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }	
	@Override
	public void afterTextChanged(Editable s) 
	{
		// On tablets a query with no matches hides the list but keeps its space in the layout.
		if(app_class_global.isTablet()){
			if(searchList.isEmpty())
			{
				Global.search_list.setVisibility(View.INVISIBLE);
			}
			}
		}
	});
}	
	
	@Override
	public void slidestatecheck() {
		if(!Global.slide_me.isClosed())
		{
			Global.handler.removeCallbacks(Global.runnable);
			Global.timer.cancel();
			Global.slideOpen=1;
			
			
		}
		else
		{
			Global.slideOpen=0;
		}
	}	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Only navigationHandler survives recreation; the from* flags start at 0 again in the new
		// instance.
		outState.putBoolean("nav", navigationHandler);
	
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		navigationHandler = savedInstanceState.getBoolean("nav");
	
	}
	@Override
	public void goTocongratulation() {
		// Sets frombadge, so a later back press pops the top back stack entry instead of choosing
		// a screen.
		navigationHandler=true;
		frombadge=1;
		Congratulation newFragment = new Congratulation();
		manager =getFragmentManager().beginTransaction();
	    manager.replace(content.getId(), newFragment, "half_outer").addToBackStack("").commit();	
	}
	/** back main screen **/
	@Override
	public void gotohalfCircleOuter() {
		
		navigationHandler=true;
		fromhalf=1;
		Log.e("gotohalfCircleOuter ", "222222222222");
		HalfCircleOuter_Fragment newFragment = new HalfCircleOuter_Fragment();
		manager =getFragmentManager().beginTransaction();
	    manager.replace(content.getId(), newFragment, "half_outer").addToBackStack("").commit();
	    Log.e("gotohalfCircleOuter ", "33333333333333333");
	    // The search list may not be bound yet, hence the null check before hiding it.
	    if(Global.search_list!=null)
	    Global.search_list.setVisibility(View.INVISIBLE);
	}

	@Override
	public void gotohalfCircleInner() {
		navigationHandler = true;
		// Clearing fromvideo matters because the video test comes before most others in
		// onBackPressed; if it stayed 1, back from here would reopen this screen again.
		fromhalfinner = 1;
		fromvideo=0;
		HalfCircleInner_Fragment newFragment = new HalfCircleInner_Fragment();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "half_inner").addToBackStack("").commit();
		if(Global.search_list!=null)
			Global.search_list.setVisibility(View.INVISIBLE);
		
	}

	@Override
	public void goToModuleZigzag()
	{
		
		// Opens the module list; frommodule makes the next back press finish the activity.
		navigationHandler=true;
		frommodule=1;
		Module_zigzagFragment newFragment = new Module_zigzagFragment();
		manager =getFragmentManager().beginTransaction();
	    manager.replace(content.getId(), newFragment, "module_zigzag").addToBackStack("").commit();
	    
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBackPressed() {
		// Clears every overlay first: search drawer, disabled tracker row, keyboard and search
		// list, progress and other dialogs, the main drawer and any playing audio. Then the
		// fragment stack decides where to go.
		System.gc();
		System.gc();
		if(Global.globalSearch!=null)
		{	
		if(!Global.globalSearch.isClosed())
		{
			Global.globalSearch.toggleRightDrawer();
		}
		}
		// TrackListener disables the tracker row while the tracker is open; any back press enables
		// it again.
		if(!track.isEnabled()){
			track.setEnabled(true);
		}
		if(Global.editTextLB!=null){
			Log.d("111111111111", " "+mycontext.getResources().getConfiguration().keyboardHidden);
			if(mycontext.getResources().getConfiguration().keyboardHidden == 1)
			{
				InputMethodManager imm = (InputMethodManager)mycontext.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(Global.editTextLB.getWindowToken(), 0);
				Global.search_list.setVisibility(View.INVISIBLE);
			}
		    if(Global.search_list!=null)
		    Global.search_list.setVisibility(View.INVISIBLE);
		}
		// Global dialogs are cancelled and set to null so no other screen later shows or cancels a
		// stale one.
		if(Global.pdlg!=null)
		{
			Global.pdlg.cancel();
			Global.pdlg=null;
		}
		if(Global.mydialog!=null)
		{
	     	Global.mydialog.cancel();
	     	Global.mydialog=null;
		}
		
		if(Global.slide_me!=null)
		{	
		if(!Global.slide_me.isClosed())
		{
			Global.slide_me.toggleDrawer();
		}
		}
		
		
		 try{
		        // Stops the shared media player so audio from the screen being left does not keep
		        // playing.
		        if( Global.player!=null){
		        	Global.player.stop();
		        }
			     if( Global.player !=null){
			    	 Global.player.stop();
			     }
		       }
		   catch(Exception e){
			  e.printStackTrace();
			   Log.e("", "try catch  ");
		    }  
		
		FragmentManager mymanager = getFragmentManager();
		Log.d("back stack entry ", " "+mymanager.getBackStackEntryCount());
		
		// navigationHandler is derived from the back stack here, overriding what the navigation
		// methods set: an empty stack means false, anything else true.
		if (mymanager.getBackStackEntryCount() == 0)
		{
			navigationHandler=false;
		}
		else
		{
			navigationHandler=true;
		}
		
		if (navigationHandler)
		{
			if (mymanager.getBackStackEntryCount()>0) 
			{	

				 quizFragment = mymanager.findFragmentByTag("quiz_Fragment");

					// Flags are tested in a fixed order and the first match wins. fromquiz comes
					// first because the quiz is never put on the back stack and needs its own
					// handling.
					if(fromquiz==1){
						if(quizFragment!=null){
							Log.d("fragment value", "fragment is quiz "+quizFragment);
							// When the quiz is showing, its timers and handler are stopped and
							// marked interrupted before the quit prompt, so time does not run down
							// behind the dialog.
							if(quizFragment.isVisible()){
								 Log.d("from quiz back", "fragment is quiz is visible");
								 if (Global.timer1 != null) {
										Global.timer1.cancel();
									}
									if (Global.handler != null) {
										Global.handler.removeCallbacks(Global.runnable);
										Global.handler = null;

									}
									Global.isInterpt = true;
									Global.flagForSettingSide = 1;
									callForQuit();
							}else{
								// The quiz exists but is hidden: the first such press opens the
								// module list and the second finishes the activity.
								backCount++;
								if(backCount>1){
									 Log.d("from quiz back backCount", "backCount "+backCount);
									finish();
								}else{
									 Log.d("from quiz back backCount else", "backCount "+backCount);
									goToModuleZigzag();
								}
								Log.d("tag back fragmnet else of quiz", "on back called"+mymanager.getBackStackEntryCount());
							}
						}
					}else if (fromvideo==1)
					{
						gotohalfCircleInner();

						if (Global.timer != null) {
							Global.timer.cancel();
						}
					}
				    else if(fromtracker==1)
					{
						
						// Pops by the id count-1 with POP_BACK_STACK_INCLUSIVE, so that entry and
						// anything above it leave the stack; the tracker and badge screens leave
						// this way without opening a new fragment.
						getFragmentManager().popBackStack(mymanager.getBackStackEntryCount()-1,
				                FragmentManager.POP_BACK_STACK_INCLUSIVE);
						fromtracker=0;

					}
					else if(fromusersetting==1)
					{
						// A single visual-dictionary app, meaning not combined and with file
						// category "vd", has the outer half circle as its top screen; every other
						// app returns to the module list.
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
						{
							goToModuleZigzag();
						}

						fromusersetting=0;

					}
					else if (fromhowtouse==1)
					{
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
						{
							goToModuleZigzag();
						}

						fromhowtouse=0;

					}
					else if (frombadge==1)
					{
						getFragmentManager().popBackStack(mymanager.getBackStackEntryCount()-1,
				                FragmentManager.POP_BACK_STACK_INCLUSIVE);
						
						
						frombadge=0;

					}
					else if (fromvideo==1)
					{
						if (video_fragment!=null)
						{	
							if (Global.timer != null) {
								Global.timer.cancel();
							}
							gotohalfCircleInner();
							Log.d("video fragment", "is video fragment ");
						}

						fromvideo=0;

					}
					else if (fromcertificate==1)
					{
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
							goToModuleZigzag();
						fromcertificate=0;

					}
					else if (fromreportcard==1)
					{

						Log.d("is fromreportcard ", "  from fromreportcard");
						gotohalfCircleInner();
						fromreportcard=0;

					}
					else if (fromwritercard==1)
					{

						// The write flashcard returns to the inner circle on tablets, but to the
						// alphabet writer on phones, which is the screen that opened it there.
						if(app_class_global.isTablet()){
							gotohalfCircleInner();
						}else{
						         	gotoAplhabet_Fragment();
						         }
						fromwritercard=0;

					}
					else if (fromvdflash==1)
					{
						Log.d("is video", "  from fromvdflash");
						// Phones go back to the slab dictionary list. Tablets go to the inner
						// circle when fromhalfinner shows it was visited, otherwise to the outer
						// one.
						if(!app_class_global.isTablet())
						   {
							gotoFlashDictionary_Slab();
					}
						else
					{
					if(fromhalfinner==1){
						gotohalfCircleInner();
					}else{
						gotohalfCircleOuter();
					}
					}
						fromvdflash=0;
					}
					else if (fromphrase==1)
					{
						Log.d("is video", "  from fromphrase");
						if(app_class_global.isTablet()){
							gotohalfCircleInner();
						}else{
							gotoFlashDictionary_Slab();
						}
						fromphrase=0;
					}
					else if(writerslab==1)
					{
						Log.d("writerslab", "  from writer");
						gotoAplhabet_Fragment();
						writerslab=0;
					}
					else if(fromawriterslab==1)
					{
						Log.d("fromawriterslab", "  from writer");
						// Both branches go to the inner half circle, whatever the device.
						if(app_class_global.isTablet()){
						gotohalfCircleInner();
					}else{
						gotohalfCircleInner();
					}
						fromawriterslab=0;
					}
					else if(fromawriter==1)
					{
						Log.d("is video 000000000000", "  from writer");
						if(app_class_global.isTablet()){
							gotohalfCircleInner();
						}else{
									gotoAplhabet_Fragment();
								}
						fromawriter=0;
					
					}
					else if(flashphraseslab==1)
					{
						gotohalfCircleInner();
						flashphraseslab=0;
					}
					else if(fromhalfinner==1)
					{
						// Alphabet and numbers sit right under the top level, so back from their
						// inner screen goes to the top screen of the app; other categories go back
						// to the outer half circle.
						if((app_class_global.getCategories().equalsIgnoreCase("alphabet")) || (app_class_global.getCategories().equalsIgnoreCase("numbers"))){
							Log.d("from half inner alphabet/numbers", "yes");
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
								gotohalfCircleOuter();
							else
								goToModuleZigzag();
						fromhalfinner=0;
						}else{
							Log.d("from half inner else category ", "yes");
							gotohalfCircleOuter();
							fromhalfinner=0;
						}
						
					}
					else if(fromhalf==1)
					{
						Log.d("is video fromhalf", "no else ");
						// From the outer half circle, a single visual-dictionary app ends, since
						// that screen is its top; other apps go to the module list.
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
							finish();
						else
							goToModuleZigzag();
						fromhalf=0;
					}
					
					else if(frommodule==1)
					{
						// For guests, ModuleTracker.percentCalculation runs before the activity
						// closes.
						if(sharedPreferences.getBoolean("isGuestlogin", false)){
							ModuleTracker reset = new ModuleTracker(mycontext);
						     reset.percentCalculation();
						
					     }
						Log.d("is video", "no from module");
						finish();
						frommodule=0;
						  System.gc();
					}
	   else {
				Log.d("tag back fragmnet null", "on back called"+mymanager.getBackStackEntryCount());
				// A screen opened from search results is left by popping one back stack entry; the
				// App flag is cleared so the next press is handled normally.
				if(App.getFromSearch()){
					App.setFromSearch(false);
					mymanager.popBackStack();
					Log.d("tag back fragmnet from search", "on back called"+mymanager.getBackStackEntryCount());
				}
				else{
					Log.d("tag back fragmnet search else", "on back called"+mymanager.getBackStackEntryCount());
					if(fromtracker==1)
					{
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
						{
							goToModuleZigzag();
						}

						fromusersetting=0;

					}
					if(fromusersetting==1)
					{
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
						{
							goToModuleZigzag();
						}
						fromusersetting=0;

					}
					if (fromhowtouse==1)
					{
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
						{
							goToModuleZigzag();
						}
						fromhowtouse=0;

					}
					if (fromcertificate==1)
					{
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
							goToModuleZigzag();
						fromcertificate=0;

					}
					if (fromreportcard==1)
					{

						Log.d("is fromreportcard ", "  from fromreportcard");
						gotohalfCircleInner();
						fromreportcard=0;

					}
					if (fromwritercard==1)
					{

						if(app_class_global.isTablet()){
							gotohalfCircleInner();
						}else{
						         	gotoAplhabet_Fragment();
						         }
						fromwritercard=0;

					}
					else if(flashphraseslab==1)
					{
						gotohalfCircleInner();
						flashphraseslab=0;
					}
					else if (fromvideo==1)
					{
						if((app_class_global.getCategories().equalsIgnoreCase("alphabet")) || (app_class_global.getCategories().equalsIgnoreCase("numbers"))){
							if (Global.timer != null) {
								Global.timer.cancel();
								}
							Log.d("is video", "yes");
						gotohalfCircleInner();
						fromvideo=0;
							}else{
								Log.d("cateory ", " "+app_class_global.getCategories());
								if (Global.timer != null) {
								Global.timer.cancel();
								}
								Log.d("is video", "yes");
								gotohalfCircleOuter();
								fromvideo=0;
							}
					}
					else if (fromvdflash==1)
					{
						Log.d("is video", "  from fromvdflash");
						getFragmentManager().popBackStack(mymanager.getBackStackEntryCount()-1,
				                FragmentManager.POP_BACK_STACK_INCLUSIVE);
						fromvdflash=0;
					}
					else if (fromphrase==1)
					{
						Log.d("is video", "  from fromphrase");
						if(app_class_global.isTablet()){
							gotohalfCircleInner();
						}else{
							gotoFlashDictionary_Slab();
						}
						fromphrase=0;
					}
					else if(flashphraseslab==1)
					{
						gotohalfCircleInner();
						flashphraseslab=0;
					}
					else if(writerslab==1)
					{
						Log.d("writerslab", "  from writer");
						gotoAplhabet_Fragment();
						writerslab=0;
					}
					else if(fromawriterslab==1)
					{
						Log.d("fromawriterslab", "  from writer");
						if(app_class_global.isTablet()){
						gotohalfCircleInner();
					}else{
						gotohalfCircleInner();
					}
						fromawriterslab=0;
					}
					else if(fromawriter==1)
					{
						Log.d("is video 000000000000", "  from writer");
						if(app_class_global.isTablet()){
							gotohalfCircleInner();
						}else{
									gotoAplhabet_Fragment();
								}
						fromawriter=0;
					
					}
					else if(fromhalfinner==1)
					{
						if((app_class_global.getCategories().equalsIgnoreCase("alphabet")) || (app_class_global.getCategories().equalsIgnoreCase("numbers"))){
							Log.d("from half inner alphabet/numbers", "yes");
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
								gotohalfCircleOuter();
							else
								goToModuleZigzag();
						fromhalfinner=0;
						}else{
							Log.d("from half inner else category ", "yes");
							gotohalfCircleOuter();
							fromhalfinner=0;
						}
					}
					else if(fromhalf==1)
					{
						Log.d("is video fromhalf", "no else ");
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
							finish();
						else
							goToModuleZigzag();
						fromhalf=0;
					}
					else if (fromcertificate==1)
					{
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
							goToModuleZigzag();
						fromcertificate=0;

					}
					else if(fromusersetting==1)
					{
						if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
						{
							gotohalfCircleOuter();
						}
						else
						{
							goToModuleZigzag();
						}

						fromusersetting=0;

					}
					else if(frommodule==1)
					{
						  System.gc();
						Log.d("is video", "no from module");
						finish();
						frommodule=0;
					}
					else
					{
						Log.d("is video", "no else ");
						if(fromhalf==1)
						{
							Log.d("is video fromhalf", "no else ");
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
								finish();
							else
								goToModuleZigzag();
							fromhalf=0;
						}
						else
						{
							Log.d("else from half ", " (mymanager.getBackStackEntryCount()-1)   "+(mymanager.getBackStackEntryCount()-1));
							
							// Fallback when no flag picks a screen: a single visual-dictionary app
							// finishes, others show the module list.
							if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
								finish();
							else
								goToModuleZigzag();
						}
					}
				}
			}
			}
			else
			{
				// Reached when navigationHandler is true but the stack is empty: the activity
				// finishes and the default back handling also runs.
				Log.d("11111", "on back else 1 back stack entry =0 navigation handler "+navigationHandler+" stack entry "+mymanager.getBackStackEntryCount());
				finish();
				super.onBackPressed();
			}
		}
		else
		{
			Log.d("0000", "on back stack count navigation false "+mymanager.getBackStackEntryCount()+" "+navigationHandler);
			// With navigationHandler false the back stack is empty; the count==0 branch lets the
			// default back handling close the activity.
			if(mymanager.getBackStackEntryCount()==4)
			{
				finish();
				super.onBackPressed();
				System.gc();
			}
			else if(mymanager.getBackStackEntryCount()==0)
			{
				super.onBackPressed();
				finish();
				System.gc();
			}
			else
			{
				// For any other count the top screen of the app is shown and the default back
				// handling then pops one entry.
				if(!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd"))
					gotohalfCircleOuter();
				else
					goToModuleZigzag();
				super.onBackPressed();
			}
		}
					
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing during a visible quiz stops its timer and handler and marks the quiz
		// interrupted, the same state the back press sets before asking to quit, so no time is
		// lost while the app is away.
		if(fromquiz==1){
			quizFragment = getFragmentManager().findFragmentByTag("quiz_Fragment");
			if(quizFragment!=null){
				if(quizFragment.isVisible()){
					if (Global.timer1 != null) {
						Global.timer1.cancel();
					}
					if (Global.handler != null) {
						Global.handler.removeCallbacks(Global.runnable);
						Global.handler = null;
					}
					Global.isInterpt = true;
					Global.flagForSettingSide = 1;
			    }
		   }
	    }
	}
	@Override
	protected void onResume() {
		 Log.d(" onResume", " onResume module "+fromawriter+" "+Global.isPurchased);
		 super.onResume();
		
		 // Two paths, chosen by the flag stored under Global.inappkey plus Global.Appid. When that
		 // flag is false, phone slab screens refresh for any subject flag now set; when it is
		 // true, a paused quiz is resumed.
		 if(!sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
			 
			 try{
				 // Only on phones: each tagged slab fragment found is asked to refill its content
				 // when the flag for its subject (writing, vocab or dictionary) is set. The phrase
				 // and dictionary checks are exclusive, so at most one of those two refreshes.
				 if(!app_class_global.isTablet())
				 {
			    Fragment fragment1=  getFragmentManager().findFragmentByTag("phraseflash_slab");
			    Fragment fragment2=  getFragmentManager().findFragmentByTag("flash_Fragmentslab");
			    Fragment fragment3= getFragmentManager().findFragmentByTag("writer");
			   
			    if(fragment3!=null){
		    	if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){
		    		
		    		 AlphabetFragmentSlab f1 =(AlphabetFragmentSlab)getFragmentManager().findFragmentByTag("writer");
		    		 f1.firstFillmenu();
		    	}
			    }   
				    if(fragment1!=null){

				    	if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false))
				    	{ 
				    		PhraseFragmentSlab f1 =(PhraseFragmentSlab)getFragmentManager().findFragmentByTag("phraseflash_slab");
								f1.calltofilldata();
				    	}	
				   }else if(fragment2!=null){
							if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){
							Flash_DictionaryFragmentSlab f1 =(Flash_DictionaryFragmentSlab)getFragmentManager().findFragmentByTag("flash_Fragmentslab");
		                    f1.calltofilldata();
						}
					 }
				  }
			   }catch(Exception e){
				   e.printStackTrace();
			    }
		 }else{
			// Back in the quiz: the interruption flags are reset. With the drawer closed,
			// callForSixtySecond is called on the quiz fragment; with it open, only the flags
			// change and the drawer's own close handling follows.
			if(fromquiz==1){
				quizFragment = getFragmentManager().findFragmentByTag("quiz_Fragment");
				if(quizFragment!=null){
					if(Global.slide_me.isClosed()){
						Global.fromQuit=1;
						Global.isInterpt = false;
						Global.flagForSettingSide = 0;
						Global.FromQiuzBackCount = 1;
						QuizFragment newFragment = (QuizFragment) getFragmentManager().findFragmentByTag("quiz_Fragment");
						newFragment.callForSixtySecond();
						}
					else{
						if(dialogforquit==1){
					     Global.fromQuit=1;
						Global.isInterpt = false;
						Global.flagForSettingSide = 0;
						Global.FromQiuzBackCount = 1;
						}else{
							Global.fromQuit=1;
							Global.isInterpt = false;
							Global.flagForSettingSide = 0;
							Global.FromQiuzBackCount = 1;	
						}
				}
				}
			}
		 }
	}

	int dialogforquit;
	// Asks whether to leave the quiz. dialogforquit is set to 1 and never cleared here; onResume
	// checks it.
	public void callForQuit() {
		dialogforquit=1;
		Global.dialogQuit= new AlertDialog.Builder(this).setMessage("Do you want to exit?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						// Yes: every timer and handler the quiz may use is cancelled and set to
						// null before leaving, so none fires against a fragment that is gone. Then
						// the quiz is removed, the inner circle opens, and the question index and
						// fromquiz return to 0.
						if (Global.timer != null) {
							Global.timer.cancel();
							Global.timer = null;
						}
						if (Global.timer1 != null) {
							Global.timer1.cancel();
							Global.timer1 = null;
						}
						if (Global.handler != null) {
							Global.handler.removeCallbacks(Global.runnable);
							Global.handler = null;
						}
						if (Global.timeStopOnsettingBtnHandle != null) {
							Global.timeStopOnsettingBtnHandle.removeCallbacks(Global.runnable);
							Global.timeStopOnsettingBtnHandle = null;
						}
						Global.fromQuit=0; 
						manager.remove(quizFragment);
						gotohalfCircleInner();

						Global.currentQuestionGlobal=0;
						fromquiz=0;

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// No: the interruption flags are reset and the dialog is closed. The quiz
						// fragment is only resumed here when the drawer is closed; otherwise
						// closing the drawer resumes it.
						if(Global.slide_me.isClosed()){
					    
							Global.fromQuit=1;
							Global.isInterpt = false;
							Global.flagForSettingSide = 0;
							Global.FromQiuzBackCount = 1;
							Global.dialogQuit.cancel();
							Global.dialogQuit.dismiss();
							
							QuizFragment f1 =(QuizFragment)getFragmentManager().findFragmentByTag("quiz_Fragment");
						    f1.callForSixtySecond();
							}
						else{
							Global.fromQuit=1;
							Global.isInterpt = false;
							Global.flagForSettingSide = 0;
							Global.FromQiuzBackCount = 1;
							Global.dialogQuit.cancel();
							Global.dialogQuit.dismiss();
						}
					}
				}).show();
		
	}

	@Override
	public void gotoVideoFragment( ) {
		navigationHandler = true;
		// fromvideo makes the next back press return to the inner half circle and stop
		// Global.timer.
		fromvideo=1;
		VideoFragment newFragment = new VideoFragment();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "video_fragment").addToBackStack("").commit();

	}

	@Override
	public void gotoQuizFragment() {
		navigationHandler=true;
		fromquiz=1;
		QuizFragment newFragment = new QuizFragment();
		manager =getFragmentManager().beginTransaction();
		// The quiz is not added to the back stack, so the back press relies on fromquiz and the
		// "quiz_Fragment" tag to find it.
		manager.replace(content.getId(), newFragment, "quiz_Fragment").commit();
	}

	/******   Activity fro Flash dictionary   **********/
	@Override
	public void gotoFlashcardFragment() {
		
		// fromvdflash steers the back press: phones return to the slab dictionary, tablets to the
		// inner or outer circle.
		fromvdflash=1;
		navigationHandler = true;
		Flash_DictionaryFragment newFragment = new Flash_DictionaryFragment();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "flash_Fragment").addToBackStack("").commit();


	}

	@Override
	public void gotToReportCardFragment() {
		navigationHandler = true;
		fromreportcard=1;
		// Opening the report card clears fromquiz, so the back press no longer treats the quiz as
		// the current screen.
		fromquiz=0;
		ReportCardFragment newFragment = new ReportCardFragment();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "report_card").addToBackStack("").commit();
	}

	@Override
	public void gotToPhraseFlash_Fragment() {
		navigationHandler = true;
		fromphrase=1;
		
		// The task title of the current module decides the screen: "phrasebook" opens phrase
		// flashcards and "vocabulary" the vocabulary screen, both under the tag "flashcard". Any
		// other title sets the flags but shows nothing new.
		if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("phrasebook")){
			PhraseFlash_Fragment newFragment = new PhraseFlash_Fragment();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "flashcard").addToBackStack("").commit();
		}else if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("vocabulary")){
			Log.d("inside "," vocabulary");
			Vocubulary_Fragment newFragment = new Vocubulary_Fragment();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "flashcard").addToBackStack("").commit();
		}
	}

	@Override
	public void gotoAplhabet_Fragment_Slab() {
		
	}
	/******   Activity fro Alphabet Writer - Phone   **********/	
	@Override
	public void gotoAplhabet_Fragment() {
		navigationHandler=true;
		// Tablets get AlphabetFragment with fromawriter, phones AlphabetFragmentSlab with
		// fromawriterslab; both use the tag "writer", which onResume looks up to refresh the phone
		// version.
		if(app_class_global.isTablet()){
			fromawriter=1;
			AlphabetFragment newFragment = new AlphabetFragment();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "writer").addToBackStack("").commit();
		}else{
			fromawriterslab=1;
			AlphabetFragmentSlab newFragment = new AlphabetFragmentSlab();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "writer").addToBackStack("").commit();
		}
	}
	/******   Activity fro Alphabet Writer - Slab   **********/
	@Override
	public void gotoAplhabet_FragmentWriter_Slab() {
		navigationHandler=true;
		// A half-inner tag id of 1 opens the alphabet description screen on phones; any other id
		// goes to the write flashcard.
		if(app_class_global.getHalf_inner_Tag_Id()==1){
			writerslab=1;
			AlphabetDescrip_FragmentSlab newFragment = new AlphabetDescrip_FragmentSlab();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "AlphabetWriter").addToBackStack("").commit();
		}else{
		goToFlashWriter();
		}
	}
	@Override
	public void gotoFlashDictionary_Slab() {
		navigationHandler = true;
		flashphraseslab=1;
		// Category "vd" opens the slab dictionary under "flash_Fragmentslab"; any other category
		// opens the phrase slab under "phraseflash_slab". onResume finds these tags to refresh
		// them after a subject flag changes.
		if(app_class_global.getCategories().equalsIgnoreCase("vd")){
			Log.e("Flash_DictionaryFragmentSlab", "Flash_DictionaryFragmentSlab");
			Flash_DictionaryFragmentSlab newFragment = new Flash_DictionaryFragmentSlab();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "flash_Fragmentslab").addToBackStack("").commit();
		}else{
			Log.e("Flash_DictionaryFragmentSlab", "Phrase FragmentSlab/Vocubalury");
			PhraseFragmentSlab newFragment = new PhraseFragmentSlab();
			manager =getFragmentManager().beginTransaction();
			manager.replace(content.getId(), newFragment, "phraseflash_slab").addToBackStack("").commit();
		}
		
	}
	
	@Override 
	public void goToFlashWriter() {
		navigationHandler=true;
		fromwritercard=1;
		Writing_FlashCard newFragment = new Writing_FlashCard();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "flashcard_alpha").addToBackStack("").commit();
	}

	

	// Hides the result list without clearing the query or the matches.
	public void hideList() {
		Global.search_list.setVisibility(View.GONE);
		
	}

	@Override
	public void headerSettextforInner(String category_name,String sub_category) {
		// On phones, subcategory names longer than 15 chars are cut to 10 plus "...", so an
		// 18-char name shows as 13 chars; 11 to 15 chars are kept whole.
		if(!app_class_global.isTablet()){
			if(sub_category.length()>15){
				sub_category=sub_category.substring(0, 10);
				sub_category=sub_category+"...";
			}
		}
		
		// vd, pb and vocab show the subcategory; alphabet and number show fixed titles. The test
		// is for "number", while goToSettext tests "Numbers".
		if(category_name.equalsIgnoreCase("vd")){
			app_header.setText(sub_category);
		}
		else if(category_name.equalsIgnoreCase("pb")){
			app_header.setText(sub_category);
		}
		else if(category_name.equalsIgnoreCase("vocab")){
			app_header.setText(sub_category);
		}else if(category_name.equalsIgnoreCase("alphabet")){
			app_header.setText("Alphabet");
		}
		else if(category_name.equalsIgnoreCase("number")){
			app_header.setText("Numbers");
		}
		else{
			// Default title: the full app name on tablets, its first 10 chars plus "..." on
			// phones.
			if(app_class_global.isTablet()){
				app_header.setText(R.string.app_name);
			}else{
				String s1 = contxt.getResources().getString(R.string.app_name);
				 s1=s1.substring(0,10);
				 s1=s1+"...";
				 app_header.setText(s1);
			}
		}
		
	}
	
	@Override
	public void goToSettext(String category_name) {
		 // Maps a category code to its fixed section title; unknown codes show the app name.
		 if(category_name.equalsIgnoreCase("vd")){
			app_header.setText("Visual Dictionary");
		}
		else if(category_name.equalsIgnoreCase("pb")){
			app_header.setText("Phrases");
		}
		else if(category_name.equalsIgnoreCase("vocab")){
			app_header.setText("Vocabulary");
		}
		else if(category_name.equalsIgnoreCase("alphabet")){
			app_header.setText("Alphabet");
		}
		else if(category_name.equalsIgnoreCase("Numbers")){
			app_header.setText("Numbers");
		}
		else{
			app_header.setText(R.string.app_name);
		}
		
	}
	
	@Override
	public void setHeaderText(String text) {
		// Phones shorten titles longer than 10 chars to their first 11 plus "..", so a 14-char
		// title shows as 13 chars; exactly 10 chars stays as is.
		if(app_class_global.isTablet()){
			app_header.setText(text);
	    }else{
	    	if(text.length()>10){
	    		String s = text.substring(0, 11);
	    		String s1 = s + "..";
	    		app_header.setText(s1);
	    	}else{
	    		app_header.setText(text);
	    	}
	    }
	}
	
	
	@Override
	public void FromQuiz(Boolean msg) {
		
		AlphaAnimation alpha = new AlphaAnimation(0.3F, 0.3F);
		alpha.setDuration(0);
		alpha.setFillAfter(true);
	 		// msg false always disables the search field. When msg is true, guests are left as
	 		// they are; for signed-in users the field stays on for alphabet and numbers and is off
	 		// only while a quiz is open.
	 		if(msg){
	 			Boolean guest = sharedPreferences.getBoolean( "isGuestlogin", false);
			if(!guest)
			{
	 			String category = app_class_global.getCategories();
	 			if(category!=null)
	 			{
	 			if((app_class_global.getCategories().equalsIgnoreCase("alphabet")) || (app_class_global.getCategories().equalsIgnoreCase("numbers"))){
	 				Global.editTextLB.setEnabled(true);
	 			}else{
	 				if(fromquiz==1)
	 				{
		 				Global.editTextLB.setEnabled(false);
	 				}else{
	 				Global.editTextLB.setEnabled(true);
	 				}
	 			    
	 			}
	 			}
	 			else{
	 				if(fromquiz==1)
	 				{
		 				Global.editTextLB.setEnabled(false);
	 				}
	 				else{
	 				Global.editTextLB.setEnabled(true);
	 				}
	 			}
			}
	 		}else{
				Global.editTextLB.setEnabled(false);
				
	 		}
	}
	
	public void init(){
		
		
		// Binds the views of whichever layout onCreate loaded; both layouts must define these ids
		// or the later calls on them throw NullPointerException.
		content = (FrameLayout)findViewById(R.id.content);

		/******************Search********************/

		Global.editTextLB = (EditText) findViewById(R.id.editTextLB);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		Global.search_list = (ListView) findViewById(R.id.search_list);

		
		app_header = (TextView) findViewById(R.id.app_header);
		user_imageView = (ImageView) findViewById(R.id.user_imageView);
		user_circle_layout = (LinearLayout) findViewById(R.id.user_circle_layout);
		user_text = (TextView) findViewById(R.id.user_text);
		setting = (ImageView) findViewById(R.id.setting);
		mylay = (LinearLayout) findViewById(R.id.mylay);
		parent=(LinearLayout)findViewById(R.id.parent);
		// The progress layout is kept in Global so fragments can reach it.
		Global.progresslayout=(LinearLayout)findViewById(R.id.progresslayout);
	
		parent_parent=(LinearLayout)findViewById(R.id.parent_parent);
		mTxvSeekBarValue = (TextView) findViewById(R.id.txvSeekBarValue);
		
		Global.home = (ImageView) findViewById(R.id.home);
		 sign_out = (TextView) findViewById(R.id.sign_out);
		
		usersetting=(LinearLayout)findViewById(R.id.usersetting);
		feedback=(LinearLayout)findViewById(R.id.feedback);
		signout=(LinearLayout)findViewById(R.id.signout);
		email=(LinearLayout)findViewById(R.id.email);
		rate=(LinearLayout)findViewById(R.id.rate);
		likeit=(LinearLayout)findViewById(R.id.likeit);
		emailtofriend=(LinearLayout)findViewById(R.id.emailtofriend);
		aboutus=(LinearLayout)findViewById(R.id.aboutus);
        disclaimer=(LinearLayout)findViewById(R.id.disclaimer);
        howtousesetting=(LinearLayout)findViewById(R.id.howtousesetting);
		helpandsupport=(LinearLayout)findViewById(R.id.helpandsupport);
		
		resetLayout=(LinearLayout) findViewById(R.id.resetLayout);
		resettext = (TextView) findViewById(R.id.resettext);
		resetImage=(ImageButton) findViewById(R.id.resetImage);

		
		// Each settings row and its icon share one listener, so a tap on either does the same
		// thing.
		emailtofriendImage = (ImageButton) findViewById(R.id.emailtofriendImage);
		emailtofriendImage.setOnClickListener(emailtofriendlistener);
		emailtofriend.setOnClickListener(emailtofriendlistener);
		
		aboutusImage = (ImageButton) findViewById(R.id.aboutusImage);
		aboutusImage.setOnClickListener(aboutuslistener);
		aboutus.setOnClickListener(aboutuslistener);
		
		disclaimerImage = (ImageButton) findViewById(R.id.disclaimerImage);
		disclaimerImage.setOnClickListener(disclaimerlistener);
		disclaimer.setOnClickListener(disclaimerlistener);
		
		howtouseImage = (ImageButton) findViewById(R.id.howtouseImage);
		howtouseImage.setOnClickListener(htuselistener);
		howtousesetting.setOnClickListener(htuselistener);
		
		helpImage = (ImageButton) findViewById(R.id.helpImage);
		helpImage.setOnClickListener(helpandsupportlistener);
		helpandsupport.setOnClickListener(helpandsupportlistener);
		
		emailImage = (ImageButton) findViewById(R.id.emailImage);
		emailImage.setOnClickListener(emaillistener);
		email.setOnClickListener(emaillistener);
		
		rateitImage = (ImageButton) findViewById(R.id.rateitImage);
		rateitImage.setOnClickListener(ratinglistener);
		rate.setOnClickListener(ratinglistener);
		
		facebookImage = (ImageButton) findViewById(R.id.facebookImage);
		facebookImage.setOnClickListener(fblistener);
		likeit.setOnClickListener(fblistener);
		
		usersettingImage = (ImageButton) findViewById(R.id.usersettingImage);
		usersettingText = (TextView) findViewById(R.id.usersettingText);
        emailText = (TextView) findViewById(R.id.emailText);
		emailText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		rateitText = (TextView) findViewById(R.id.rateitText);
		rateitText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		facebookText = (TextView) findViewById(R.id.facebookText);
		facebookText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		youtubeText = (TextView) findViewById(R.id.youtubeText);
		youtubeText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		emailtofriendText = (TextView) findViewById(R.id.emailtofriendText);
		emailtofriendText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
        aboutText = (TextView) findViewById(R.id.aboutText);
        aboutText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		aboutusText = (TextView) findViewById(R.id.aboutusText);
		aboutusText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		disclaimerText = (TextView) findViewById(R.id.disclaimerText);
		disclaimerText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		howtouseText = (TextView) findViewById(R.id.howtouseText);
		howtouseText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));
		helpText = (TextView) findViewById(R.id.helpText);
		helpText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/forumregular.ttf"));

		track=(LinearLayout)findViewById(R.id.track);
		track.setOnClickListener(TrackListener);
		
		signOut = (ImageButton) findViewById(R.id.signoutImage);
		sign_out = (TextView) findViewById(R.id.sign_out);
		
		// A zero-length animation with fillAfter holds the dimmed 0.3 alpha on the views it is
		// applied to.
		AlphaAnimation alpha = new AlphaAnimation(0.3F, 0.3F);
		alpha.setDuration(0);
		alpha.setFillAfter(true);
		 // Guests see "Sign In" in place of "Sign Out", and the user-setting and reset rows are
		 // disabled and dimmed.
		 if((sharedPreferences.getBoolean("isGuestlogin", false))){
			 Log.d(" true guest", " ");
				sign_out.setText("Sign In");
					
				usersettingImage.setEnabled(false);
				usersettingImage.setClickable(false);
				usersettingText.setClickable(false);
				usersettingText.setEnabled(false);
				usersetting.setEnabled(false);
				usersetting.setClickable(false);
				usersettingImage.setAnimation(alpha);
				usersettingText.setAnimation(alpha);
				
				resetLayout.setAnimation(alpha);
				resetImage.setAnimation(alpha);
				resettext.setAnimation(alpha);
				
				resetLayout.setEnabled(false);
				resetLayout.setClickable(false);
				
				resetImage.setEnabled(false);
				resetImage.setClickable(false);
				
				resettext.setEnabled(false);
				resettext.setClickable(false);
				
		 }
		 else 
		 {
			 
			 // The social sign-in flags are stored under their name plus the user key, here read
			 // with " " as default instead of "".
			 String userkey = sharedPreferences.getString("user_key", " ");
			 Boolean check = sharedPreferences.getBoolean("isGoogleLogin"
						+ sharedPreferences.getString("user_key", " "), false);
			 Boolean check1 = sharedPreferences.getBoolean("isfromfacebooklogin" + userkey,false);
			 // Google and Facebook users keep reset but get a dimmed settings entry. Other
			 // signed-in users open the settings from the row.
			 if (check||check1)
			 {
				 usersettingImage.startAnimation(alpha);
				 usersettingText.setAnimation(alpha);
				 usersettingText.setEnabled(false);	
				resetLayout.setOnClickListener(ResetListener);
				resetImage.setOnClickListener(ResetListener);
				resettext.setOnClickListener(ResetListener);
			 }else{
				
				 usersettingImage.setOnClickListener(UserSettingListener);
				 usersettingText.setOnClickListener(UserSettingListener);
				 usersetting.setOnClickListener(UserSettingListener);
				 resetLayout.setOnClickListener(ResetListener);
				 resetImage.setOnClickListener(ResetListener);
				 resettext.setOnClickListener(ResetListener);
			 }
			 sign_out.setText("Sign Out");
		 }

		// Sign out is wired for every user; for guests SignOutlistener opens the login screen.
		signOut.setOnClickListener(SignOutlistener);
		signout.setOnClickListener(SignOutlistener);		
	}	
	
	View.OnClickListener NotificationListener = new View.OnClickListener() {



		@Override
		public void onClick(final View v) {

			// Builds a dialog and sets its layout on tablets only; the dialog is not shown here.
			dialog = new Dialog(contxt,R.style.CustomDialog);
			if(app_class_global.isTablet()){
				dialog.setContentView(R.layout.sharediloag);
			}
			
			
		}
	};
	
	View.OnClickListener userimagelistener = new View.OnClickListener() {



		@Override
		public void onClick(final View v) 
	    {
			try {
			
	     // On tablets the share dialog layout is loaded before user_setting is looked up in it.
	     dialog = new Dialog(contxt,R.style.CustomDialog);
		    if(app_class_global.isTablet()){
				dialog.setContentView(R.layout.sharediloag);
			}
			user_setting = (ImageView) dialog.findViewById(R.id.user_setting);
		  
			AlphaAnimation alpha = new AlphaAnimation(0.3F, 0.3F);
			alpha.setDuration(0);
			alpha.setFillAfter(true); 
			 sharedPreferences.getBoolean("GooglePlusLogin", false);
			
			
			dialog.setCanceledOnTouchOutside(true);
			 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		        WindowManager.LayoutParams WMLP1 = dialog.getWindow().getAttributes();
		        
		        // Places the dialog near the top-right corner, offset 120 by 100 px on tablets and
		        // 25 by 70 px on phones.
		        if(app_class_global.isTablet()){
				        WMLP1.x = 120;
						WMLP1.y = 100;
		        }else{
		                 WMLP1.x = 25;
		                 WMLP1.y = 70;
		        }    
				WMLP1.gravity = Gravity.RIGHT | Gravity.TOP;
				dialog.getWindow().setAttributes(WMLP1);
			dialog.show();
			
			
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	View.OnClickListener UserSettingListener=new View.OnClickListener() 
	 {
			@Override
			public void onClick(View v) {
				  System.gc();
		        goToUserSetting();
				
			}
			
	   };
	
	   View.OnClickListener ResetListener=new View.OnClickListener() 
		 {
			@Override
			public void onClick(View v) {
			    System.gc();
		        ShowDialogForReset();
			}
			
	   };
	
	View.OnClickListener SignOutlistener = new View.OnClickListener() {



		@Override
		public void onClick(View v) {
			// The tracker recalculation runs in the background while this thread goes on to clear
			// the stored progress and leave.
			new signoutAsynk().execute();
			
			 // These progress keys are written without the user-key suffix that setPercentage and
			 // onWindowFocusChanged use.
			 editor.putInt("totalincreasevalue", 0);
				editor.putInt("totalincreasepercent",0);
				editor.commit();
			if(sharedPreferences.getBoolean("isGuestlogin", false)){
				goToLoginActivity();
			}
			else
			{
					Boolean check = sharedPreferences
							.getBoolean("isGoogleLogin"+userKey, false);
					Boolean check1 = sharedPreferences.getBoolean("isfromfacebooklogin"+userKey, false);
					Boolean check3 = sharedPreferences.getBoolean("is_user_login"+userKey, false);
					// Sign-out follows the login type. The two social types open the login screen
					// and then call the matching sign-out on a LoginActivity created here with
					// this activity. A local login clears the stored name and image, marks the
					// guest flag and opens login. When no flag matches, the activity stays open.
					if (check == true)
					{
	
						if(app_class_global.isTablet()){
							// The login screen is started by its action string; the tablet and
							// phone layouts use different actions.
							startActivity(new Intent("com.vellanex.learnkannada.Login_Activity"));
							
							
						}else{
							startActivity(new Intent("com.vellanex.learnkannada.Login_Activity_slab"));
							
							
						}
						
						
						LoginActivity lo = new LoginActivity(); 
						lo.signOutFromGplus(mActivity);
						finish();
	
					} else if (check1==true)
					{	
						
						if(app_class_global.isTablet()){
							startActivity(new Intent("com.vellanex.learnkannada.Login_Activity"));
							
							
						}else{
							startActivity(new Intent("com.vellanex.learnkannada.Login_Activity_slab"));
							
							
						}
	
						LoginActivity lo = new LoginActivity();
						lo.logouFacebook(mActivity);
						finish();
	
					}else if(check3==true){
					
						

						// Name and image are overwritten with " " rather than removed, so
						// onCreate's empty-string check sees a value and tries to decode it.
						editor.putBoolean("is_user_login"+userKey, false);
						editor.putString("user_name_"+userKey, " ");
						editor.putString("user_last_name_"+userKey, " ");
		                editor.putString("image_data_"+userKey, " ");
						editor.putBoolean("isGuestlogin", true);
						editor.commit();
						
						if(app_class_global.isTablet()){
							startActivity(new Intent("com.vellanex.learnkannada.Login_Activity"));
							
							
						}else{
							startActivity(new Intent("com.vellanex.learnkannada.Login_Activity_slab"));
							
							
						}
						finish();
					}
					
			}
		}

	};
	@Override
	public void goToLoginActivity() {
		// The activity finishes after starting login, so back from the login screen does not
		// return here.
		if(app_class_global.isTablet()){
			startActivity(new Intent("com.vellanex.learnkannada.Login_Activity"));
			
			
			finish();
		}else{
			startActivity(new Intent("com.vellanex.learnkannada.Login_Activity_slab"));
			
			finish();
		}
	}

	View.OnClickListener TrackListener=new View.OnClickListener() 
	 {
		@Override
	    public void onClick(View v) 
		{
			// Opens the tracker, closes the drawer, computes module percentages and disables the
			// row until a back press enables it again, so repeated taps do not open the tracker
			// twice.
			gotoModuleTarcker();
			Global.slide_me.toggleRightDrawer();
			ModuleTracker tracker =new ModuleTracker(contxt);
			tracker.callForModulePercent();
			track.setEnabled(false);
		
			
		}
	};
// Asks before resetting. Yes recalculates progress, marks the App state as "subreset", starts the
// sync through UpdatedSynkString and shows the module list; No only closes the dialog.
public void ShowDialogForReset() 
{

	try {
		 AlertDialog.Builder builder = new AlertDialog.Builder(contxt);
	  
		 builder.setCancelable(true);
		 builder.setTitle(getString(R.string.resetDialogTitle));
		 builder.setMessage(getString(R.string.resetDialogMessage));
		 builder.setInverseBackgroundForced(true);
		 builder.setPositiveButton("Yes",
			new DialogInterface.OnClickListener() 
		    {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				ModuleTracker reset = new ModuleTracker(mycontext);
				reset.percentCalculation();
				app_class_global.setUpdateOrReset("subreset");
				UpdatedSynkString updatedSynkString = new UpdatedSynkString(mycontext);
				updatedSynkString.UpdatedSynkStringCall();
				goToModuleZigzag();
				
			}
		  });
	       builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() 
				    {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
		       });
	       builder.show();
	   } 
       catch (Exception e) 
       {
	      e.printStackTrace();
     }

}

	@Override
	public void putpreferences(Context cont, String key, Boolean value) {
		// Writes to the GLB preferences file and commits at once; the cont argument is not used.
		editor.putBoolean(key, value);
		editor.commit();
	}

	@Override
	public Boolean getpreferences(Context cont, String key) {
		// Returns false for keys that were never stored.
		Boolean value = sharedPreferences.getBoolean(key, false);
		return value;
	}
	
View.OnClickListener fblistener = new View.OnClickListener() {

@Override
public void onClick(final View v) 
{
	System.gc();
	// The status is read back from app_class_global after the NetworkStatus call, not from that
	// call's return value.
	NetworkStatus ns = new NetworkStatus();
	ns.getConnectivityStatusString(getBaseContext());
	if (app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet"))
          {
           Toast.makeText(getBaseContext(),getString(R.string.network_error),Toast.LENGTH_LONG).show();
          } 
	else 
	 {
		
		String url = (String) getText(R.string.FACEBOOK_LINK);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		// The intent is only started if an app can handle it; otherwise a toast appears, so a
		// missing handler does not throw ActivityNotFoundException.
		if (i.resolveActivity(getPackageManager()) != null) 
		{
			startActivity(i);
		} 
		else 
		{
			Toast.makeText(getApplicationContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
		}
	 }

}
};

View.OnClickListener ratinglistener = new View.OnClickListener() {

	@Override
	public void onClick(View v) 
	{
		System.gc();
		NetworkStatus ns = new NetworkStatus();
		ns.getConnectivityStatusString(getBaseContext());
		if (app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) 
		{
			Toast.makeText(getBaseContext(),getString(R.string.network_error),Toast.LENGTH_LONG).show();
		} 
		else 
		{
			// Shows a five-star dialog: three to five stars open the store page, two and one stars
			// ask for feedback first, and "maybe later" closes it.
			dlg = new Dialog(contxt);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setContentView(R.layout.rating);
			ImageButton star5 = (ImageButton) dlg.findViewById(R.id.fivestar);
			ImageButton star4 = (ImageButton) dlg.findViewById(R.id.fourstar);
			ImageButton star3 = (ImageButton) dlg.findViewById(R.id.threestar);
			ImageButton star2 = (ImageButton) dlg.findViewById(R.id.twostar);
			ImageButton star1 = (ImageButton) dlg.findViewById(R.id.onestar);
		
			ImageButton mayblater = (ImageButton) dlg.findViewById(R.id.maybelater);
			star5.setOnClickListener(ratingsitelistener);
			star4.setOnClickListener(ratingsitelistener);
			star3.setOnClickListener(ratingsitelistener);
			star2.setOnClickListener(ratingdialogtwolistener);
			star1.setOnClickListener(ratingdialogonelistener);
			
			mayblater.setOnClickListener(maybelistener);
			dlg.show();

		}

	}
};

View.OnClickListener ratingdialogonelistener = new View.OnClickListener() {

@Override
public void onClick(View v) 
{
	// One-star prompt: Yes opens an email with app and device details, No opens the store page.
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contxt);
    alertDialogBuilder
		.setMessage("Sorry to disappoint you. \nPlease give us suggestions and another chance.\n Wait for its Upgraded Version.");
	alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			System.gc();
			String appName = (String) getText(R.string.app_name);
			String subject = "Feedback for " + appName + " application";
			String emailAddress = "team@company.example";
			PackageInfo pinfo = null;
			try 
			{
				pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
			} 
			catch (NameNotFoundException e) 
			{
				e.printStackTrace();
			}
			// Version code and name come from this package's PackageInfo and go into the email
			// body with device model, maker and OS release.
			int versionCode = pinfo.versionCode;
			String versionName = pinfo.versionName;
			String s = "Application Name: " + appName + "\n";
			String s1 = "Version Code: " + versionCode + "\n";
			String s2 = "Version Name: " + versionName + "\n";
			String s3 = "Code Base Version: "+ (String) getText(R.string.code_base_version) + "\n";
			String s4 = "Phone Model " + Build.MODEL + "\n";
			String s5 = "Phone Manufacturer: "+ Build.MANUFACTURER.toUpperCase() + "\n";
			String s6 = "Software Version: " + Build.VERSION.RELEASE + "\n";

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// EXTRA_EMAIL takes an array of recipients, so the single address is wrapped in a
			// String[].
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emailAddress });
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Hi,\n\n" + "My Device Specification\n"+ s + s1 + s2 + s3 + s4 + s5 + s6);
			if (emailIntent.resolveActivity(getPackageManager()) != null) 
			{
				startActivity(Intent.createChooser(emailIntent,"FeedBack Us"));
			} 
			else 
			{
				Toast.makeText(getBaseContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
			}
		}
	});
	alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() 
	{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				try
				{
					System.gc();
					mActivity.getResources();
					String rating = mActivity.getPackageName();
					Log.i("rating", "res" + rating);
					// The market: URI names this app's package; it only opens if an installed app
					// handles that scheme.
					String url = "market://details?id="+ rating;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					if (i.resolveActivity(getPackageManager()) != null) 
					{
						startActivity(i);
					} 
					else 
					{
						Toast.makeText(getBaseContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
					}
				} 
				catch (Exception e) 
				{
				   e.printStackTrace();
				}
			}
	});
	alertDialogBuilder.show();
}
};
View.OnClickListener ratingdialogtwolistener = new View.OnClickListener() {



@Override
public void onClick(View v) 
{
	Log.i("ratingdialogtwolistener", "ratingdialogtwolistener");
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contxt);
	// Two-star prompt: the same email and store choices as the one-star prompt, with a different
	// message.
	alertDialogBuilder.setMessage("Is it Ok ? \nPlease send us feedback to make it \nbetter.");
    alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
	{
	   @Override
	   public void onClick(DialogInterface dialog, int which) 
	   {
		System.gc();
		String appName = (String) getText(R.string.app_name);
		String subject = "Feedback for " + appName + " application";
		String emailAddress = "team@company.example";
		PackageInfo pinfo = null;
		try 
		{
			pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		int versionCode = pinfo.versionCode;
		String versionName = pinfo.versionName;
		String s = "Application Name: " + appName + "\n";
		String s1 = "Version Code: " + versionCode + "\n";
		String s2 = "Version Name: " + versionName + "\n";
		String s3 = "Code Base Version: " + (String) getText(R.string.code_base_version) + "\n";
		String s4 = "Phone Model " + Build.MODEL + "\n";
		String s5 = "Phone Manufacturer: "+ Build.MANUFACTURER.toUpperCase() + "\n";
		String s6 = "Software Version: " + Build.VERSION.RELEASE + "\n";

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emailAddress });
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Hi,\n\n" + "My Device Specification\n" + s + s1+ s2 + s3 + s4 + s5 + s6);
		if (emailIntent.resolveActivity(getPackageManager()) != null) 
		{
			startActivity(Intent.createChooser(emailIntent, "FeedBack Us"));

		} 
		else 
		{
			Toast.makeText(getBaseContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
		}
	}
	});
	alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() 
	{
		   @Override
		   public void onClick(DialogInterface dialog, int which) 
		   {
				try
				{
					System.gc();
					mActivity.getResources();
					String rating = mActivity.getPackageName();
					Log.i("rating", "res" + rating);
					String url = "market://details?id="+ rating;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					if (i.resolveActivity(getPackageManager()) != null) 
					{
						startActivity(i);
					} 
					else 
					{
						Toast.makeText(getBaseContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
					}
				} 
				catch (Exception e) 
				{
				   e.printStackTrace();
				}
		   }
	});
	alertDialogBuilder.show();
}
};

View.OnClickListener maybelistener = new View.OnClickListener() {

@Override
public void onClick(View v) 
{
	System.gc();
	try
	{
		Log.i("maybelater", "maybelater");
		// dlg holds the most recent dialog from any settings listener, so this closes the rating
		// dialog only when it was the last one shown.
		dlg.dismiss();
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}
}
};

View.OnClickListener ratingsitelistener = new View.OnClickListener() {



@Override
public void onClick(View v) 
{
	// Three to five stars open this package's store page.
	try 
	{
		System.gc();
		mActivity.getResources();

		String rating = mActivity.getPackageName();
		Log.i("rating", "res" + rating);
		String url = "market://details?id=" + rating;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		if (i.resolveActivity(getPackageManager()) != null) 
		{
			startActivity(i);
		} 
		else 
		{
			Toast.makeText(getBaseContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
		}
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}
}
};
View.OnClickListener emaillistener = new View.OnClickListener() {


@Override
public void onClick(View v) {
	
	System.gc();
	NetworkStatus ns = new NetworkStatus();
	ns.getConnectivityStatusString(getBaseContext());
	if (app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet"))
	{
		Toast.makeText(getBaseContext(),getString(R.string.network_error),Toast.LENGTH_LONG).show();
     } 
	else 
	{
		String appName = (String) getText(R.string.app_name);
		String subject = "Feedback for " + appName + " application";
		// The recipient comes from a string resource, unlike the rating feedback emails.
		String emailAddress = (String) getText(R.string.emailaddress);
		PackageInfo pinfo = null;
		try 
		{
			pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		int versionCode = pinfo.versionCode;
		String versionName = pinfo.versionName;
		String s = "Application Name: " + appName + "\n";
		String s1 = "Version Code: " + versionCode + "\n";
		String s2 = "Version Name: " + versionName + "\n";
		String s3 = "Code Base Version: "+ (String) getText(R.string.code_base_version) + "\n";
		String s4 = "Phone Model " + Build.MODEL + "\n";
		String s5 = "Phone Manufacturer: "+ Build.MANUFACTURER.toUpperCase() + "\n";
		String s6 = "Software Version: " + Build.VERSION.RELEASE + "\n";

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emailAddress });
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Hi,\n\n" + "My Device Specification\n" + s + s1+ s2 + s3 + s4 + s5 + s6);
		if (emailIntent.resolveActivity(getPackageManager()) != null)
		{
			startActivity(Intent.createChooser(emailIntent, "FeedBack Us"));
		} 
		else 
		{
			Toast.makeText(getApplicationContext(),R.string.app_not_available,Toast.LENGTH_LONG).show();
		}
	}

}
};

View.OnClickListener helpandsupportlistener = new View.OnClickListener() {


@Override
public void onClick(View v) {
	 System.gc();
	// Shows the bundled help page from the app's assets in a WebView added to the dialog's
	// container; no WebViewClient is set, so links use the default handling.
	dlg = new Dialog(contxt);
	dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dlg.setContentView(R.layout.aboutusanddisclaimer);
	linearlayout1 = (LinearLayout) dlg
			.findViewById(R.id.mainlayoutsetting);
	WebView aboutdisc=new WebView(mycontext);
	TextView text = (TextView) dlg
			.findViewById(R.id.header);
	text.setText("Help and Support"); 
	String url="file:///android_asset/help00and00support_1.html";
		aboutdisc.loadUrl(url);
	linearlayout1 .addView(aboutdisc);
	
	dlg.show();
}
};



View.OnClickListener emailtofriendlistener = new View.OnClickListener() {

	

@Override
public void onClick(View v) {
	
	NetworkStatus ns = new NetworkStatus();
	ns.getConnectivityStatusString(getBaseContext());
	if (app_class_global.getNetworkStatus().equalsIgnoreCase(
			"Not connected to Internet")) {
		Toast.makeText(getBaseContext(),
				getString(R.string.network_error),
				Toast.LENGTH_LONG).show();
	} else {
		String appName = (String) getText(R.string.app_name);
		String subject = "Have a look at " + appName + " application.";
		// Recipient left empty so the user picks one in the mail app.
		String emailAddress = "";
		try {
			getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		String s = "I like " + appName + ", a Sample Studio application.\n\n";
		

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { emailAddress });
		emailIntent.setType("image/png");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Hello Friend ,\n\n"+s+"I think you should use this application.\n\nIt will be helpful for you.\n\n");
		if (emailIntent.resolveActivity(getPackageManager()) != null) {
			startActivity(Intent.createChooser(emailIntent, "Email to Friend"));

		} else {
			Toast.makeText(getApplicationContext(),
					R.string.app_not_available,
					Toast.LENGTH_LONG).show();
		}
	}

}
};

View.OnClickListener aboutuslistener = new View.OnClickListener() {

@Override
public void onClick(View v) {
	dlg = new Dialog(contxt);
	dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dlg.setContentView(R.layout.aboutusanddisclaimer);
	linearlayout1 = (LinearLayout) dlg.findViewById(R.id.mainlayoutsetting);
	// Every link in the About page is intercepted and the method returns true, so the WebView
	// never leaves the page. Links starting with "mailto" open a send chooser, and links
	// containing "tel" try a direct call; failures show a toast.
	WebView aboutdisc=new WebView(getApplicationContext());
	aboutdisc.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) 
			    {	
		    	 // Only the first six chars, lowercased, are tested for "mailto", so "MAILTO:x" is
		    	 // caught as well.
		    	 String s2 = url.toLowerCase().substring(0, 6);
			     Log.i("REdirect Url", url+"s2 "+s2);
			     
					if (s2.contains("mailto")) {
						try {
							Log.i("REdirect Url if ", url);
							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType("text/html");
							intent.putExtra(android.content.Intent.EXTRA_EMAIL,"team@company.example");
							intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
							intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
							startActivity(Intent.createChooser(intent,"Send Email"));
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"Email Not Configured", 2).show();
													
						}
					}
					
					else if(url.contains("tel"))
					{
			    	   
			    	   try {
			    		   Intent callIntent = new Intent(Intent.ACTION_CALL);
			               callIntent.setData(Uri.parse(url));
			               startActivity(callIntent);
			    	} catch (Exception e) {
			    
						Toast.makeText(getBaseContext(),"Sorry to make a Call", 2).show();
					}
			       }
					
					return true;	
		   } 
		});
	TextView text = (TextView)dlg.findViewById(R.id.header);
	text.setText("About Us"); 
	String url="file:///android_asset/vellanex00welcome_1.html";
	aboutdisc.loadUrl(url);
	linearlayout1 .addView(aboutdisc);
	
	dlg.show();
}
};

View.OnClickListener disclaimerlistener = new View.OnClickListener() {



@Override
public void onClick(View v) {
	System.gc();
	dlg = new Dialog(contxt);
	dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dlg.setContentView(R.layout.aboutusanddisclaimer);
	linearlayout1 = (LinearLayout) dlg.findViewById(R.id.mainlayoutsetting);
	
	// Same link handling as the About page, applied to the bundled disclaimer page.
	WebView aboutdisc=new WebView(getApplicationContext());
	aboutdisc.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) 
			    {	
		    	 String s2 = url.toLowerCase().substring(0, 6);
			     Log.i("REdirect Url", url+"s2 "+s2);
			     
					if (s2.contains("mailto")) {
						try {
							Log.i("REdirect Url if ", url);
							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType("text/html");
							intent.putExtra(android.content.Intent.EXTRA_EMAIL,"team@company.example");
							intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
							intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
							startActivity(Intent.createChooser(intent,"Send Email"));
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"Email Not Configured", 2).show();
													
						}
					}
					
					else if(url.contains("tel"))
					{
			    	   
			    	   try {
			    		   Intent callIntent = new Intent(Intent.ACTION_CALL);
			               callIntent.setData(Uri.parse(url));
			               startActivity(callIntent);
			    	} catch (Exception e) {
			    
						Toast.makeText(getBaseContext(),"Sorry to make a Call", 2).show();
					}
			       }
					
					return true;	
		   } 
		});
	TextView text = (TextView) dlg.findViewById(R.id.header);
	text.setText("Disclaimer"); 
	String url="file:///android_asset/disclaimer_1.html";
	aboutdisc.loadUrl(url);
	linearlayout1 .addView(aboutdisc);
	
	dlg.show();
}
};
// Loads every link inside the same WebView instead of handing it to another app.
private class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
        view.loadUrl(url);
        return true;
    }
}

View.OnClickListener htuselistener = new View.OnClickListener() {


@Override
public void onClick(View v) {
	System.gc();
	// Opens the how-to-use screen; fromhowtouse makes back go to the app's top screen.
	goToHowToUseFragment();
}
};
	@Override
	public void setPercentage(double value,double percent){
		Log.d("percent is  ","   "+percent);
	    int newvalue=0;
		 int newpercent = 0;
		 // These are the values saved by the previous call; the tablet branch sizes from them, the
		 // phone branch from the percent argument.
		 newvalue = sharedPreferences.getInt("totalincreasevalue_"+userKey,0);
		 newpercent= sharedPreferences.getInt("totalincreasepercent_"+userKey,0);
		
		mTxvSeekBarValue.setText((int)percent + "%");   
		Log.d("value 1"," "+newvalue+" percentage "+newpercent);
		// Tablets set the fill to newpercent px. Under 4% the container wraps its content;
		// otherwise it is ((width-10)*newpercent)/100, plus 30 px on screens under 9 inches.
		if(app_class_global.isTablet() ){
			mylay.setLayoutParams(new LinearLayout.LayoutParams(newpercent,LayoutParams.WRAP_CONTENT));
			if(newpercent<4){
				parent_parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}else{
				if(app_class_global.getScreenInches()<9){
					Log.d("parent_parentv ","   ");
					parent_parent.setLayoutParams(new LinearLayout.LayoutParams(((Global.width-10)*newpercent)/100+30, LayoutParams.WRAP_CONTENT));
				}else{
				parent_parent.setLayoutParams(new LinearLayout.LayoutParams(((Global.width-10)*newpercent)/100, LayoutParams.WRAP_CONTENT));
				}
			}
		}else {
			
			Log.d(""," "+((((Global.width*percent))/100)));
			// Phones: with Global.width 1000 and percent 25.7 the fill is 257 px and the container
			// 287 px; the cast drops the fraction after multiplying.
			mylay.setLayoutParams(new LinearLayout.LayoutParams((int) ((((Global.width*percent))/100)), LayoutParams.WRAP_CONTENT));
			mylay.invalidate();
			parent_parent.setLayoutParams(new LinearLayout.LayoutParams((int) ((((Global.width*percent))/100)+30),LayoutParams.WRAP_CONTENT));
		}
		mylay.invalidate();
		parent_parent.invalidate();
		
	 // Saved per user, so onWindowFocusChanged redraws the same bar later; 57.9 is stored as 57.
	 editor.putInt("totalincreasevalue_"+userKey,(int)Global.onecent );
	 editor.putInt("totalincreasepercent_"+userKey, (int)percent);
	 editor.commit();
		
	}

@Override
public void goToUserSetting() {
	navigationHandler=true;
	fromusersetting=1;
	UserSettingFragment newFragment = new UserSettingFragment();
	manager =getFragmentManager().beginTransaction();
	manager.replace(content.getId(), newFragment, "usersetting").addToBackStack("").commit();

}

	@Override
	public void FromSearch(Boolean msg) {
		// Shows or hides the phone search button. Guests have it hidden when msg is true;
		// signed-in users outside alphabet and numbers also get the search field enabled.
		if(msg){
			if(sharedPreferences.getBoolean("isGuestlogin", false)){
				Global.globalsearch_button.setVisibility(View.GONE);
			}else{
				String category = app_class_global.getCategories();
				if(category!=null){
					if(!app_class_global.getCategories().equalsIgnoreCase("Alphabet") && !app_class_global.getCategories().equalsIgnoreCase("numbers")){
						Global.editTextLB.setEnabled(true);
						Global.globalsearch_button.setVisibility(View.VISIBLE);
						Log.d(" true ", "11111111111111");
					}
				}else{
					Global.globalsearch_button.setVisibility(View.VISIBLE);
				}
			}
		}else{
			Global.globalsearch_button.setVisibility(View.GONE);
		}
		// Sets the visibility again in every case, from the "isGuestLogin" key and msg: hidden
		// when the key is set and msg is true, shown outside alphabet and numbers when msg is
		// false, and shown whenever the key is unset.
		if(sharedPreferences.getBoolean("isGuestLogin", false)){
			if(msg){
				Global.globalsearch_button.setVisibility(View.GONE);
			}else if(!app_class_global.getCategories().equalsIgnoreCase("alphabet") && !app_class_global.getCategories().equalsIgnoreCase("numbers")){
				Global.globalsearch_button.setVisibility(View.VISIBLE);
			}else{
				Global.globalsearch_button.setVisibility(View.GONE);
			}
		}else if(msg){
			Global.globalsearch_button.setVisibility(View.VISIBLE);
		}else{
			Global.globalsearch_button.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void goToCertificateFragment() {
		navigationHandler=true;
		fromcertificate=1;
		CertificateFragment newFragment = new CertificateFragment();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "certificate").addToBackStack("").commit();
		
	}

	@Override
	public void goToHowToUseFragment() {
		// Unlike the other navigation methods, this does not set navigationHandler; onBackPressed
		// derives it from the back stack anyway.
		fromhowtouse=1;
		How_touse_fragment newFragment = new How_touse_fragment();
		manager =getFragmentManager().beginTransaction();
		manager.replace(content.getId(), newFragment, "howtouse").addToBackStack("").commit();
		
	}

	@Override
	public void setuserImage(String b) {
		Log.d("inside setuserImage  ", " "+b);
		ImageCropHelper helper = new ImageCropHelper();
		// Decodes the Base64 image the settings screen supplies and shows it cropped; unlike
		// onCreate, it does not fall back when decoding yields no bitmap.
		byte[] b1 = Base64.decode(b, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(b1, 0, b1.length);
		user_imageView.setImageBitmap(helper.getCroppedBitmap(bitmap));
	}
	
	// Walks every item of every dictionary topic and passes Global.imageurl and the item's image
	// name plus ".png" to AwsLinkcall.getMyLink. The flag "dictionarysearchimage" is committed as
	// true after each topic.
	class GetAllLink extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			
			AwsLinkcall awscalllinkobj =new AwsLinkcall(mycontext.getApplicationContext());
			Log.e("Global.vdsubclasslist.size() ", ""+Global.vdsubclasslist.size());
			for(int j=0;j<Global.vdsubclasslist.size();j++){
				for (int i=0;i<Global.vdsubclasslist.get(j).getvdsublist().size();i++){
					Log.e("loop size =","   "+Global.vdsubclasslist.get(j).getvdsublist().size());
					awscalllinkobj.getMyLink(Global.imageurl,Global.vdsubclasslist.get(j).getvdsublist().get(i).getimagename()+".png");
					Log.e("doInBackground   "," i="+i+"    j="+j);
				}
				editor.putBoolean("dictionarysearchimage",true);
		 		   editor.commit();
			}
			return null;
		}
	}

	
	 private class SearchData extends AsyncTask<Void, Void, Void>
	    {

			@Override
			protected Void doInBackground(Void... params) {
				
				// Combined apps load all three lists; single apps load only the dictionary when
				// the file category is "vd", otherwise phrases and vocabulary.
				if(Global.comboornot){
				
					// A list cached in preferences as JSON is used directly; when none is cached,
					// a loader task is started and fills the Global list on its own schedule.
					MyObject mygetObject1 =getObject(Global.Appid+"MYDictionary");
					Log.e("Global.vdsubclasslist      ", " "+ Global.vdsubclasslist+" "+mygetObject1);
					if (mygetObject1 == null) {
						GetDictionaryData getDictionaryData = new GetDictionaryData(contxt);
						getDictionaryData.execute("visualdictionary");
					}else{
						if(Global.vdsubclasslist==null){
							Global.vdsubclasslist = new ArrayList<>();
						}	
						// The cached list replaces the Global list; the new ArrayList above is
						// dropped as soon as this runs.
						Global.vdsubclasslist = mygetObject1.getDictionaryList();
						Log.e("tag 2"," Global.vdsubclasslist "+ Global.vdsubclasslist.size());
					}
					
					MyObject mygetObject2 =getObject(Global.Appid+"Phrases");
					Log.e("Global.phrasesubclasslist      ", " "+ Global.phrasesubclasslist+" "+mygetObject2);
					if (mygetObject2 == null) {
						GetDictionaryData getDictionaryData = new GetDictionaryData(contxt);
						getDictionaryData.execute("phrasebook");	
					}else{
						if(Global.phrasesubclasslist==null){
							Global.phrasesubclasslist = new ArrayList<>();
						}
						Global.phrasesubclasslist = mygetObject2.getPhrasesList();
						Log.d("mygetObject2  ", "  "+mygetObject2);
				    }
					
					
					MyObject mygetObject3 =getObject(Global.Appid+"Vocabulary");
					Log.e("Global.vocabsubclasslist ", " "+ Global.vocabsubclasslist+" "+mygetObject3);
					if (mygetObject3 == null) {
						VocabData vocabdat=new VocabData(contxt);
						// VocabData runs on the thread-pool executor, so it can run alongside the
						// other loaders instead of waiting behind them on the serial executor.
						vocabdat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"vocabulary");
						
					}else{
						if(Global.vocabsubclasslist==null){
							Global.vocabsubclasslist = new ArrayList<>();
						}	
						Global.vocabsubclasslist = mygetObject3.getVocabList();
				    }
			}else{
					
					if(Global.filecategory.equalsIgnoreCase("vd")){
						
						MyObject mygetObject1 =getObject(Global.Appid+"MYDictionary");
						Log.e("Global.vdsubclasslist      ", " "+ Global.vdsubclasslist+" "+mygetObject1);
						if (mygetObject1 == null) {
							GetDictionaryData getDictionaryData = new GetDictionaryData(contxt);
							getDictionaryData.execute("visualdictionary");
						}else{
							if(Global.vdsubclasslist==null){
								Global.vdsubclasslist = new ArrayList<>();
							}	
							Global.vdsubclasslist = mygetObject1.getDictionaryList();
							Log.e("tag 2"," Global.vdsubclasslist "+ Global.vdsubclasslist.size());
						}
					}else
					{	
						MyObject mygetObject2 =getObject(Global.Appid+"Phrases");
						Log.e("Global.phrasesubclasslist      ", " "+ Global.phrasesubclasslist+" "+mygetObject2);
						if (mygetObject2 == null) {
							GetDictionaryData getDictionaryData = new GetDictionaryData(contxt);
							getDictionaryData.execute("phrasebook");	
						}else{
							if(Global.phrasesubclasslist==null){
								Global.phrasesubclasslist = new ArrayList<>();
							}
							Global.phrasesubclasslist = mygetObject2.getPhrasesList();
							Log.d("mygetObject2  ", "  "+mygetObject2);
					    }
								
						MyObject mygetObject3 =getObject(Global.Appid+"Vocabulary");
						Log.e("Global.vocabsubclasslist ", " "+ Global.vocabsubclasslist+" "+mygetObject3);
						if (mygetObject3 == null) {
							VocabData vocabdat=new VocabData(contxt);
							vocabdat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"vocabulary");
							
						}else{
							if(Global.vocabsubclasslist==null){
								Global.vocabsubclasslist = new ArrayList<>();
							}	
							Global.vocabsubclasslist = mygetObject3.getVocabList();
					    }
					}
			}
				return null;
			}
			@Override
			protected void onPostExecute(final Void result) {
	               
				 // Runs on the main thread after the lists are read; fillListData moves the index
				 // build to its own thread.
				 fillListData();
			 }
	    }
	
	
	// Hands the built search index to both shared lists on the main thread, which shows them,
	// and tells the search adapter.
	Runnable addSearchIndex = new Runnable() {
		@Override
		public void run() {
			App.MylistOfStrings.addAll(mainSearchlist);
			App.MylistOfStringsLocal.addAll(mainSearchlist);
			if (dataAdapter != null) {
				dataAdapter.notifyDataSetChanged();
			}
		}
	};

	 public void fillListData() 
	   {
		 // Builds one SearchBean per item: text is the item name, indexId its numeric id, category
		 // "vd", "pb" or "vocab", with the topic title, topic id and a chapter subtitle. The
		 // result is appended to mainSearchlist and then addSearchIndex is posted to the main
		 // thread.
		 new Thread(new Runnable() {
	            @Override
	            public void run() 
	            {
	           	 Log.d("Global.xmlArray  ", "   "+Global.xmlArray.size());
	 			 // Any exception, such as a list still null or an id that is not a number in
	 			 // Integer.valueOf, stops the build, and nothing is posted for that call.
	 			 try
	 			 {
	 				      if(Global.comboornot)
	 			        {
	 				        	List<SearchBean> listOfStrings1 = new ArrayList<SearchBean>();
	         		            List<SearchBean> listOfStrings2 = new ArrayList<SearchBean>();
	         		            List<SearchBean> listOfStrings3 = new ArrayList<SearchBean>();
	         		            String subtitle;
	 	       					 
	 	       		           if (Global.vdsubclasslist.size() != 0) 
	 	       		           {
	 	       			        for (int i = 0; i < Global.vdsubclasslist.size(); i++) {
	 	       				    Log.d(" main list size ", " "+ Global.vdsubclasslist.get(i).getvdsublist().size());
	 	       					 // Topic i takes its subtitle from chapter i of xmlArray entry 2,
	 	       					 // so the topic list and the chapter list must line up index for
	 	       					 // index; more topics than chapters throws and ends the build.
	 	       					 subtitle = Global.xmlArray.get(2).getChepterlist().get(i).getSubtaskTitle();
	 	       			         for (int j = 0; j < Global.vdsubclasslist.get(i).getvdsublist().size(); j++) 
	 	       				    {
	 	       				   SearchBean be = new SearchBean();
	 	       				    be.imagename = Global.vdsubclasslist.get(i).getvdsublist().get(j).getimagename();
	 	       				    Log.d("image name is ", "  "+Global.vdsubclasslist.get(i).getvdsublist().get(j).getimagename());
	 	       				    be.text = Global.vdsubclasslist.get(i).getvdsublist().get(j).getitemname();
	 	       				    	be.indexId= Integer.valueOf(Global.vdsubclasslist.get(i).getvdsublist().get(j).getid());
	 	       				    	Log.d(" index id half outer ", " "+Global.vdsubclasslist.get(i).gettopicid());
	 	       				    	be.title =Global.vdsubclasslist.get(i).gettitle();
	 	       				    	be.halfoutertitleid=Global.vdsubclasslist.get(i).gettopicid();
	 	       				    	be.category="vd";
	 	                        	be.type=subtitle;
	 	       		    		      listOfStrings1.add(be);
	 	       				    }
	 	       			    }
	 	       				 mainSearchlist.addAll(listOfStrings1);
	 	       				 
	 	       		          }    
	 	       						
	 	       				      
	 	       				   if (Global.phrasesubclasslist.size() != 0)
	 	       				    {
	 	       					 for (int i = 0; i < Global.phrasesubclasslist.size(); i++) 
	 	       				     {
	 	       					   // In combined apps phrases and vocabulary both take subtitles
	 	       					   // from xmlArray entry 3.
	 	       					   subtitle = Global.xmlArray.get(3).getChepterlist().get(i).getSubtaskTitle();
	 	       					   Log.d(" main list size phrasesubclasslist  ", " "+Global.phrasesubclasslist.get(i).getvdsublist().size());
	 	       			            for (int j = 0; j < Global.phrasesubclasslist.get(i).getvdsublist().size(); j++) 
	 	       					   {
	 	       					   SearchBean be = new SearchBean();
	 	       					   // Phrase and vocabulary beans store the text "null" as image
	 	       					   // name.
	 	       					   be.imagename = "null";
	 	       					   Log.d("phrasesubclasslist item name is ", "  "+Global.phrasesubclasslist.get(i).getvdsublist().get(j).getitemname());
	 	       					   be.text = Global.phrasesubclasslist.get(i).getvdsublist().get(j).getitemname();
	 	       					    be.indexId=Integer.valueOf(Global.phrasesubclasslist.get(i).getvdsublist().get(j).getid());
	 	       					   be.title =Global.phrasesubclasslist.get(i).gettitle();
	 	                       	    be.category="pb";
	 	                            be.type=subtitle;
	 	                            be.halfoutertitleid=Global.phrasesubclasslist.get(i).gettopicid();
	 	       					   listOfStrings2.add(be);
	 	       				    }
	 	       			     }
	 	       				   mainSearchlist.addAll(listOfStrings2);
	 	       			   }
	 	       				    
	 	       				    if (Global.vocabsubclasslist.size() != 0) 
	 	       				    {
	 	       					 for (int i = 0; i < Global.vocabsubclasslist.size(); i++) 
	 	       					    {
	 	       					   Log.d(" main list size vocabsubclasslist "+Global.xmlArray.get(3).getChepterlist().size(), " "+Global.vocabsubclasslist.get(i).getvdsublist().size());
	 	       					   subtitle = Global.xmlArray.get(3).getChepterlist().get(i).getSubtaskTitle();
	 	       					   	for (int j = 0; j < Global.vocabsubclasslist.get(i).getvdsublist().size(); j++) 
	 	       					    {
	 	       						    SearchBean be = new SearchBean();
	 	       						    be.imagename = "null";
	 	       						    Log.d("image name is vocabsubclasslist ", "  "+Global.vocabsubclasslist.get(i).getvdsublist().get(j).getitemname());
	 	       						    be.text = Global.vocabsubclasslist.get(i).getvdsublist().get(j).getitemname();
	 	       						    be.indexId=Integer.valueOf(Global.vocabsubclasslist.get(i).getvdsublist().get(j).getid());
	 	       						    be.category="vocab";
	 	       						    be.title =Global.vocabsubclasslist.get(i).gettitle();
	 	       						    be.type=subtitle;
	 	       						    be.halfoutertitleid=Global.vocabsubclasslist.get(i).gettopicid();
	 	       						    listOfStrings3.add(be);
	 	       					    }
	 	       						
	 	       			    }
	 	       				   mainSearchlist.addAll(listOfStrings3);
	 	       			   }
	 	       		 
	 	       		    runOnUiThread(addSearchIndex);
	 	 				       
	 	       }
	 		       else
	 			       {
	 				      // Single dictionary app: subtitles come from xmlArray entry 0. The index
	 				      // is posted only when the dictionary list has items; an empty list posts
	 				      // nothing.
	 				      if(Global.filecategory.equalsIgnoreCase("vd")){
	       		 
	       		        List<SearchBean> listOfStrings1 = new ArrayList<SearchBean>();
	       	            String subtitle;
	       		 
	       		            if (Global.vdsubclasslist.size() != 0) 
	       		           {
	       			       for (int i = 0; i < Global.vdsubclasslist.size(); i++) {
	       				    Log.d(" main list size ", " "+ Global.vdsubclasslist.get(i).getvdsublist().size());
	       					 subtitle = Global.xmlArray.get(0).getChepterlist().get(i).getSubtaskTitle();
	       			         for (int j = 0; j < Global.vdsubclasslist.get(i).getvdsublist().size(); j++) 
	       				    {
	       				   SearchBean be = new SearchBean();
	       				    be.imagename = Global.vdsubclasslist.get(i).getvdsublist().get(j).getimagename();
	       				    Log.d("image name is ", "  "+Global.vdsubclasslist.get(i).getvdsublist().get(j).getimagename());
	       				    be.text = Global.vdsubclasslist.get(i).getvdsublist().get(j).getitemname();
	       				    	be.indexId= Integer.valueOf(Global.vdsubclasslist.get(i).getvdsublist().get(j).getid());
	       				    	Log.d(" index id half outer ", " "+Global.vdsubclasslist.get(i).gettopicid());
	       				    	be.title =Global.vdsubclasslist.get(i).gettitle();
	       				    	be.halfoutertitleid=Global.vdsubclasslist.get(i).gettopicid();
	       				    	be.category="vd";
	                        	be.type=subtitle;
	       		    		   listOfStrings1.add(be);
	       				    }
	       			    }
	       				 mainSearchlist.addAll(listOfStrings1);
	       				    runOnUiThread(addSearchIndex);
	       		       		   return;
	       		          }    
	 			       }else{
        		            List<SearchBean> listOfStrings2 = new ArrayList<SearchBean>();
        		            List<SearchBean> listOfStrings3 = new ArrayList<SearchBean>();
        		            String subtitle;
        		           if (Global.phrasesubclasslist.size() != 0)
        				    {
	        					 for (int i = 0; i < Global.phrasesubclasslist.size(); i++) 
	        				     {
	        					   // In single non-dictionary apps phrases take subtitles from
	        					   // entry 1 and vocabulary from entry 0.
	        					   subtitle = Global.xmlArray.get(1).getChepterlist().get(i).getSubtaskTitle();
	        					   Log.d(" main list size phrasesubclasslist  ", " "+Global.phrasesubclasslist.get(i).getvdsublist().size());
	        			            for (int j = 0; j < Global.phrasesubclasslist.get(i).getvdsublist().size(); j++) 
	        					   {
	        					   SearchBean be = new SearchBean();
	        					   be.imagename = "null";
	        					   Log.d("phrasesubclasslist item name is ", "  "+Global.phrasesubclasslist.get(i).getvdsublist().get(j).getitemname());
	        					   be.text = Global.phrasesubclasslist.get(i).getvdsublist().get(j).getitemname();
	        					    be.indexId=Integer.valueOf(Global.phrasesubclasslist.get(i).getvdsublist().get(j).getid());
	        					   be.title =Global.phrasesubclasslist.get(i).gettitle();
	                              	    be.category="pb";
	                                  be.type=subtitle;
	                                  be.halfoutertitleid=Global.phrasesubclasslist.get(i).gettopicid();
	        					   listOfStrings2.add(be);
	        				    }
	        			     }
	        				   mainSearchlist.addAll(listOfStrings2);
	        			   }
        				    
        				    if (Global.vocabsubclasslist.size() != 0) 
        				    {
	        					 for (int i = 0; i < Global.vocabsubclasslist.size(); i++) 
	        					    {
	        					   subtitle = Global.xmlArray.get(0).getChepterlist().get(i).getSubtaskTitle();
	        					   	for (int j = 0; j < Global.vocabsubclasslist.get(i).getvdsublist().size(); j++) 
	        					    {
	        						    SearchBean be = new SearchBean();
	        						    be.imagename = "null";
	        						    Log.d("image name is vocabsubclasslist ", "  "+Global.vocabsubclasslist.get(i).getvdsublist().get(j).getitemname());
	        						    be.text = Global.vocabsubclasslist.get(i).getvdsublist().get(j).getitemname();
	        						    be.indexId=Integer.valueOf(Global.vocabsubclasslist.get(i).getvdsublist().get(j).getid());
	        						    be.category="vocab";
	        						    be.title =Global.vocabsubclasslist.get(i).gettitle();
	        						    be.type=subtitle;
	        						    be.halfoutertitleid=Global.vocabsubclasslist.get(i).gettopicid();
	        						    listOfStrings3.add(be);
	        					    }
	        						
	        			    }
	        				   mainSearchlist.addAll(listOfStrings3);
	        			   }
             				    // Posted even when both lists are empty, in which case the adapter
             				    // is only told to refresh.
             				    runOnUiThread(addSearchIndex);
	        			}
	 			    }
			         }catch(Exception e){
					e.printStackTrace();
	           }
	            }
		 }).start();
	  }
	 
	
	 // Reads the JSON stored under "MyObject" plus the name and maps it with Gson. A missing key
	 // yields null, which SearchData takes as not cached.
	 public MyObject getObject(String objectOf) {
	        Gson gson = new Gson();
	        String json = sharedPreferences.getString("MyObject"+objectOf, "");
	        MyObject obj = gson.fromJson(json, MyObject.class);
	        return obj;
	    }

	/**** Module Tracker ******/
	@Override
	public void gotoModuleTarcker() {
		// fromtracker makes the next back press pop the tracker entry; the row stays disabled
		// until a back press enables it.
		fromtracker=1;
		ModuleTrackerFragment newFragment = new ModuleTrackerFragment();
		manager =getFragmentManager().beginTransaction();
	    manager.replace(content.getId(), newFragment, "moduletracker").addToBackStack("").commit();	
	}

	@Override
	public void setuserDetails(String name) {
		// The user key is read again so the name is saved for the user who is signed in now.
		userKey = sharedPreferences.getString("user_key","");
		editor.putString("user_name_"+userKey,name);
		editor.commit();
		 Log.d("tag user name",userKey +"  "+sharedPreferences.getBoolean("GooglePlusLogin",
					false));
		user_text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light_0.ttf"));
		if(sharedPreferences.getBoolean("isGuestlogin", false)){
			user_text.setText("Hi Guest");
		}
		else{
			// Same display rule as onCreate: names over 10 chars are cut to 10 plus "..".
			if(name.length()>10){
        		 String s = name.substring(0, 10);
        		 String s1 = s + "..";
        		 user_text.setText("Hi "+TitleCase(s1));
        	}else{
        		user_text.setText("Hi "+TitleCase(name));
        	}
		}
		
	}

	@Override
	@TargetApi(14)
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
 
	 // Recalculates progress off the main thread during sign-out.
	 private class signoutAsynk extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			ModuleTracker reset = new ModuleTracker(mycontext);
			reset.percentCalculation();
			return null;
		}
	 }
	 // Calls ModuleTracker.resetProgress off the main thread.
	 private class resetAsynk extends AsyncTask<Void, Void, Void>{
			@Override
			protected Void doInBackground(Void... params) {
				ModuleTracker reset = new ModuleTracker(mycontext);
				reset.resetProgress();
				return null;
			}
		 }
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
