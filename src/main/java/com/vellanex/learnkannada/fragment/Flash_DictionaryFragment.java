/*
 * Shows the entries of one vocabulary category as a single card with a word, its translation, a
 * pronunciation line, an image and a sound clip, and lets the user move through them by swipe,
 * next/previous buttons, a side list (tablet layouts) or a category drop-down. All card data comes
 * from Global.vdsubclasslist, indexed by the category id held in the App object
 * (getHalf_outer_TagId) and by the field currentpage, the zero-based entry index. Every move
 * funnels into callForInapp or onNextSwapData, which set currentpage and call callforDictionary to
 * rebuild the card and restart the clip in the shared Global.player. Access is gated by preference
 * flags: guests reach only entry 0, and other users need a purchase flag for entries from index 2
 * on; onActivityResult resumes the blocked move after the purchase screen returns. onAttach must
 * run before onCreateView, because it sets the App object, communicator and preferences that every
 * later step reads.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

public class Flash_DictionaryFragment extends Fragment {
	static int playClick;
	SimpleAdapter adapternew;
	Activity activity;
	LinearLayout inflate_layout;
	TextView dictionary_text, flashcard_text,
			drop_downtext, totalcountinfo;
	Boolean nextAlpha, backAlpha;
	Boolean flash_diction_check;
	/**
	 * currentpage is the zero-based index of the shown entry inside the current category, and
	 * totalCount_of_Info is that category's entry count, re-read from Global.vdsubclasslist before
	 * most bounds checks.
	 */
	int currentpage, totalCount_of_Info, imgId,imgid, id;
	/**
	 * totalmainlist is the number of categories listed in the drop-down; it is only set in
	 * callSearch, so the drop-down stays empty if callSearch failed before assigning it.
	 */
	int totalmainlist, totalsizelist;
	/**
	 * Entry index that was blocked by the purchase check; onActivityResult shows it if a purchase
	 * flag is set on return.
	 */
	int clickedId;
	Bitmap bitmap;
	SideListAdapterNumber listadapter;
	App app_class_global;
	AlertDialog ob;
	LinearLayout flash_parent,
			child1_first, child1_second_list, child1_second_listview;
	Cursor cursor;
	ImageView next, previous;
	CheckBox dictionary_checkbox, flashcard_checkbox;
	/**
	 * Rows for the category drop-down, rebuilt on every open, one map per category with the title
	 * under the key "text".
	 */
	private List<Map<String, Object>> mListData1;

	private Map<String, Object> listMap;
	List<MyBean> sidelist;
	SharedPreferences sharedPreferences;
	SimpleAdapter list_adapter;
	SharedPreferences.Editor editor;
	ListView list2;
        FrameLayout frame1,frame2;
        ImageView flashImage2,flashImage1;
        TextView text1,text2,text3,dic_text1,dic_text2,dic_text3;
        TextView flash_text1,flash_text2,flash_text3;
        Context ctx;
	String msound;
	View view;
	ProgressBar progressloader;
	NodeList items;
	ArrayList<String> sublistItemName;
	ArrayList<String> sublistItemTransName;
	ArrayList<String> sublistProName;
	ArrayList<String> sublistItemImageName;
	ArrayList<String> sublistSoundName;
	ImageView dicImage1,speaker;
	HashMap<String, String> hm;
	String[] imagename;
	ImageView drop_downImage;
	ModuleCommunicator module_communicator;
	boolean isStillMoving = true;
	/* Called only once on activity attach */
	@Override
	public void onAttach(Activity activity) {
		// The cast to ModuleCommunicator makes the hosting activity a required implementer; any
		// other host throws ClassCastException here.
		super.onAttach(activity);

		app_class_global = (App) activity.getApplicationContext();
		module_communicator = (ModuleCommunicator) activity;
		// Purchase flags, the guest flag and the per-category prefetch flags are all read from and
		// written to this one private preference file through the shared editor.
		sharedPreferences = getActivity().getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		this.activity = activity;
		ctx = getActivity();

	}
	List<HashMap<String , String>> mListData = new ArrayList <HashMap<String , String>>();
	/* Called once to layout the fragment */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Picks the card layout: tablets under 9 inches use a high-resolution small-tablet layout
		// at density 240 and a small-tablet layout otherwise, larger tablets use the full layout,
		// and non-tablets use the slab layout.
		Log.e("flashcard  ", "333333333333");
		if(app_class_global.isTablet())
		{
			Log.d("screen size "," "+app_class_global.getScreenInches());
			if(app_class_global.getScreenInches()<9)
			{
				if(app_class_global.getDensity()==240)
				{
					view = inflater.inflate(R.layout.falsh_dictionaysmalltabhighresolution,container, false);

				}else
				{
					view = inflater.inflate(R.layout.falsh_dictionaysmalltab,container, false);

				}
			}else
			{
				view = inflater.inflate(R.layout.falsh_dictionay,container, false);

			}
		
		Log.d("from search "," "+App.getFromSearch());

		module_communicator.FromQuiz(true);
	if(Global.search_list!=null)
		Global.search_list.setVisibility(View.INVISIBLE);
	}else
	{
		view = inflater.inflate(R.layout.falsh_dictionayslab,container, false);
		Global.globalsearch_button.setVisibility(View.VISIBLE);
				module_communicator.FromQuiz(true);
	}
	
	Global.progresslayout.setVisibility(View.VISIBLE);
	Global.home.setVisibility(View.VISIBLE);
	// Home returns to the half-circle screen only when the content is not combined and the file
	// category is "vd" (case ignored); every other case goes to the zigzag module screen.
	Global.home.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!Global.comboornot)
			{
			if(Global.filecategory.equalsIgnoreCase("vd"))
			{
				module_communicator.gotohalfCircleOuter();
			}else 
			{
				
				module_communicator.goToModuleZigzag();
			}
			}else 
			{
				
				module_communicator.goToModuleZigzag();
			}
		}
	});
	// init must run before the listener and font lines below, since it is what assigns
	// dictionary_checkbox, drop_downtext and the other views from the inflated layout.
	init();
	dictionary_checkbox.setOnClickListener(checkbox1tionlistner);
	Log.d("flash card circle check","  "+module_communicator.getpreferences(getActivity(),"halfinnerdone"+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId()+app_class_global.getHalf_inner_Tag_Id()));
	
	drop_downtext.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Roboto-Light_0.ttf"));
	
		// id only feeds the log line below; the category itself is always read again from
		// app_class_global.
		id = app_class_global.getHalf_outer_TagId();
	Log.d("tag id 11111111"," "+id);
	Global.listClickedId = 0;
	Log.d("from search "," "+App.getFromSearch());

	// callSearch decides the starting entry and draws the first card, so it depends on the views
	// and totalCount_of_Info prepared by init.
	callSearch();
	drop_downImage.setOnClickListener(new View.OnClickListener() {



		@Override
		public void onClick(View v) {
			// Each tap builds a new borderless dialog listing every category title, placed at
			// offset (200, 230) from the top-left of the screen through the window gravity and x/y
			// attributes.
			LayoutInflater inflater2 = (
					LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View customList = inflater2.inflate(
					R.layout.customlist, null);
			final Dialog dialog = new Dialog(
					getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
			dialog.setContentView(customList);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(
							Color.TRANSPARENT));
			WindowManager.LayoutParams WMLP1 = dialog
					.getWindow()
					.getAttributes();

			WMLP1.x = 200;   //x position
			WMLP1.y = 230;   //y position   
			WMLP1.gravity=android.view.Gravity.TOP | android.view.Gravity.LEFT;
			dialog.getWindow().setAttributes(WMLP1);
			dialog.show();
			final ListView listsubcategory = (ListView) customList.findViewById(R.id.listsubcategory);






			mListData1 = new ArrayList <Map<String , Object>>();



			// One row per category title, in the same order as Global.vdsubclasslist, so a row
			// position can be used directly as a category index.
			for (int j = 0; j < totalmainlist; j++){

				listMap = new HashMap <String , Object>();

				listMap.put("text", Global.vdsubclasslist.get(j).gettitle());
				mListData1.add(listMap);

			}
			SimpleAdapter adapter=new SimpleAdapter(getActivity(), mListData1, R.layout.listrow_vd_pb,
					new String[]{"text"}, new int[]{R.id.text1}) {


				// Every bound text cell gets the light Roboto face loaded from assets each time a
				// row is bound.
				@Override
				public void setViewText(TextView v, String text) {
					super.setViewText(v, text);
					v.setTypeface(Typeface.createFromAsset(
							getActivity().getAssets(),"fonts/Roboto-Light_0.ttf"));
				}
			};



			listsubcategory.setAdapter(adapter);
			listsubcategory.setClickable(true);
			listsubcategory.setTextFilterEnabled(true);
			listsubcategory
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(
						AdapterView<?> adapter, View view,
						int id, long rowId) {
					// A pick switches the screen back to dictionary mode: a checked flashcard box
					// is cleared, otherwise the dictionary box is checked.
					if(flashcard_checkbox.isChecked())
					{
						flashcard_checkbox.setChecked(false);

					}else 
					{
						dictionary_checkbox.setChecked(true);
					}

					currentpage = 0;
					// After a search only the global title is changed and the shown category stays
					// the same; otherwise the picked position becomes the category id and its
					// "halfinnerdone" flag is stored as true.
					if(App.getFromSearch())
					{
						Log.d("main list called","111111---"+Global.vdsubclasslist.get(id).gettitle());
						App.globalTitle = Global.vdsubclasslist.get(id).gettitle();
					}else
					{
						app_class_global.setHalf_outer_TagId(id);
						currentpage = 0;
						Log.d("1111","app_class_global.setHalf_outer_TagId(id)---"+app_class_global.getHalf_outer_TagId());
						editor.putBoolean("halfinnerdone"+Global.Appid+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId()+app_class_global.getHalf_inner_Tag_Id(),true);
						editor.commit();
					}
					// The card is redrawn at entry 0 of the chosen category and the side list is
					// rebuilt 100 ms later by listdata.
					callsetImageFirst();
					listdata();
					dialog.dismiss();

				}

			});
			dialog.show();
		}
	});
	
	// The swipe listener is put on the fragment's root view, so a swipe anywhere on the card area
	// that children do not consume moves between entries.
	view.setOnTouchListener(TouchListener);
	module_communicator.setHeaderText("Flash Card");
		return view;
	}

	/* Finds the views and wires up their listeners */
	private void init() {
		
		// Image links are fetched in the background only for combined content and only while the
		// "dictionarylistimage" flag for this module and category is unset; on non-tablets this
		// happens only when the screen was opened from search.
		if(app_class_global.isTablet())
		{
		if (Global.comboornot) {
			if(!sharedPreferences.getBoolean("dictionarylistimage"+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId(), false))
			{
			new getAllLink().execute();
			}
		}
		}
		else
		{
			if(App.getFromSearch())
			{
		if (Global.comboornot) {
			if(!sharedPreferences.getBoolean("dictionarylistimage"+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId(), false))
			{
			new getAllLink().execute();
			}
		}
			}
		}

		list2 = (ListView) view.findViewById(R.id.list2);

		drop_downImage = (ImageView) view.findViewById(R.id.drop_downImage);

		drop_downImage.setVisibility(View.VISIBLE);

		drop_downtext = (TextView) view.findViewById(R.id.drop_downtext);
		totalcountinfo = (TextView) view.findViewById(R.id.totalcountinfo);

		child1_second_listview = (LinearLayout) view
				.findViewById(R.id.child1_second_listview);
		child1_second_list = (LinearLayout) view
				.findViewById(R.id.child1_second_list);
		
		flash_parent = (LinearLayout) view.findViewById(R.id.flash_parent);

		next = (ImageView) view.findViewById(R.id.next);

		previous = (ImageView) view.findViewById(R.id.previous);
		inflate_layout = (LinearLayout) view.findViewById(R.id.inflate_layout);
		

		next.setOnClickListener(NextClickListener);
		previous.setOnClickListener(PreviousClickListener);
		dictionary_text = (TextView) view.findViewById(R.id.dictionary_text);
		flashcard_text = (TextView) view.findViewById(R.id.flashcard_text);

		dictionary_checkbox = (CheckBox) view
				.findViewById(R.id.dictionary_checkbox);
		flashcard_checkbox = (CheckBox) view
				.findViewById(R.id.flashcard_checkbox);

		dictionary_text.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Light_0.ttf"));
		flashcard_text.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Light_0.ttf"));

		totalcountinfo.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Light_0.ttf"));
		drop_downtext.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Light_0.ttf"));

		child1_second_listview = (LinearLayout) view
				.findViewById(R.id.child1_second_listview);
		child1_second_list = (LinearLayout) view
				.findViewById(R.id.child1_second_list);
		// The checkbox listener is set both here and again in onCreateView; either assignment
		// leaves the same listener in place.
		dictionary_checkbox.setOnClickListener(checkbox1tionlistner);


		// Entry count of the current category, used as the upper bound for paging; an out-of-range
		// category id throws here, inside onCreateView.
		totalCount_of_Info = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();

		System.gc();
		System.gc();
	}

	public void setAdapter() {

	}


	/**
	 * Chooses the first entry to show: the searched entry when coming from search, entry 0 on
	 * tablets, or the stored alphabet number on other devices.
	 */
	public void callSearch() {
		if (App.getFromSearch()) {
			try {
				// Entry ids appear to be one-based, so an entry whose getid is 5 becomes
				// currentpage 4.
				currentpage = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(app_class_global.getSearchId()).getid()-1;
				Log.e("currentpage", "currentpage" + currentpage);
				callsetImageFirst();
				totalmainlist = Global.vdsubclasslist.size();
				listdata();
				// The search flag is cleared only after a successful draw, so later calls take the
				// normal path; an exception leaves it set and is only printed.
				App.setFromSearch(false);
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			try {
				if (app_class_global.isTablet()) {
					previous.setVisibility(View.INVISIBLE);
					if (currentpage == 0)
						previous.setVisibility(View.INVISIBLE);
					else
						previous.setVisibility(View.VISIBLE);
					
					callsetImageFirst();
					totalmainlist = Global.vdsubclasslist.size();
					listdata();
				} else {
					// On non-tablet layouts the start page comes from
					// app_class_global.getAlphabetNumber and no side list is built, because
					// listdata is not called on this path.
					currentpage = app_class_global.getAlphabetNumber();

					totalmainlist = Global.vdsubclasslist.size();
					if (currentpage == 0)
						previous.setVisibility(View.INVISIBLE);
					else if (currentpage == (totalsizelist - 1))
						next.setVisibility(View.INVISIBLE);
					Log.d(" currentpage ", "currentpage for slab "
							+ currentpage);
					callsetImageFirst();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows entry id: the counter becomes "id+1/total", for example id 2 in a 10-entry category
	 * shows "3/10", and currentpage is set before the card is redrawn.
	 */
	public void onNextSwapData(int id) {
		Log.d("cuurentCount", "cuurentCount  " + id);
		String count = String.valueOf(id + 1) + "/" + totalCount_of_Info;
		totalcountinfo.setText(count);
		currentpage = id;
		if (app_class_global.isTablet()) {

			callforDictionary(true);

			// notifyDataSetChanged makes the side list rebind its rows, so the border highlight,
			// which compares each position to currentpage, moves to the new entry.
			if (listadapter != null)
				listadapter.notifyDataSetChanged();
			list2.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			// The side list scrolls the selected row to 1 pixel below the top over 500 ms, and
			// Global.listClickedId records it.
			list2.smoothScrollToPositionFromTop(id, 1, 500);
			Global.listClickedId = id;

		} else {
			callforDictionary(true);
		}
		System.gc();
		System.gc();
	}

	/*
	 * Guests only get the first page and are asked to sign in for more. Logged
	 * in users get pages past the second only after a purchase; otherwise the
	 * purchase screen is opened.
	 */
	public void callForInapp(final int id) {
		// The sign-in and purchase paths both return without changing the card; only the free
		// cases and the purchased case reach onNextSwapData.
		int id_check = id;
		Log.e("v.getId()", "v.getId()" + id);

		// Guests see a non-cancelable dialog for any id above 0; "Sign In" clears the guest flag
		// before handing over to the login activity.
		if (sharedPreferences.getBoolean("isGuestlogin", false)) {

			if (id_check > 0) {
				ob = new AlertDialog.Builder(ctx)
				.setMessage("Please login and purchase for further access!")
				.setCancelable(false)
				.setPositiveButton("Sign In",
						new DialogInterface.OnClickListener() {
					// Positive button
					@Override
					public void onClick(DialogInterface dialog,
							int id) {
						editor.putBoolean("isGuestlogin",
								false);
						editor.commit();
						module_communicator
						.goToLoginActivity();
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					// Negative button
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						ob.cancel();
					
					}
				}).show();
				if (currentpage == 0) {
					previous.setVisibility(View.GONE);
				}
			} else {

				onNextSwapData(id_check);

			}
		} else {
			// Logged-in users pass freely for ids 0 and 1; from id 2 on either the app-wide
			// purchase flag or the dictionary-subject flag unlocks the entry.
			if (id_check > 1) {

				Log.d(" afetr login  ",
						"  "
								+ sharedPreferences.getBoolean(
										Global.inappkey
												+ Global.Appid,
										false)
				);
				Log.d("  ",
						" check   "
								+ sharedPreferences
										.getBoolean(
												Global.inappkey
														+ Global.Appid,
												false)
				);

				if (sharedPreferences.getBoolean(Global.inappkey
						+ Global.Appid, false)
						|| sharedPreferences.getBoolean(
								Global.inappkey
										+ Global.subject_key_dictionary,
								false)) {
					// clickedId is stored on both branches so onActivityResult knows which entry
					// to open if the purchase screen sets a flag.
					clickedId = id_check;
					Log.d(" afetr login ", "purchased ");
					onNextSwapData(id_check);

				} else {
					clickedId = id_check;
					// The purchase screen depends on the market string: "kindle" (case ignored)
					// opens InAppActivity, any other value opens MasterInAppClass, both with
					// request code 1.
					if (Global.market
							.equalsIgnoreCase("kindle"))
						startActivityForResult(new Intent(
								ctx,
								InAppActivity.class),
								1);
					else
						startActivityForResult(new Intent(
								ctx,
								MasterInAppClass.class),
								1);
				}
			} else {

				Log.d("inside for id  " + id_check, " ");
				onNextSwapData(id_check);
			}
		}
	}

	/* Swipe touch listener for the card view */
	View.OnTouchListener TouchListener = new View.OnTouchListener() {

		// Returning true for every event keeps the gesture on this listener, which is needed so
		// the ACTION_UP after an ACTION_DOWN is delivered here.
		@Override
		public boolean onTouch(View v, MotionEvent touchevent) {
			switch (touchevent.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastX = touchevent.getX();
				break;
			}
			case MotionEvent.ACTION_UP: {
				float currentX = touchevent.getX();
				float length;
				// Handling left to right screen swap.
				Log.i("Current ", "" + currentX + " and last " + lastX);
				// A swipe counts only when the finger moves more than 60 pixels horizontally; for
				// example, down at x=300 and up at x=380 gives length 80, so the previous entry is
				// shown unless already at entry 0.
				if (lastX < currentX) {
					length = currentX - lastX;
					if (length > 60) {
						if (currentpage != 0) {
							currentpage--;
							onNextSwapData(currentpage);
							Log.e("currentpage on", ("" + currentpage));
						} else
							Log.e("currentpage off",

							("" + currentpage));

						Log.d("inside next ", "currentpage after" + currentpage
								+ "next alpha" + nextAlpha + "back alpha  "
								+ backAlpha);
						if (currentpage <= 0)
							previous.setVisibility(View.INVISIBLE);
						else {
							previous.setVisibility(View.VISIBLE);
							// 4 is the value of View.INVISIBLE, so a hidden next arrow is shown
							// again once the user steps back from the end.
							if (next.getVisibility() == 4)
								next.setVisibility(View.VISIBLE);
						}
					}
				}
				// Handling right to left screen swap.
				if (lastX>currentX) {
					length = lastX - currentX;
					if (length > 60) {
						if (currentpage < (totalCount_of_Info - 1)) {
							currentpage++;
							totalCount_of_Info = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();

							if (sharedPreferences.getBoolean("isGuestlogin",
									false)) {
								previous.setVisibility(View.INVISIBLE);

							}
							if (currentpage < totalCount_of_Info) {

								if (sharedPreferences.getBoolean("isGuestlogin",
										false)) {
									previous.setVisibility(View.INVISIBLE);
									// Guests are moved to entry 1 and then blocked by the sign-in
									// dialog, since callForInapp rejects any id above 0 for them.
									currentpage = 1;
									callForInapp(currentpage);

								} else {
									Log.d("currentpage ", " currentpage"
											+ currentpage + "total count "
											+ totalCount_of_Info);

									if (currentpage > 0) {
										if (!sharedPreferences.getBoolean(
												Global.inappkey
														+ Global.Appid, false)) {
											Log.d("before purchase ", " "
													+ currentpage);

											// Without the app-wide purchase flag, entry 1 is shown
											// directly and entries from 2 on go through
											// callForInapp, which also accepts the
											// dictionary-subject purchase flag.
											if (currentpage > 1) {
												callForInapp(currentpage);
											} else {
												Log.d("before purchase  false",
														" " + currentpage);
												if (currentpage != totalCount_of_Info)
													onNextSwapData(currentpage);
											}
										} else {
											Log.d("after purchase  ", " "
													+ currentpage);
											if (currentpage != totalCount_of_Info)
												onNextSwapData(currentpage);

										}
									}
								}
							}

							// The next arrow hides when currentpage reaches the last index, even
							// if the entry was not shown because the purchase check stopped it.
							if (currentpage == (totalCount_of_Info - 1)) {
								next.setVisibility(View.INVISIBLE);
							} else {
								if (previous.getVisibility() == 4) {
									if (sharedPreferences.getBoolean(
											"isGuestlogin", false)) {
										previous.setVisibility(View.INVISIBLE);
									} else {
										previous.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						Log.d("currentpage", "currentpage  " + currentpage
								+ "totalCount_of_Info " + totalCount_of_Info);
					}
				}
				break;
			}
			}
			return true;
		}
	};
	float lastX = 0;

	/* Swipe Left Click Listner (NEXT) */
	View.OnClickListener NextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View vnext) {
			
			
			// Hides the shared search result list, if one exists, before paging.
			if(Global.search_list!=null)
				Global.search_list.setVisibility(View.INVISIBLE);

			// Steps forward only while there is a later entry; currentpage is advanced before the
			// guest and purchase checks, so it already holds the new index when a dialog or
			// purchase screen takes over.
			if (currentpage < (totalCount_of_Info - 1)) {
				currentpage++;
				totalCount_of_Info = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();

				System.gc();
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					previous.setVisibility(View.INVISIBLE);

				}
				// Same gating as the right-to-left swipe: guests are sent to entry 1 and the
				// sign-in dialog, entry 1 is free, and entries from 2 on need a purchase flag.
				if (currentpage < totalCount_of_Info) {

					if (sharedPreferences.getBoolean("isGuestlogin", false)) {
						previous.setVisibility(View.INVISIBLE);
						currentpage = 1;
						callForInapp(currentpage);

					} else {

						Log.d("currentpage ", " currentpage..." + currentpage
								+ "total count " + totalCount_of_Info);

						if (currentpage > 0) {
							if (!sharedPreferences.getBoolean(
									Global.inappkey + Global.Appid, false)) {
								Log.d("before purchase ", " " + currentpage);

								if (currentpage > 1) {
									callForInapp(currentpage);
								} else {
									Log.d("before purchase  false", " "
											+ currentpage);
									onNextSwapData(currentpage);
								}
							} else {
								Log.d("after purchase  ", " " + currentpage);
								onNextSwapData(currentpage);
							}
						}
					}

				}
				// At the last index the next arrow is hidden; otherwise a hidden previous arrow is
				// restored for signed-in users and kept hidden for guests.
				if (currentpage == (totalCount_of_Info - 1)) {
					next.setVisibility(View.INVISIBLE);
				} else {
					if (previous.getVisibility() == 4) {
						if (sharedPreferences.getBoolean("isGuestlogin", false)) {
							previous.setVisibility(View.INVISIBLE);
						} else {
							previous.setVisibility(View.VISIBLE);
						}
					}
				}
	
	}
			Log.d("currentpage", "currentpage  " + currentpage
					+ "totalCount_of_Info " + totalCount_of_Info);
			System.gc();
			System.gc();

		}
	};

	/* Swipe Right Click Listner (Previous) */
	View.OnClickListener PreviousClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View vprevious) {
			if(Global.search_list!=null)
				Global.search_list.setVisibility(View.INVISIBLE);
			// Stepping back stops at entry 0, but the card is still redrawn and its clip replayed
			// even when no step was taken.
			if (currentpage != 0) {
				currentpage--;

				Log.d("currentpage", "currentpage  " + currentpage);
			}
			// The previous arrow hides at entry 0; above it both arrows become visible again.
			int currentCount = currentpage;
			if (currentCount <= 0)
				previous.setVisibility(View.INVISIBLE);
			else {
				previous.setVisibility(View.VISIBLE);
				if (next.getVisibility() == 4)
					next.setVisibility(View.VISIBLE);
			}
			onNextSwapData(currentpage);
			
		}
	};
           

	/**
	 * Handles side-list taps, where id is the tapped position; the first and last rows adjust the
	 * arrow visibility differently from middle rows, and every case then goes through
	 * callForInapp.
	 */
	AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View itemView, int id, long rowId)
		{
			try
			{
		
				if(Global.search_list!=null)
					Global.search_list.setVisibility(View.INVISIBLE);
			// For the last row a hidden previous arrow is shown; otherwise the next arrow is
			// hidden.
			if(id==(totalCount_of_Info-1))
			{
				callForInapp(id);
				
				if(previous.getVisibility()==4)
				{
					previous.setVisibility(View.VISIBLE);
					}
				else
                 next.setVisibility(View.INVISIBLE);
		}
				else if (id == 0) {
					
					if(next.getVisibility()==4)
					next.setVisibility(View.VISIBLE);
					else
					previous.setVisibility(View.INVISIBLE);
					callForInapp(id);
				}

	else{
		Log.d("111111111","list item listener "+id);
		if(sharedPreferences.getBoolean("isGuestlogin", false))
			{
			
			previous.setVisibility(View.INVISIBLE);
			}
		
		// For middle rows both arrows end up visible, including for guests, because this line runs
		// after the guest check.
		previous.setVisibility(View.VISIBLE);
		next.setVisibility(View.VISIBLE);
		
		callForInapp(id);
		}
			}catch(Exception e){}

		}
	};


	/**
	 * Rebuilds the side list after 100 ms on the thread that called it, making one MyBean with
	 * image name and text per entry of the current category, then installs a new adapter and the
	 * tap listener.
	 */
	public void listdata()
	{

		final Handler h1 = new Handler();

		h1.postDelayed(new Runnable() {
			@Override
			public void run() {
				int size = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();

				try
				{
					sidelist = new ArrayList<MyBean>();
					for (int i = 0; i < size; i++) {
						MyBean smybean = new MyBean();
						String listImage = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getimagename();
						String listtext = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getitemname();

						smybean.imagename = listImage;
						smybean.text = listtext;
						sidelist.add(smybean);
					}

					listadapter = new SideListAdapterNumber(sidelist, ctx);
					// The list's old child views are dropped before the new adapter is set, so no
					// rows from the previous category remain.
					list2.removeAllViewsInLayout();
					list2.setAdapter(listadapter);
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listListener);
					Log.e("sublistItemImageName", "after for 3");
				}catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		}, 100);
	}

	/**
	 * Rebuilds the card for currentpage from scratch: the old card view is removed, a layout
	 * matching the device is inflated, texts and image are filled from the entry, and its clip is
	 * played.
	 */
	public void callforDictionary(Boolean call) {
		
	
		try {

			Log.e("tag **********", "first");
			System.gc();
			System.gc();
			inflate_layout.removeAllViews();
			View dictionary_view;
			if (app_class_global.isTablet()) {
				LayoutInflater inflat = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(app_class_global.getScreenInches()<9)
				{
					dictionary_view = inflat.inflate(
							R.layout.dictionary_inflatelayout_smalltab, null);
				Log.d("app_class_global.getScreenInches() "," "+ app_class_global.getScreenInches());
				}else
				{
					Log.e("tag **********", "Second");
					dictionary_view = inflat.inflate(
							R.layout.dictionary_inflatelayout, null);

				}
				
			} else {
				Log.d(" is slab flash card","yes");
				LayoutInflater inflat = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
				dictionary_view = inflat.inflate(
						R.layout.dictionary_inflatelayout_slab, null);
			}

           Log.e("tag **********", "Third");
			dic_text1 = (TextView) dictionary_view.findViewById(R.id.text1);
			dic_text2 = (TextView) dictionary_view.findViewById(R.id.text2);
			dic_text3 = (TextView) dictionary_view.findViewById(R.id.text3);
			dicImage1 = (ImageView) dictionary_view
					.findViewById(R.id.flashImage1);

			speaker = (ImageView) dictionary_view.findViewById(R.id.speaker);
			// The speaker icon is kept invisible, so the clip plays only when the card is drawn,
			// not through the speaker button.
			speaker.setVisibility(View.INVISIBLE);
			dic_text2.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Lohit-Gujarati.ttf"));

			Log.e("tag **********", "Fourth");
			progressloader = (ProgressBar) dictionary_view
					.findViewById(R.id.progressloader1);
			String image=Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getimagename();


			Log.e("tag **********", "image"+image);
			// For combined content an entry whose isFromserver is "1" loads its image from a URL
			// read from preferences under the image name plus ".png"; every other entry uses a
			// drawable resource with the same name.
			if(Global.comboornot)
			{
				if(Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getIsFromserver().equalsIgnoreCase("1"))
				{
					String imageurl=sharedPreferences.getString(image+".png", "");

					Log.e(" inside rfom server "  + imageurl, "");

					App.getInstance().setImageAdapter(
							imageurl, dicImage1, progressloader,image,
							"image");

				}else
				{
					imgId = ctx.getResources().getIdentifier(
							Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getimagename(), "drawable",
							ctx.getPackageName());
					dicImage1.setImageResource(imgId);
				}
			}else
			{
			imgId = ctx.getResources().getIdentifier(
					Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getimagename(), "drawable",
					ctx.getPackageName());
			dicImage1.setImageResource(imgId);
		}

			dic_text1.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Roboto-Light_0.ttf"));
			dic_text2.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Lohit-Gujarati.ttf"));
			if (app_class_global.isTablet())
				dic_text3.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));
			else
				dic_text3.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/SEGOEUI.TTF"));

			String text11 = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getitemname();
			String text22 = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).gettransname();
			String text33 = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getpronunciation();
			Log.d("displayed text is "," "+text11+"   "+text22+"   "+text33);
			dic_text1.setText(text11);
			dic_text2.setText(text22);
			dic_text3.setText(text33);
			// The clip name is kept in msound for playmediaactual and the speaker listener.
			msound = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(currentpage).getsound1();

			speaker.setOnClickListener(sound);

			inflate_layout.addView(dictionary_view);

			// The count is re-read here, so the "n/total" label matches the category's current
			// size, for example "1/12" for entry 0 of 12 entries.
			totalCount_of_Info = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();
			String count = String.valueOf(currentpage + 1) + "/"
					+ totalCount_of_Info;
			totalcountinfo.setText(count);
			if (app_class_global.isTablet()){
				// Any clip still held by the shared player is stopped before the clip of the new
				// card is started.
				if ((currentpage < totalCount_of_Info || currentpage >= 0)){
					if (Global.player != null)
					{

						Global.player.stop();
					}
				playmediaactual();
				}
			}
			else if (currentpage < totalCount_of_Info || currentpage >= 0){

				if (Global.player != null)
					Global.player.stop();
				playmediaactual();
			}

			System.gc();
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener checkbox1tionlistner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The dictionary box stays checked after a tap, since it is set back to true before
			// the card is redrawn.
			dictionary_checkbox.setChecked(true);

			callforDictionary(true);

		}
	};

	/**
	 * Draws the card at currentpage and puts the current category's title in the drop-down label.
	 */
	public void callsetImageFirst() {
		callforDictionary(true);
		drop_downtext.setText(Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).gettitle());
	}
    
	/**
	 * Scales the given bitmap into a 120 by 120 output clipped to a rounded shape: the rounded
	 * rectangle is drawn as a mask, then SRC_IN keeps the bitmap's pixels only where the mask is
	 * opaque.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
	    int width = 120;
	    int height = 120;
	    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, width, height);
	    final RectF rectF = new RectF(rect);
	    // The corner radius of 150 is more than half of the 120-pixel side, so the rounded corners
	    // meet and the mask is a full oval.
	    final float roundPx = 150;

	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap
	            .getHeight()), new Rect(0, 0, width, height), paint);

	    return output;
	}
	/**
	 * Stops any clip already playing and starts the current card's clip from the beginning.
	 */
	View.OnClickListener sound = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Global.player != null) {
				Global.player.stop();
				
			}
			playmediaactual();

		}
	};


	/**
	 * Plays sound/ plus msound from the app assets through the single Global.player, which other
	 * screens can also reach.
	 */
	public void playmediaactual() {
		AssetFileDescriptor afd;
		try {
			Log.d(""," soundname "+msound);

			// The asset is opened before the old player is released, so a missing file throws here
			// and leaves the previous player untouched; the exception is only printed.
			afd = getActivity().getAssets().openFd("sound/" + msound);
			if (Global.player != null)
				Global.player.release();
			Global.player = null;
			Global.player = new MediaPlayer();
			Global.player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// prepare runs synchronously on the calling thread, which is acceptable for a local
			// asset clip.
			Global.player.prepare();
			Global.player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onac ", "onac");
		// Any returning activity lands here; with either purchase flag set the side list is
		// rebuilt, clearing its lock icons, and the blocked entry clickedId is shown.
		if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)) {
			listdata();

			Log.d(" clickedId " , " "+clickedId);
			onNextSwapData(clickedId);

		} else if (sharedPreferences.getBoolean(Global.inappkey
				+ Global.subject_key_dictionary, false)) {
			listdata();

			Log.d(" clickedId " , " "+clickedId);
			onNextSwapData(clickedId);
		} else {

			Log.d("currentpage  ", " "+currentpage);
			// With no purchase, currentpage is set to 1, the last free entry for logged-in users,
			// without redrawing the card.
			currentpage = 1;

		}
	}

	/**
	 * Side-list adapter over one MyBean per entry, showing the image, text, a lock icon that
	 * depends on the guest and purchase flags, and a border marking the row at currentpage.
	 */
	private class SideListAdapterNumber extends BaseAdapter {
		List<MyBean> scrollViews;
		Context context;

		public SideListAdapterNumber(List<MyBean> scrollViews, Context ctx) {
			this.context = ctx;
			this.scrollViews = scrollViews;
			Log.i("",
					"SideListAdapterNumberSideListAdapterNumberSideListAdapterNumberSideListAdapterNumber.....");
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

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;

			// A new row is inflated only when no recycled view is given; recycled rows reuse the
			// ViewHolder stored in their tag and are rebound below.
			if (convertView == null) {
				// if it's not recycled, initialize some attributes
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listrow, viewGroup,
						false);
				viewHolder = new ViewHolder();

				viewHolder.sideimageview = (ImageView) convertView
						.findViewById(R.id.list_img);
				viewHolder.sidetextview = (TextView) convertView
						.findViewById(R.id.list_text);

				viewHolder.borderview = (ImageView) convertView
						.findViewById(R.id.imborder);
				viewHolder.lockimage = (ImageView) convertView
						.findViewById(R.id.imlock);

				viewHolder.progressloader = (ProgressBar) convertView
						.findViewById(R.id.progressloader);
				Log.e(" ", " scrollViews.get(position).getImagename().. "
						+ scrollViews.get(position).getImagename());
				// For combined content the row image is loaded from the preference-stored URL;
				// otherwise it comes from a drawable with the image name.
				if (Global.comboornot) {

					String imageurl = sharedPreferences.getString(
							scrollViews.get(position).getImagename() + ".png",
							"");

					Log.e(" inside rfom server " + imageurl, "");
					App.getInstance().setImageAdapter(
							imageurl,
							viewHolder.sideimageview,
							viewHolder.progressloader,
							scrollViews.get(position).getImagename(), "image");

				} else {

					int l_imgid = getResources().getIdentifier(
							scrollViews.get(position).getImagename(),
							"drawable", context.getPackageName());
					viewHolder.sideimageview.setImageResource(l_imgid);

				}
				viewHolder.sidetextview.setText(scrollViews.get(position)
						.getText());

				// For guests row 0 has no lock, row 1 shows the yellow lock and later rows the red
				// lock.
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (position == 0) {
						Log.d("position ", " " + position);
						viewHolder.lockimage.setVisibility(View.GONE);
					} else if (position == 1) {
						int imageId1 = ctx.getResources().getIdentifier(
								"yellowlock", "drawable", ctx.getPackageName());
						viewHolder.lockimage.setVisibility(View.VISIBLE);
						viewHolder.lockimage.setImageResource(imageId1);

					} else if (position > 1) {
						int imageId1 = ctx.getResources().getIdentifier(
								"redlock", "drawable", ctx.getPackageName());

						viewHolder.lockimage.setImageResource(imageId1);

					}
				} else {
					// Signed-in users get no lock on rows 0 and 1; later rows get the red lock
					// only while both purchase flags are unset.
					if (position == 0) {
						Log.d("position ", " " + position);
						viewHolder.lockimage.setVisibility(View.GONE);
					} else if (position == 1) {
						viewHolder.lockimage.setVisibility(View.GONE);

					}
					if (position > 1)

					{
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences.getBoolean(
									Global.inappkey
											+ Global.subject_key_dictionary,
									false)) {
								Log.d(" if purchased ", " no ");
								int imageId1 = ctx.getResources().getIdentifier(
										"redlock", "drawable", ctx.getPackageName());
								viewHolder.lockimage.setVisibility(View.VISIBLE);
								viewHolder.lockimage.setImageResource(imageId1);
							} else {
								viewHolder.lockimage.setVisibility(View.GONE);
							}

						} else {
							Log.d(" after else purchased ", " no ");
						}

					}
				}
				convertView.setTag(viewHolder);
				// The row's view id is set to its position on every bind.
				convertView.setId(position);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

				convertView.setTag(viewHolder);
				convertView.setId(position);
				if (Global.comboornot) {

					Log.e("position server" + position, "  "
							+ scrollViews.get(position).getImagename());
					String imageurl = sharedPreferences.getString(
							scrollViews.get(position).getImagename() + ".png",
							"");

					App.getInstance().setImageAdapter(
							imageurl,
							viewHolder.sideimageview,
							viewHolder.progressloader,
							scrollViews.get(position).getImagename(), "image");

				} else {

					int l_imgid = getResources().getIdentifier(
							scrollViews.get(position).getImagename(),
							"drawable", context.getPackageName());
					viewHolder.sideimageview.setImageResource(l_imgid);

				}
				viewHolder.sidetextview.setText(scrollViews.get(position)
						.getText());

				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (position == 0) {

						viewHolder.lockimage.setVisibility(View.GONE);
					} else if (position == 1) {
						int imageId1 = ctx.getResources().getIdentifier(
								"yellowlock", "drawable", ctx.getPackageName());
						viewHolder.lockimage.setVisibility(View.VISIBLE);
						viewHolder.lockimage.setImageResource(imageId1);

					} else if (position > 1) {
						int imageId1 = ctx.getResources().getIdentifier(
								"redlock", "drawable", ctx.getPackageName());
						viewHolder.lockimage.setVisibility(View.VISIBLE);
						viewHolder.lockimage.setImageResource(imageId1);

					}
				} else {
					if (position == 0) {

						viewHolder.lockimage.setVisibility(View.GONE);
					} else if (position == 1) {
						viewHolder.lockimage.setVisibility(View.GONE);
					} else if (position > 1) {
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences.getBoolean(
									Global.inappkey
											+ Global.subject_key_dictionary,
									false)) {
								Log.d(" if purchased ", " no ");
								int imageId1 = ctx.getResources().getIdentifier(
										"redlock", "drawable", ctx.getPackageName());
								viewHolder.lockimage.setVisibility(View.VISIBLE);
								viewHolder.lockimage.setImageResource(imageId1);
							} else {
								viewHolder.lockimage.setVisibility(View.GONE);
							}

						} else {
							Log.d(" after else purchased ", " no ");
						}

					}
				}
			}
           
			// The row matching currentpage gets the myborder background and all others
			// mybordersingle, which is why onNextSwapData refreshes the adapter after each move.
			if (position == currentpage)
				viewHolder.borderview.setBackgroundResource(R.drawable.myborder);

			else {

				viewHolder.borderview
						.setBackgroundResource(R.drawable.mybordersingle);

			}
			return convertView;
		}

		/**
		 * Holds the row's child views so a recycled row is rebound without new findViewById
		 * lookups.
		 */
		private class ViewHolder {
			TextView sidetextview;
			ImageView sideimageview;
			ImageView borderview;
			ImageView lockimage;
			ProgressBar progressloader;
		}
	}

	/**
	 * Runs the same forward-step logic as NextClickListener, including the guest and purchase
	 * checks, inside doInBackground.
	 */
	class NextAsynk extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {

			if (currentpage < (totalCount_of_Info - 1)) {
				currentpage++;
				totalCount_of_Info = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();

				System.gc();
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					previous.setVisibility(View.INVISIBLE);

				}
				if (currentpage < totalCount_of_Info) {

					if (sharedPreferences.getBoolean("isGuestlogin", false)) {
						previous.setVisibility(View.INVISIBLE);
						currentpage = 1;
						callForInapp(currentpage);

					} else {

						Log.d("currentpage ", " currentpage..." + currentpage
								+ "total count " + totalCount_of_Info);

						if (currentpage > 0) {
							if (!sharedPreferences.getBoolean(
									Global.inappkey + Global.Appid, false)) {
								Log.d("before purchase ", " " + currentpage);

								if (currentpage > 1) {
									callForInapp(currentpage);
								} else {
									Log.d("before purchase  false",
											" " + currentpage);
									onNextSwapData(currentpage);
								}
							} else {
								Log.d("after purchase  ", " " + currentpage);
								onNextSwapData(currentpage);
							}
						}
					}

				}
				if (currentpage == (totalCount_of_Info - 1)) {
					next.setVisibility(View.INVISIBLE);
				} else {
					if (previous.getVisibility() == 4) {
						if (sharedPreferences.getBoolean("isGuestlogin", false)) {
							previous.setVisibility(View.INVISIBLE);
						} else {
							previous.setVisibility(View.VISIBLE);
						}
					}
				}

			}
			Log.d("currentpage", "currentpage  " + currentpage
					+ "totalCount_of_Info " + totalCount_of_Info);
			System.gc();
			System.gc();
			return null;
		}
	}
	
	/**
	 * Requests an image link for every entry of the current category, then marks the category done
	 * in preferences so init skips it next time.
	 */
	class getAllLink extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			AwsLinkcall   awscalllinkobj = new AwsLinkcall(getActivity());
			// Each request passes Global.imageurl and the entry's image name plus ".png".
			for(int i=0;i<Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();i++)
			awscalllinkobj.getMyLink(Global.imageurl,Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getimagename()+".png");
			
			editor.putBoolean("dictionarylistimage"+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId(), true);
			editor.commit();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so the side list is rebuilt there once every
			// link request has returned.
			listdata();
		}
		
	}

}
