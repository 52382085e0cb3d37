/*
 * Shows phrase flash cards one at a time from the category of Global.phrasesubclasslist selected
 * by app_class_global.getHalf_outer_TagId(). Each card shows the item name, translation and
 * pronunciation, a position counter and an asset sound that plays when the card appears. The field
 * soundImgindex is the shared cursor: the arrow buttons, horizontal swipes, the side list and the
 * category dialog all move it, then call callsetImageFirst or onnextswapdata to render it. Forward
 * moves and list taps go through callForInapp, which reads guest and purchase flags from shared
 * preferences and may show a sign-in dialog or start a purchase activity, whose result
 * onActivityResult handles. Audio uses the shared Global.player, which is released and recreated
 * for each sound and stopped in onPause.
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.PhrasesData;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.MyObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

public class PhraseFlash_Fragment extends Fragment {
	@Override
	public void onAttach(Activity activity) {
		thiscontext = activity;
		super.onAttach(activity);
		app_class_global = (App) activity.getApplicationContext();
		module_communicator = (ModuleCommunicator) activity;
		sharedPreferences = getActivity().getSharedPreferences(
		        "GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

	}

	/**
	 * Holds the X coordinate from the last ACTION_DOWN, so that TouchListener can measure the
	 * swipe distance on ACTION_UP.
	 */
	float lastX = 0;
	View.OnTouchListener gestureListener;
	LinearLayout child1_first, child1_second_listview;
	LinearLayout flash_parent;
	Context thiscontext;

	TextView text1, text2, text3, drop_downtext, totalcountinfo;
	ImageView next, previous,writing_flash;

	ListView list2;

	Map<String, Object> hm;

	int imgid, totalCount_of_Info, currentswapIndex;

	private String mSound;

	ImageView  speaker, drop_downImage;
	static int playClick;
	NodeList items;
	Cursor cursor;

	int clickedId;

	ArrayList<String> sublistProName;
	ArrayList<String> sublistItemTransName;
	ArrayList<String> sublistItemName;
	ArrayList<String> sublistSoundName;
	ArrayList<String> sublistItemImageName;
	/**
	 * Set to soundImgindex by callsetImageFirst; callForInapp decrements it when a guest is
	 * refused.
	 */
	int currentpage = 0;
	View view;
	ArrayList<VisualDictionaryFlash> vdsubclasslist = new ArrayList<VisualDictionaryFlash>();
	ArrayList<VisualDictSubClass> vdsubclasslist1;

	App app_class_global;
	ModuleCommunicator module_communicator;
	private Map<String, Object> listMap;
	private List<Map<String, Object>> mListData;
	private List<Map<String, Object>> mListData1;
	SimpleAdapter list_adapter;
	/**
	 * soundImgindex is the zero-based position of the shown phrase in the current category's
	 * sublist, and totalsizelist is that sublist's size. totalmainlist is the number of categories
	 * and bounds the loop in the category dialog.
	 */
	int soundImgindex, totalsizelist, totalmainlist;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String msound;
	MediaPlayer player;

	Boolean backAlpha, nextAlpha;

	/**
	 * Kept in a field so that the dialog's own Cancel button can cancel it.
	 */
	AlertDialog ob;

	/**
	 * Advances one card only when the index is below totalsizelist - 1. Guests are forced to index
	 * 1 and sent to callForInapp, which prompts them to sign in. Without the purchase flag, index
	 * 1 renders directly and index 2 or higher goes through callForInapp; with the flag, every
	 * card renders directly. Example: with 10 phrases at index 1 and no purchase, a tap raises the
	 * index to 2 and calls callForInapp(2).
	 */
	View.OnClickListener NextClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if(Global.search_list!=null){
				Global.search_list.setVisibility(View.INVISIBLE);
			}
			Log.i("index test ", soundImgindex + " and " + totalsizelist);
			if (soundImgindex < totalsizelist - 1) {

				soundImgindex++;
				Log.d("tag swap ", "soundImgindex ,totalCount_of_Info "
						+ soundImgindex + " " + totalCount_of_Info);
				try {

					System.gc();
					if (sharedPreferences
							.getBoolean("isGuestlogin", false)) {
						previous.setVisibility(View.INVISIBLE);
					}

					// This holds after the increment, because the index was below totalsizelist -
					// 1 before it.
					if (soundImgindex < totalsizelist) {
						if (sharedPreferences.getBoolean(
								"isGuestlogin", false)) {

							previous.setVisibility(View.INVISIBLE);
							soundImgindex = 1;
							callForInapp(soundImgindex);
						} else {

							Log.d("currentpage ", " currentpage"
									+ currentpage + "total count "
									+ totalCount_of_Info);
							if (soundImgindex > 0) {
								if (!sharedPreferences.getBoolean(
										Global.inappkey
												+ Global.Appid, false)) {
									Log.d("before purchase ", " "
											+ soundImgindex);
									if (soundImgindex > 1) {
										callForInapp(soundImgindex);
									}else {
										Log.d("before purchase  false", " "
												+ soundImgindex);
										

										onnextswapdata(soundImgindex);
									}
								} else {
									Log.d("after purchase  ", " "
											+ soundImgindex);

									onnextswapdata(soundImgindex);
								}
							}
						}

						Log.d("currentpage", "currentpage  "
								+ soundImgindex + "totalCount_of_Info "
								+ totalsizelist);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Fixes the arrows after the move. With 10 cards, index 9 hides next; any other index
			// shows next and reveals previous if it was hidden.
			if (soundImgindex == totalsizelist - 1) {

				next.setVisibility(View.INVISIBLE);
			} else {
				next.setVisibility(View.VISIBLE);

				if (previous.getVisibility() == View.INVISIBLE) {
					previous.setVisibility(View.VISIBLE);
				}
			}

		}

	};

	// =======================Previous
	// ON CLICK==========================
	View.OnClickListener PreviousClickListener = new View.OnClickListener() {
		// Steps back one card unless the index is 0 and renders it through onnextswapdata, without
		// the purchase checks that forward moves go through. It then hides previous at index 0, or
		// shows previous and restores next.
		public void onClick(View v) {

			try {

				if(Global.search_list!=null){
					Global.search_list.setVisibility(View.INVISIBLE);
				}
				Log.d("111111111", "soundImgindex   " + soundImgindex);
				if (soundImgindex != 0) {

					soundImgindex--;
					onnextswapdata(soundImgindex);

				} else {

					Log.d("else", "soundImgindex  else" + soundImgindex);
				}

				if (soundImgindex <= 0) {

					previous.setVisibility(View.INVISIBLE);
				} else {
					previous.setVisibility(View.VISIBLE);
					if (next.getVisibility() == View.INVISIBLE) {
						next.setVisibility(View.VISIBLE);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Picks the layout by device: tablets under 9 screen inches use flashcard_phrasesmalltab,
	 * larger tablets use flashcard_phrase and phones use flashcard_phraseslab. Global.player is
	 * replaced with a fresh MediaPlayer before any card plays.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Global.player = new MediaPlayer();
		if(app_class_global.isTablet())
		{
			
			 if(app_class_global.getScreenInches() < 9){
				 view = inflater.inflate(R.layout.flashcard_phrasesmalltab, container,
							false);
				 module_communicator.FromQuiz(true);
			 }else{
				    view = inflater.inflate(R.layout.flashcard_phrase, container,
							false);
				    module_communicator.FromQuiz(true);
			 }
			module_communicator.FromQuiz(true);
			
			if(Global.search_list!=null){
				Global.search_list.setVisibility(View.INVISIBLE);
			}
			
			
		}else
		{
			view = inflater.inflate(R.layout.flashcard_phraseslab, container,
					false);
			 Global.globalsearch_button.setVisibility(View.VISIBLE);
			 module_communicator.FromQuiz(true);
			
		}
		

		Global.progresslayout.setVisibility(View.VISIBLE);
		
		Global.home.setVisibility(View.VISIBLE);
		// Home goes to gotohalfCircleOuter only when Global.comboornot is false and the file
		// category is "vd"; every other case goes to goToModuleZigzag.
		Global.home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Global.comboornot) {
					if(Global.filecategory.equalsIgnoreCase("vd")){
						module_communicator.gotohalfCircleOuter();
					}else{
						module_communicator.goToModuleZigzag();
					}
				}else{
					module_communicator.goToModuleZigzag();
				}
				
			}
		});
		System.gc();
		System.gc();
		list2 = (ListView) view.findViewById(R.id.list2);

		drop_downImage = (ImageView) view.findViewById(R.id.drop_downImage);
		speaker = (ImageView) view.findViewById(R.id.speaker);
		text1 = (TextView) view.findViewById(R.id.text1);
		text2 = (TextView) view.findViewById(R.id.text2);
		text3 = (TextView) view.findViewById(R.id.text3);
		drop_downtext = (TextView) view.findViewById(R.id.drop_downtext);
		totalcountinfo = (TextView) view.findViewById(R.id.totalcountinfo);
		next = (ImageView) view.findViewById(R.id.next);
		previous = (ImageView) view.findViewById(R.id.previous);

		text1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/SEGOEUI.TTF"));
		text2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Lohit-Gujarati.ttf"));
		text3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/SEGOEUI.TTF"));

		drop_downtext.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Light_0.ttf"));
		totalcountinfo.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Light_0.ttf"));

		next.setOnClickListener(NextClickListener);
		previous.setOnClickListener(PreviousClickListener);

		app_class_global.getHalf_outer_TagId();
		backAlpha = false;
		nextAlpha = false;
		
		// Data comes from the first available source in this order: the in-memory list if
		// non-empty, then the Gson-decoded object cached under "MyObjectPhrases", then a
		// PhrasesData task started with "phrasebook". In the last case callSearch runs straight
		// after the task is started, and callSearch catches any exception raised by reading the
		// list.
		if(Global.phrasesubclasslist.size() != 0){
			callSearch();
			System.gc();
			System.gc();
		}else{
			// fall back to the phrase list cached in preferences
			Gson gson = new Gson();
			String json = sharedPreferences.getString("MyObjectPhrases", "");
			MyObject obj = gson.fromJson(json, MyObject.class);

			// A null object means nothing could be decoded from the cached preference string.
			if (obj != null) {
				Global.phrasesubclasslist = new ArrayList<>();
				Global.phrasesubclasslist = obj.getPhrasesList();
				callSearch();
				System.gc();
				System.gc();
			}else{
				new PhrasesData(thiscontext).execute("phrasebook");
				
				callSearch();
				
			}
		}
		

		// Opens an untitled dialog anchored at 200,180 from the top-left that lists every category
		// title. Choosing a row re-renders the first card and rebuilds the side list for the
		// chosen category.
		drop_downImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LayoutInflater li = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View convertView = li.inflate(R.layout.customlist, null);

				final Dialog dialog = new Dialog(getActivity());

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
				dialog.setContentView(convertView);
				dialog.setCanceledOnTouchOutside(true);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				WindowManager.LayoutParams WMLP1 = dialog.getWindow()
						.getAttributes();
				WMLP1.x = 200; // x position
				WMLP1.y = 180; // y position
				WMLP1.gravity = Gravity.TOP | Gravity.LEFT;
				dialog.getWindow().setAttributes(WMLP1);
				dialog.show();

				ListView listsubcategory = (ListView) convertView
						.findViewById(R.id.listsubcategory);

				// The loop runs to totalmainlist, which callSearch sets; while it is still 0 the
				// dialog list stays empty.
				mListData1 = new ArrayList<Map<String, Object>>();

				/*
				 * for loop for putting the subcategory name to an arraylist
				 */
				for (int j = 0; j < totalmainlist; j++)
				{
					listMap = new HashMap<String, Object>();

					 listMap.put("text",
					 Global.phrasesubclasslist.get(j).gettitle());
					mListData1.add(listMap);
				}/* end for loop */

				SimpleAdapter adapter = new SimpleAdapter(getActivity(),
						mListData1, R.layout.listrow_vd_pb,
						new String[] { "text" },
						new int[] { R.id.text1 }) {
					// Loads the Roboto typeface from assets each time a row's text is bound.
					@Override
					public void setViewText(TextView v, String text) {
						super.setViewText(v, text);
						v.setTypeface(Typeface.createFromAsset(getActivity()
								.getAssets(), "fonts/Roboto-Light_0.ttf"));
					}
				};

				listsubcategory.setAdapter(adapter);/* Assign sub catogory list */
				listsubcategory.setClickable(false);
				listsubcategory.setTextFilterEnabled(true);
		/* adding event click on sub category */
				listsubcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> adapter,
									View view, int id, long arg3)
							{
								
								// In search mode only App.globalTitle and the index change, and
								// the category tag is left alone. Otherwise the tapped position
								// becomes the outer tag, totalsizelist is recomputed and a
								// "halfinnerdone" flag is committed. That flag is keyed by app id,
								// module tag, outer tag and inner tag.
								if(App.getFromSearch()){
									Log.d("main list called","111111---"+Global.phrasesubclasslist.get(id).gettitle());
									App.globalTitle = Global.phrasesubclasslist.get(id).gettitle();
									soundImgindex=0;
								}else{
									app_class_global.setHalf_outer_TagId(id);
									totalsizelist = Global.phrasesubclasslist
											.get(app_class_global.getHalf_outer_TagId())
											.getvdsublist().size();
									Log.d("1111","app_class_global.setHalf_outer_TagId(id)---"+app_class_global.getHalf_outer_TagId());
									soundImgindex = 0;
									editor.putBoolean("halfinnerdone"
											+ Global.Appid + App.getModuletag_Id()
											+ app_class_global.getHalf_outer_TagId()
											+ app_class_global.getHalf_inner_Tag_Id(), true);
									editor.commit();
								}
								
								callsetImageFirst();
								listdata();
								dialog.dismiss();
							}
						});
				dialog.show();
			}
		});
		// Stops the current sound and replays mSound, which is the sound of the card rendered most
		// recently.
		speaker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (Global.player != null) {
					Global.player.stop();

				}
				playmediaactual(mSound);

			}
		});
		// Swipes anywhere on the root view page through cards; see TouchListener.
		view.setOnTouchListener(TouchListener);

		module_communicator.setHeaderText("Flash Card");
		return view;
	}

	/**
	 * Sets the starting card in one of two modes. After a search, the index is the searched item's
	 * id minus 1, so an item with id 5 shows at index 4. The arrows and side list are set, then
	 * the search flag is cleared so later calls take the normal path. Otherwise tablets start at
	 * index 0 and build the side list. Phones start at getAlphabetNumber(), set both arrows from
	 * that index and do not build the side list here.
	 */
	public void callSearch() {
        
		try {

			if (App.getFromSearch()) {

				totalsizelist = Global.phrasesubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().size();

				soundImgindex = Global.phrasesubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().get(app_class_global.getSearchId()).getid()-1;
				Log.e("soundImgindex", "soundImgindex" + soundImgindex);

				callsetImageFirst();
				totalmainlist = Global.phrasesubclasslist.size();

				// In this chain the last index hides only next, index 0 hides only previous, and
				// any other index shows both.
				if (soundImgindex == totalsizelist - 1) {

					next.setVisibility(View.INVISIBLE);

				} else if (soundImgindex == 0) {
					previous.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.VISIBLE);
				}
				listdata();

				App.setFromSearch(false);
			} else {

				totalsizelist = Global.phrasesubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().size();

				if (app_class_global.isTablet()) {
					soundImgindex = 0;
					callsetImageFirst();
					totalmainlist = Global.phrasesubclasslist.size();
					previous.setVisibility(View.INVISIBLE);

					listdata();
				} else {
					soundImgindex = app_class_global.getAlphabetNumber();
					callsetImageFirst();

					totalmainlist = Global.phrasesubclasslist.size();

					if (soundImgindex == 0) {
						previous.setVisibility(View.INVISIBLE);
					} else {
						previous.setVisibility(View.VISIBLE);
					}
					if (soundImgindex == totalsizelist - 1) {

						next.setVisibility(View.INVISIBLE);

					} else {
						next.setVisibility(View.VISIBLE);
					}
				}

			}

			System.gc();
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}
	
}

	public void parseXMl(String nameofxml) {
	}

	/**
	 * Decides whether card id may be shown. A guest asking for any id above 0 gets a
	 * non-cancelable dialog: Sign In clears the guest flag, commits and opens login, while Cancel
	 * closes the dialog. In that case currentpage is decremented and previous is hidden. Id 0
	 * renders for guests.
	 */
	public void callForInapp(int id) {

		Log.e("v.getId()", "v.getId()" + id);

		try {

			if (sharedPreferences.getBoolean("isGuestlogin", false)) {
				if (id > 0) {
					ob = new AlertDialog.Builder(thiscontext)
							.setMessage(
									"Please login and purchase for further access!")
							.setCancelable(false)
							.setPositiveButton("Sign In",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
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

									currentpage--;
									previous.setVisibility(View.INVISIBLE);
								} else {
									onnextswapdata(id);
								}
							}

							else {

								// For signed-in users, id 0 or 1 renders at once. A higher id
								// renders if either the app purchase flag or the subject purchase
								// flag is set. If neither is set, clickedId is saved and a
								// purchase activity starts with request code 1: InAppActivity on
								// the "kindle" market, MasterInAppClass otherwise.
								if (id > 1) {

									Log.d(" afetr login  ", "  "
											+ sharedPreferences.getBoolean(
													Global.inappkey
															+ Global.Appid, false));
									Log.d("  ", " check   "
											+ sharedPreferences.getBoolean(
													Global.inappkey
															+ Global.Appid, false));

									if (!sharedPreferences
											.getBoolean(Global.inappkey
													+ Global.Appid, false)) {
										if (!sharedPreferences.getBoolean(
												Global.inappkey
														+ Global.subject_key_vocab, false)) {
											clickedId = id;
											if (Global.market
													.equalsIgnoreCase("kindle")) {
												startActivityForResult(
														new Intent(thiscontext,
																InAppActivity.class),
														1);
											} else {
												startActivityForResult(
														new Intent(thiscontext,
																MasterInAppClass.class),
														1);
											}
										} else {

											Log.d(" afetr login purchased fragmented key",
													" id   " + id);
											onnextswapdata(id);

										}
									} else {

										Log.d(" afetr login ", "purchased ");
										// With the app purchase flag set, an id equal to
										// totalsizelist or below 0 is only logged and the current
										// card stays on screen.
										if (id == totalsizelist || id < 0) {
											Log.d(" after login ", " id   "
													+ id);
										} else {
											Log.d(" afetr login 8888",
													" id   " + id);
											onnextswapdata(id);
										}

									}

								} else {

									clickedId = id;
									Log.d("inside for id  " + id, " ");
									Log.d(" afetr login 8888", " id   " + id);

									onnextswapdata(id);

								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

	/**
	 * Renders card id and sets the counter to "(id+1)/totalsizelist", so id 3 of 12 shows "4/12".
	 * The sound is read at soundImgindex rather than id, then played after the current one is
	 * stopped. Every exception, such as an out-of-range id, is swallowed silently and the previous
	 * card stays on screen.
	 */
	public void onnextswapdata(int id) {
		try {
			System.gc();

			String text11 = Global.phrasesubclasslist
					.get(app_class_global.getHalf_outer_TagId())
					.getvdsublist().get(id).getitemname();
			String text22 = Global.phrasesubclasslist
					.get(app_class_global.getHalf_outer_TagId())
					.getvdsublist().get(id).gettransname();
			String text33 = Global.phrasesubclasslist
					.get(app_class_global.getHalf_outer_TagId())
					.getvdsublist().get(id).getpronunciation();
			String count = ((id + 1) + "/" + totalsizelist);

			text1.setText(text11);
			text2.setText(text22);
			text3.setText(text33);
			totalcountinfo.setText(count);
			app_class_global.isTablet();

			String sound = Global.phrasesubclasslist
					.get(app_class_global.getHalf_outer_TagId())
					.getvdsublist().get(soundImgindex).getsound1();
			mSound = sound;

			if (Global.player != null) {
				Global.player.stop();
			}

			if (soundImgindex >= totalsizelist && soundImgindex < 0) {

				Log.d(" playmediaactual 8888", " id   " + soundImgindex);

			} else {
				Log.d(" playmediaactual", " id   " + soundImgindex);

				playmediaactual(mSound);
			}

		} catch (Exception e) {
		}
		System.gc();
		System.gc();
	}

	/**
	 * Opens "sound/" plus the given name from assets, releases and replaces Global.player, and
	 * points it at the asset's offset and length before closing the descriptor. Phones prepare and
	 * start at once. Tablets post prepare and start 100 ms later on a Handler tied to the calling
	 * thread's looper.
	 */
	public void playmediaactual(String msound) {
		if (app_class_global.isTablet()) {
			try {

				Log.d("", " soundname " + msound);

				AssetFileDescriptor afd = getActivity().getAssets()
						.openFd("sound/" + msound);

				if (Global.player != null) {
					Global.player.release();
				}
				Global.player = null;
				Global.player = new MediaPlayer();
				Global.player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				System.gc();
				System.gc();

			} catch (Exception e1) {
			}
			// on tablets playback starts after a short delay
			Handler h1 = new Handler();
			h1.postDelayed(new Runnable() {
				public void run() {

					try {
						Global.player.prepare();
						Global.player.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 100);

		} else {
			try {
				AssetFileDescriptor afd = getActivity().getAssets().openFd(
						"sound/" + msound);

				if (Global.player != null) {
					Global.player.release();
				}
				Global.player = null;
				Global.player = new MediaPlayer();
				Global.player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				Global.player.prepare();
				Global.player.start();

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		System.gc();
	}

	
	public void callgetData() {
	}

	/**
	 * Renders the card at soundImgindex with its counter taken straight from the category size. It
	 * stops and plays that card's sound, shows the category title in the dropdown text and records
	 * currentpage. Exceptions propagate to the caller; callSearch catches them.
	 */
	public void callsetImageFirst() {
		

	String text11 = Global.phrasesubclasslist
				.get(app_class_global.getHalf_outer_TagId())
				.getvdsublist().get(soundImgindex).getitemname();
		String text22 = Global.phrasesubclasslist
				.get(app_class_global.getHalf_outer_TagId())
				.getvdsublist().get(soundImgindex).gettransname();
		String text33 = Global.phrasesubclasslist
				.get(app_class_global.getHalf_outer_TagId())
				.getvdsublist().get(soundImgindex).getpronunciation();
		text1.setText(text11);
		text2.setText(text22);
		text3.setText(text33);

		String sound = Global.phrasesubclasslist
				.get(app_class_global.getHalf_outer_TagId())
				.getvdsublist().get(soundImgindex).getsound1();
		mSound = sound;
		Log.d("mSound ", "mSound is  "+mSound);
		String count = (soundImgindex+1) + "/"+ Global.phrasesubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();
		totalcountinfo.setText(count);

		if (Global.player != null) {
			Global.player.stop();
		}
		playmediaactual(mSound);
		if(App.getFromSearch()){
			drop_downtext.setText(Global.phrasesubclasslist.get(app_class_global.getHalf_outer_TagId()).gettitle());
		}else{
			drop_downtext.setText(Global.phrasesubclasslist.get(app_class_global.getHalf_outer_TagId()).gettitle());
		}
		
		
		
		currentpage = soundImgindex;

	}

	/**
	 * Builds the side list of item names for the current category, then wires row taps to the
	 * purchase gate.
	 */
	public void listdata() {
		System.gc();
		System.gc();
		mListData = new ArrayList<Map<String, Object>>();
		int size = Global.phrasesubclasslist
				.get(app_class_global.getHalf_outer_TagId())
				.getvdsublist().size();
		
		for (int i = 0; i < size; i++) {
			listMap = new HashMap<String, Object>();
			// long item names are cut to 15 characters
			if (Global.phrasesubclasslist
					.get(app_class_global.getHalf_outer_TagId())
					.getvdsublist().get(i).getitemname().length() > 15) {

				String newText = Global.phrasesubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().get(i).getitemname()
						.substring(0, 15);
				listMap.put("text", newText + "....");
			} else {
				listMap.put("text", Global.phrasesubclasslist
						.get(app_class_global.getHalf_outer_TagId())
				.getvdsublist().get(i).getitemname());
			}
			
			mListData.add(listMap);
		}

		list_adapter = new SimpleAdapter(getActivity(), mListData,
				R.layout.listrow_vd_pb, new String[] { "text" },
				new int[] { R.id.text1 }) {
			@Override
			public void setViewText(TextView v, String text) {
				super.setViewText(v, text);
				v.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));
			}
		};
		
		list2.setAdapter(list_adapter);

		list2.setClickable(true);

		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View view, int id,
					long arg3) {

				try {
					if(Global.search_list!=null){
						Global.search_list.setVisibility(View.INVISIBLE);
					}

					// The index is set before callForInapp, so that onnextswapdata takes the sound
					// from the tapped row.
					soundImgindex = id;

					callForInapp(id);

					// Updates the arrows for the tapped row: the last row hides next, row 0 hides
					// previous, and any other row shows both.
					if (id == totalsizelist - 1) {

						if (previous.getVisibility() == View.INVISIBLE) {
							previous.setVisibility(View.VISIBLE);
						}
						next.setVisibility(View.INVISIBLE);
					} else if (id == 0) {

						if (next.getVisibility() == View.INVISIBLE) {
							next.setVisibility(View.VISIBLE);
						}
						previous.setVisibility(View.INVISIBLE);
					} else {
						next.setVisibility(View.VISIBLE);
						previous.setVisibility(View.VISIBLE);

					}
					Log.d("app_class_global.myQuestionsImageList.get(id)",
							"id-----" + id);
				} catch (Exception e) {
				}

			}
		});
		System.gc();
		System.gc();
	}

	/**
	 * Treats a horizontal move of more than 60 pixels between down and up as a swipe. A move to
	 * the right steps back like the previous button, and a move to the left advances like the next
	 * button, with the same purchase checks. Example: down at x=300 and up at x=200 is 100 pixels,
	 * so it advances; up at x=260 is only 40 pixels and is ignored.
	 */
	View.OnTouchListener TouchListener = new View.OnTouchListener() {

		@SuppressWarnings("unused")
		boolean flag = false;

		public boolean onTouch(View v, MotionEvent touchevent) {
			switch (touchevent.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				flag = true;
				lastX = touchevent.getX();

				break;
			}

			case MotionEvent.ACTION_UP: {
				float currentX = touchevent.getX();
				// handle swipe
				Log.i("Current 1 ", currentX + " and last " + lastX);
				if (lastX < currentX) {
					if (currentX - lastX > 60) {
						try {

							if (soundImgindex != 0) {

								soundImgindex--;

								onnextswapdata(soundImgindex);

							} else {

								Log.d("else", "soundImgindex  else"
										+ soundImgindex);
							}

							if (soundImgindex <= 0) {

								previous.setVisibility(View.INVISIBLE);
							} else {
								previous.setVisibility(View.VISIBLE);
								if (next.getVisibility() == View.INVISIBLE) {
									next.setVisibility(View.VISIBLE);
								}

							}

						} catch (Exception e) {
						}

					}
				}

				// if the first finger swipes left
				else if (lastX > currentX) {

					if (lastX - currentX > 60) {
						Log.i("index test ", soundImgindex + " and "
								+ totalsizelist);
						if (soundImgindex < totalsizelist - 1) {

							soundImgindex++;
							Log.d("tag swap ",
									"soundImgindex ,totalCount_of_Info "
											+ soundImgindex + " "
											+ totalCount_of_Info);
							try {

								System.gc();
								if (sharedPreferences.getBoolean(
										"isGuestlogin", false)) {
									previous.setVisibility(View.INVISIBLE);
								}

								if (soundImgindex < totalsizelist) {
									if (sharedPreferences.getBoolean(
											"isGuestlogin", false)) {

										previous.setVisibility(View.INVISIBLE);
										soundImgindex = 1;
										callForInapp(soundImgindex);
									} else {

										Log.d("currentpage ",
												" currentpage" + currentpage
														+ "total count "
														+ totalCount_of_Info);
										if (soundImgindex > 0) {
											if (!sharedPreferences.getBoolean(
													Global.inappkey
															+ Global.Appid,
													false)) {
												Log.d("before purchase ", " "
														+ soundImgindex);
												if (soundImgindex > 1) {
													callForInapp(soundImgindex);
												}else {
													Log.d("before purchase  false", " "
															+ soundImgindex);
													
													

													onnextswapdata(soundImgindex);
												}
											} else {
												Log.d("after purchase  ", " "
														+ soundImgindex);

												onnextswapdata(soundImgindex);
											}
										}
									}

									Log.d("currentpage",
											"currentpage  "
													+ soundImgindex
													+ "totalCount_of_Info "
													+ totalsizelist);

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (soundImgindex == totalsizelist - 1) {

							next.setVisibility(View.INVISIBLE);
						} else {
							next.setVisibility(View.VISIBLE);

							if (previous.getVisibility() == View.INVISIBLE) {
								previous.setVisibility(View.VISIBLE);
							}
						}

					}
				}

				break;
			}
			default:
				break;
			}
			// Consuming every event keeps ACTION_UP coming to this listener after ACTION_DOWN.
			return true;
		}

	};

	/**
	 * Ignores the request and result codes and checks the preference flags instead. If either
	 * purchase flag is now set, the side list is rebuilt and the card saved in clickedId is shown.
	 * Otherwise the index is set back to 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onac ", "onac");

		if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid,
				false)) {
			listdata();
			Log.d(" clickedId ", " " + clickedId);
			onnextswapdata(clickedId);

		} else if (sharedPreferences.getBoolean(Global.inappkey
				+ Global.subject_key_vocab, false)) {
			listdata();
			Log.d(" clickedId ", " " + clickedId);
			onnextswapdata(clickedId);

		} else {

			Log.d("soundImgindex  ", " " + soundImgindex);
			soundImgindex = 1;
		}

	}

	/**
	 * Stops the shared player so that a card's sound does not go on after the fragment is paused.
	 */
	public void onPause() {
		if (Global.player != null) {
			Global.player.stop();
		}

		super.onPause();

	}

	public void onDestroy() {
		super.onDestroy();	
	}

	public void onStart() {
		super.onStart();
	}

	public class VisualDictionaryFlash {
	}

	public class VisualDictSubClass {
	}
}
