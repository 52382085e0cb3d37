/*
 * Shows one alphabet or number item at a time on a drawing slab: a background letter image, a
 * finger-drawing canvas, an optional example picture panel with texts, and the item's sound from
 * assets. The next and previous buttons and horizontal swipes change the shared currentcount.
 * Forward moves are gated by guest-login and in-app purchase flags in SharedPreferences, then
 * reach onnextandswapdata and fillsecondView, which load the item's fields, play its sound and
 * rebuild the canvas. The five toolbar buttons share toggle flags and the single mPaint that
 * CanvasView draws with. onAttach must run before onCreateView, because it sets the preferences,
 * communicator and App object that everything after it reads.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A Fragment holding all per-screen state in fields, so navigation, toolbar and purchase handlers
 * all act on the same currentcount, paint and views.
 */
public class AlphabetDescrip_FragmentSlab extends Fragment {

	/**
	 * All five toolbar buttons go through writer_controll, and setBackoundColor keeps their
	 * selected and unselected drawables in step.
	 */
	ImageButton delete, view1, color, eye, sound1;
	/**
	 * Index remembered before the purchase screen starts, so onActivityResult can load that item
	 * once a purchase flag is set.
	 */
	int clickedId;
	AlertDialog ob;
	TextView totalcountinfo;
	/**
	 * Size of the list in use; fillsecondView and the swipe handler refresh it from
	 * xmlalphabetArray or xmlNumberArray depending on the task title.
	 */
	int totalCount_of_Info;
	private List<String> centerimage;
	private Paint mPaint;

	/**
	 * The ...Sel flags record which toolbar button currently shows as selected; setBackoundColor
	 * reads them to reset that button's drawable first.
	 */
	Boolean colorSel = false;
	Boolean eyeSel = false;
	Boolean deletedflag = false;
	Boolean soundselect = false;

	/**
	 * The ...flag fields hold the state to apply next; each click handler sets one to the opposite
	 * of its ...Sel flag before setBackoundColor flips both, so every click toggles the selection.
	 */
	Boolean viewflag = true;
	Boolean colorflag = true;
	Boolean selectbuttonflag = true;
	Boolean soundflag = true;
	/**
	 * iscolorclick is true while the colour tray is open; isviewclick is true while the example
	 * panel sits in anotherl.
	 */
	boolean iscolorclick = false;
	boolean isviewclick = false;

	ImageView next, previous;
	Context mContext;
	String textfield1, textfield2, textfield3, soundbyte1, soundbyte2,
			viewimage1, centerimage1, soundlocal, soundName;
	/**
	 * Zero-based index of the shown item, shared by the buttons, the swipe listener, callForInapp
	 * and onActivityResult; the counter text shows currentcount+1.
	 */
	int currentcount;
	/**
	 * mlr carries the background letter image, anotherl the example panel and mainLinearLayout the
	 * drawing canvas.
	 */
	private RelativeLayout mlr;
	private CanvasView mCanvasView;
	LinearLayout mainLinearLayout;
	LinearLayout anotherl;
	View view;
	Boolean deletSel = false;
	Boolean picSel = false;
	App app_class_global;
	ProgressBar loader,loader2;
	private LinearLayout colortray;
	/**
	 * True while the eye button has hidden the background letter image.
	 */
	boolean iseyeviewclick = false;
	ModuleCommunicator module_communicator;
	int position;

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	AwsLinkcall awslinkcall;
	public ArrayList<String> urlListwriter = new ArrayList<String>();
	public ArrayList<String> urlListcard = new ArrayList<String>();

