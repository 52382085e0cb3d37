/*
 * Shows one topic's vocabulary phrases as flash cards. Each card puts the phrase, its translation
 * and its pronunciation in three text views, shows a position count such as "3/12", and plays the
 * card's sound1 file from the "sound/" assets through the shared Global.player. onCreateView fills
 * Global.vocabsubclasslist from memory, from Gson JSON in shared preferences, or by starting
 * PhrasesData, and callSearch then picks the first card. The field soundImgindex is the current
 * card and is moved by the next and previous buttons, horizontal swipes and taps in the side list.
 * List taps, guest forward moves and unpurchased forward moves beyond the second card go through
 * callForInapp, which checks login and purchase flags before onnextswapdata redraws and plays the
 * card; a dropdown dialog switches topic, and two XML parsers build VisualDictionaryFlash topic
 * lists.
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
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.vellanex.learnkannada.models.VisualDictionaySubBean;
import com.vellanex.learnkannada.models.transparentdialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// fragment for Flashcards
@SuppressWarnings("unused")
public class Vocubulary_Fragment extends Fragment {

	/**
	 * Application object, cast in onAttach; it holds the selected topic index
	 * (getHalf_outer_TagId), the tablet and screen-size checks and the starting card number that
	 * callSearch uses on phones.
	 */
	App app_class_global;
	/**
	 * Preferences file "GLB_sharedPreferences"; read for the "isGuestlogin" flag, the purchase
	 * keys built from Global.inappkey and the cached "MyObjectVocabulary" JSON.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * mListData backs the side list of phrase names built by listdata; mListData1 backs the topic
	 * titles in the dropdown dialog. Both are rebuilt from scratch on each use.
	 */
	private List<Map<String, Object>> mListData, mListData1;
	/**
	 * File name of the current card's sound1 entry, relative to the "sound/" asset folder; the
	 * speaker button replays it.
	 */
	private String mSound;
	private Map<String, Object> listMap;
	Map<String, Object> hm;
	TextView text1, text2, text3;
	ImageView next, previous, speaker;
	View view;
	ModuleCommunicator module_communicator;
	String msound;
	NodeList items;
	/**
	 * soundImgindex is the zero-based position of the shown card inside the selected topic's
	 * phrase list and is shared by every navigation handler; totalsizelist is that list's size, so
	 * the last card is totalsizelist - 1. totalmainlist is the number of topics.
	 */
	int soundImgindex, totalsizelist, totalmainlist, currentswapIndex,
			totalCount_of_Info;
	ListView list2;
	TextView drop_downtext, totalcountinfo;
	Context thiscontext;
	Cursor cursor;
	LinearLayout child1_first;
	ImageView drop_downImage;
	MediaPlayer player;
	static int playClick;

	/**
	 * One phrase as read by the XML parsers. A field stays null when its element is absent,
	 * becomes " " when the element has no text, and id becomes 0 when p_id is empty or not an
	 * integer.
	 */
	public class VisualDictSubClass {

		private int id;
		private String itemname;
		private String transname;
		private String pronunciation;
		private String sound1;
		private String sound2;
		private String imagename;

		public int getid() {
			return id;
		}

		public void setid(int id) {
			this.id = id;
		}

		public String getitemname() {
			return itemname;
		}

		public void setitemname(String itemname) {
			this.itemname = itemname;
		}

		public String gettransname() {
			return transname;
		}

		public void settransname(String transname) {
			this.transname = transname;
		}

		public String getpronunciation() {
			return pronunciation;
		}

		public void setpronunciation(String pronunciation) {
			this.pronunciation = pronunciation;
		}

		public String getsound1() {
			return sound1;
		}

		public void setsound1(String sound1) {
			this.sound1 = sound1;
		}

		public String getsound2() {
			return sound2;
		}

		public void setsound2(String sound2) {
			this.sound2 = sound2;
		}

		public String getimagename() {
			return imagename;
		}

		public void setimagename(String imagename) {
			this.imagename = imagename;
		}
	}

	/**
	 * Phrase list of the topic currently being parsed; a new list is made for each topic element,
	 * so each VisualDictionaryFlash keeps its own.
	 */
	ArrayList<VisualDictSubClass> vdsubclasslist1;

	// class for maintainence of all the list
	public class VisualDictionaryFlash {

		/**
		 * A topic holds its id (0 when the id element is empty or not an integer), its title (" "
		 * when empty) and its phrases in document order.
		 */
		private int topicid;
		private String title;
		ArrayList<VisualDictSubClass> vdsubclasslistflash;

		public int gettopicid() {
			return topicid;
		}

		public void settopicid(int topicid) {
			this.topicid = topicid;
		}

		public String gettitle() {
			return title;
		}

		public void settitle(String title) {
			this.title = title;
		}

		public void setvdsublist(ArrayList<VisualDictSubClass> phrasesListflash) {
			this.vdsubclasslistflash = phrasesListflash;
		}

		public ArrayList<VisualDictSubClass> getvdsublist() {
			return vdsubclasslistflash;
		}

	}

	/**
	 * Topics produced by parseXMl and parseXmlFlash; each parse replaces the list. The card views
	 * read Global.vocabsubclasslist, not this list.
	 */
	ArrayList<VisualDictionaryFlash> vdsubclasslist = new ArrayList<VisualDictionaryFlash>();
	/**
	 * X coordinate saved on ACTION_DOWN and compared with the ACTION_UP position to detect a
	 * swipe.
	 */
	float lastX = 0;

	/**
	 * Parallel string lists filled while parsing; a value is appended only when its element has
	 * text, so the lists can differ in length from each other and from the phrase count.
	 */
	ArrayList<String> sublistItemName, sublistSoundName, sublistItemImageName,
			sublistItemTransName, sublistProName;
	View.OnTouchListener gestureListener;
	SimpleAdapter list_adapter;
	ImageView writing_flash;
	Boolean backAlpha, nextAlpha;
	LinearLayout flash_parent;
	int imgid;
	LinearLayout child1_second_listview;

	/**
	 * Public no-argument constructor, which Android needs to re-create the fragment from saved
	 * state.
	 */
	public Vocubulary_Fragment() {

	}

	// attaching the module communicator interface
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// The host activity must implement ModuleCommunicator; otherwise this cast throws
		// ClassCastException during attach.
		app_class_global = (App) activity.getApplicationContext();
		module_communicator = (ModuleCommunicator) activity;
		sharedPreferences = getActivity().getSharedPreferences(
				"GLB_sharedPreferences", activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// thiscontext keeps the activity for dialogs, purchase intents and the PhrasesData task.
		thiscontext = activity;

	}

	// On Create View for initialization of flash card view...
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A fresh shared player for each created view; playmediaactual later releases it and
		// installs another for each sound.
		Global.player = new MediaPlayer();
		// checking if the device is a tablet
		
		if (app_class_global.isTablet()) {
			// Tablets under 9 inches get the small-tablet layout, e.g. a screen of 8.0 takes this
			// branch and one of 10.1 the next; phones use flashcard_phraseslab below.
			if (app_class_global.getScreenInches() < 9.0) {
				view = inflater.inflate(R.layout.flashcard_phrasesmalltab,
						container, false);
				module_communicator.FromQuiz(true);

			} else {
				view = inflater.inflate(R.layout.flashcard_phrase, container,
						false);
				module_communicator.FromQuiz(true);
			}
			module_communicator.FromQuiz(true);
			
			// The global search list may not exist yet, hence the null check before hiding it.
			if (Global.search_list != null) {
				Global.search_list.setVisibility(View.INVISIBLE);
			}
			
		}

		else {

			view = inflater
					.inflate(R.layout.flashcard_phraseslab, container, false);
			Global.globalsearch_button.setVisibility(View.VISIBLE);
			module_communicator.FromQuiz(true);

		}
		// Shared views held in Global are made visible, and home gets a handler that navigates
		// away from the cards.
		Global.progresslayout.setVisibility(View.VISIBLE);
		Global.home.setVisibility(View.VISIBLE);
		Global.home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Category "vd" outside combo mode returns through gotohalfCircleOuter; every
				// other case uses goToModuleZigzag.
				if (Global.comboornot == false
						&& Global.filecategory.equalsIgnoreCase("vd")) {

					module_communicator.gotohalfCircleOuter();
				}

				else {

					module_communicator.goToModuleZigzag();
				}

			}
		});

		// Side list of phrase names, filled by listdata; on tablets onnextswapdata scrolls it to
		// the current card.
		list2 = (ListView) view.findViewById(R.id.list2);
		// the image view to open the drop down for the subtopics

		drop_downImage = (ImageView) view.findViewById(R.id.drop_downImage);
		// speaker button for flashcards

		speaker = (ImageView) view.findViewById(R.id.speaker);

		// all the textviews present in main flash card view
		text1 = (TextView) view.findViewById(R.id.text1);
		text2 = (TextView) view.findViewById(R.id.text2);
		text3 = (TextView) view.findViewById(R.id.text3);
		drop_downtext = (TextView) view.findViewById(R.id.drop_downtext);
		totalcountinfo = (TextView) view.findViewById(R.id.totalcountinfo);

		// next and previous buttons
		next = (ImageView) view.findViewById(R.id.next);
		previous = (ImageView) view.findViewById(R.id.previous);

		// Each call loads a Typeface from the assets; text2, the translation line, gets a
		// different font from the phrase and pronunciation lines.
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

		// setting on click listeners for the next and previous buttons
		next.setOnClickListener(NextClickListener);
		// The listeners are fields declared below; field initialisers run at construction, so they
		// are ready before onCreateView.
		previous.setOnClickListener(PreviousClickListener);


		app_class_global.getHalf_outer_TagId();

		backAlpha = false;
		nextAlpha = false;

		
		// Data source order: the in-memory Global.vocabsubclasslist if it has topics, then the
		// Gson copy stored under "MyObjectVocabulary", then the PhrasesData task started with
		// "vocabulary". Any exception in these steps, such as an index error from callSearch, is
		// swallowed so the view is still returned.
		try {
		    if (Global.vocabsubclasslist.size()!=0)
		    {
		    	callSearch();
		    	System.gc();
	            System.gc();
		    }
		    else
		    {
		    	 Gson gson = new Gson();
		            String json = sharedPreferences.getString("MyObjectVocabulary", "");
		            // A null result sends control to the PhrasesData branch; malformed JSON throws
		            // instead and is swallowed by the outer catch.
		            MyObject obj = gson.fromJson(json, MyObject.class);
		         
		            
		           
		            if (obj != null) {
		            	// The stored topics become the shared list that every card method reads.
		            	Global.vocabsubclasslist = new ArrayList<>();
		            	Global.vocabsubclasslist = obj.getVocabList();

		            	callSearch();
		            	System.gc();
			            System.gc();
		            } else {
		             // execute only queues the background task and returns at once, so callSearch
		             // below works on whatever Global.vocabsubclasslist holds at that moment.
		             new PhrasesData(thiscontext).execute("vocabulary");
		           
		            	  callSearch();
		            	 
		            	 
		            }

		    	
		    	     }
		} catch (Exception e) {
		}

		
		// ON CLICK listener of drop down
		drop_downImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dropdown builds a dialog listing every topic title and lets the user switch
				// the shown topic.
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View customList = inflater.inflate(R.layout.customlist,
						null);

				final Dialog dialog = new Dialog(getActivity());

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
				dialog.setContentView(customList);

				dialog.setCanceledOnTouchOutside(true);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));

				// The dialog is pinned at the top-left corner, offset by 200 by 180 pixels.
				WindowManager.LayoutParams WMLP1 = dialog.getWindow()
						.getAttributes();
				WMLP1.x = 200; // x position
				WMLP1.y = 180; // y position

				WMLP1.gravity = Gravity.TOP | Gravity.LEFT;

				dialog.getWindow().setAttributes(WMLP1);
				dialog.show();

				ListView listsubcategory = (ListView) customList
						.findViewById(R.id.listsubcategory);

				mListData1 = new ArrayList<Map<String, Object>>();

				// One row per topic in Global.vocabsubclasslist, in list order, so a row position
				// equals the topic index.
				totalmainlist = (int) Global.vocabsubclasslist.size();

				for (int j = 0; j < totalmainlist; j++) {

					listMap = new HashMap<String, Object>();

					listMap.put("text", Global.vocabsubclasslist.get(j)
							.gettitle());

					mListData1.add(listMap);
				}
				// setViewText is overridden to apply the Roboto font to each row after the default
				// text binding.
				SimpleAdapter adapter = new SimpleAdapter(getActivity(),
						mListData1, R.layout.listrow_vd_pb,
						new String[] { "text" }, new int[] { R.id.text1 }) {
					public void setViewText(TextView v, String text) {
						super.setViewText(v, text);

						v.setTypeface(Typeface.createFromAsset(getActivity()
								.getAssets(), "fonts/Roboto-Light_0.ttf"));

					}
				};
				listsubcategory.setAdapter(adapter);

				/** making the listsubcategory listview unclicakle */
				listsubcategory.setClickable(false);
				listsubcategory.setTextFilterEnabled(true);

				listsubcategory
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapter,
									View view, int id, long arg3) {

								// Coming from search, only App.globalTitle and the card index
								// change; the stored topic index and totalsizelist stay as they
								// were.
								if (App.getFromSearch()) {

									Log.d("main list called",
											"111111---" + Global.vocabsubclasslist.get(id).gettitle());

									App.globalTitle = Global.vocabsubclasslist.get(id).gettitle();

									soundImgindex = 0;

								} else {
									// The chosen topic index is stored in the application object,
									// which every card method then reads; the card resets to 0 and
									// a visited flag is saved under a key built from
									// "halfinnerdone", the app id and the module, outer and inner
									// tag ids.
									app_class_global.setHalf_outer_TagId(id);
									totalsizelist = Global.vocabsubclasslist.get(id)
											.getvdsublist().size();

									Log.d("1111",
											"app_class_global.setHalf_outer_TagId(id)---"
													+ app_class_global
															.getHalf_outer_TagId());
									soundImgindex = 0;

									editor.putBoolean(
											"halfinnerdone" + Global.Appid
													+ App.getModuletag_Id()
													+ app_class_global
															.getHalf_outer_TagId()
													+ app_class_global
															.getHalf_inner_Tag_Id(),
											true);
									// commit writes the flag synchronously before the card is
									// redrawn.
									editor.commit();
								}

								// Order matters: callsetImageFirst draws card 0 of the new topic,
								// listdata rebuilds the side list for it, and only then is the
								// dialog closed.
								callsetImageFirst();

								listdata();

								dialog.dismiss();

							}
						});

				dialog.show();

			}

		});

		// speaker button on click to speak the phrase name
		speaker.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The old player is stopped here; playmediaactual then releases it and creates a
				// new one for mSound.
				if (Global.player != null) {

					Global.player.stop();

				}
				playmediaactual(mSound);

			}

		});

		// Swipes anywhere on the root view are handled by TouchListener below.
		view.setOnTouchListener(TouchListener);

		module_communicator.setHeaderText("Flash Card");

		return view;
	}

	/**
	 * Picks and draws the first card once the topic list is ready. From search, the bean at
	 * getSearchId sets the card and the flag is then cleared so the next call takes the normal
	 * path. Otherwise tablets start at card 0 and phones at getAlphabetNumber(). The search and
	 * tablet branches also fill the side list with listdata; the phone branch does not.
	 */
	public void callSearch() {

		if (App.getFromSearch()) {

			totalsizelist = Global.vocabsubclasslist.get(
					app_class_global.getHalf_outer_TagId()).getvdsublist()
					.size();
			// The bean's id, not its list position, sets the index, so ids must run 1..N in list
			// order; e.g. a hit with id 5 becomes soundImgindex 4 and shows "5/N".
			soundImgindex = ((VisualDictionaySubBean) Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId())
					.getvdsublist().get(app_class_global.getSearchId())).getid() - 1;

			
			
			Log.e("soundImgindex", "soundImgindex" + soundImgindex);

			callsetImageFirst();
			totalmainlist = Global.vocabsubclasslist.size();

			// Only one arrow changes per case: a last card hides next, a first card hides
			// previous; in a one-card topic index 0 equals totalsizelist - 1, so only next is
			// hidden.
			if (soundImgindex == totalsizelist - 1) {
				next.setVisibility(View.INVISIBLE);
			} else if (soundImgindex == 0) {
				previous.setVisibility(View.INVISIBLE);
			}

			else {
				next.setVisibility(View.VISIBLE);
				previous.setVisibility(View.VISIBLE);
			}

			listdata();
			App.setFromSearch(false);
		} else {

			totalsizelist = Global.vocabsubclasslist.get(
					app_class_global.getHalf_outer_TagId()).getvdsublist()
					.size();
			if(app_class_global.isTablet())
			{
				soundImgindex = 0;
				
				callsetImageFirst();

				totalmainlist = Global.vocabsubclasslist.size();
			
				previous.setVisibility(View.INVISIBLE);
				listdata();
	
			}
			else
			{
			// On phones the starting card is the number kept by the application object, and each
			// arrow is set on its own, so a one-card topic hides both.
			soundImgindex = app_class_global.getAlphabetNumber();
			callsetImageFirst();

			totalmainlist = Global.vocabsubclasslist.size();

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

	}
	
	
	/** parses the topics and their phrases from an xml file in the assets */
	public void parseXMl(String nameofxml) {

		// Reads assets/<nameofxml>.xml; getElementsByTagName finds topic elements at any depth.
		// Whitespace text nodes between elements are named "#text" and match none of the names
		// below, so they are skipped. A failure outside the per-field catches, such as a missing
		// file, is printed and leaves the lists as they stood at that point.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			sublistItemName = new ArrayList<String>();
			sublistItemTransName = new ArrayList<String>();
			sublistItemImageName = new ArrayList<String>();
			sublistSoundName = new ArrayList<String>();
			sublistProName = new ArrayList<String>();

			AssetManager assetManager = getActivity().getAssets();
			InputStream stream = assetManager.open(nameofxml + ".xml");
			Document dom = builder.parse(stream);
			Element root = dom.getDocumentElement();

			NodeList items = root.getElementsByTagName("topic");
			Log.d("tag node item length", " " + items.getLength());
			vdsubclasslist = new ArrayList<VisualDictionaryFlash>();

			for (int i = 0; i < items.getLength(); i++) {

				VisualDictionaryFlash vdflashobj = new VisualDictionaryFlash();
				Node item = items.item(i);

				NodeList properties = item.getChildNodes();

				Log.d("tag node item length", " " + properties.getLength());

				vdsubclasslist1 = new ArrayList<VisualDictSubClass>();

				for (int j = 0; j < properties.getLength(); j++) {
					// isperformed turns true only when an id element is present but has no text or
					// a non-integer value, and then the topic id is set to 0.
					boolean isperformed = false;
					Node property = properties.item(j);
					String name = property.getNodeName();

					// topic id
					try {
						if (name.equalsIgnoreCase("id")) {
							int topicid = Integer.parseInt(property
									.getFirstChild().getNodeValue());
							vdflashobj.settopicid(topicid);
							Log.d(" topicid", "topicid......."
									+ topicid);
						} else {
							isperformed = false;
						}
					} catch (Exception e) {
						 isperformed = true;

					}
					if (isperformed) {
						int topicid = 0;
						vdflashobj.settopicid(topicid);
						// set as 0
					}

					// title
					try {

						// A title element with no text child throws inside the try and gets " "
						// instead.
						if (name.equalsIgnoreCase("title")) {
							String title = property.getFirstChild()
									.getNodeValue();
							vdflashobj.settitle(title);
							Log.d("title", "title......." + title);
						}
					} catch (Exception e) {
						String title = " ";
						vdflashobj.settitle(title);
						// set as space
					}

					// sublist
					if (name.equalsIgnoreCase("Phrase")) {
						// Each Phrase element becomes one bean; its children may come in any
						// order, and a missing child leaves that field null.
						NodeList sublist = property.getChildNodes();

						Log.d("SUB LIST SIZE TAG", " " + sublist.getLength());

						VisualDictSubClass vdsubobj = new VisualDictSubClass();

						for (int k = 0; k < sublist.getLength(); k++) {
							Node sub2item = sublist.item(k);
							String subname = sub2item.getNodeName();

							if (subname.equalsIgnoreCase("p_id")) {
								try {
									int p_id = Integer.parseInt(sub2item
											.getFirstChild().getNodeValue());
									vdsubobj.setid(p_id);
									Log.d("p_id", "p_id....... " + p_id);
								} catch (Exception e) {
									int p_id = 0;
									vdsubobj.setid(p_id);
									// set 0
								}
							}

							if (subname.equalsIgnoreCase("phr")) {
								try {
									String itemname = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.setitemname(itemname);
									Log.d("itemname",
											"itemname....... " + itemname);
									sublistItemName.add(itemname);
								} catch (Exception e) {
									String itemname = " ";
									vdsubobj.setitemname(itemname);
									// set as space
								}

							}

							if (subname.equalsIgnoreCase("trans")) {
								try {
									String transname = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.settransname(transname);
									Log.d("transname", "transname....... "
											+ transname);
									sublistItemTransName.add(transname);
								} catch (Exception e) {
									String transname = " ";
									vdsubobj.settransname(transname);
									// set as space
								}

							}

							if (subname.equalsIgnoreCase("pron")) {
								try {
									String pronname = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.setpronunciation(pronname);
									Log.d("pronname",
											"pronname....... " + pronname);
									sublistProName.add(pronname);
								} catch (Exception e) {
									String pronname = " ";
									vdsubobj.setpronunciation(pronname);
									// set as space
								}
							}

							if (subname.equalsIgnoreCase("sound1")) {
								try {
									String sound1 = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.setsound1(sound1);
									Log.d("sound1", "sound1....... " + sound1);
									sublistSoundName.add(sound1);
								} catch (Exception e) {
									String sound1 = " ";
									vdsubobj.setsound1(sound1);
									// set as space
								}

							}
							if (subname.equalsIgnoreCase("sound2")) {
								try {
									String sound2 = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.setsound2(sound2);
									Log.d("sound2", "sound2....... " + sound2);
								} catch (Exception e) {
									String sound2 = " ";
									vdsubobj.setsound2(sound2);
									// set as space
								}

							}
							if (subname.equalsIgnoreCase("image")) {
								try {
									String imagename = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.setimagename(imagename);
									Log.d("imagename", "imagename....... "
											+ imagename);
									sublistItemImageName.add(imagename);
								} catch (Exception e) {
									String imagename = " ";
									vdsubobj.setimagename(imagename);
									// set as space
								}
							}

						}

						// The bean is added even if every child was missing, so the phrase count
						// equals the number of Phrase elements.
						vdsubclasslist1.add(vdsubobj);

					}

				}
				Log.d("vdsubclasslist1 ", "vdsubclasslist1 size "
						+ vdsubclasslist1.size());

				vdflashobj.setvdsublist(vdsubclasslist1);

				vdsubclasslist.add(vdflashobj);

			}

			// number of phrases in the current category

			totalsizelist = vdsubclasslist.get(
					app_class_global.getHalf_outer_TagId()).getvdsublist()
					.size();

			Log.d("totalsizelist ", "totalsizelist for current category "
					+ app_class_global.getHalf_outer_TagId() + "size is "
					+ app_class_global.getHalf_outer_TagId());

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Decides whether card id may be shown. Guests see card 0 only: any id above 0 opens a sign-in
	 * dialog, steps currentpage back and hides previous. Signed-in users see cards 0 and 1 freely;
	 * from id 2 on, the full-app key (Global.inappkey + Global.Appid) or the vocabulary key
	 * (Global.inappkey + Global.subject_key_vocab) must be true, otherwise clickedId is saved and
	 * a purchase screen opens with request code 1. Example: a signed-in user without either key
	 * tapping card 3 gets the purchase screen.
	 */
	public void callForInapp(final int id) {
		Log.e("v.getId()", "v.getId()" + id);


		try {
			if (sharedPreferences.getBoolean("isGuestlogin", false)) {
				if (id > 0) {
					loginDialog = new AlertDialog.Builder(thiscontext)
							.setMessage(
									"Please login and purchase for further access!")
							.setCancelable(false)
							.setPositiveButton("Sign In",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											editor.putBoolean("isGuestlogin", false);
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

											// loginDialog is the field assigned from show() above,
											// so Cancel closes that same dialog.
											loginDialog.cancel();
										}
									}).show();
					currentpage--;
					previous.setVisibility(View.INVISIBLE);
				} else {
					onnextswapdata(id);
				}

			}

			else {
				if (id > 1) {
					Log.d(" afetr login  ",
							"  "
									+ sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));
					Log.d("  "," check   "+ sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));
					if (!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)) {

						if (!sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_vocab, false)) {

							clickedId = id;

							// Global.market "kindle" selects InAppActivity; any other market value
							// uses MasterInAppClass. Both return through onActivityResult.
							if (Global.market.equalsIgnoreCase("kindle")) {

								startActivityForResult(new Intent(thiscontext,
										InAppActivity.class), 1);

							} else {
								startActivityForResult(new Intent(thiscontext,
										MasterInAppClass.class), 1);
							}

						} else {
							Log.d(" afetr login purchased fragmented key",
									" id   " + id);

							onnextswapdata(id);

						}

					} else {
						Log.d(" afetr login 8888", " id   " + id);
						onnextswapdata(id);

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
	 * Redraws card id of the selected topic and plays its sound. The text and count come from id,
	 * while the sound and the tablet list scroll come from soundImgindex; the navigation handlers
	 * set soundImgindex to id or pass it directly, so both match there. An out-of-range id throws
	 * in the first lookup, is printed, and leaves the previous card on screen.
	 */
	public void onnextswapdata(int id) {

		try {
			String text11 = ((VisualDictionaySubBean) Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
					.get(id)).getitemname();
			String text22 = ((VisualDictionaySubBean) Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
					.get(id)).gettransname();
			String text33 = ((VisualDictionaySubBean) Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
					.get(id)).getpronunciation();
			// Example: id 4 in a topic of 12 phrases gives "5/12".
			String count = (id + 1) + "/" + totalsizelist;

			// setting the phrase name , meaning and pronunciation values to
			// text views....transliteration
			text1.setText(text11);
			text2.setText(text22);
			text3.setText(text33);
			totalcountinfo.setText(count);

			if (app_class_global.isTablet()) {
				// Scrolls the side list so the current row sits 3 pixels below the top, animating
				// over 1000 ms, then selects it.
				list2.smoothScrollToPositionFromTop(soundImgindex, 3, 1000);

				list2.setSelected(true);
				list2.setSelection(soundImgindex);

			}
			// finding the mSound using soundImgindex
			mSound = ((VisualDictionaySubBean) Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
					.get(soundImgindex)).getsound1();

			if (Global.player != null) {

				Global.player.stop();

			}

			if (soundImgindex < totalsizelist || soundImgindex >= 0) {

				playmediaactual(mSound);
				Log.d(" playmediaactual", " id   " + soundImgindex);

			} else {
				Log.d(" playmediaactual 8888", " id   " + soundImgindex);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/** plays a sound file from the assets */
	public void playmediaactual(String msound) {
		// openFd works only on assets stored uncompressed in the APK; if it throws, the catch
		// prints the error before the old player is touched, so Global.player keeps its previous
		// instance.
		try {
			Log.d("", " soundname " + msound);
			AssetFileDescriptor afd;
			afd = getActivity().getAssets().openFd("sound/" + msound);
			// A new player replaces the shared one on every call, and the old one is released.
			// Callers stop the old one first.
			if (Global.player != null) {
				Global.player.release();
			}
			Global.player = null;
			Global.player = new MediaPlayer();
			Global.player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());

			// prepare and start are posted 100 ms later on the calling thread's looper; the
			// runnable reads Global.player when it runs, so it acts on whichever player is current
			// at that time.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {

						Global.player.prepare();
						Global.player.start();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, 100);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		// Requests a garbage collection after each sound; the runtime may ignore the request.
		System.gc();
	}

	public void callgetData() {

	}

	/**
	 * Draws the card at soundImgindex for the selected topic, sets the topic title in the dropdown
	 * text and plays the card's sound. soundImgindex must already lie inside the topic's phrase
	 * list; an out-of-range value throws IndexOutOfBoundsException to the caller, as this method
	 * has no catch.
	 */
	public void callsetImageFirst() {
		Log.d("size of vdsubclasslist ", " "
				+ Global.vocabsubclasslist.size() + " ");

		String text11 = ((VisualDictionaySubBean) Global.vocabsubclasslist
				.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
				.get(soundImgindex)).getitemname();
		String text22 = ((VisualDictionaySubBean) Global.vocabsubclasslist
				.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
				.get(soundImgindex)).gettransname();
		String text33 = ((VisualDictionaySubBean) Global.vocabsubclasslist
				.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
				.get(soundImgindex)).getpronunciation();

		// setting the phrase name , meaning and pronunciation values to text
		// views

		text1.setText(text11);
		text2.setText(text22);
		text3.setText(text33);

		// finding the mSound using soundImgindex
		mSound = ((VisualDictionaySubBean) Global.vocabsubclasslist
				.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
				.get(soundImgindex)).getsound1();

		Log.d("mSound ", "mSound is  " + mSound);

		// The total here is read from the list itself, unlike onnextswapdata, which uses
		// totalsizelist; e.g. index 2 in a 12-phrase topic shows "3/12".
		String count = (soundImgindex + 1) + "/"
				+ Global.vocabsubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().size();
		totalcountinfo.setText(count);

		if (Global.player != null) {

			Global.player.stop();

		}

		playmediaactual(mSound);

		if (App.getFromSearch()) {
			drop_downtext.setText(Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).gettitle());
		} else {

			drop_downtext.setText(Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).gettitle());

		}
		// currentpage follows the shown card; callForInapp steps it back when a guest is refused.
		currentpage = soundImgindex;
	}

	/**
	 * Fills the side list with the selected topic's phrase names, one row each in list order, so a
	 * row position equals the card index held in soundImgindex.
	 */
	public void listdata() {
		mListData = new ArrayList<Map<String, Object>>();

		int size = Global.vocabsubclasslist
				.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
				.size();
		for (int i = 0; i < size; i++) {
			listMap = new HashMap<String, Object>();

			// Names longer than 15 characters are cut to their first 15 plus "....", e.g. "Good
			// morning everyone" (21 characters) becomes "Good morning ev....".
			if (((VisualDictionaySubBean) Global.vocabsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
					.get(i)).getitemname().length() > 15) {
				String newText = ((VisualDictionaySubBean) Global.vocabsubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().get(i)).getitemname()
						.substring(0, 15);

				listMap.put("text", newText + "....");
			} else {

				listMap.put("text", ((VisualDictionaySubBean) Global.vocabsubclasslist
						.get(app_class_global.getHalf_outer_TagId())
						.getvdsublist().get(i)).getitemname());

			}

			mListData.add(listMap);

		}

		
		list_adapter = new SimpleAdapter(getActivity(), mListData,
				R.layout.listrow_vd_pb, new String[] { "text" },
				new int[] { R.id.text1 }) {
			public void setViewText(TextView v, String text) {
				super.setViewText(v, text);

				v.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));

			}
		};
		list2.setAdapter(list_adapter);

		list2.setClickable(true);

		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int id,
					long arg3) {

				try {
					if (Global.search_list != null) {
						Global.search_list.setVisibility(View.INVISIBLE);
					}
					// A tap jumps straight to that card; the arrows are set from the position,
					// then callForInapp decides whether the card is drawn or a sign-in or purchase
					// prompt appears. Exceptions in this handler are swallowed.
					soundImgindex = id;
					currentpage = id;

					// The last card hides next and the first hides previous; a one-card topic
					// matches only this first test, so its previous arrow is shown.
					if (id == totalsizelist - 1) {
						if (previous.getVisibility() == View.INVISIBLE) {
							previous.setVisibility(View.VISIBLE);
						}
						next.setVisibility(View.INVISIBLE);

						callForInapp(id);

					} else if (id == 0) {

						if (next.getVisibility() == View.INVISIBLE) {
							next.setVisibility(View.VISIBLE);
						}
						previous.setVisibility(View.INVISIBLE);

						callForInapp(id);
						
					} else {

						if(sharedPreferences.getBoolean("isGuestlogin", false))
						{
							previous.setVisibility(View.INVISIBLE);
						}
						next.setVisibility(View.VISIBLE);
						previous.setVisibility(View.VISIBLE);

						callForInapp(id);

						

					}
					Log.d("app_class_global.myQuestionsImageList.get(id)",
							"id-----" + id);

				}

				catch (Exception e) {
				}

			}
		});

	}

	/**
	 * Card position waiting on a purchase; set in callForInapp and read by onActivityResult.
	 */
	int clickedId;
	AlertDialog loginDialog;

	/**
	 * Runs after the purchase screen returns, whatever the request or result code. Only the
	 * full-app key is checked: if it is set, the side list is rebuilt and the saved clickedId card
	 * is drawn; otherwise soundImgindex is set to 1 and the screen is not redrawn.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onac ", "onac");
		if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)) {
			listdata();
			Log.d(" clickedId ", " " + clickedId);
			onnextswapdata(clickedId);
		} else {
			Log.d("currentpage  ", " " + soundImgindex);
			soundImgindex = 1;

		}
	}

	/**
	 * Mirror of the shown card position, updated by callsetImageFirst, list taps and swipes, and
	 * decremented by callForInapp for refused guests.
	 */
	int currentpage = 0;

	/**
	 * Same topic and phrase parse as parseXMl, but it reads XML from the URL in the first argument
	 * on a background thread while a transparentdialog is shown. Parsed topics land in
	 * vdsubclasslist, while onPostExecute calls callSearch, which draws from
	 * Global.vocabsubclasslist, and then cancels the dialog.
	 */
	private class parseXmlFlash extends AsyncTask<String, Void, Void> {
		transparentdialog pd;

		Activity ctx;

		public parseXmlFlash(Activity ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created in onPreExecute on the UI thread, so it exists before doInBackground starts;
			// a touch outside dismisses it.
			pd = new transparentdialog(ctx, R.drawable.enviant);
			pd.setCanceledOnTouchOutside(true);
			pd.show();

		}

		@Override
		protected Void doInBackground(String... Url) {

			try {
				sublistItemName = new ArrayList<String>();
				sublistItemTransName = new ArrayList<String>();
				sublistItemImageName = new ArrayList<String>();
				sublistSoundName = new ArrayList<String>();
				sublistProName = new ArrayList<String>();

				// parse the data from the given url
				URL url = new URL((String) Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				// normalize merges adjacent text nodes, so getFirstChild below returns the whole
				// text of each element.
				doc.getDocumentElement().normalize();

				items = doc.getElementsByTagName("topic");

				Log.d("tag node item length", " " + items.getLength());
				vdsubclasslist = new ArrayList<VisualDictionaryFlash>();

				for (int i = 0; i < items.getLength(); i++) {

					VisualDictionaryFlash vdflashobj = new VisualDictionaryFlash();
					Node item = items.item(i);

					NodeList properties = item.getChildNodes();

					Log.d("tag node item length", " " + properties.getLength());

					vdsubclasslist1 = new ArrayList<VisualDictSubClass>();

					for (int j = 0; j < properties.getLength(); j++) {
						boolean isperformed = false;
						Node property = properties.item(j);
						String name = property.getNodeName();

						// topic id
						try {
							if (name.equalsIgnoreCase("id")) {
								int topicid = Integer.parseInt(property
										.getFirstChild().getNodeValue());
								vdflashobj.settopicid(topicid);
								Log.d(" topicid", "topicid......." + topicid);
							} else {
								isperformed = false;
							}
						} catch (Exception e) {
							isperformed = true;

						}
						if (isperformed == true) {
							int topicid = 0;
							vdflashobj.settopicid(topicid);
							// set as 0
						}

						// title
						try {

							if (name.equalsIgnoreCase("title")) {
								String title = property.getFirstChild()
										.getNodeValue();
								vdflashobj.settitle(title);
								Log.d("title", "title......." + title);
							}
						} catch (Exception e) {
							String title = " ";
							vdflashobj.settitle(title);
							// set as space
						}

						// sublist
						if (name.equalsIgnoreCase("Phrase")) {
							NodeList sublist = property.getChildNodes();

							Log.d("SUB LIST SIZE TAG", " " + sublist.getLength());

							VisualDictSubClass vdsubobj = new VisualDictSubClass();

							for (int k = 0; k < sublist.getLength(); k++) {
								Node sub2item = sublist.item(k);
								String subname = sub2item.getNodeName();

								if (subname.equalsIgnoreCase("p_id")) {
									try {
										int p_id = Integer.parseInt(sub2item
												.getFirstChild().getNodeValue());
										vdsubobj.setid(p_id);
										Log.d("p_id", "p_id....... " + p_id);
									} catch (Exception e) {
										int p_id = 0;
										vdsubobj.setid(p_id);
										// set 0
									}
								}

								if (subname.equalsIgnoreCase("phr")) {
									try {
										String itemname = sub2item
												.getFirstChild().getNodeValue()
												.toString();
										vdsubobj.setitemname(itemname);
										Log.d("itemname", "itemname....... "
												+ itemname);
										sublistItemName.add(itemname);
									} catch (Exception e) {
										String itemname = " ";
										vdsubobj.setitemname(itemname);
										// set as space
									}
								}

								if (subname.equalsIgnoreCase("trans")) {
									try {
										String transname = sub2item
												.getFirstChild().getNodeValue()
												.toString();
										vdsubobj.settransname(transname);
										Log.d("transname", "transname....... "
												+ transname);
										sublistItemTransName.add(transname);
									} catch (Exception e) {
										String transname = " ";
										vdsubobj.settransname(transname);
										// set as space
									}
								}

								if (subname.equalsIgnoreCase("pron")) {
									try {
										String pronname = sub2item
												.getFirstChild().getNodeValue()
												.toString();
										vdsubobj.setpronunciation(pronname);
										Log.d("pronname", "pronname....... "
												+ pronname);
										sublistProName.add(pronname);
									} catch (Exception e) {
										String pronname = " ";
										vdsubobj.setpronunciation(pronname);
										// set as space
									}
								}

								if (subname.equalsIgnoreCase("sound1")) {
									try {
										String sound1 = sub2item
												.getFirstChild().getNodeValue()
												.toString();
										vdsubobj.setsound1(sound1);
										Log.d("sound1", "sound1....... "
												+ sound1);
										sublistSoundName.add(sound1);
									} catch (Exception e) {
										String sound1 = " ";
										vdsubobj.setsound1(sound1);
										// set as space
									}
								}
								if (subname.equalsIgnoreCase("sound2")) {
									try {
										String sound2 = sub2item
												.getFirstChild().getNodeValue()
												.toString();
										vdsubobj.setsound2(sound2);
										Log.d("sound2", "sound2....... "
												+ sound2);
									} catch (Exception e) {
										String sound2 = " ";
										vdsubobj.setsound2(sound2);
										// set as space
									}
								}
								if (subname.equalsIgnoreCase("image")) {
									try {
										String imagename = sub2item
												.getFirstChild().getNodeValue()
												.toString();
										vdsubobj.setimagename(imagename);
										Log.d("imagename", "imagename....... "
												+ imagename);
										sublistItemImageName.add(imagename);
									} catch (Exception e) {
										String imagename = " ";
										vdsubobj.setimagename(imagename);
										// set as space
									}
								}
							}

							vdsubclasslist1.add(vdsubobj);
						}
					}
					Log.d("vdsubclasslist1 ", "vdsubclasslist1 size "
							+ vdsubclasslist1.size());
					vdflashobj.setvdsublist(vdsubclasslist1);

					vdsubclasslist.add(vdflashobj);

				}

				// number of phrases in the current category

				totalsizelist = vdsubclasslist.get(
						app_class_global.getHalf_outer_TagId()).getvdsublist()
						.size();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			callSearch();

			pd.cancel();
		}
	}

	/**
	 * Advances one card unless already on the last. Guests are sent to index 1 and callForInapp,
	 * which shows the sign-in dialog. Signed-in users with the full-app key see the next card
	 * directly; without it, card 1 is shown directly and later cards go through callForInapp.
	 * Example: on card 1 of 10 without the key, next makes soundImgindex 2 and calls
	 * callForInapp(2).
	 */
	View.OnClickListener NextClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				if (Global.search_list != null) {
					Global.search_list.setVisibility(View.INVISIBLE);
				}

				if (soundImgindex < totalsizelist - 1) {

					soundImgindex++;
					System.gc();

					if(sharedPreferences.getBoolean("isGuestlogin", false))
					{
						previous.setVisibility(View.INVISIBLE);
					}
					
					if (soundImgindex < totalsizelist) {

							if(sharedPreferences.getBoolean("isGuestlogin", false))
							{
								previous.setVisibility(View.INVISIBLE);
								soundImgindex=1;
								
						callForInapp(soundImgindex);


							
							}

							else
							{
							Log.d("currentpage ", " currentpage"
									+ soundImgindex + "total count "
									+ totalsizelist);

							if (soundImgindex > 0) {

								if (!sharedPreferences.getBoolean(
										Global.inappkey + Global.Appid, false)) {

									Log.d("before purchase ", " "
											+ soundImgindex);
									if (soundImgindex > 1) {
										callForInapp(soundImgindex);

									} else {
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
					}

				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// Arrow update after the move: on the last card next is hidden; otherwise a hidden
			// previous is shown again, except for guests.
			if (soundImgindex == totalsizelist - 1) {

				next.setVisibility(View.INVISIBLE);
			}

			else {

				if (previous.getVisibility() == View.INVISIBLE) {
					
					if(sharedPreferences.getBoolean("isGuestlogin", false))
					{
						previous.setVisibility(View.INVISIBLE);
					}

					else
					{
					previous.setVisibility(View.VISIBLE);
					}
					
					
				}

			}

		}
	};

	/**
	 * Steps back one card without any login or purchase check; at index 0 only the arrows are
	 * updated.
	 */
	View.OnClickListener PreviousClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				if (Global.search_list != null) {
					Global.search_list.setVisibility(View.INVISIBLE);
				}

				if (soundImgindex != 0) {

					soundImgindex--;

					onnextswapdata(soundImgindex);

				} else {
					Log.d("else", "soundImgindex  else" + soundImgindex);

				}

				// Previous hides on card 0; otherwise both arrows show, because a step back leaves
				// a card after the current one.
				if (soundImgindex <= 0) {
					previous.setVisibility(View.INVISIBLE);
				}

				else

				{

					previous.setVisibility(View.VISIBLE);
					if (next.getVisibility() == View.INVISIBLE) {
						next.setVisibility(View.VISIBLE);
					}

				}

			} catch (Exception e) {
			}

		}
	};

	/**
	 * Turns horizontal swipes on the root view into card moves. ACTION_DOWN stores x; ACTION_UP
	 * compares the new x with it, and only a move of more than 60 pixels counts: rightward goes
	 * back one card, leftward goes forward with the same guest and purchase rules as
	 * NextClickListener. Example: down at 300 and up at 220 is 80 pixels leftward, so it moves
	 * forward; up at 250 (50 pixels) is ignored. Returning true claims the gesture, which lets the
	 * view receive ACTION_UP after ACTION_DOWN.
	 */
	View.OnTouchListener TouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent touchevent) {

			switch (touchevent.getAction()) {
			case MotionEvent.ACTION_DOWN: /** get the Position when user touches the screen* */
				lastX = touchevent.getX();
				break;

			case MotionEvent.ACTION_UP:
				float currentX = touchevent.getX();

				Log.i("Current ", currentX + " and last " + lastX);

				/** Handling left to right screen swap* */
				if (lastX < currentX) {
					// The distance is in raw pixels, so the same 60 covers a shorter physical
					// swipe on denser screens.
					if ((currentX - lastX) > 60) {
						Log.d("tag swap ", "soundImgindex " + soundImgindex);

						if (soundImgindex != 0) {
							soundImgindex--;
							onnextswapdata(soundImgindex);
						}
						Log.d("soundImgindex", "soundImgindex  " + soundImgindex);

						// currentpage follows the index whether or not a move happened.
						currentpage = soundImgindex;
						if (soundImgindex <= 0) {

							previous.setVisibility(View.INVISIBLE);
						}

						else

						{

							previous.setVisibility(View.VISIBLE);
							if (next.getVisibility() == View.INVISIBLE) {
								next.setVisibility(View.VISIBLE);
							}

						}

					}
					/** Handling right to left screen swap* */
				} else if (lastX > currentX) {
					if ((lastX - (currentX)) > 60) {
						if (soundImgindex < totalsizelist - 1) {

							soundImgindex++;

							Log.d("tag swap ", "soundImgindex ,totalCount_of_Info "
									+ soundImgindex + " " + totalsizelist);

							try {

								System.gc();

								if(sharedPreferences.getBoolean("isGuestlogin", false))
								{
									previous.setVisibility(View.INVISIBLE);
								}

								if (soundImgindex < totalsizelist) {

									 if(sharedPreferences.getBoolean("isGuestlogin", false))
									{
										
										
										previous.setVisibility(View.INVISIBLE);
										soundImgindex=1;
										callForInapp(soundImgindex);

									}

									else
									{
									Log.d("currentpage ", " currentpage"
											+ currentpage + "total count "
											+ totalCount_of_Info);

		   								if (soundImgindex > 0) {

											if (!sharedPreferences
													.getBoolean(Global.inappkey
															+ Global.Appid, false)) {

												Log.d("before purchase ", " "
														+ soundImgindex);
												
												if (soundImgindex > 1) {
													callForInapp(soundImgindex);

												} else {
													Log.d("before purchase  false",
															" " + soundImgindex);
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
											"currentpage  " + soundImgindex
													+ "totalCount_of_Info "
													+ totalsizelist);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// This arrow update runs for every leftward swipe over 60 pixels, even
						// when already on the last card.
						if (soundImgindex == totalsizelist - 1) {

							next.setVisibility(View.INVISIBLE);
						}

						else {

							if (previous.getVisibility() == View.INVISIBLE) {
								
								if(sharedPreferences.getBoolean("isGuestlogin", false))
								{

									previous.setVisibility(View.INVISIBLE);
								}

								else
								{
								previous.setVisibility(View.VISIBLE);
								}
							}

						}

					}

				}

				break;
			}

			return true;
		}
	};

}
