/*
 * Runs a flash-card screen for alphabet or number lessons: a side list of thumbnails, a card area
 * that shows either a dictionary layout or a two-faced card that flips in 3D, next and previous
 * arrows, swipe navigation and sound playback from assets. Card data lives in
 * Global.xmlalphabetArray or Global.xmlNumberArray, which is filled from a Gson JSON copy in
 * SharedPreferences or, failing that, by the parseXml task reading a "phrase" XML file. Every move
 * goes through callForInapp, which blocks indexes beyond the free ones for guests or for users
 * without a purchase flag, and then through callFromListClick, which scrolls the list, sets
 * currentpage and calls fillsecondView. fillsecondView copies one entry into the shared text,
 * image and sound fields, and callforDictionary, callforFlashCard and playmediaactual then read
 * those fields. onAttach must run before any other method here, because it sets the preferences,
 * editor, App and communicator references that all of them use.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.AlphabetBean;
import com.vellanex.learnkannada.models.DisplayNextView;
import com.vellanex.learnkannada.models.Flip3dAnimation;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Needs a host activity that implements ModuleCommunicator, because onAttach casts the activity to
 * it; any other activity ends in a ClassCastException.
 */
public class Writing_FlashCard extends Fragment {
	
	/**
	 * True while the front face (frame1, main text) is showing. rotationlistner flips it after
	 * each rotation it starts, and callforFlashCard reads it to pick which face to rebuild.
	 */
	private  boolean isFirstImage=true;
	/**
	 * Debounce flag for card flips. A touch sets it to false, and a Timer thread sets it back to
	 * true 1000 ms later, so every touch event inside that second is ignored.
	 */
	boolean isStillMoving = true;
   /**
    * Starts at 1 and becomes 2 after the first flip, then never changes. From then on a front-face
    * flip waits until the previous rotation has ended.
    */
   private int flag = 1;
	ImageView drop_downImage, flashImage1, flashImage2,
			dicImage1, speaker, next, previous, writing_flash;
	TextView drop_downtext, text2, text3, flash_text1, flash_text2,
			flash_text3, dic_text1, dic_text2, dic_text3, flashcard_text,
			dictionary_text,totalcountinfo;
	CheckBox dictionary_checkbox, flashcard_checkbox;
	String StartDateTime, EndDateTime, soundbyte1, soundbyte2, viewimage1,
			textfield1, textfield2, textfield3, soundImage1,
			msound,soundlocal;
	String centerimage1;
	String subviews1;
	String subviewNum1;
	SimpleAdapter list_adapter;
	int soundImgindex, viewImageID, l_imgid;
	float lastX = 0;
	/**
	 * Zero-based index of the card on screen in the active list. The adapters use it to draw the
	 * highlighted border, and the arrows and swipes step it up or down.
	 */
	int currentpage = 0;
	FrameLayout frame1, frame2;
	Context thiscontext;
	private Flip3dAnimation rotation;
	SimpleAdapter listadap;
	/**
	 * totalCount_of_Info is the size of the active list, read again from the global list before
	 * most end-of-list checks. clickedId remembers the locked index the user asked for, so
	 * onActivityResult can open it after a purchase.
	 */
	int totalCount_of_Info,clickedId;
	int lengthalphabet=0,lengthnumber=0;
	int small_or_capital = 0;
	Boolean nextAlpha, backAlpha;
	String alpabetstg,imageIdName;
	Map<String, Object> data, hm;
	List<Map<String, Object>> titles,titles1;
	int imgid;
	List<String> ListSelectImage;
	Bitmap bitmap;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	ListView list2;
	private String soundName;
	AlertDialog  message,loginPromptDialog,confirm;
	public static ArrayList<AlphabetFlash> xmlalphabetArray = new ArrayList<AlphabetFlash>();
	MyObject mygetObject;
	int numberarg2;
	String viewImage1;
	
	LinearLayout inflate_layout,flash_parent,child1_first,child1_second_listview,child1_second_list;
	ProgressBar progressloader;
	App app_class_global;
	ModuleCommunicator module_communicator;
	SideListAdapter listadapter;
	SideListAdapterNumber listadapternumber;
	
	List<MyBean> sidelist;
	NodeList items;
	static int playClick;
	int currentswapIndex;
	Cursor cursor;
	
	
	/**
	 * Stores the communicator and the App instance, and opens "GLB_sharedPreferences" in private
	 * mode with one editor. All writes in this fragment go through that editor, so values put
	 * without a commit stay pending until some later commit.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 super.onAttach(activity);
		 module_communicator = (ModuleCommunicator) activity;
		 app_class_global =  ((App)activity.getApplicationContext());
		// get shared preference from activity
		sharedPreferences = this.getActivity().getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
		thiscontext=activity;
	}
	 
 
	View view;
	/**
	 * Picks a layout for the device, records a start time, binds the views and loads the card
	 * list. It then shows the first card, or the card App has stored, and installs the swipe
	 * listener on the root view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		 
		// Tablets choose by screen size and density. Under 9 inches the small-tab layout is used,
		// with its high-resolution variant when the density is 240 (DENSITY_HIGH). At 9 inches or
		// more the full layout is used.
		if(app_class_global.isTablet())
		{
			Log.d("screen size "," "+app_class_global.getScreenInches());
			if(app_class_global.getScreenInches()<9)
			  {
				  int resolution=app_class_global.getDensity();
				  if(resolution==240){
					  view = inflater.inflate(R.layout.falsh_dictionaysmalltabhighresolution, container, false);
				  }
				  else{
				  view = inflater.inflate(R.layout.falsh_dictionaysmalltab, container, false);
				  }
			  }
			else
			{
				view = inflater.inflate(R.layout.falsh_dictionay, container, false);
			}
			
			Log.d("from search " ," "+App.getFromSearch());
			module_communicator.FromQuiz(true);
			if(Global.search_list!=null)
			{
				Global.search_list.setVisibility(View.INVISIBLE);
			}
			// For the "Alphabets" and "Numbers" categories, the global progress layout shows only
			// when Global.comboornot is true. Every other category always shows it.
			if(app_class_global.getCategories().equalsIgnoreCase("Alphabets") || app_class_global.getCategories().equalsIgnoreCase("Numbers") )
			{
				if(!Global.comboornot)
				{
					Global.progresslayout.setVisibility(View.GONE);
				}
				else{
					Global.progresslayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				Global.progresslayout.setVisibility(View.VISIBLE);
			}
		} else {
			view = inflater.inflate(R.layout.falsh_dictionayslab, container, false);
			module_communicator.FromSearch(true);
			// On phones the same rule drives the global search button instead of the progress
			// layout.
			if(app_class_global.getCategories().equalsIgnoreCase("Alphabets") || app_class_global.getCategories().equalsIgnoreCase("Numbers") )
			{
				if(!Global.comboornot)
				{
					Global.globalsearch_button.setVisibility(View.GONE);
				}
				else{
					Global.globalsearch_button.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				Global.globalsearch_button.setVisibility(View.VISIBLE);
				Log.d(" true ","11111111111111");
			}
		} 
		mygetObject=new MyObject();
		// The home button is made visible and sends the user back to the module zigzag screen
		// through the communicator.
		Global.home.setVisibility(View.VISIBLE);
		Global.home.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	module_communicator.goToModuleZigzag();
                 
            }
        });


		// Replaces Global.player with a new, idle MediaPlayer, so the stop() calls made before
		// each playback have an object to act on.
		Global.player = new MediaPlayer();
		// current date and time as the start time
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date today = Calendar.getInstance().getTime();
		StartDateTime = df.format(today);
		editor.putString("startTime_"+ Global.Appid + "_" +App.getModuletag_Id()+"_"+app_class_global.getHalf_inner_Tag_Id()+"_"+sharedPreferences.getString("user_key", " "),StartDateTime);
		
		list2 = (ListView) view.findViewById(R.id.list2);
		drop_downImage = (ImageView) view.findViewById(R.id.drop_downImage);
		drop_downtext = (TextView) view.findViewById(R.id.drop_downtext);
		totalcountinfo=(TextView) view.findViewById(R.id.totalcountinfo);
		child1_second_listview=(LinearLayout) view.findViewById(R.id.child1_second_listview);
		child1_second_list=(LinearLayout) view.findViewById(R.id.child1_second_list);
		
		flash_parent=(LinearLayout) view.findViewById(R.id.flash_parent);
		next = (ImageView) view.findViewById(R.id.next);
		previous = (ImageView) view.findViewById(R.id.previous);
		inflate_layout = (LinearLayout) view.findViewById(R.id.inflate_layout);
		next.setOnClickListener(NextClickListener);
		previous.setOnClickListener(PreviousClickListener);
		dictionary_checkbox = (CheckBox) view.findViewById(R.id.dictionary_checkbox);
		flashcard_checkbox = (CheckBox) view.findViewById(R.id.flashcard_checkbox);
		dictionary_text = (TextView) view.findViewById(R.id.dictionary_text);
		flashcard_text = (TextView) view.findViewById(R.id.flashcard_text);
		dictionary_text.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		flashcard_text.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		totalcountinfo.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		dictionary_checkbox.setOnClickListener(checkbox1tionlistner);
		flashcard_checkbox.setOnClickListener(checkbox2tionlistner);
		MediaPlayer player = new MediaPlayer();
		drop_downtext.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
	 	
		// The title comes from App.globalTitle after a search; otherwise it is "Alphabet" or
		// "Number", matched against the category name.
		if(App.getFromSearch())
		{
			drop_downtext.setText(App.globalTitle);
		}
		else{
		if(app_class_global.getCategories().equalsIgnoreCase("Alphabet"))
    	{
    		drop_downtext.setText("Alphabet");
    	}
    	else if(app_class_global.getCategories().equalsIgnoreCase("Number"))
    	{
    		drop_downtext.setText("Number");
    		
    	}
		}
		MediaPlayer player2 = new MediaPlayer();
		
		// The dictionary view is the default mode. firstImageSet checks this box first, so the
		// first card always opens as a dictionary entry.
		dictionary_checkbox.setChecked(true);
		nextAlpha = false;
		backAlpha = false;
		next.setOnClickListener(NextClickListener);
		previous.setOnClickListener(PreviousClickListener);
		// Tablet loading. If the global list is empty, it tries the cached Gson object under
		// Appid+"alphabet" or Appid+"number". If that is absent, it parses the XML file named
		// after the lowercased task title, so a title of "Alphabets" reads "alphabets.xml". A list
		// that is already filled is reused.
		if(app_class_global.isTablet())
		{
			if(app_class_global.getCategories().equalsIgnoreCase("Alphabet"))
			{
				// Example: a cached object with 26 entries fills the list, shows card 0 with the
				// previous arrow hidden, and sets the label to "1/26".
				if(Global.xmlalphabetArray.size()==0)
				{
					//for checking the object is available no or not
					MyObject object1 = getObject(Global.Appid + "alphabet");
					if(object1 != null)
					{
						Global.xmlalphabetArray = object1.getWritingList();
						fillsecondView(0);
						previous.setVisibility(View.INVISIBLE);
						System.gc();
						String count = ( 1  + "/" +   Global.xmlalphabetArray.size());
				        totalcountinfo.setText(count);
						firstFillmenu();
					}
					else
					{
					    // The alphabet parse runs on the thread-pool executor; the number parse
					    // below uses execute(). parseXml's constructor clears the target list
					    // before the task starts.
					    new parseXml(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {Global.xmlArray.get(
							                                    App.getModuletag_Id()).getTaskTitle().toLowerCase()});
					}
				}
				else{
					Log.d(" xml alredy parsed "," "+Global.xmlalphabetArray.size());
					// totalCount_of_Info is set before fillsecondView here, because the tablet
					// branch of fillsecondView does not set it and uses it for the count label and
					// the next arrow.
					totalCount_of_Info=Global.xmlalphabetArray.size();
					String count = (currentpage + 1 + "/" +   totalCount_of_Info);
			        totalcountinfo.setText(count);
					firstFillmenu();
					fillsecondView(0);
					previous.setVisibility(View.INVISIBLE);
					System.gc();
				}
				
			  } else if(app_class_global.getCategories().equalsIgnoreCase("numbers"))
			  {
				  if(Global.xmlNumberArray.size()==0)
					{
					  MyObject object1 = getObject(Global.Appid + "number");
						if(object1 != null)
						{
							Global.xmlNumberArray = object1.getWritingNumList();
							fillsecondView(0);
							
								firstFillmenu();
						 
						 previous.setVisibility(View.INVISIBLE);
						 System.gc();
						 String count = ( 1  + "/" +   Global.xmlNumberArray.size());
					        totalcountinfo.setText(count);
						}
						else{
					    	   new parseXml(getActivity()).execute(new String[] {Global.xmlArray.get(
			                                        App.getModuletag_Id()).getTaskTitle().toLowerCase()});
                        }
					}
					else{
						Log.d(" xml alredy parsed "," "+Global.xmlNumberArray.size());
						totalCount_of_Info=Global.xmlNumberArray.size();
						String count = (currentpage + 1 + "/" +   totalCount_of_Info);
				        totalcountinfo.setText(count);
						firstFillmenu();
						fillsecondView(0);
						previous.setVisibility(View.INVISIBLE);
						System.gc();
					}
				
			  }
		}
		else
		{
			
			// Phone loading uses the module task title. If "alphabetcardImage" or
			// "numbercardImage" is already true, currentpage jumps to App's stored card. Otherwise
			// the card is shown and, in combo mode, GetAllLinks runs once to fetch image links and
			// set that flag.
			if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets"))
			{
				if(sharedPreferences.getBoolean("alphabetcardImage", false))
				{
					 
					currentpage=app_class_global.getAlphabetNumber();
					fillsecondView(app_class_global.getAlphabetNumber());
				}
				else
				{
					
					fillsecondView(app_class_global.getAlphabetNumber());
					if(Global.comboornot){
					       new GetAllLinks().execute();
					}
				}
			 
			}
			else
			{
				if(sharedPreferences.getBoolean("numbercardImage", false))
				{
					
					currentpage=app_class_global.getAlphabetNumber();
					fillsecondView(app_class_global.getAlphabetNumber());
				}
				else
				{
					
					fillsecondView(app_class_global.getAlphabetNumber());
					if(Global.comboornot){
					        new GetAllLinks().execute();
					}
				}
			 
			}
			
			// Arrow visibility for the starting card: previous hidden on card 0, next hidden on
			// the last card. On phones the count was just refreshed by fillsecondView.
			if(currentpage==0)
			{
				previous.setVisibility(View.INVISIBLE);
			}
			else
			{
				previous.setVisibility(View.VISIBLE);
			}
			if(currentpage==totalCount_of_Info-1)
			{
				next.setVisibility(View.INVISIBLE);
			}
			else
			{
				next.setVisibility(View.VISIBLE);
			}
			
		}
		
		// Swipes are detected on the whole fragment view by TouchListener.
		view.setOnTouchListener(TouchListener);
		module_communicator.setHeaderText("Flash Card");
		return view;
	}
	 public void parseXml(String nameofxml)
	    {
	    	
	    }
	/**
	 * Background task that only sets App's update-or-reset state to "update"; onPostExecute adds
	 * nothing.
	 */
	public class updateprograss extends AsyncTask<Void, Void, String> {