	/**
	 * The host activity is cast to ModuleCommunicator, so a host that does not implement it throws
	 * ClassCastException here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		module_communicator = (ModuleCommunicator) activity;
		app_class_global = (App) activity.getApplicationContext();
		sharedPreferences = activity.getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		mContext = activity;
	}

	/**
	 * Picks the high- or low-resolution slab layout, sets up the global search and home buttons,
	 * builds the toolbar and first item through initButtons, then attaches the navigation
	 * listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (app_class_global.isSlabWithHighResolution()) {
			view = inflater.inflate(R.layout.writer_description_slab,
					container, false);
		} else {
			view = inflater.inflate(R.layout.writer_description_slablow,
					container, false);
		}

		// For the Alphabet and numbers categories the search button shows only when
		// Global.comboornot is set; for any other category it always shows.
		if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")
				|| app_class_global.getCategories().equalsIgnoreCase("numbers")) {
			if (Global.comboornot) {
				Global.globalsearch_button.setVisibility(View.VISIBLE);
			} else {
				Global.globalsearch_button.setVisibility(View.GONE);
			}
		} else {
			Global.globalsearch_button.setVisibility(View.VISIBLE);
			Log.d(" true ", "11111111111111");
		}
		totalCount_of_Info = Global.xmlalphabetArray.size();
		Log.d("totalCount_of_Info ", "totalCount_of_Info "
				+ totalCount_of_Info);
		// A fresh MediaPlayer is placed in Global.player, so the stop calls made before each new
		// sound have an instance to act on.
		Global.player = null;
		Global.player = new MediaPlayer();
		Global.home.setVisibility(View.VISIBLE);
		Global.home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home goes to the half-circle screen only when Global.comboornot is off and
				// filecategory is "vd"; every other case goes to the zigzag module.
				if (!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd")) {
					module_communicator.gotohalfCircleOuter();
				}
				else{
					module_communicator.goToModuleZigzag();
				}
			}
		});
		module_communicator.FromSearch(true);
		// initButtons has to run before the listeners below, since it assigns next and previous;
		// setting listeners on them earlier would throw NullPointerException.
		initButtons();

		// Clears the example panel, then moves forward only while currentcount <
		// totalCount_of_Info. A guest is pinned to index 1 and sent to callForInapp, which shows
		// the sign-in dialog and steps back to 0. Other users increment; without the app purchase
		// flag, index 1 loads directly and 2 or more go through callForInapp. Example: at index 1,
		// unpurchased, a tap sets 2 and calls callForInapp(2).
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					anotherl.removeAllViews();
					if (currentcount < totalCount_of_Info) {
						if (sharedPreferences.getBoolean("isGuestlogin", false)) {
							previous.setVisibility(View.INVISIBLE);
							currentcount=1;
							callForInapp(currentcount);
							
						} else {

							currentcount++;
							if(currentcount>0){
								
								if (!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)) {
									Log.d("before purchase ", " " + currentcount);
									if (currentcount > 1) {
									callForInapp(currentcount);
									} else {
										Log.d("before purchase  false",	" " + currentcount);
									onnextandswapdata(currentcount);
									}
								} else {
Log.d("after purchase  ", " " + currentcount);
onnextandswapdata(currentcount);
									
								}
							}
							
						}
						

						// After the move, next is hidden on the last index (totalCount_of_Info-1);
						// otherwise a hidden previous button is shown again, except for guests.
						if (currentcount == totalCount_of_Info-1) {
							next.setVisibility(View.INVISIBLE);
						} else if (previous.getVisibility() == View.INVISIBLE) {
							if (sharedPreferences
									.getBoolean("isGuestlogin", false)) {
								previous.setVisibility(View.INVISIBLE);
							} else {
								previous.setVisibility(View.VISIBLE);
							}
						}
					}
				}catch (Exception e) {
				}
			}
		});
		// Steps back but never below 0, hides previous on reaching 0, and reloads the item even
		// when already at 0. Example: at index 1 a tap gives 0, hides previous and loads item 0.
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					anotherl.removeAllViews();
					if(currentcount!=0)
					currentcount--;
					if (currentcount <= 0) {
						previous.setVisibility(View.INVISIBLE);
					} else {
						if(next.getVisibility()==View.INVISIBLE)
						next.setVisibility(View.VISIBLE);
					}
					onnextandswapdata(currentcount);
				}catch (Exception e) {
				}
			}
		});
		// The swipe listener sits on the root view; CanvasView returns true for its own touches,
		// so strokes drawn on the canvas do not reach it.
		view.setOnTouchListener(TouchListener);

		return view;
	}

	// Guests are asked to sign in; unpurchased users get the in-app purchase screen past the first items
	public void callForInapp(int currentcount) {
		try {

			Log.e("v.getId()", "v.getId()" + currentcount);
			// Guest branch: any index above 0 shows a non-cancelable sign-in dialog instead of
			// loading, while index 0 loads directly.
			if (sharedPreferences.getBoolean("isGuestlogin", false)) {
				if (currentcount > 0) {
					ob=new AlertDialog.Builder(mContext)
							.setMessage("Please login and purchase for further access!")
							.setCancelable(false)
							.setPositiveButton("Sign In",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// The guest flag is cleared and committed before the
											// host opens login, so the next isGuestlogin check
											// treats the user as logged in.
											editor.putBoolean("isGuestlogin",
													false);
											editor.commit();
											
											module_communicator
													.goToLoginActivity();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											ob.cancel();
										}
									}).show();
					// The parameter shadows the field, so this.currentcount is used to undo the
					// caller's increment; previous goes GONE once it reaches 0. Example: a guest
					// tapping next at 0 sets 1, sees the dialog, and the field returns to 0.
					this.currentcount--;
					if (this.currentcount == 0) {
						previous.setVisibility(View.GONE);
					}
				}
				else{
					onnextandswapdata(currentcount);
				}
			} else {
				
					// Logged-in branch: indices 0 and 1 load without checks. From 2 on, the item
					// loads if either the app key (inappkey+Appid) or the writing key
					// (inappkey+subject_key_writing) is set. Otherwise the purchase screen starts
					// with request code 1, and clickedId keeps the index for onActivityResult.
					if (currentcount > 1) {
						
						
						
						Log.d(" afetr login  ", "  "
								+ sharedPreferences.getBoolean(Global.inappkey
										+ Global.Appid, false));
						Log.d("  ", " check   "
								+ sharedPreferences.getBoolean(Global.inappkey
										+ Global.Appid, false));

						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences
									.getBoolean(Global.inappkey
											+ Global.subject_key_writing, false)) {
								this.clickedId=currentcount;
								// Global.market decides which purchase activity starts; both use
								// request code 1, and onActivityResult does not tell them apart.
								if (Global.market.equalsIgnoreCase("kindle")) {
									startActivityForResult(new Intent(mContext, InAppActivity.class), 1);
								} else {
									startActivityForResult(
											new Intent(mContext,
													MasterInAppClass.class), 1);
								}
							}
							else{
								clickedId=currentcount;
								onnextandswapdata(currentcount);
							}

						} else {
							Log.d(" afetr login ", "purchased ");
							clickedId=currentcount;
							onnextandswapdata(currentcount);
						}
					}
			
					else
				{
				
					Log.d("inside for id  "+currentcount, " ");
					onnextandswapdata(currentcount);
				}
			}
				} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	
	/**
	 * Loads item id, then writes the counter from the field currentcount, not from id, so callers
	 * set currentcount to id before calling. Example: currentcount 4 in a list of 49 shows "5/49".
	 */
	public void onnextandswapdata(int id){
		Log.d(" next id= ", "   "+id);
        
		fillsecondView(id);
		String count = (currentcount+1)+"/"+totalCount_of_Info;
		totalcountinfo.setText(count);
		
		
	}

	/**
	 * Starts GetAllLinks at most while its preference flag is unset, finds the views, configures
	 * the shared paint, and shows the item whose index App.getAlphabetNumber returns.
	 */
	private void initButtons() {
		Log.e("  "+sharedPreferences.getBoolean("alphabetWriterImage", false), " ");
		// A task title of "alphabets" checks alphabetWriterImage; any other title checks
		// numberWriterImage. GetAllLinks sets these flags when it finishes, and it only starts
		// when Global.comboornot is set.
		if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")) {
			if (Global.comboornot) {
				if(!sharedPreferences.getBoolean("alphabetWriterImage", false) ){
					new GetAllLinks().execute();
				}
			}
		}else{
			if (Global.comboornot) {
				if(!sharedPreferences.getBoolean("numberWriterImage", false) ){
				new GetAllLinks().execute();
				}
			}
		}
		awslinkcall=new AwsLinkcall(mContext);
		mainLinearLayout = (LinearLayout) view.findViewById(R.id.canvasview);
		mlr = (RelativeLayout) view.findViewById(R.id.imageback);
		anotherl = (LinearLayout) view.findViewById(R.id.imageback1);
		delete = (ImageButton) view.findViewById(R.id.delete);
		view1 = (ImageButton) view.findViewById(R.id.view);
		color = (ImageButton) view.findViewById(R.id.color);
		eye = (ImageButton) view.findViewById(R.id.eye);
		sound1 = (ImageButton) view.findViewById(R.id.sound);
		colortray = (LinearLayout) view.findViewById(R.id.colortray);

		delete.setOnClickListener(writer_controll);
		view1.setOnClickListener(writer_controll);
		color.setOnClickListener(writer_controll);
		eye.setOnClickListener(writer_controll);
		sound1.setOnClickListener(writer_controll);

		// One paint serves every stroke: black, round joins and caps, width DEFAULT_STROKE (20).
		// getColorset keeps the chosen colour so it can be restored after the paint is made
		// transparent.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		getColorset=mPaint.getColor();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(DEFAULT_STROKE);

		next = (ImageView) view.findViewById(R.id.next);
		previous = (ImageView) view.findViewById(R.id.previous);
		loader = (ProgressBar) view.findViewById(R.id.progressloader);
		// Navigation starts at the stored index; previous is hidden at 0 and next on the last
		// index.
		position = app_class_global.getAlphabetNumber();
		currentcount = position;
		if (position == 0) {
			previous.setVisibility(View.INVISIBLE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}
		if (position == totalCount_of_Info-1) {
			next.setVisibility(View.INVISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
		}
		Log.e("position", "position" + position);
		totalcountinfo = (TextView) view.findViewById(R.id.totalcountinfo);
		// totalcountinfo must be found before this call, since fillsecondView writes the counter
		// text into it.
		fillsecondView(position);
		System.gc();
		System.gc();

	}

	/**
	 * Copies the item's texts, images and sounds from xmlalphabetArray for the "alphabets" title
	 * or xmlNumberArray for "numbers"; any other title leaves the previous values. Then it
	 * resolves drawable ids by name, stops the player, plays the sound, resets picture mode and
	 * the tray, and rebuilds the canvas. Any exception, such as an index past the list, is printed
	 * and the remaining steps are skipped.
	 */
	private void fillsecondView(int position2) {
		try{
		if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")) {
			totalCount_of_Info = Global.xmlalphabetArray.size();
			Log.d("i ", "clicked id " + position2);
			centerimage = new ArrayList<String>();
			Log.i("TOTAL CURSOR COUNT HERE", "" + Global.xmlalphabetArray.size());
			viewimage1 = Global.xmlalphabetArray.get(position2).getexampleimage();
			textfield1 = Global.xmlalphabetArray.get(position2).gettext1();
			textfield2 = Global.xmlalphabetArray.get(position2).gettext2();
			textfield3 = Global.xmlalphabetArray.get(position2).gettext3();
			soundbyte1 = Global.xmlalphabetArray.get(position2).getmainsound();
			soundbyte2 = Global.xmlalphabetArray.get(position2).getexamplesound();
			centerimage1 = Global.xmlalphabetArray.get(position2).getmainimage();
			// soundName takes the example sound, so loading an item plays its example sound rather
			// than its main sound.
			soundName = soundbyte2;
		} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
			
			totalCount_of_Info = Global.xmlNumberArray.size();
			Log.d("i ", "clicked id " + position2);
			centerimage = new ArrayList<String>();
			Log.i("TOTAL CURSOR COUNT HERE", "" + Global.xmlalphabetArray.size());
			viewimage1 = Global.xmlNumberArray.get(position2).getexampleimage();
			textfield1 = Global.xmlNumberArray.get(position2).gettext1();
			textfield2 = Global.xmlNumberArray.get(position2).gettext2();
			textfield3 = Global.xmlNumberArray.get(position2).gettext3();
			soundbyte1 = Global.xmlNumberArray.get(position2).getmainsound();
			soundbyte2 = Global.xmlNumberArray.get(position2).getexamplesound();
			centerimage1 = Global.xmlNumberArray.get(position2).getmainimage();
			soundName = soundbyte2;

		}

			// Only hides the arrows at the ends and never shows them again; the navigation
			// handlers re-show them.
			if(position2==0){
				previous.setVisibility(View.INVISIBLE);
			}else if(position2==totalCount_of_Info-1){
				next.setVisibility(View.INVISIBLE);
			}

			Log.d(" image name is", "centerimage1   " + centerimage1
					+ " viewimage1   " + viewimage1);

			// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
			// then clears the background instead of failing.
			global_Iamge_Id = getActivity().getResources().getIdentifier(centerimage1, "drawable",
					getActivity().getPackageName());

			viewImageID = getActivity().getResources().getIdentifier(viewimage1, "drawable",
					getActivity().getPackageName());

			// stop throws IllegalStateException in some player states; catching it lets the new
			// sound and canvas still load.
			if (Global.player != null) {
				try {
					Global.player.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}

			playmediaactual();
			// A visibletyflag of 0 makes addCanvasView draw the letter background for the new
			// item.
			visibletyflag = 0;
			picSel = false;
			colortray.setVisibility(View.INVISIBLE);
			color.setBackgroundResource(R.drawable.color);
			if (view1 != null) {
				view1.setBackgroundResource(R.drawable.picturebutton);
			}
			
			addCanvasView();
			
			String count = (currentcount + 1) + "/" + totalCount_of_Info;
			totalcountinfo.setText(count);
	}catch (Exception e) {
		e.printStackTrace();
	}

	}