		public updateprograss() {

		}

		protected String doInBackground(Void... params) {
			app_class_global.setUpdateOrReset("update");
			return null;
		}

		protected void onPostExecute(String resultset) {

			super.onPostExecute(resultset);
		}
	}
	
	

	
	/**
	 * Plays "sound/"+soundName from assets. The asset descriptor is passed with its start offset
	 * and length, because it can point into a larger packed file. The old player is released only
	 * after openFd succeeds, so a missing file, or a null soundName that gives "sound/null",
	 * leaves the old player in place. prepare() is synchronous, and any failure is printed and
	 * swallowed.
	 */
	public void playmediaactual() {
	
		try {

			Log.d(" sound name "," "+soundName);
			 
			 AssetFileDescriptor afd = getActivity().getAssets().openFd("sound/"+ soundName);
			 if (Global.player != null) {
				 Global.player.release();
			 }
			 Global.player = new MediaPlayer();
			 try {
				 Global.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			 } finally {
				 // The descriptor can be closed right after setDataSource returns, since the
				 // player no longer needs the caller's copy.
				 afd.close();
			 }
			 Global.player.prepare();
			 Global.player.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	/**
	 * Rebuilds the side thumbnail list 100 ms later on the Handler of the calling thread, not
	 * right away, so code that runs just after this call still sees the old adapter. Each entry's
	 * side image name becomes a MyBean, and any exception inside the posted block is swallowed.
	 */
	public void firstFillmenu(){
		 System.gc();
		 final Handler h1 = new Handler();
		 h1.postDelayed(new Runnable() {
			public void run() {
				try{
				// In combo mode, if the image-link flag for the module is still false, GetAllLinks
				// is started as well, and its onPostExecute rebuilds the list again on tablets.
				if(Global.comboornot)
				{
		 	if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")){
		 		if(sharedPreferences.getBoolean("alphabetcardImage", false))
				{
		 			//fill list first
		 			sidelist = new ArrayList<MyBean>();
					Log.d("list image name is "," firstFillmenu size "+Global.xmlalphabetArray.size());
					for(int i = 0; i < Global.xmlalphabetArray.size(); i++){
						MyBean bean = new MyBean();
						bean.imagename =Global.xmlalphabetArray.get(i).getsideimage();
						sidelist.add(bean);
					}
					Log.d("titles1 size is "," "+sidelist.size());
					list2.removeAllViewsInLayout();
					listadapter=new SideListAdapter(sidelist,thiscontext);
					list2.setAdapter(listadapter);
					 
	 			Log.i("111111111111111111", "after list adapter " );
				list2.setTextFilterEnabled(false);
				list2.setOnItemClickListener(listItemClickListener);
				}
				else
				{
					if(Global.comboornot){
					    new GetAllLinks().execute();
					}
				    sidelist = new ArrayList<MyBean>();
					Log.d("list image name is "," firstFillmenu size "+Global.xmlalphabetArray.size());
					for(int i = 0; i < Global.xmlalphabetArray.size(); i++){
						MyBean bean = new MyBean();
						
						bean.imagename =Global.xmlalphabetArray.get(i).getsideimage();
						sidelist.add(bean);
					}
	 		 
					Log.d("titles1 size is "," "+sidelist.size());
					list2.removeAllViewsInLayout();
					listadapter=new SideListAdapter(sidelist,thiscontext);
					list2.setAdapter(listadapter);
					 
		 			Log.i("111111111111111111", "after list adapter " );
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);
				 
				}
			}// Numbers

			else if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")){
				 
				 
				// Numbers use SideListAdapterNumber when "numbercardImage" is already set.
				if(sharedPreferences.getBoolean("numbercardImage", false))
				{
					//fill list first
		 			sidelist = new ArrayList<MyBean>();
					Log.d("list image name is "," firstFillmenu size "+Global.xmlNumberArray.size());
					for(int i = 0; i < Global.xmlNumberArray.size(); i++){
						MyBean bean = new MyBean();
						bean.imagename =Global.xmlNumberArray.get(i).getsideimage();
						sidelist.add(bean);
					}
					Log.i("111111111111111111", "after list adapter " );
					Log.d("titles1 size is "," "+sidelist.size());
					list2.removeAllViewsInLayout();
					 	listadapternumber=new SideListAdapterNumber(sidelist,thiscontext);
					 	
					list2.setAdapter(listadapternumber);
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);
				}
				else
				{
					if(Global.comboornot)
					{
					   new GetAllLinks().execute();
					 
					}
				    sidelist = new ArrayList<MyBean>();
					Log.d("list image name is "," firstFillmenu size "+Global.xmlalphabetArray.size());
					for(int i = 0; i < Global.xmlalphabetArray.size(); i++){
						MyBean bean = new MyBean();
						bean.imagename =Global.xmlalphabetArray.get(i).getsideimage();
						sidelist.add(bean);
					}
					Log.d("titles1 size is "," "+sidelist.size());
					list2.removeAllViewsInLayout();
					listadapter=new SideListAdapter(sidelist,thiscontext);
					list2.setAdapter(listadapter);
					 
		 			Log.i("111111111111111111", "after list adapter " );
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);
					 
				}
			}
 
				}
			else{
				// Without combo mode, thumbnails come from drawables, so the list is built
				// straight from the alphabet or number entries.
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")){
					//fill list first
		 			sidelist = new ArrayList<MyBean>();
					Log.d("list image name is "," firstFillmenu size "+Global.xmlalphabetArray.size());
					for(int i = 0; i < Global.xmlalphabetArray.size(); i++){
						MyBean bean = new MyBean();
						bean.imagename =Global.xmlalphabetArray.get(i).getsideimage();
						sidelist.add(bean);
					}
					Log.d("titles1 size is "," "+sidelist.size());
					list2.removeAllViewsInLayout();
					listadapter=new SideListAdapter(sidelist,thiscontext);
					list2.setAdapter(listadapter);
					 
		 			Log.i("111111111111111111", "after list adapter " );
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);
				}// Numbers

				else if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")){
					 
					//fill list first
		 			sidelist = new ArrayList<MyBean>();
					Log.d("list image name is "," firstFillmenu size "+Global.xmlNumberArray.size());
					for(int i = 0; i < Global.xmlNumberArray.size(); i++){
						MyBean bean = new MyBean();
						bean.imagename =Global.xmlNumberArray.get(i).getsideimage();
						sidelist.add(bean);
					}
					Log.i("111111111111111111", "after list adapter " );
					Log.d("titles1 size is "," "+sidelist.size());
					list2.removeAllViewsInLayout();
					listadapternumber=new SideListAdapterNumber(sidelist,thiscontext);
					list2.setAdapter(listadapternumber);
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);
				}
			}
			}
			catch(Exception e ){
				
			}
			 
			}
			 },100 );
		System.gc();
		System.gc();
	}
	
	/**
	 * Draws any bitmap into a 100x100 ARGB output clipped to a round mask. The corner radii of 150
	 * exceed half the side, so the rounded rectangle becomes a circle. SRC_IN then keeps the
	 * source only where the mask is opaque. Example: a 200x300 bitmap is scaled from its full
	 * bounds to 100x100 and then cut to the circle.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		int x = 100, y = 100;
        Bitmap output = Bitmap.createBitmap(x,
                       y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, x, y);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, 150, 150, paint);  

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, rect, paint);
        return output;
       }

	/**
	 * Handles a tap on the side list, where id is the row position. It fixes the arrows for the
	 * ends of the list, stores the position in Global.listClickedId and passes it to callForInapp,
	 * which decides whether the card opens.
	 */
	AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> arg0, View v, int id, long arg3) {
			try {
				if(Global.search_list!=null){
					Global.search_list.setVisibility(View.INVISIBLE);
				}
				Global.listClickedId=id;
				// Last row: show previous if it is hidden, otherwise hide next. The first-row
				// branch below mirrors this for next and previous.
				if (id == totalCount_of_Info-1) {
					callForInapp(id);
					if (previous.getVisibility()==View.INVISIBLE) {
						previous.setVisibility(View.VISIBLE);
					}
					else {
						next.setVisibility(View.INVISIBLE);
					}
				} else if(id == 0){
					if(next.getVisibility() == View.INVISIBLE){
						next.setVisibility(View.VISIBLE);
					}
					else{
						previous.setVisibility(View.INVISIBLE);
					}
					callForInapp(id);
				} else {
			boolean conditionguestlogin=	sharedPreferences.getBoolean("isGuestlogin", false);
			if(conditionguestlogin){
				previous.setVisibility(View.INVISIBLE);
			}
					previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
					callForInapp(id);
				}
			} catch (Exception e) {
			}

		}


	};
	
	/**
	 * Access gate. Guests may open only index 0; any larger index shows a login prompt whose Sign
	 * In clears isGuestlogin and opens the login screen. Other users may always open indexes 0 and
	 * 1. Higher indexes open only when the app-wide key (inappkey+Appid) or the writing-subject
	 * key is true; otherwise the index goes into clickedId and a purchase activity starts with
	 * request code 1.
	 */
	public void callForInapp(int id) {

		Log.e("currentpage++;", "currentpage++;" + id);
		boolean guestcondition = sharedPreferences.getBoolean("isGuestlogin",false);
		if (guestcondition) {
			if (id > 0) {
				loginPromptDialog = new AlertDialog.Builder(
						thiscontext)
						.setMessage(
								"Please login and purchase for further access!")
						.setCancelable(false)
						.setPositiveButton("Sign In",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										editor.putBoolean("isGuestlogin", false);
										editor.commit();
										module_communicator.goToLoginActivity();
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										loginPromptDialog.cancel();

									}
								}).show();
				previous.setVisibility(View.INVISIBLE);
			} else {
				callFromListClick(id);
			}
		} else {
			 
			 // Example: a signed-in user with neither purchase flag taps row 3, so clickedId
			 // becomes 3 and the purchase screen opens. If the app-wide flag is set when it
			 // returns, onActivityResult shows card 3.
			 if(id>1){
					Log.d(" afetr login  ","  "+ sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));
					Log.d("  "," check   "+ sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));
					if(!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false))
					{
						
						 if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false))
						 {
							 clickedId=id;
							 callFromListClick(id);
						 }
						 else{
							 clickedId=id;
							 // Global.market chooses which purchase activity opens. Both return
							 // through onActivityResult.
							 if(Global.market.equalsIgnoreCase("kindle")){
								 Intent i =new Intent(thiscontext,
											InAppActivity.class);
								 startActivityForResult(i, 1);
							 }
							 else{ 
								 Intent i =new Intent(thiscontext,
											MasterInAppClass.class);
								 startActivityForResult(i, 1);
							 }
						}
					}
					else{
						Log.d(" afetr login ","purchased ");
						clickedId=id;
						 callFromListClick(id);
					}
					
				 }
				 else{
					 Log.d("inside for id  "+id," ");
					 callFromListClick(id);
				 }
			}
		
	}
   
    /**
     * Opens card id. It scrolls the list so the row sits near the top (2 px offset over 1000 ms),
     * then sets currentpage and calls fillsecondView. currentpage must be set first, because
     * callforDictionary reads the server flag at currentpage. Exceptions are swallowed, so an
     * invalid id just leaves the old card.
     */
    public void callFromListClick(int id) {
		try {
			System.gc();
			list2.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			list2.smoothScrollToPositionFromTop(id,2,1000);
			
			
			 if(app_class_global.isTablet())
			 {
				 if(app_class_global.getCategories().equalsIgnoreCase("Alphabet"))
				 {
					 
					 // notifyDataSetChanged only schedules a relayout, so getView runs after
					 // currentpage below is updated and the border moves to the new row.
					 if(listadapter!=null)
			     	{
					  listadapter.notifyDataSetChanged();
			     	}
					 list2.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					 list2.smoothScrollToPositionFromTop(id,1,500);
					 totalCount_of_Info=Global.xmlalphabetArray.size();
					 currentpage=id;
					 fillsecondView(id);
					
					 // On tablets in the "Alphabet" category the sound is stopped and played again
					 // after the card is filled.
					 Global.player.stop();
					 playmediaactual();
					Global.listClickedId=id;
				 }
				 else if(app_class_global.getCategories().equalsIgnoreCase("numbers"))
				 {
					 if(listadapternumber!=null)
			     	{
				  	    listadapternumber.notifyDataSetChanged();
			     	}
					 list2.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					 list2.smoothScrollToPositionFromTop(id,1,500);
					 totalCount_of_Info=Global.xmlNumberArray.size();
					 currentpage=id;
					 // numberarg2 mirrors currentpage for number cards.
					 numberarg2=currentpage;
					 fillsecondView(id);
					 Global.listClickedId=id;
				 }
				 
			 }
			 else
			 {
				 
				 currentpage=id;
				 fillsecondView(id);
				 
			 }
		} catch (Exception e) {
		}
		 
		System.gc();
	}
 
	 
	/**
	 * Adapter for the side thumbnails. Each row has an image, a lock badge, a border and a
	 * progress bar. In combo mode the image URL is read from preferences under name+".png" and
	 * loaded by App.setImageAdapter; otherwise a drawable with that name is used, and the id is 0
	 * when none exists.
	 */
	private class SideListAdapter extends BaseAdapter {
		ImageView img;
		int l_imgid;
		View view;
		Context context;
		List<MyBean> scrollViews;
		
		public SideListAdapter(List<MyBean> scrollViews, Context ctx) {
			this.context = ctx;
			this.scrollViews = scrollViews;
		}

		@Override
		public int getCount() {
			return scrollViews.size();
		}

		@Override
		public MyBean getItem(int position) {
			return scrollViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	 
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// New rows are inflated and get a ViewHolder; recycled rows reuse the holder from
			// their tag. Both paths reset the image and lock badge, because a recycled row still
			// shows its previous position's state.
			if(convertView==null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.writing_side_list, viewGroup, false);
				viewHolder=new ViewHolder();
				viewHolder.sideimageview= (ImageView)convertView.findViewById(R.id.im);
				viewHolder.lockimage=(ImageView)convertView.findViewById(R.id.imlock);
				viewHolder.borderview=(ImageView)convertView.findViewById(R.id.imborder);
				viewHolder.progressloader=(ProgressBar) convertView.findViewById(R.id.progressloader);
				
				if(Global.comboornot){
					
					String url = sharedPreferences.getString(scrollViews.get(position).getImagename()+".png", "");
					Log.e("url alphabet","     "+url);
					App.getInstance().setImageAdapter(url, viewHolder.sideimageview, viewHolder.progressloader, scrollViews.get(position).getImagename(), "image");
					}
					else{
						l_imgid = getResources().getIdentifier(scrollViews.get(position).getImagename(), "drawable",  context.getPackageName());
					viewHolder.sideimageview.setImageResource(l_imgid);
					}
				
				convertView.setTag(viewHolder);
				// The row's view id is set to its position.
				convertView.setId(position);
				
				//for guest login
				if(sharedPreferences
						.getBoolean("isGuestlogin", false)){
					if(position == 0){
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
						}
					else if (position==1){
							int imageId1=context.getResources().getIdentifier("yellowlock", "drawable", context.getPackageName());	
							viewHolder.lockimage.setVisibility(View.VISIBLE);
						    viewHolder.lockimage.setImageResource(imageId1);
						  
						}
					else if(position>1){
						int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
						 viewHolder.lockimage.setVisibility(View.VISIBLE);
			            viewHolder.lockimage.setImageResource(imageId1);
						 
					}
				}//other than guest login
				else{
					if(position==0){
					Log.d("position "," "+position);
					viewHolder.lockimage.setVisibility(View.INVISIBLE);
					}
					else if(position==1){
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
                    }
					// For signed-in users, rows 2 and up show redlock unless the app-wide or
					// writing-subject purchase flag is true. Rows 0 and 1 are always open.
					if(position>1)
				{
				if(!sharedPreferences.getBoolean( Global.inappkey + Global.Appid, false))
					{
					if(!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false))
							{ 
						 Log.d(" if purchased "," no ");
						 int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
						 viewHolder.lockimage.setVisibility(View.VISIBLE);
				         viewHolder.lockimage.setImageResource(imageId1);
				         
				        }
						 else{
								viewHolder.lockimage.setVisibility(View.GONE);
							}
					}
					else{
						Log.d(" after else purchased "," no ");
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
			else
			{ 			
				viewHolder=(ViewHolder) convertView.getTag();
				convertView.setTag(viewHolder);
				convertView.setId(position);
				if(Global.comboornot){
					
					String url = sharedPreferences.getString(scrollViews.get(position).getImagename()+".png", "");
					Log.e("url alphabet","     "+url);
					App.getInstance().setImageAdapter(url, viewHolder.sideimageview, viewHolder.progressloader, scrollViews.get(position).getImagename(), "image");
					}
					else{
						l_imgid = getResources().getIdentifier(scrollViews.get(position).getImagename(), "drawable",  context.getPackageName());
					  	viewHolder.sideimageview.setImageResource(l_imgid);
				 	 
					}
				
						//for guest login
				if(sharedPreferences
				.getBoolean("isGuestlogin", false)){
						if(position == 0){
						viewHolder.lockimage.setVisibility(View.GONE);
						}
						else if (position==1){
								int imageId1=context.getResources().getIdentifier("yellowlock", "drawable", context.getPackageName());	
								viewHolder.lockimage.setVisibility(View.VISIBLE);
					            viewHolder.lockimage.setImageResource(imageId1);
							}
						else if(position>1){
							int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
							viewHolder.lockimage.setVisibility(View.VISIBLE);
				            viewHolder.lockimage.setImageResource(imageId1);
							}
				      }
				else{
					if(position==0){
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
						}
						else if(position==1){
							viewHolder.lockimage.setVisibility(View.INVISIBLE);
	                    }
						if(position>1){
						if(!sharedPreferences.getBoolean( Global.inappkey + Global.Appid, false))
							{
							 
							if(!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false))
							{
								Log.d(" if purchased "," no ");
								int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
								viewHolder.lockimage.setVisibility(View.VISIBLE);
					            viewHolder.lockimage.setImageResource(imageId1);
							}
							else{
								viewHolder.lockimage.setVisibility(View.GONE);
							}
							 
							 
							}
						else{
							Log.d(" after else purchased "," no ");
							viewHolder.lockimage.setVisibility(View.INVISIBLE);
						}
						 
						}
						 
					
				}
					 
				
			}
			// The row at currentpage gets the myborder background and every other row gets
			// mybordersingle, so after a page change the adapter must be refreshed.
			if(position==currentpage)
			{
				viewHolder.borderview.setBackgroundResource(R.drawable.myborder);
			}
			else{
				viewHolder.borderview.setBackgroundResource(R.drawable.mybordersingle);
			}

			return convertView;
		}private class ViewHolder
		{
			ImageView sideimageview; 
			ImageView lockimage,
			borderview;
			ProgressBar progressloader;
		}
	}
	
	/**
	 * Side-list adapter used for number cards. It uses the same row layout, the same thumbnail
	 * source, the same lock rules for new rows and the same border rule at currentpage.
	 */
	private class SideListAdapterNumber extends BaseAdapter {
		Context context;
		List<MyBean> scrollViews;
		
		public SideListAdapterNumber(List<MyBean> scrollViews, Context ctx) {
			this.context = ctx;
			this.scrollViews = scrollViews;
		}

		@Override
		public int getCount() {
			return scrollViews.size();
		}

		@Override
		public MyBean getItem(int position) {
			return scrollViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	 
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			if(convertView==null)
			{
				
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.writing_side_list, viewGroup, false);
				viewHolder=new ViewHolder();
				viewHolder.sideimageview= (ImageView)convertView.findViewById(R.id.im);
				viewHolder.lockimage=(ImageView)convertView.findViewById(R.id.imlock);
				viewHolder.borderview=(ImageView)convertView.findViewById(R.id.imborder);
				viewHolder.progressloader=(ProgressBar) convertView.findViewById(R.id.progressloader);
				
				// In combo mode the stored URL for name+".png" is loaded asynchronously, with the
				// row's progress bar shown while it loads.
				if(Global.comboornot){
					String url = sharedPreferences.getString(scrollViews.get(position).getImagename()+".png", "");
					Log.e(" url is************"," "+url);
					App.getInstance().setImageAdapter(url, viewHolder.sideimageview, viewHolder.progressloader, scrollViews.get(position).getImagename(), "image");
					}
				
					else{
						l_imgid = getResources().getIdentifier(scrollViews.get(position).getImagename(), "drawable",  context.getPackageName());
						
						viewHolder.sideimageview.setImageResource(l_imgid);
					}
				
				convertView.setTag(viewHolder);
				convertView.setId(position);
				 
				//for guest login
				if(sharedPreferences
						.getBoolean("isGuestlogin", false)){
					if(position == 0){
						Log.d("position "," "+position);
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
					} else if (position==1){
							int imageId1=context.getResources().getIdentifier("yellowlock", "drawable", context.getPackageName());	
							viewHolder.lockimage.setImageResource(imageId1);
							viewHolder.lockimage.setVisibility(View.VISIBLE);
							
						}
					else if(position>1){
						int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
						viewHolder.lockimage.setVisibility(View.VISIBLE);
			            viewHolder.lockimage.setImageResource(imageId1);
						}
				}//other than guest login
				else{
					if(position==0){
					
					viewHolder.lockimage.setVisibility(View.INVISIBLE);
					}
					else if(position==1){
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
						
                    } 
					if(position>1)
				{	
					if(!sharedPreferences.getBoolean( Global.inappkey + Global.Appid, false))
					{
					 
					if(!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false))
							{
						Log.d(" if purchased "," no ");
						 int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
						 viewHolder.lockimage.setVisibility(View.VISIBLE);
				         viewHolder.lockimage.setImageResource(imageId1);
				     }
				else{
						Log.d(" after else purchased "," no ");
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
				}
					 
					}
					else{
						Log.d(" after else purchased "," no ");
						viewHolder.lockimage.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
			else
			{ 
				
				viewHolder=(ViewHolder) convertView.getTag();
				convertView.setTag(viewHolder);
				convertView.setId(position);
				if(Global.comboornot){
					String url = sharedPreferences.getString(scrollViews.get(position).getImagename()+".png", "");
					Log.e("url *************","  "+url);
					App.getInstance().setImageAdapter(url, viewHolder.sideimageview, viewHolder.progressloader, scrollViews.get(position).getImagename(), "image");
					}
					else{
						l_imgid = getResources().getIdentifier(scrollViews.get(position).getImagename(), "drawable",  context.getPackageName());
						viewHolder.sideimageview.setImageResource(l_imgid);
				 	 
					}
				
						//for guest login
				if(sharedPreferences
				.getBoolean("isGuestlogin", false)){
						if(position == 0){
						viewHolder.lockimage.setImageResource(l_imgid);
						}
						else if (position==1){
								int imageId1=context.getResources().getIdentifier("yellowlock", "drawable", context.getPackageName());	
								viewHolder.lockimage.setVisibility(View.VISIBLE);
					            viewHolder.lockimage.setImageResource(imageId1);
							}
						else if(position>1){
							int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
							viewHolder.lockimage.setVisibility(View.VISIBLE);
				            viewHolder.lockimage.setImageResource(imageId1);
							}
				    }//other than guest login
				else{
					if(position==0){
						viewHolder.lockimage.setImageResource(l_imgid);
						}
						else if(position==1){
							
							viewHolder.lockimage.setImageResource(l_imgid);
                       	}
						if(position>1){
							if(!sharedPreferences.getBoolean( Global.inappkey + Global.Appid, false))
								{
								 
								if(!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false))
								{ 
									Log.d(" if purchased "," no ");
									int imageId1=context.getResources().getIdentifier("redlock", "drawable", context.getPackageName());	
									viewHolder.lockimage.setVisibility(View.VISIBLE);
						            viewHolder.lockimage.setImageResource(imageId1);
							}
								else{
									viewHolder.lockimage.setVisibility(View.INVISIBLE);
								}
								 
							 }
							else{
								 Log.d(" after else purchased "," no ");
								 
							 }
						}
						 
					}
				}
			if(position==currentpage)
			{
				viewHolder.borderview.setBackgroundResource(R.drawable.myborder);
			}
			else{
				viewHolder.borderview.setBackgroundResource(R.drawable.mybordersingle);
			}
			System.gc();
			System.gc();
			return convertView;
		}private class ViewHolder
		{
			ImageView sideimageview; 
			ImageView lockimage,
			borderview;
			ProgressBar progressloader;
		}
	}

 
	
	/**
	 * Next arrow. It refreshes the count from the active list, moves forward if not at the end and
	 * sends the new index through the same gate as a list tap. It then hides next on the last card
	 * and shows previous unless the user is a guest.
	 */
	View.OnClickListener NextClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if(Global.search_list!=null){
					Global.search_list.setVisibility(View.INVISIBLE);
				}
				System.gc();
				if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets"))
				{
					  totalCount_of_Info=Global.xmlalphabetArray.size();
				 }
				else if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers"))
				{
					Log.d(" for numbers "," yess");
					totalCount_of_Info=Global.xmlNumberArray.size();
				}
				Log.d("NextClickListener  "," currentpage    "+currentpage);
				boolean guestlogin=sharedPreferences.getBoolean("isGuestlogin", false);
				if(guestlogin){
					previous.setVisibility(View.INVISIBLE);
				}
				// currentpage goes up before the gate runs. While the purchase screen is open it
				// already holds the locked index, and onActivityResult sets it back to 1 if no
				// app-wide purchase flag is found.
				if(currentpage < totalCount_of_Info-1){
					currentpage++;
					// A guest is always sent to index 1, which callForInapp answers with the login
					// prompt, so guests cannot move past card 0 this way.
					if(guestlogin){
						previous.setVisibility(View.INVISIBLE);
					currentpage=1;
					callForInapp(currentpage);

					}
				else{
					Log.d("currentpage "," currentpage"+currentpage + "total count "+totalCount_of_Info);
					// Without the app-wide purchase flag, index 1 opens directly and index 2 and
					// up go through callForInapp, which also accepts the writing-subject flag.
					// With the flag every index opens. Example: 5 cards at page 3 go to 4, card 4
					// opens, and next is hidden because 4 equals 5-1.
					if(currentpage > 0){
						if(!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false))
						{
							Log.d("before purchase "," "+ currentpage);
							if(currentpage > 1){
								 callForInapp(currentpage);
							}
							else{
								Log.d("before purchase  false"," " + currentpage);
								callFromListClick(currentpage);
							}
							
						}
						
						else{
							Log.d("after purchase  "," " + currentpage);
						 callFromListClick(currentpage);
						}
						
					}
				}if(currentpage==totalCount_of_Info-1)
				{
					next.setVisibility(View.INVISIBLE);
				}
				else if(previous.getVisibility()==View.INVISIBLE){
					if(guestlogin)
					{
						previous.setVisibility(View.INVISIBLE);
					}
					else{
				previous.setVisibility(View.VISIBLE);
					}
				}
			} 
				Log.d("currentpage","currentpage  " + currentpage + "totalCount_of_Info " + totalCount_of_Info);
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Previous arrow. It moves back one card, never below 0, and skips the purchase check. It
	 * hides previous on card 0, shows next if it was hidden, then opens the card through
	 * callFromListClick.
	 */
	View.OnClickListener PreviousClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if(Global.search_list!=null)
				{
					Global.search_list.setVisibility(View.INVISIBLE);
				}
				if (currentpage != 0) {
					currentpage--;
				}
				Log.d("soundImgindex","soundImgindex  " + soundImgindex+currentpage);
				if(currentpage <=0){
					previous.setVisibility(View.INVISIBLE);
				}
				else{
					if(next.getVisibility() == View.INVISIBLE){
						next.setVisibility(View.VISIBLE);
					}
				}
				
				callFromListClick(currentpage);
				System.gc();
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Copies entry id of the active list into the shared fields (texts, main and example image,
	 * main and example sound), sets the "n/total" label, then draws the card through
	 * firstImageSet. An id outside the list throws, the exception is printed, and the view keeps
	 * its old content.
	 */
	void fillsecondView(int id) {
		try {
			// hide next or previous at the ends of the list
			if (id == 0) {
				previous.setVisibility(View.INVISIBLE);
			} else if (id == totalCount_of_Info - 1) {
				next.setVisibility(View.INVISIBLE);
			} 
			// fill the fields from the parsed list of the current module
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")) {
				
				if(app_class_global.isTablet()){
					
					new ArrayList<Map<String,Object>>();
					Log.i("TOTAL CURSOR COUNT HERE",""+Global.xmlalphabetArray.size());
				  
					viewimage1 = Global.xmlalphabetArray.get(id).getexampleimage();
					textfield1 = Global.xmlalphabetArray.get(id).gettext1();
					textfield2 = Global.xmlalphabetArray.get(id).gettext2();
					textfield3 = Global.xmlalphabetArray.get(id).gettext3();
					soundbyte1 =  Global.xmlalphabetArray.get(id).getmainsound();
					soundbyte2 = Global.xmlalphabetArray.get(id).getexamplesound();
					centerimage1 = Global.xmlalphabetArray.get(id).getmainimage();
					// The category decides the sound. "Numbers" plays the example sound and
					// "alphabet" plays the main sound; any other category leaves soundName as it
					// was.
					if(app_class_global.getCategories().equalsIgnoreCase("Numbers"))
					{
						soundName=soundbyte2;
					}
					else if(app_class_global.getCategories().equalsIgnoreCase("alphabet"))
					{
						Log.d(" alphabet","");
						soundName=soundbyte1;
					}
					Log.d("viewimage1 "," "+viewimage1);

					// Example: id 0 on a tablet with 26 cards shows "1/26".
					String count = (id + 1 + "/" +   totalCount_of_Info);
			        totalcountinfo.setText(count);
					
				
				}
				else{
					totalCount_of_Info = Global.xmlalphabetArray.size();
						Log.d("id "," "+id);
						viewimage1 = Global.xmlalphabetArray.get(id).getexampleimage();
						textfield1 = Global.xmlalphabetArray.get(id).gettext1();
						textfield2 = Global.xmlalphabetArray.get(id).gettext2();
						textfield3 = Global.xmlalphabetArray.get(id).gettext3();
						soundbyte1 =  Global.xmlalphabetArray.get(id).getmainsound();
						soundbyte2 = Global.xmlalphabetArray.get(id).getexamplesound();
						centerimage1 = Global.xmlalphabetArray.get(id).getmainimage();
						if(app_class_global.getCategories().equalsIgnoreCase("Numbers"))
						{
							soundName=soundbyte2;
						}
						else if(app_class_global.getCategories().equalsIgnoreCase("Alphabet"))
						{
							Log.d("alphabet","");
							soundName=soundbyte1;
						}
						String count = (id+1 + "/" +   Global.xmlalphabetArray.size());
				        totalcountinfo.setText(count);
					    
					}
				 
							firstImageSet();
							  
			} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
				if(app_class_global.isTablet())
				{
					new ArrayList<Map<String,Object>>();
					Log.i("TOTAL CURSOR COUNT HERE",""+Global.xmlNumberArray.size());
					viewimage1 = Global.xmlNumberArray.get(id).getexampleimage();
					textfield1 = Global.xmlNumberArray.get(id).gettext1();
					textfield2 = Global.xmlNumberArray.get(id).gettext2();
					textfield3 = Global.xmlNumberArray.get(id).gettext3();
					soundbyte1 =  Global.xmlNumberArray.get(id).getmainsound();
					soundbyte2 = Global.xmlNumberArray.get(id).getexamplesound();
					centerimage1 = Global.xmlNumberArray.get(id).getmainimage();
					if(app_class_global.getCategories().equalsIgnoreCase("Numbers"))
					{
						soundName=soundbyte2;
					}
					else if(app_class_global.getCategories().equalsIgnoreCase("alphabet"))
					{
						Log.d(" alphabet","");
						soundName=soundbyte1;
					}
					Log.d("viewimage1 "," "+viewimage1);

					// For number cards the example image name is resolved to a drawable id here,
					// and callforFlashCard displays that id.
					viewImageID = thiscontext.getResources().getIdentifier(viewimage1, "drawable",  getActivity().getPackageName());
					String count = (id + 1  + "/" +   totalCount_of_Info);
			        totalcountinfo.setText(count);
						
					
				}//slab
				else
				{	
						totalCount_of_Info = Global.xmlNumberArray.size();
						Log.d("id "," "+id);
						viewimage1 = Global.xmlNumberArray.get(id).getexampleimage();
						textfield1 = Global.xmlNumberArray.get(id).gettext1();
						textfield2 = Global.xmlNumberArray.get(id).gettext2();
						textfield3 = Global.xmlNumberArray.get(id).gettext3();
						soundbyte1 =  Global.xmlNumberArray.get(id).getmainsound();
						soundbyte2 = Global.xmlNumberArray.get(id).getexamplesound();
						centerimage1 = Global.xmlNumberArray.get(id).getmainimage();
						viewImageID = thiscontext.getResources().getIdentifier(viewimage1, "drawable",  getActivity().getPackageName());
						if(app_class_global.getCategories().equalsIgnoreCase("Numbers"))
						{
							soundName=soundbyte2;
						}
						else if(app_class_global.getCategories().equalsIgnoreCase("Alphabet"))
						{
							Log.d("alphabet","");
							soundName=soundbyte1;
						}
						String count = (id+ 1 + "/" +   Global.xmlNumberArray.size());
				        totalcountinfo.setText(count);
						
				}
							firstImageSet();
				    
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 

	}
	/**
	 * Dictionary mode wins when it is checked; the flash card is drawn only when dictionary is off
	 * and the flash-card box is on. With neither checked nothing is drawn.
	 */
	public void firstImageSet()
	{
		if(dictionary_checkbox.isChecked()){
			callforDictionary(true);
		}
		else {
			if(flashcard_checkbox.isChecked()){
				callforFlashCard(true);
			}
		}
	}
	/**
	 * Replaces the card area with a new dictionary layout: a small-tab layout under 8 inches, the
	 * full layout on larger tablets, and the slab layout on phones. It fills the three texts and
	 * the image, then replays the sound. It reads the server flag at currentpage, not at the index
	 * fillsecondView used, so the two must match.
	 */
	public void callforDictionary(Boolean call) {
		try {
			inflate_layout.removeAllViews();
			View dictionary_view;
			if (app_class_global.isTablet()) {
				LayoutInflater inflat = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (app_class_global.getScreenInches() < 8) {
					dictionary_view = inflat.inflate(
							R.layout.dictionary_inflatelayout_smalltab, null);
					Log.d("app_class_global.getScreenInches() "," "+app_class_global.getScreenInches());
				}
				else {
					dictionary_view = inflat.inflate(
							R.layout.dictionary_inflatelayout, null);
				}
			}// slab
			else {
				Log.d(" is slab flash card","yes");
				LayoutInflater inflat = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				dictionary_view = inflat.inflate(
						R.layout.dictionary_inflatelayout_slab, null);
			}
				// for dictionary layout
									
				dic_text1 = (TextView) dictionary_view
							.findViewById(R.id.text1);
					dic_text2 = (TextView) dictionary_view
							.findViewById(R.id.text2);
					dic_text3 = (TextView) dictionary_view
							.findViewById(R.id.text3);
					dicImage1 = (ImageView) dictionary_view
							.findViewById(R.id.flashImage1);
					speaker = (ImageView) dictionary_view
							.findViewById(R.id.speaker);
					speaker.setVisibility(View.VISIBLE);
					speaker.setOnClickListener(sound);
					// Each text gets its own asset font. The third text uses Roboto on tablets and
					// Segoe on phones.
					dic_text1.setTypeface(Typeface.createFromAsset(
							this.thiscontext.getAssets(), "fonts/SEGOEUI.TTF"));
					dic_text2.setTypeface(Typeface.createFromAsset(
							this.thiscontext.getAssets(),
							"fonts/Lohit-Gujarati.ttf"));
					if(app_class_global.isTablet()){
					dic_text3.setTypeface(Typeface.createFromAsset(
							this.getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
					}
					else{
					dic_text3.setTypeface(Typeface.createFromAsset(
								this.getActivity().getAssets(), "fonts/SEGOEUI.TTF"));
					}
						progressloader = (ProgressBar) dictionary_view.findViewById(R.id.progressloader1);
					dic_text1.setText(textfield1);
					dic_text2.setText(textfield2);
					dic_text3.setText(textfield3);
					Log.d("third text ","text is "+textfield1+"  viewimage1"+viewimage1);
					// for alphabet data
					if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
							.equalsIgnoreCase("Alphabets")) {
						if(Global.comboornot){
							// In combo mode, entries whose fromserver attribute is "1" load their
							// image from the URL stored under name+".png" (default " "). Other
							// entries use the bundled drawable with a mybordersingle background.
							if(Global.xmlalphabetArray.get(currentpage).getFromserver().equalsIgnoreCase("1")){
								String newUrl=sharedPreferences.getString(viewimage1+".png", " ");
								Log.e(" getting url from shared preferences "+newUrl,"");
								App.getInstance().setImageAdapter(newUrl, dicImage1, progressloader, viewimage1, "image");
							 }
							else
							{
								Log.e("else is client","");
								viewImageID = thiscontext.getResources().getIdentifier(viewimage1, "drawable",  getActivity().getPackageName());
								dicImage1.setImageResource(viewImageID);
								int id =thiscontext.getResources().getIdentifier("mybordersingle", "drawable", getActivity().getPackageName());
								dicImage1.setBackgroundResource(id);
							}
						}else{
							Log.e("else is client","");
							viewImageID = thiscontext.getResources().getIdentifier(viewimage1, "drawable",  getActivity().getPackageName());
							dicImage1.setImageResource(viewImageID);
						}
					} 
					// for number data
					else {
						if(Global.comboornot){
							if(Global.xmlNumberArray.get(currentpage).getFromserver().equalsIgnoreCase("1")){
								String newUrl=sharedPreferences.getString(viewimage1+".png", " ");
								 App.getInstance().setImageAdapter(newUrl, dicImage1, progressloader, viewimage1, "image");
							    
							}
							else
							{
								Log.e("else is client","");
								viewImageID = thiscontext.getResources().getIdentifier(viewimage1, "drawable",  getActivity().getPackageName());
								dicImage1.setImageResource(viewImageID);
								int id =thiscontext.getResources().getIdentifier("mybordersingle", "drawable", getActivity().getPackageName());
								dicImage1.setBackgroundResource(id);
							}
						}else{
							Log.e("else is client","");
							viewImageID = thiscontext.getResources().getIdentifier(viewimage1, "drawable",  getActivity().getPackageName());
							dicImage1.setImageResource(viewImageID);
							int id =thiscontext.getResources().getIdentifier("mybordersingle", "drawable", getActivity().getPackageName());
							dicImage1.setBackgroundResource(id);
						}
				 
					}
					// The new view is added before playback, so the card appears even if the sound
					// fails.
					inflate_layout.addView(dictionary_view);
					// call sound for the particular item
					Global.player.stop();
					Log.d("callforDictionary "," currentpage "+currentpage+ "totalCount_of_Info "+totalCount_of_Info);
					if (currentpage >= totalCount_of_Info && currentpage <0) {
					Log.d("else 111111111", "");
				} else {
					Log.d("if 111111111", "");
					playmediaactual();
				}
			 
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	 
	/**
	 * Replaces the card area with a two-face flash card drawn in a software layer, so the 3D
	 * rotation draws on it. Both faces show the image in viewImageID. The face chosen by
	 * isFirstImage is made visible, and the flip listener is attached to that face's image; then
	 * the sound plays. Exceptions are swallowed.
	 */
	public void callforFlashCard(Boolean call) {
		try {
			inflate_layout.removeAllViews();
			View flashcard_view;
			if (app_class_global.isTablet()) {
				LayoutInflater inflat = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				flashcard_view = inflat.inflate(
						R.layout.flashcard_inflatelayout, null);
					flashcard_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				 
			}// slab
			else {

				
				Log.d(" is slab flash card","yes");
				LayoutInflater inflat = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				flashcard_view = inflat.inflate(
						R.layout.flashcard_inflatelayout_slab, null);
					flashcard_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			 
			}
			
				frame1 = (FrameLayout) flashcard_view.findViewById(R.id.flash_layout1);
				frame2 = (FrameLayout) flashcard_view.findViewById(R.id.flash_layout2);
				flash_text1 = (TextView) flashcard_view.findViewById(R.id.text1);
				flash_text2 = (TextView) flashcard_view.findViewById(R.id.text2);
				flash_text3 = (TextView) flashcard_view.findViewById(R.id.text3);
				flashImage1 = (ImageView) flashcard_view.findViewById(R.id.flashImage1);
				flashImage2 = (ImageView) flashcard_view.findViewById(R.id.flashImage2);
				speaker = (ImageView) flashcard_view.findViewById(R.id.speaker);
				speaker.setOnClickListener(sound);
				flash_text1.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/SEGOEUI.TTF"));
				flash_text2.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/SEGOEUI.TTF"));
				flash_text3.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/SEGOEUI.TTF"));
				
				
				Log.d("viewimage1 ","  viewimage1 "+viewimage1);
				flashImage1.setImageResource(viewImageID);
				flashImage2.setImageResource(viewImageID);
				flash_text1.setVisibility(View.GONE);
				flash_text2.setVisibility(View.VISIBLE);
				flash_text2.setText(textfield1);
				inflate_layout.addView(flashcard_view);

				// Front face: frame1 with the main text only. Back face: frame2 with the second
				// and third texts.
				if (isFirstImage) {
					Log.d("callforFlashCard", "isFirstImage "+ isFirstImage);
					frame1.setVisibility(View.VISIBLE);
					frame2.setVisibility(View.INVISIBLE);
					flash_text1.setVisibility(View.INVISIBLE);
					flash_text2.setVisibility(View.VISIBLE);
					flash_text2.setText(textfield1);
					flashImage1.setOnTouchListener(rotationlistner);
					Global.player.stop();
					playmediaactual();
				} else {
					Log.d("callforFlashCard", "isFirstImage "+ isFirstImage);
					frame1.setVisibility(View.INVISIBLE);
					frame2.setVisibility(View.VISIBLE);
					flash_text2.setVisibility(View.VISIBLE);
					flash_text1.setVisibility(View.VISIBLE);
					flash_text1.setText(textfield2);
					flash_text2.setText(textfield3);
					flashImage2.setOnTouchListener(rotationlistner);

					Global.player.stop();
					playmediaactual();
				} 
		} catch (Exception e) {
		}
	}

	/**
	 * Flips the card on touch, but only in flash-card mode. Every touch event (down, move, up)
	 * reaches this listener, so the one-second isStillMoving gate is what limits it to one flip
	 * per second. It returns true only while dictionary mode is off, which consumes the touch so a
	 * swipe that starts on the card image does not reach TouchListener.
	 */
	View.OnTouchListener rotationlistner = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;
			
			if (!dictionary_checkbox.isChecked()) {
				if (flashcard_checkbox.isChecked()) {
					
					Log.e("######", "*******");
					if(isStillMoving){
                isStillMoving = false;
                Log.d("rotationlistner", " isFirstImage = "+isFirstImage);
                Log.d("rotationlistner", " flag = "+flag);
                Timer t = new Timer();
                                TimerTask tt = new TimerTask() {
                     @Override
                     public void run() {
                         isStillMoving=true;
                     }
                 };
                 t.schedule(tt, 1000);
                 // Trace of the first touch: flag is 1, a 0 to 90 rotation starts, isFirstImage
                 // becomes false and flag becomes 2. The following flag>1 check finds the new
                 // rotation not yet ended and only logs, so exactly one flip runs.
                 if(isFirstImage){
                                if(flag == 1){
                                    applyRotation(0, 90);
                                    isFirstImage = !isFirstImage;
                                    flag ++;
                                }
                                if(flag>1){
                                    if(rotation != null && !rotation.hasEnded()){
                                        Log.d("rotationlistner", " rotation has not ended yet");
                                    }
                                    else{
                                        applyRotation(0, 90);
                                        isFirstImage = !isFirstImage;
                                    }
                                }
                            }else{                      
                                // From the back face the card turns 0 to -90, but only after any
                                // running rotation has ended.
                                if(rotation != null && !rotation.hasEnded()){
                                    Log.d("rotationlistner", " rotation has not ended yet");
                                }
                                else{
                                    applyRotation(0, -90);
                                    isFirstImage = !isFirstImage;
                                }
                            }
                 }
				}
				// the touch is consumed only while the dictionary view is off
				result = true;
				 
			} 
			
			return result;
			
		}
		};

			/**
			 * Builds a 200 ms accelerating Flip3dAnimation around frame1's centre that holds its
			 * end state. Its listener, DisplayNextView, gets both frames and the current
			 * isFirstImage. The caller toggles isFirstImage only after this returns, so here true
			 * still means the front is turning away.
			 */
			private void applyRotation(float start, float end) {
				Log.i("Flash "," applyRotation() ");
				// Find the center of the container
				final float centerX = frame1.getWidth() / 2.0f;
				final float centerY = frame1.getHeight() / 2.0f;
				// Create a new 3D rotation with the supplied parameter
				// The animation listener is used to trigger the next animation
				
				rotation = new Flip3dAnimation(start, end, centerX, centerY);
				rotation.setDuration(200);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new AccelerateInterpolator());
				rotation.setAnimationListener(new DisplayNextView(isFirstImage,frame1, frame2));
				
				// When the front turns, the texts are switched to the back's second and third
				// texts; when the back turns, the main text is restored.
				if (isFirstImage) {
					frame1.setVisibility(View.VISIBLE);
					frame2.setVisibility(View.INVISIBLE);
					flash_text1.setVisibility(View.VISIBLE);
					frame1.startAnimation(rotation);
					flash_text2.setVisibility(View.VISIBLE);
					flash_text1.setText(textfield2);
					flash_text2.setText(textfield3);
				
				} else {
					frame1.setVisibility(View.INVISIBLE);
					frame2.setVisibility(View.VISIBLE);
					flash_text2.setVisibility(View.VISIBLE);
					flash_text1.setVisibility(View.INVISIBLE);
					frame2.startAnimation(rotation);
					flash_text2.setText(textfield1);
				 
				}			
			}
 	

	/**
	 * The speaker replays the current soundName from the start.
	 */
	View.OnClickListener sound = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Global.player.stop();
			playmediaactual();
		}
	};
	
	/**
	 * The two checkboxes act as a radio pair. Each click forces its own box on and the other off,
	 * then redraws the card in that mode.
	 */
	View.OnClickListener checkbox1tionlistner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dictionary_checkbox.setChecked(true);
			flashcard_checkbox.setChecked(false);
			callforDictionary(true);
		}
		 
	};
	View.OnClickListener checkbox2tionlistner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dictionary_checkbox.setChecked(false);
			flashcard_checkbox.setChecked(true);
			callforFlashCard(true);
		}
		 
	};	 


	/**
	 * Swipe detection. ACTION_DOWN stores x, and ACTION_UP compares it with the new x. A move of
	 * more than 60 px to the right goes back one card, for signed-in users only. A move of more
	 * than 60 px to the left goes forward with the same gate as the next arrow. Returning true
	 * keeps the DOWN event, without which the UP event would not arrive.
	 */
	View.OnTouchListener TouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent touchevent) {
			switch (touchevent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = touchevent.getX();
				break;

			case MotionEvent.ACTION_UP:
				float currentX = touchevent.getX();
				Log.i("Current ", currentX + " and last " + lastX);
				if (lastX < currentX) {
					if(currentX - lastX > 60){
						if(sharedPreferences.getBoolean("isGuestlogin", false) ){
						}
						else{
						try {
							if (currentpage != 0) {
							
							currentpage--;
							callFromListClick(currentpage);
							}
							if(currentpage <=0){
								previous.setVisibility(View.INVISIBLE);
							}
							else{
								previous.setVisibility(View.VISIBLE);
								if(next.getVisibility() == View.INVISIBLE){
									next.setVisibility(View.VISIBLE);
								}
							}
						
						} catch (Exception e) {
						}
					}
				}
				}
				if (lastX > currentX) {

					// Example: down at x=300 and up at x=200 gives 100 > 60, so this is a forward
					// swipe.
					if(lastX - currentX > 60){
					try {
						if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
								.equalsIgnoreCase("Alphabets")) {
							  totalCount_of_Info=Global.xmlalphabetArray.size();
						 }
						else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
								.equalsIgnoreCase("numbers")) {
							Log.d(" for numbers "," yess");
							totalCount_of_Info=Global.xmlNumberArray.size();
						}
						
						
						if (currentpage < totalCount_of_Info-1) {
							currentpage++;
							if(sharedPreferences
									.getBoolean("isGuestlogin", false)){
							previous.setVisibility(View.INVISIBLE);
							currentpage=1;
							callForInapp(currentpage);

							}
						else{
							if (currentpage > 0) {
								if(!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false))
								{
									Log.d("before purchase "," "+ currentpage);
									if(currentpage > 1){
										 callForInapp(currentpage);
									}
									else{
										Log.d("before purchase  false"," " + currentpage);
										if(currentpage != totalCount_of_Info){
											callFromListClick(currentpage);
										}
										
									}
									
								}
								
								else{
									Log.d("after purchase  "," " + currentpage);
									 if(currentpage != totalCount_of_Info){
										 callFromListClick(currentpage);
									 }
								}
								
							}
						}
						if (currentpage == totalCount_of_Info-1) {
							next.setVisibility(View.INVISIBLE);
						} else if (previous.getVisibility() == View.INVISIBLE) {
							if(sharedPreferences
									.getBoolean("isGuestlogin", false)){
							previous.setVisibility(View.INVISIBLE);
							}
							else{
							previous.setVisibility(View.VISIBLE);
							}
						}
					}
					} catch (Exception e) {
					}

				}
			}
			}
			return true;
		}
	};

	
	
	/**
	 * Puts a downloaded bitmap on whichever card mode is checked and hides the global progress
	 * loader. It always re-enables the arrows that DownloadXML disabled, even when setting the
	 * image fails.
	 */
	void loadImage(Bitmap b1) {
		try {
			if (flashcard_checkbox.isChecked()) {
				Log.d("dictionary "," ");
				flashImage1.setImageBitmap(b1);
				flashImage2.setImageBitmap(b1);
				Global.progressloader.setVisibility(View.INVISIBLE);
			}

			else if (dictionary_checkbox.isChecked()) {
				dicImage1.setImageBitmap(b1);
				Global.progressloader.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 
		next.setEnabled(true);
		previous.setEnabled(true);

	}

	/**
	 * Downloads one image URL on a background thread, with the arrows disabled meanwhile. A
	 * malformed URL or a failed connection is printed, and the task then returns the bitmap field
	 * as it was before.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			next.setEnabled(false);
			previous.setEnabled(false);

		}

		@Override
		protected Bitmap doInBackground(String... location) {
			URL imageURL = null;
			try {
				String url = location[0];

				try {
					imageURL = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {
					HttpURLConnection connection = (HttpURLConnection) imageURL
							.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream inputStream = connection.getInputStream();

					bitmap = BitmapFactory.decodeStream(inputStream);

				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} 

			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			try {
				loadImage(bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * For each entry of the active list it asks AwsLinkcall for a link to its example image and to
	 * its side image, each named name+".png" under Global.imageurl. When the loop finishes it sets
	 * "alphabetcardImage" or "numbercardImage" to true, so later runs skip this step. An exception
	 * stops the loop before the flag is set.
	 */
	class GetAllLinks extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String Link1 = null, Link2 = null;
				AwsLinkcall awscalllinkobj = new AwsLinkcall(thiscontext);
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")) {
					for (int i = 0; i < Global.xmlalphabetArray.size(); i++) {
						
						Link1 = awscalllinkobj.getMyLink(
								Global.imageurl,Global.xmlalphabetArray.get(i).getexampleimage()+".png");
						
						 
						Link2 = awscalllinkobj.getMyLink(
								Global.imageurl, Global.xmlalphabetArray.get(i).getsideimage()+".png");
						Log.e("Links are " + Link1+"       ", " ");
									
						}
					editor.putBoolean("alphabetcardImage", true);
					editor.commit();
				
				
				} else {
					if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
						for (int i = 0; i < Global.xmlNumberArray.size(); i++) {
							Link1 = awscalllinkobj.getMyLink(
									Global.imageurl,Global.xmlNumberArray.get(i).getexampleimage()+".png");
							
							Link2 = awscalllinkobj.getMyLink(
									Global.imageurl, Global.xmlNumberArray.get(i).getsideimage()+".png");
							Log.e("aws generated link             " + Link1, "");
									editor.commit();
								
							}
						editor.putBoolean("numbercardImage", true);
						editor.commit();
					}
				}
				
			} catch (Exception e) {
			}
			Log.e(" inside getalllink"," ");
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Afterwards, tablets rebuild the side list so thumbnails load from the links; phones
			// show the card App has stored and set currentpage to it.
			if(app_class_global.isTablet()){
 			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets") ){
				//fill list first
	 			sidelist = new ArrayList<MyBean>();
				Log.d("list image name is "," firstFillmenu size "+Global.xmlalphabetArray.size());
				for(int i = 0; i < Global.xmlalphabetArray.size(); i++){
					MyBean bean = new MyBean();
					bean.imagename =Global.xmlalphabetArray.get(i).getsideimage();
					sidelist.add(bean);
				}
				Log.d("titles1 size is "," "+sidelist.size());
				list2.removeAllViewsInLayout();
				listadapter=new SideListAdapter(sidelist,thiscontext);
				list2.setAdapter(listadapter);
				 
	 			Log.i("111111111111111111", "after list adapter " );
				list2.setTextFilterEnabled(false);
				list2.setOnItemClickListener(listItemClickListener);
			}
				else if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")){
						Log.d(" for numbers "," yess");
						//fill list first
			 			sidelist = new ArrayList<MyBean>();
						Log.d("list image name is "," firstFillmenu size "+Global.xmlNumberArray.size());
						for(int i = 0; i < Global.xmlNumberArray.size(); i++){
							MyBean bean = new MyBean();
							bean.imagename =Global.xmlNumberArray.get(i).getsideimage();
							sidelist.add(bean);
						}
						Log.i("111111111111111111", "after list adapter " );
						Log.d("titles1 size is "," "+sidelist.size());
						list2.removeAllViewsInLayout();
						listadapternumber=new SideListAdapterNumber(sidelist,thiscontext);
						list2.setAdapter(listadapternumber);
						list2.setTextFilterEnabled(false);
						list2.setOnItemClickListener(listItemClickListener);
						} 
				}
			else{
				fillsecondView(app_class_global.getAlphabetNumber());
				currentpage = app_class_global.getAlphabetNumber();
				
			}
			
			super.onPostExecute(result);
		}	 
	}
 
	/**
	 * Records the end time and commits. This commit also writes the start time still pending in
	 * the same editor from onCreateView.
	 */
	@Override
	public void onPause() {
		super.onPause();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date today = Calendar.getInstance().getTime();
		EndDateTime = df.format(today);
	
		editor.putString("endTime_" + Global.Appid + App.getModuletag_Id()+ "_"+ app_class_global.getHalf_inner_Tag_Id() + "_"+ sharedPreferences.getString("user_key", " "), EndDateTime);
		editor.commit();
	}
	
	
	/**
	 * Parses the lesson XML into the global list for the current module and caches it as JSON. It
	 * clears the target list in the constructor, on the calling thread, so the list is empty until
	 * doInBackground starts adding entries.
	 */
	private class parseXml extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		Activity ctx;

		public parseXml(Activity ctx) {
			this.ctx = ctx;
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")) {
				Global.xmlalphabetArray.clear();
			} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
					Log.d(" for numbers "," yess");
					Global.xmlNumberArray.clear();
			    }
		}

		@Override
			protected void onPreExecute() {

			super.onPreExecute();
					dialog = new ProgressDialog(ctx);
					dialog.setTitle("Please Wait...");
					dialog.show();
		}

		@Override
			protected Void doInBackground(String... Url) {
					try {
						InputStream stream;
						File dir = null;
						// In combo mode the file is <external storage>/<package name with dots and
						// @ removed>/android/<name>.xml; for example "com.example.app" becomes
						// "comexampleapp". If the file is absent, the parent folders are created,
						// opening the file throws, and the list stays empty. Otherwise the XML
						// comes from assets.
						if (Global.comboornot) {
							String devicedir = Environment.getExternalStorageDirectory().getAbsolutePath();
							dir = new File(devicedir + "/"+ getActivity().getPackageName().replaceAll("[@.]*", "")+ "/android/" + Url[0] + ".xml");
							if (!dir.exists()) {
									dir.getParentFile().mkdirs();
									}
								stream = new FileInputStream(dir.getPath());
							} else {
							AssetManager assetManager = ctx.getAssets();
							String filename = Url[0] + ".xml";
							stream = assetManager.open(filename);
							Log.d("filename "," " + filename);
							}
					Log.d("filename "," "+ dir);
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document dom = builder.parse(stream);
					Element root = dom.getDocumentElement();
					dom.getDocumentElement().normalize();
					// Each "phrase" element becomes one entry, and its "value" attribute is stored
					// as the fromserver flag. Child tags map as follows: p_id to item id,
					// sideimages to side image, mainimage to main image, sound1 to main sound,
					// image to example image, sound2 to example sound, phr, trans and pron to the
					// three texts. A missing or empty child gives " " (0 for p_id).
					NodeList items = root.getElementsByTagName("phrase");
					Log.d("tag node item length"," "+ items.getLength());

				for (int i = 0; i < items.getLength(); i++) {
					AlphabetBean alhaobj = new AlphabetBean();
					NodeList properties = items.item(i).getChildNodes();
					Node elemNode = items.item(i);
					Log.d("node.getNodeName() "," "+ elemNode.getNodeName());
					 
					if (elemNode.getNodeType() == Node.ELEMENT_NODE) {
								Element eElement = (Element) elemNode;
								Log.d("check for is activeis active "," "+eElement.getAttribute("value"));
								alhaobj.setFromserver(eElement.getAttribute("value"));
								for (int j = 0; j < properties.getLength(); j++) {
										Node property = properties.item(j);
										String name = property.getNodeName();
										Log.d("tag xml", "j loop node name "+ name);
										if (name .equalsIgnoreCase("p_id")){
											int itemid=0;
											try {
													itemid= Integer.parseInt(property.getFirstChild().getNodeValue());
													alhaobj.setitemid(itemid);
													Log.d("item id", "itemid name "+ itemid);
											}catch(Exception e){
												alhaobj.setitemid(itemid);
												e.printStackTrace();
											}
											
										}
										if (name .equalsIgnoreCase("sideimages")){
											
											try {
											 String sideimage=property.getFirstChild().getNodeValue();
													alhaobj.setsideimage(sideimage);
													Log.d("sideimage", "sideimage  "+ sideimage);
												}catch(Exception e){
													String sideimage=" ";
													alhaobj.setsideimage(sideimage);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("mainimage")){
											
											try {
												String mainimage= property.getFirstChild().getNodeValue();
												alhaobj.setmainimage(mainimage);
													Log.d("mainimage", "mainimage  "+ mainimage);
												}catch(Exception e){
													String mainimage=" ";
													alhaobj.setmainimage(mainimage);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("sound1")){
											
											try {
												String mainsound= property.getFirstChild().getNodeValue();
												alhaobj.setmainsound(mainsound);
													Log.d("mainsound", "mainsound  "+ mainsound);
												}catch(Exception e){
													String mainsound=" ";
													alhaobj.setmainsound(mainsound);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("image")){
											
											try {
												String exampleimage= property.getFirstChild().getNodeValue();
												alhaobj.setexampleimage(exampleimage);
													Log.d("exampleimage", "exampleimage  "+ exampleimage);
												}catch(Exception e){
													String exampleimage=" ";
													alhaobj.setexampleimage(exampleimage);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("sound2")){
											
											try {
												String examplesound= property.getFirstChild().getNodeValue();
												alhaobj.setexamplesound(examplesound);
													Log.d("examplesound", "examplesound  "+ examplesound);
												}catch(Exception e){
													String examplesound=" ";
													alhaobj.setexamplesound(examplesound);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("phr")){
											
											try {
												String text1=property.getFirstChild().getNodeValue();
												alhaobj.settext1(text1);
													Log.d("text1", "text1  "+ text1);
												}catch(Exception e){
													String text1=" ";
													alhaobj.settext1(text1);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("trans")){
											
											try {
												String text2= property.getFirstChild().getNodeValue();
												alhaobj.settext2(text2);
													Log.d("text2", "text2  "+ text2);
												}catch(Exception e){
													String text2=" ";
													alhaobj.settext2(text2);
													e.printStackTrace();
												}
										}
										if (name .equalsIgnoreCase("pron")){
											
											try {
												String text3= property.getFirstChild().getNodeValue();
												alhaobj.settext3(text3);
													Log.d("text3", "text3  "+ text3);
												}catch(Exception e){
													String text3=" ";
													alhaobj.settext3(text3);
													e.printStackTrace();
												}
										}
							}
                 }
				
						// The whole list is written to preferences again after every phrase, so a
						// parse that fails midway still leaves the entries read so far cached.
						if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")) {
								Global.xmlalphabetArray.add(alhaobj);
								mygetObject.setWritingList(Global.xmlalphabetArray);
								 
								saveObject(mygetObject, Global.Appid + "alphabet");
								
						} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
							Log.d(" for numbers "," yess");
								Global.xmlNumberArray.add(alhaobj);
								mygetObject.setWritingNumList(Global.xmlNumberArray);
								saveObject(mygetObject, Global.Appid + "number");
						} 
				  
				}
						
		return null;
		}
					 catch (Exception e) {
						e.printStackTrace();
			  }
					return null;
	}

		@Override
			protected void onPostExecute(Void result) {
				
				// Dismisses the progress dialog, rebuilds the list on tablets, then sets the count
				// and label from the parsed size.
				dialog.cancel();
				if(app_class_global.isTablet()){
							firstFillmenu();
							 
				}
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")) {
				totalCount_of_Info=Global.xmlalphabetArray.size();
				 }
				 else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
						Log.d(" for numbers "," yess");
						totalCount_of_Info=Global.xmlNumberArray.size();
                 }
				 String count = (currentpage + 1 + "/" +   totalCount_of_Info);
				 totalcountinfo.setText(count);
				 // Shows App's stored card and, in combo mode, starts GetAllLinks if the link flag
				 // is still false.
				 if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")){
						if(sharedPreferences.getBoolean("alphabetcardImage", false))
						{
							fillsecondView(app_class_global.getAlphabetNumber());
							currentpage = app_class_global.getAlphabetNumber();
						}
						else
						{

							fillsecondView(app_class_global.getAlphabetNumber());
							if(Global.comboornot){
							   new GetAllLinks().execute();
							}
							
						}
					}
					else{
						if(sharedPreferences.getBoolean("numbercardImage", false))
						{
							fillsecondView(app_class_global.getAlphabetNumber());
							currentpage = app_class_global.getAlphabetNumber();
						}
						else
						{

							fillsecondView(app_class_global.getAlphabetNumber());
							if(Global.comboornot){
							 new GetAllLinks().execute();
							}
							
						}
					}
				 // This last call always leaves card 0 on screen with previous hidden, whatever
				 // was shown just above.
				 fillsecondView(0);
				 previous.setVisibility(View.INVISIBLE);
		}

		/**
		 * Stores the object as Gson JSON under "MyObject"+reference and commits synchronously;
		 * getObject reads the same key.
		 */
		private void saveObject(MyObject myobject, String reference) {
			Gson gson = new Gson();
			String json = gson.toJson(myobject); // myObject - instance of
													// MyObject
			editor.putString("MyObject" + reference, json);
			editor.commit();
		}
	
	}
	
	
	 /**
	  * Plain holder for one card: side image, main and example image, main and example sound,
	  * three texts and an item id.
	  */
	 public class AlphabetFlash 
		{
		 
			
			String sideimage;
			String mainsound;
			String mainimage;
			String  examplesound;
			String exampleimage;
			String text1;
			String text2;
			String text3;
			int itemid;
		
			public int getitemid() 
			{
				return itemid;
			}
			public void setitemid(int itemid) 
			{
				this.itemid= itemid;
			}
			public String getsideimage() 
			{
				return sideimage;
			}
			public void setsideimage(String sideimage) 
			{
				this.sideimage= sideimage;
			}
			public String getmainsound() 
			{
				return mainsound;
			}
			public void setmainsound(String mainsound) 
			{
				this.mainsound= mainsound;
			}
			public String getmainimage() 
			{
				return mainimage;
			}
			public void setmainimage(String mainimage) 
			{
				this.mainimage = mainimage;
			}
			public String getexamplesound() 
			{
				return examplesound;
			}
			public void setexamplesound(String examplesound) 
			{
				this.examplesound= examplesound;
			}
			public String getexampleimage() 
			{
				return exampleimage;
			}
			public void setexampleimage(String exampleimage) 
			{
				this.exampleimage= exampleimage;
			}
			
			public String gettext1() 
			{
				return text1;
			}
			public void settext1(String text1) 
			{
				this.text1= text1;
			}
			public String gettext2() 
			{
				return text2;
			}
			public void settext2(String text2) 
			{
				this.text2= text2;
			}
			public String gettext3() 
			{
				return text3;
			}
			public void settext3(String text3) 
			{
				this.text3= text3;
			}
	 
	 }
	 /**
	  * Runs when the purchase activity returns, whatever the request or result code. If the
	  * app-wide purchase flag is now true, it rebuilds the side list so the locks update and shows
	  * the card saved in clickedId. Otherwise currentpage is set to 1.
	  */
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);

			if(sharedPreferences.getBoolean( Global.inappkey + Global.Appid, false))
			{
				Log.d(" purchased"," "+ sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));
				 firstFillmenu();
				 Log.d(" clickedId "," "+clickedId);
				 fillsecondView(clickedId);
			}
			else
			{
				Log.d("currentpage  "," "+ currentpage);
				currentpage = 1;
				
			}
			
			
	 }
	 /**
	  * Reads the JSON saved by saveObject. With nothing stored, the empty default makes Gson
	  * return null, and onCreateView then starts an XML parse.
	  */
	 public MyObject getObject(String reference) {
			Gson gson = new Gson();
			MyObject obj = null;
			String json = sharedPreferences.getString("MyObject" + reference, "");
			obj = gson.fromJson(json, MyObject.class);
			Log.d("obj @@@@@@@@@@@@@@@@@  ", "  " + obj);
			
			return obj;
		}
}