	/**
	 * Replaces the canvas, which discards any drawing. When visibletyflag is 0 it also sets the
	 * letter background: server-flagged items (getFromserver "1") under Global.comboornot load the
	 * URL stored in preferences under name+".png" (default " ") through App.setImageView, and all
	 * others use the bundled drawable. Both branches reach the same result despite nesting their
	 * checks in a different order.
	 */
	private void addCanvasView() {
		
		try{
		mainLinearLayout.removeAllViews();
		

		if (visibletyflag == 0) {

			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")) {
							
							if (Global.comboornot) {
								if(Global.xmlalphabetArray.get(currentcount).getFromserver().equalsIgnoreCase("1")){
								String newUrl = sharedPreferences.getString(centerimage1+".png", " ");
								Log.e(" getting url from shared preferences "+ newUrl,"");
								// Global.fromDelete of 1, set by the delete button, skips the
								// reload once and clears itself, so deleting keeps the current
								// background and only replaces the canvas.
								if(Global.fromDelete==0){
								App.getInstance().setImageView(newUrl, mlr, "writer",loader,centerimage1,"image");
								}else{
									Global.fromDelete=0;
								}
								}else{
									Log.e("else is client","");
									mlr.setBackgroundResource(global_Iamge_Id);
								}
							} else {
								Log.e("else is client","");
								mlr.setBackgroundResource(global_Iamge_Id);
							}
						
					
				
			}else{
				if(Global.xmlNumberArray.get(currentcount).getFromserver().equalsIgnoreCase("1")){
				if (Global.comboornot) {
					String newUrl = sharedPreferences.getString(centerimage1+".png", " ");
					Log.e(" getting url from shared preferences "+ newUrl,"");
					if(Global.fromDelete==0){
					App.getInstance().setImageView(newUrl, mlr, "writer",loader,centerimage1,"image");
					}else{
						Global.fromDelete=0;
					}
				} else {
					Log.e("else is client","");
					mlr.setBackgroundResource(global_Iamge_Id);
				}
				}else{
					Log.e("else is client","");
					mlr.setBackgroundResource(global_Iamge_Id);
				}
			}
			
		} else {

			mlr.setBackgroundResource(R.drawable.transparent_background);
		}
		mainLinearLayout.addView(getCanvasView());
		
		
	}catch (Exception e) {
		e.printStackTrace();
	}
	
	
	}

	/**
	 * If the CanvasView constructor throws an Exception, a garbage collection is scheduled for one
	 * second later and the previous mCanvasView is returned.
	 */
	private View getCanvasView() {
		try {
			mCanvasView = new CanvasView(getActivity());
		} catch (Exception e1) {
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				public void run() {
					System.gc();
					System.gc();
					
				}
			}, 1000);
		}

		return mCanvasView;
	}

	/**
	 * Set true by every canvas touch and set false by the delete and eye buttons.
	 */
	Boolean writer_touch = false;
	int global_Iamge_Id;
	int viewImageID;

	/**
	 * One listener for the five toolbar buttons, dispatched by view id. Each case derives its
	 * toggle flag from the matching ...Sel flag, then setBackoundColor applies the change.
	 */
	View.OnClickListener writer_controll = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// Delete sets fromDelete so addCanvasView keeps the letter background and only swaps
			// in an empty canvas. An OutOfMemoryError while doing so is caught, and a delayed
			// garbage collection is scheduled.
			case R.id.delete:
				
				try{
					
				
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {
						System.gc();
						System.gc();
					}
				}, 2000);
				
				if (deletSel) {
					deletedflag = false;
				} else {
					deletedflag = true;
				}
				Global.fromDelete=1;
				setBackoundColor(v);
				mainLinearLayout.removeAllViews();
				addCanvasView();
				writer_touch = false;
			}catch (OutOfMemoryError e) {
				Timer t1 = new Timer();
				t1.schedule(new TimerTask() {
					public void run() {
						System.gc();
						System.gc();
					}
				}, 2000);
			}

				break;
			// The picture button updates its look through setBackoundColor, then addView shows or
			// removes the example panel.
			case R.id.view:

				if (picSel) {
					viewflag = false;
				} else {
					viewflag = true;
				}
				setBackoundColor(v);
				addView();

				break;

			// The colour button toggles its selected look and opens or closes the swatch tray.
			case R.id.color:
				soundName = soundlocal;
				if (colorSel) {
					colorflag = false;
				} else {
					colorflag = true;
				}
				setBackoundColor(v);
				openColorTray();
				
			

				break;
			// The eye button toggles its look, switches soundName to the example sound and shows
			// or hides the letter background.
			case R.id.eye:

				if (eyeSel) {
					selectbuttonflag = false;
				} else {
					selectbuttonflag = true;
				}
				setBackoundColor(v);
				soundName = soundbyte2;
				callEyeView();
				writer_touch = false;

				break;

			// The sound state is read 200 ms later on the Timer thread, after setBackoundColor has
			// already flipped soundselect. Both branches end in playmediaactual, so every tap
			// replays the example sound (soundbyte2 in either category).
			case R.id.sound:
				
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {

						if (soundselect) {
							soundflag = false;
							Global.player.stop();
						} else {
							soundflag = true;
						}
						if (app_class_global.getCategories().equalsIgnoreCase(
								"Numbers")) {
							soundName = soundbyte2;
						} else {
							soundName = soundbyte2;
						}
						if (Global.player != null) {
							Global.player.stop();
						}

						playmediaactual();

					}
				}, 200);

				setBackoundColor(v);

				break;

			}

		}
		
		private class soundAsynk extends AsyncTask<Void, Void, Void>{

			@Override
			protected Void doInBackground(Void... params) {
				Global.player = new MediaPlayer();
				try {
					if(Global.player.isPlaying()){
						Log.e("", "try if ");
					Global.player.reset();
					Global.player.release();
				}else{
				Log.e("", "try else ");	
					Global.player.prepare();
	      			Global.player.start();
	      			}
				} catch (Exception e) {
					Log.e("", "try catch  ");
					
				}
				
				try {
					AssetFileDescriptor afd = getActivity().getAssets().openFd(
							"sound/"+soundName);
					Log.d("tag play media",
							"afd.getFileDescriptor()"
									+ afd.getFileDescriptor());
					int afdsize = (int) afd.getLength();

					
					Global.player.prepare();
					Global.player
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {

									Global.player.start();

								}
							});
					Global.player
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {

									Global.player.reset();
									Global.player.release();

								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
			
		}
		

		// Toggles the background letter image on and off
		protected void callEyeView() {

			if (iseyeviewclick) {
				iseyeviewclick = false;
				visibletyflag = 0;
				Log.d("tag call eye view", "centerImageName---"
						+ centerimage1);

				mlr.setBackgroundResource(global_Iamge_Id);

			} else {
				iseyeviewclick = true;
				visibletyflag = 1;
				
				mlr.setBackgroundResource(R.drawable.transparent_background);
			}

		}

		// First restores the plain drawable of the button that was selected: delete on its own,
		// then only the first selected of picture, colour, eye or sound, in that order. Then it
		// flips the clicked button: if its flag is true it becomes selected and the flag becomes
		// false, otherwise the reverse.
		void setBackoundColor(View v) {

			if (deletSel) {
				Log.d("deletSel ", " true");
				delete.setBackgroundResource(R.drawable.delete);
			}
			if (picSel) {
				Log.d("picSel ", " true");
				view1.setBackgroundResource(R.drawable.picturebutton);
			} else if (colorSel) {
				Log.d("colorSel  ", " true");
				color.setBackgroundResource(R.drawable.color);
			}

			else if (eyeSel) {
				Log.d("eyeSel  ", " true");
				eye.setBackgroundResource(R.drawable.selectbutton);
			} else if (soundselect) {
				Log.d("soundselect ", " true");
				sound1.setBackgroundResource(R.drawable.sound);
			}

			if (v.getId() == R.id.delete) {
				
				colortray.setVisibility(View.INVISIBLE);
				if (deletedflag) {

					deletSel = true;
					v.setBackgroundResource(R.drawable.delete_select);
					deletedflag = false;

				} else {
					deletSel = false;
					v.setBackgroundResource(R.drawable.delete);
					deletedflag = true;

				}
			} else if (v.getId() == R.id.view) {
				
				// Selecting picture saves the current colour in getColorset and sets the paint
				// transparent; deselecting restores the saved colour.
				colortray.setVisibility(View.INVISIBLE);
				if (viewflag) {
					getColorset=mPaint.getColor();
					mPaint.setColor(Color.TRANSPARENT);
					picSel = true;
					v.setBackgroundResource(R.drawable.picturebutton_select);
					viewflag = false;
					
				} else {
					
					mPaint.setColor(getColorset);
					picSel = false;
					v.setBackgroundResource(R.drawable.picturebutton);
					viewflag = true;

				

				}

			}

			else if (v.getId() == R.id.color) {
				
				anotherl.removeAllViews();
				isviewclick=false;
				if (colorflag) {
					colorSel = true;
					v.setBackgroundResource(R.drawable.color_select);
					colorflag = false;
				} else {
					colorSel = false;
					v.setBackgroundResource(R.drawable.color);
					colorflag = true;
				}

			}

			else if (v.getId() == R.id.eye) {
				// The eye button restores the saved colour, undoing a transparent paint left by
				// picture mode.
				mPaint.setColor(getColorset);
				
				colortray.setVisibility(View.INVISIBLE);
				anotherl.removeAllViews();
				isviewclick=false;
				if (selectbuttonflag) {
					eyeSel = true;
					v.setBackgroundResource(R.drawable.selectbutton_select);
					selectbuttonflag = false;
				} else {
					eyeSel = false;
					v.setBackgroundResource(R.drawable.selectbutton);
					selectbuttonflag = true;
				}

			}

			else if (v.getId() == R.id.sound) {
				viewflag=true;
				anotherl.removeAllViews();
				colortray.setVisibility(View.INVISIBLE);
				if (soundflag) {
					soundselect = true;
					v.setBackgroundResource(R.drawable.sound_select);
					soundflag = false;
					v.setBackgroundResource(R.drawable.sound);
				} else {
					soundselect = false;
					v.setBackgroundResource(R.drawable.sound);
					soundflag = true;
				}

			}

		}

		// Shows or hides the example picture panel with its texts and plays its sound
		private void addView() {

			anotherl.removeAllViews();
			// A second call only restores soundName and the paint colour, since the panel was
			// already removed above. A first call inflates the panel. Its image comes from the
			// preference-stored URL for server-flagged items under Global.comboornot, and from
			// viewImageID otherwise. The fonts are loaded from assets.
			if (isviewclick) {
				isviewclick = false;
				soundName = soundlocal;
				mPaint.setColor(getColorset);
			} else {
				isviewclick = true;

				LayoutInflater linflate = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				final View vg = linflate.inflate(R.layout.writerinflate, null);

				loader2 = (ProgressBar) vg.findViewById(R.id.progressloader1);
				ImageView img = (ImageView) vg.findViewById(R.id.firstViewImg);
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")) {
					if (Global.comboornot) {
						if(Global.xmlalphabetArray.get(currentcount).getFromserver().equalsIgnoreCase("1")){
						String newUrl = sharedPreferences.getString(viewimage1+".png", " ");
						try {
							App.getInstance().setImageView(newUrl, img, "writer",loader2,viewimage1,"image");
						} catch (Exception e) {
							e.printStackTrace();
						}
						}else{
							Log.e("else is client","");
							img.setImageResource(viewImageID);
						}
					} else {
						Log.e("else is client","");
						img.setImageResource(viewImageID);
					}
				} else {
					if (Global.comboornot) {
						if(Global.xmlNumberArray.get(currentcount).getFromserver().equalsIgnoreCase("1")){
							
							String newUrl = sharedPreferences.getString(viewimage1+".png", " ");
							try {
								App.getInstance().setImageView(newUrl, img, "writer",loader2,viewimage1,"image");
							} catch (Exception e) {
								e.printStackTrace();
							}
							}else{
								Log.e("else is client","");
								img.setImageResource(viewImageID);
							}
					} else {
						Log.e("else is client","");
						img.setImageResource(viewImageID);
					}
				}
				TextView t1 = (TextView) vg.findViewById(R.id.textview1);
				TextView t2 = (TextView) vg.findViewById(R.id.textview2);
				TextView t3 = (TextView) vg.findViewById(R.id.textview3);
				Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/Roboto-Light_0.ttf");
				Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/Lohit-Gujarati.ttf");
				if (app_class_global.isTablet()) {
					t3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
							"fonts/Roboto-Light_0.ttf"));
				} else {
					t3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
							"fonts/SEGOEUI.TTF"));
				}
				t1.setText(textfield1);
				t1.setTypeface(font);
				t2.setText(textfield2);
				t2.setTypeface(font1);
				t3.setText(textfield3);
				
				
				
				// The Numbers category plays the example sound; every other category plays the
				// main sound.
				if (app_class_global.getCategories().equalsIgnoreCase(
						"Numbers")) {
					soundName = soundbyte2;
				} else {
					soundName = soundbyte1;
				}
				if (Global.player != null) {
					Global.player.stop();
				}
				

				 playmediaactual();
				// Restores the saved colour right after setBackoundColor made the paint
				// transparent, so strokes stay visible while the panel is shown.
				mPaint.setColor(getColorset);
				anotherl.addView(vg);

			}
		}
	};
	
	
	/**
	 * Runs off the UI thread. For every item of the list chosen by task title, it asks
	 * AwsLinkcall.getMyLink for the main and example image names with ".png" added and only logs
	 * the results. It then sets the writer and card flags so initButtons does not start it again.
	 */
	class GetAllLinks extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {

			Log.e(" inside getalllink"," ");
			AwsLinkcall awscalllinkobj=new AwsLinkcall(mContext);		
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")) {
				for (int i = 0; i < Global.xmlalphabetArray.size(); i++) {
					String Link1 = awscalllinkobj.getMyLink(Global.imageurl, Global.xmlalphabetArray.get(i).getmainimage()+".png");
					String Link2= awscalllinkobj.getMyLink(Global.imageurl, Global.xmlalphabetArray.get(i).getexampleimage()+".png");
					Log.e("Links are "+Link1+ "       "+Link2," ");
					
				}
				editor.putBoolean("alphabetWriterImage", true);
				editor.putBoolean("alphabetcardImage", true);
				editor.commit();
			}else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
				for (int i = 0; i < Global.xmlNumberArray.size(); i++) {
					String Link1 = awscalllinkobj.getMyLink(Global.imageurl, Global.xmlNumberArray.get(i).getmainimage()+".png");
					String Link2= awscalllinkobj.getMyLink(Global.imageurl, Global.xmlNumberArray.get(i).getexampleimage()+".png");
					Log.e("aws generated link "+Link1,"Link2 "+Link2);
					editor.commit();
				}
				editor.putBoolean("numberWriterImage", true);
				editor.putBoolean("numbercardImage", true);
				editor.commit();
			}
			return null;
		}

		

	}
	

	/**
	 * Toggles the tray and iscolorclick, then binds all eight swatches to choosecolor on every
	 * call. Missing views raise exceptions that are caught with no effect.
	 */
	private void openColorTray() {

		if (iscolorclick) {
			iscolorclick = false;
			colortray.setVisibility(View.INVISIBLE);
		} else {
			iscolorclick = true;

			colortray.setVisibility(View.VISIBLE);

		}
		// Swatches are looked up in the fragment's root view, so the tray must be part of the
		// inflated slab layout.
		try {

			ImageButton red = (ImageButton) view.findViewById(R.id.red);
			ImageButton pink = (ImageButton) view.findViewById(R.id.pink);
			ImageButton blue = (ImageButton) view.findViewById(R.id.blue);
			ImageButton yellow = (ImageButton) view.findViewById(R.id.yellow);
			ImageButton orange = (ImageButton) view.findViewById(R.id.orange);
			ImageButton darkblue = (ImageButton) view.findViewById(R.id.darkblue);
			ImageButton black = (ImageButton) view.findViewById(R.id.black);
			ImageButton green = (ImageButton) view.findViewById(R.id.green);
			red.setOnClickListener(choosecolor);
			yellow.setOnClickListener(choosecolor);
			blue.setOnClickListener(choosecolor);
			orange.setOnClickListener(choosecolor);
			darkblue.setOnClickListener(choosecolor);
			black.setOnClickListener(choosecolor);
			green.setOnClickListener(choosecolor);
			pink.setOnClickListener(choosecolor);
		} catch (NullPointerException e) {
		} catch (Exception e) {

		}

	}

	/**
	 * Closes the tray, sets the paint colour by swatch id, and saves it in getColorset so the
	 * picture and eye toggles restore it. Unknown ids keep the current colour.
	 */
	View.OnClickListener choosecolor = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (iscolorclick) {
				iscolorclick = false;
				colortray.setVisibility(View.INVISIBLE);
			}
			switch (v.getId()) {
			case R.id.red:
				mPaint.setColor(Color.RED);
				break;
			case R.id.blue:
				mPaint.setColor(Color.rgb(1, 174, 240));
				break;
			case R.id.yellow:
				mPaint.setColor(Color.YELLOW);
				break;
			case R.id.orange:
				mPaint.setColor(Color.rgb(214, 101, 35));
				break;
			case R.id.black:
				mPaint.setColor(Color.BLACK);
				break;
			case R.id.green:
				mPaint.setColor(Color.GREEN);
				break;
			case R.id.pink:
				mPaint.setColor(Color.rgb(237, 0, 140));
				break;
			case R.id.darkblue:
				mPaint.setColor(Color.rgb(0, 84, 165));
				break;
			default:
				break;

			}
			// Saving here matters because the picture toggle overwrites the paint with transparent
			// and later restores from getColorset.
			getColorset=mPaint.getColor();
		}
	};

	/**
	 * x of the last ACTION_DOWN on the root view; ACTION_UP compares against it to pick a
	 * direction, and equal values move nothing.
	 */
	float lastX = 0;

	// Horizontal swipe moves to the previous or next item
	View.OnTouchListener TouchListener = new View.OnTouchListener() {
		
		
		public boolean onTouch(View v, MotionEvent touchevent) {
			switch (touchevent.getAction()) 
			{ 
			case MotionEvent.ACTION_DOWN:
				lastX = touchevent.getX(); 
				break; 
			case MotionEvent.ACTION_UP:
				float currentX = touchevent.getX(); 
				Log.i("Current ",currentX+" and last "+lastX);
				// A swipe to the right goes back, like the previous button, but also re-shows
				// previous when the index stays above 0.
				if (lastX < currentX) 
				{ 
				if(currentcount!=0)
					currentcount--; 
				if (currentcount <= 0) {
					previous.setVisibility(View.INVISIBLE);
				} else
				{
					previous.setVisibility(View.VISIBLE);
					if(next.getVisibility()==View.INVISIBLE)
						next.setVisibility(View.VISIBLE);
				}
				onnextandswapdata(currentcount);
				
				}
				// A swipe to the left refreshes the list size and advances only while currentcount
				// < totalCount_of_Info-1, with the same guest and purchase gating as the next
				// button. Example: in 49 items at 47, it goes to 48 and next is hidden.
				if (lastX > currentX) { 
					if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")) {
						totalCount_of_Info = Global.xmlalphabetArray.size();
						
					} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) {
						Log.d(" for numbers "," yess" );
						totalCount_of_Info = Global.xmlNumberArray.size();
					}
					if (currentcount < totalCount_of_Info - 1) {
						if (sharedPreferences.getBoolean("isGuestlogin", false)) {
							previous.setVisibility(View.INVISIBLE);
							currentcount=1;
							callForInapp(currentcount);
							
						} else {

							currentcount++;
							if(currentcount>0){
								
								if (!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)) {
									Log.d("before purchase ", " " + currentcount);
									if (currentcount > 1) {
										
									callForInapp(currentcount);
									} else {
										Log.d("before purchase  false",	" " + currentcount);
									onnextandswapdata(currentcount);
									}
								} else {
Log.d("after purchase  ", " " + currentcount);
onnextandswapdata(currentcount);
									
								}
							}
							
						}
						

						if (currentcount == totalCount_of_Info-1) {
							next.setVisibility(View.INVISIBLE);
						} else if (previous.getVisibility() == View.INVISIBLE) {
							if (sharedPreferences
									.getBoolean("isGuestlogin", false)) {
								previous.setVisibility(View.INVISIBLE);
							} else {
								previous.setVisibility(View.VISIBLE);
							}
						}
					}				
					} 
				break; 
			}

	 // Returning true for every event keeps the root view receiving the gesture's ACTION_UP after
	 // its ACTION_DOWN.
	 return true; }

	};
	

	/**
	 * Finger drawing on a mutable ARGB_8888 copy of the canvacbackground bitmap. The stroke in
	 * progress lives in mPath and is drawn live with the shared mPaint; on lift it is burnt into
	 * the bitmap. Colour changes therefore affect only strokes drawn afterwards.
	 */
	private class CanvasView extends View {
		private Canvas mCanvas;
		private Path mPath;
		private Paint mBitmapPaint;
		private Bitmap mBitmap;

		private static final float TOUCH_TOLERANCE = 2;
		private float mX, mY;

		private int mHeight;

		private int mWidth;

		public CanvasView(Context c) {

			super(c);

			Log.i("*********", "***********");
			int transparent_bg_id = R.drawable.canvacbackground;

			try {
				Log.i("*********", "***********");
				// The copy is needed because bitmaps decoded from resources are immutable, and a
				// Canvas needs a mutable bitmap to draw into.
				mBitmap = (BitmapFactory.decodeResource(c.getResources(),
						transparent_bg_id)).copy(Bitmap.Config.ARGB_8888, true);
				mCanvas = new Canvas(mBitmap);
			} catch (OutOfMemoryError e) {
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {

						System.gc();
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						System.gc();
					}
				}, 1000);
			}

			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the spec sizes as they are, without regard to mode; both View_height and
			// View_width receive the measured width.
			mWidth = MeasureSpec.getSize(widthMeasureSpec);
			mHeight = MeasureSpec.getSize(heightMeasureSpec);
			Log.d("mWidth " + mWidth, "mHeight " + mHeight);
			View_height = mWidth;
			View_width = mWidth;

			setMeasuredDimension(mWidth, mHeight);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Log.i("*********", "***********" + "mPath----" + mPath
					+ "mPaint----" + mPaint);
			try {
				// The bitmap holds finished strokes, and the path adds the stroke in progress on
				// top of it.
				canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
				canvas.drawPath(mPath, mPaint);
			} catch (OutOfMemoryError e) {
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {

						System.gc();
						System.gc();
					}
				}, 1000);
			}

		}

		private void touch_start(float x, float y) {
			writer_touch = true;
			Log.i("on touch start", "called");
			Log.e("", "touch start x=" + x + " y=" + y);
			mPath.reset();
			mPath.moveTo(x, y);

			mX = x;
			mY = y;
		}

		private void touch_move(float x, float y) {
			writer_touch = true;
			Log.i("on touch move", "called");
			Log.e("", "touch_move x=" + x + " y=" + y);
			Log.e("", "touch_move mX=" + mX + " mY=" + mY);
			// Moves under TOUCH_TOLERANCE (2 px) on both axes are ignored. Otherwise quadTo uses
			// the last sample as the control point and the midpoint as the end, which smooths the
			// line. Example: mX=10, x=14 gives dx=4, and the curve ends at 12.
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		private void touch_up() {
			writer_touch = true;
			Log.i("on touch up", "called");
			Log.e("", "touch_up x=" + mX + " y=" + mY);
			// The line is finished to the last sample, drawn into the bitmap, and the path reset
			// so onDraw does not draw that stroke twice.
			mPath.lineTo(mX, mY);
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			writer_touch = true;
			Log.i("on on Touch Event", "called");
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;

			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;

			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;

			}
			// Consuming every event lets the canvas receive MOVE and UP after DOWN, and keeps
			// strokes from also counting as swipes.
			return true;
		}

	}

	int View_height;
	int View_width;

	/**
	 * Stroke width in paint units; visibletyflag is 0 when the letter background shows and 1 when
	 * the eye hides it; getColorset holds the last colour the user chose.
	 */
	int DEFAULT_STROKE = 20;
	int visibletyflag = 0;
	int getColorset;

	/**
	 * Opens "sound/"+soundName from assets and puts a new player in Global.player, prepared
	 * synchronously and started. A missing file or a null soundName throws, which is printed, and
	 * nothing plays.
	 */
	public void playmediaactual() {

		try {
			Log.d(" sound name ", " " + soundName);
			AssetFileDescriptor afd = getActivity().getAssets().openFd(
					"sound/" + soundName);
Global.player=null;
			Global.player = new MediaPlayer();
			// The start offset and length are passed because an asset descriptor covers only a
			// range of a larger file.
			Global.player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			Global.player.prepare();
			Global.player.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ignores the request and result codes. If either purchase flag is now set, it loads the item
	 * saved in clickedId.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)||sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_writing, false)){
			Log.d(" clickedId ", " " + clickedId);
	fillsecondView(clickedId);
		}
		else{
			Log.d("currentpage  ", " " + currentcount);
			// Without a purchase, the index returns to 1 without reloading. Example: from item 1,
			// next set 2 and opened the purchase screen; item 1 is still shown, and this brings
			// currentcount back in line with it.
			currentcount=1;
			
		}
			
		}

}
