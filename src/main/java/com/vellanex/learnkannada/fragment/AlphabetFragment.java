/*
 * Runs a letter and number writing screen: it loads the entries of the active list, shows a side
 * list of thumbnails, puts the current entry's main image behind a finger-drawing canvas and plays
 * the entry's sounds from assets. Entries come from a Gson cache in shared preferences or, on a
 * first run, from an XML file read by the parseXml task, which fills the shared Global lists and
 * writes that cache. Arrows, swipes and list taps all end in callFromListClick or fillsecondView,
 * with callForInapp first deciding whether a guest or unpaid user may open an index above the free
 * ones. The fields currentpage, totalCount_of_Info, soundName and the shared brush mPaint carry
 * state between these handlers. onAttach must run before onCreateView, and initButtons before
 * fillsecondView, because later steps use the preferences and views they set.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.models.transparentdialog;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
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

public class AlphabetFragment extends Fragment {

	String imageIdName;
	ImageView next, previous, sound;
	private TextView totalcountinfo, title;

	int lengthalphabet = 0;
	int lengthnumber = 0;
	Map<String, Object> data;
	Map<String, Object> data1;
	LinearLayout mainLinearLayout;
	LinearLayout anotherl;
	LinearLayout linearLayout11;

	/**
	 * 0 makes addCanvasView paint the entry's main image behind the canvas; 1, set by callEyeView,
	 * shows the transparent background instead. fillsecondView and list taps reset it to 0.
	 */
	int visibletyflag = 0;
	private LinearLayout colortray;
	private RelativeLayout backgroundLayout;
	ImageButton delete, view1, color, eye, sound1;
	/**
	 * Brush width in pixels, applied to mPaint once in onCreateView; the color tray changes only
	 * the color, so every stroke keeps this width.
	 */
	int DEFAULT_STROKE = 20;
	/**
	 * Toggle flags for the tool buttons: true means the next press of that button selects it.
	 * setBackoundColor flips the pressed button's flag and sets the others back to true, and
	 * writer_controll first derives the delete, view, color and eye flags from the matching
	 * selection booleans.
	 */
	Boolean deletedflag = true;
	Boolean viewflag = true;
	Boolean colorflag = true;
	Boolean selectbuttonflag = true;
	Boolean soundflag = true;
	/**
	 * One brush shared by every CanvasView: it draws the live path in onDraw and is committed into
	 * the bitmap on touch_up, so a color change shows on the next stroke.
	 */
	private Paint mPaint;
	/**
	 * iscolorclick tracks whether the color tray is open, isviewclick whether the example panel is
	 * shown in anotherl, and iseyeviewclick whether callEyeView has swapped the main image for the
	 * transparent background.
	 */
	boolean iscolorclick = false;
	boolean isviewclick = false;
	boolean iseyeviewclick = false;

	List<Map<String, Object>> titles;
	List<Map<String, Object>> titles1;

	private List<String> firsttextfield;
	private List<String> secondtextfield;
	private List<String> thirdtextfield;
	private List<String> centerimage;
	List<String> ListSelectImage;
	List<MyBean> sidelist;
	private ListView list2;
	private CanvasView mCanvasView;
	private ListView mListView;
	String firsttextfield1;
	String secondtextfield1;
	String subviews1;
	String viewimage1;
	String soundbyte1;
	String thirdtextfield1;
	/**
	 * Drawable ids that fillsecondView looks up by the main and example image names; getIdentifier
	 * returns 0 when no drawable has that name, and setBackgroundResource(0) then clears the
	 * background.
	 */
	int global_Iamge_Id, viewImageID;
	private String centerImageName, viewimagename;
	String centerimage1;
	Boolean soundselect = false;
	ProgressBar loader, loader2;

	/**
	 * Size of the active list. Handlers recompute it before each bounds test, and the last valid
	 * index is totalCount_of_Info - 1.
	 */
	int totalCount_of_Info;

	int numberarg2;
	String soundlocal, subviewNum1, soundbyte2, soundImage1, viewImage1;

	App app_class_global;
	ModuleCommunicator module_communicator;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Context thiscontext;
	View view;
	MyObject mygetObject;
	AlertDialog loginPromptDialog;
	ProgressDialog pldg;
	GestureDetector gestureScanner;
	TextView header;
	NodeList items;
	SimpleAdapter listadap;
	SideListAdapter listadapter;
	SideListAdapterNumber listadapternumber;
	/**
	 * Index the user asked for when the purchase screen was started; onActivityResult opens it if
	 * a purchase flag is now set.
	 */
	int clickedId;
	int small_or_capital = 0;
	/**
	 * X position recorded on ACTION_DOWN, compared with the ACTION_UP position to detect a
	 * horizontal swipe.
	 */
	float lastX = 0.0F;
	/**
	 * Record which tool button currently shows its selected drawable, so setBackoundColor can put
	 * it back to the plain drawable before another tool is chosen.
	 */
	Boolean deletSel = false, picSel = false, colorSel = false,
			eyeSel = false, soundSel = false;

	/**
	 * Casts the host to ModuleCommunicator and its application to App, so a host that does not
	 * implement ModuleCommunicator fails here with a ClassCastException. The preferences and
	 * editor are opened now because onCreateView, the tasks and the adapters all read them.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		module_communicator = (ModuleCommunicator) activity;
		app_class_global = (App) activity.getApplicationContext();
		sharedPreferences = this.getActivity().getSharedPreferences(
				"GLB_sharedPreferences", activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		thiscontext = activity;

	}

	Boolean nextAlpha, backAlpha;
	/**
	 * Zero-based index of the entry on screen. The counter shows currentpage + 1 over the total,
	 * and the side adapters draw the highlighted border on this row.
	 */
	int currentpage = 0;

	/**
	 * Background task that runs in combo mode: for every entry of the active list it passes the
	 * side, example and main image names, each with .png appended, to AwsLinkcall.getMyLink
	 * together with Global.imageurl. The adapters, addView and addCanvasView later read shared
	 * preferences under those same name plus .png keys.
	 */
	class GetAllLink extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			AwsLinkcall awscalllinkobj = new AwsLinkcall(getActivity());
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("alphabets")) {
				Log.e("aws generated link   inside alphabet ", " " + "");
				for (int i = 0; i < Global.xmlalphabetArray.size(); i++) {

					awscalllinkobj.getMyLink(Global.imageurl,
							Global.xmlalphabetArray.get(i).getsideimage()
									+ ".png");
					awscalllinkobj.getMyLink(Global.imageurl,
							Global.xmlalphabetArray.get(i).getexampleimage()
									+ ".png");
					awscalllinkobj.getMyLink(Global.imageurl,
							Global.xmlalphabetArray.get(i).getmainimage()
									+ ".png");

				}
				// This is the flag parseXml.onPostExecute checks, so the link pass is skipped on
				// later loads of the alphabet list.
				editor.putBoolean("alphabetlistimage", true);
				editor.commit();
			} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("numbers")) {
				// The numbers branch does the same for each number entry, logs the returned
				// side-image link and then sets its own flag.
				for (int i = 0; i < Global.xmlNumberArray.size(); i++) {
					String imagelink = awscalllinkobj.getMyLink(Global.imageurl,
							Global.xmlNumberArray.get(i).getsideimage()
									+ ".png");

					awscalllinkobj.getMyLink(Global.imageurl,
							Global.xmlNumberArray.get(i).getexampleimage()
									+ ".png");
					awscalllinkobj.getMyLink(Global.imageurl,
							Global.xmlNumberArray.get(i).getmainimage() + ".png");
					Log.e("aws generated link " + imagelink, " ");

				}
				editor.putBoolean("numberlistimage", true);
				editor.commit();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Rebuilding the side list once the loop is done makes the adapters look up the image
			// keys again.
			firstFillmenu();

		}
	}

	/**
	 * Chooses the small-tablet layout when the screen is under 9 inches, then wires views, brush
	 * and home button before loading the entry list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (app_class_global.getScreenInches() < 9) {
			view = inflater.inflate(R.layout.writer_smalltab, container, false);
		} else
			view = inflater.inflate(R.layout.writer, container, false);

		if (Global.search_list != null)
			Global.search_list.setVisibility(View.INVISIBLE);
		// The progress layout is shown for any category other than alphabets or numbers, and for
		// those two only in combo mode.
		if (!(app_class_global.getCategories().equalsIgnoreCase("alphabets") || app_class_global
				.getCategories().equalsIgnoreCase("numbers"))) {
			Global.progresslayout.setVisibility(View.VISIBLE);
		} else {
			if (Global.comboornot)
				Global.progresslayout.setVisibility(View.VISIBLE);
			else
				Global.progresslayout.setVisibility(View.GONE);
		}
		mygetObject = new MyObject();
		initButtons();
		totalcountinfo = (TextView) view.findViewById(R.id.totalcountinfo);
		next = (ImageView) view.findViewById(R.id.next);
		previous = (ImageView) view.findViewById(R.id.previous);
		title = (TextView) view.findViewById(R.id.title);
		sound = (ImageView) view.findViewById(R.id.sound);
		next.setOnClickListener(NextClickListener);
		previous.setOnClickListener(PreviousClickListener);
		loader = (ProgressBar) view.findViewById(R.id.progressloader);

		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Light_0.ttf");
		totalcountinfo.setTypeface(font);

		// sound and sound1 are both found by R.id.sound, so this listener, set after initButtons,
		// replaces writer_controll on that view. Both category branches choose the example sound;
		// any other category keeps the previous soundName.
		sound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app_class_global.getCategories().equalsIgnoreCase(
						"Numbers")) {
					soundName = soundbyte2;
				} else if (app_class_global.getCategories().equalsIgnoreCase(
						"Alphabet")) {
					soundName = soundbyte2;
				}
				Global.player.stop();
				playmediaactual();
			}
		});
		list2 = (ListView) view.findViewById(R.id.list2);

		nextAlpha = false;
		backAlpha = false;
		Global.listClickedId = 0;

		// This sets up the paint brush
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		// Saved as the color to restore after the view tool has made the brush transparent.
		getColorset = mPaint.getColor();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(DEFAULT_STROKE);

		module_communicator.FromQuiz(false);
		Global.player = new MediaPlayer();
		Global.home.setVisibility(View.VISIBLE);
		// Home leads to the half-circle screen only outside combo mode when Global.filecategory is
		// vd; otherwise it returns to the zigzag module screen.
		Global.home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Global.comboornot
						&& Global.filecategory.equalsIgnoreCase("vd")) {
					module_communicator.gotohalfCircleOuter();

				} else {
					module_communicator.goToModuleZigzag();
				}
			}
		});

		// For each category the entry list is reused when the global list already holds entries;
		// otherwise the Gson cache under Appid plus alphabet or number is tried, and only when no
		// cache exists is the XML parsed in the background, which then builds the screen in its
		// onPostExecute.
		if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {
			if (Global.xmlalphabetArray.size() == 0) {
				String str = Global.Appid + "alphabet";
				// getObject returns null when nothing is cached, which sends control to parseXml.
				MyObject object11 = getObject(str);
				if (object11 != null) {
					Global.xmlalphabetArray = object11.getWritingList();
					firstFillmenu();
					fillsecondView(0);
					try {
						addCanvasView();
					} catch (OutOfMemoryError e) {
						System.gc();

					}
				} else {
					// The lower-cased task title is the XML file name, so a title of Alphabets
					// reads alphabets.xml.
					new parseXml(getActivity())
							.execute(Global.xmlArray
									.get(App.getModuletag_Id()).getTaskTitle()
									.toLowerCase());
				}
			} else {
				Log.d(" xml alredy parsed ",
						" " + Global.xmlalphabetArray.size());
				totalCount_of_Info = Global.xmlalphabetArray.size();
				// Counter text, for example 1/20 on the first of 20 entries.
				String count = (currentpage + 1) + "/" + totalCount_of_Info;
				totalcountinfo.setText(count);
				title.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));
				title.setText(Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle());
				firstFillmenu();
				fillsecondView(0);
				// An OutOfMemoryError while building the canvas bitmap leads to one collection
				// request and one more attempt; a second failure is not caught.
				try {
					addCanvasView();
				} catch (OutOfMemoryError e) {
					System.gc();
					addCanvasView();
				}
			}
		} else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
			if (Global.xmlNumberArray.size() == 0) {
				String str1 = Global.Appid + "number";
				MyObject object1 = getObject(str1);
				if (object1 != null) {
					Global.xmlNumberArray = object1.getWritingNumList();

					firstFillmenu();
					fillsecondView(0);
					try {
						addCanvasView();
					} catch (OutOfMemoryError e) {
						System.gc();
						addCanvasView();
					}
				} else {

					new parseXml(getActivity())
							.execute(Global.xmlArray
									.get(App.getModuletag_Id()).getTaskTitle()
									.toLowerCase());
				}
			} else {
				Log.d(" xml alredy parsed ", " "
						+ Global.xmlNumberArray.size());
				totalCount_of_Info = Global.xmlNumberArray.size();
				String count = (currentpage + 1) + "/" + totalCount_of_Info;
				totalcountinfo.setText(count);
				title.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));
				title.setText(Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle());

				firstFillmenu();
				fillsecondView(0);
				try {
					addCanvasView();
				} catch (OutOfMemoryError e) {
					System.gc();
					addCanvasView();
				}
			}
		}

		// Swipes are detected on the root view; CanvasView consumes its own touches, so only
		// touches that start outside the canvas reach this listener.
		view.setOnTouchListener(TouchListener);
		module_communicator.setHeaderText("Writing");
		System.gc();
		return view;
	}

	/**
	 * Reads the entry list from an XML file named after the task, turns each phrase element into
	 * an AlphabetBean, appends it to the matching Global list and stores the list as JSON in
	 * shared preferences. The constructor runs on the calling thread and clears that list first,
	 * so parsing again does not duplicate entries.
	 */
	private class parseXml extends AsyncTask<String, Void, Void> {

		transparentdialog dialog;
		Activity ctx;

		public parseXml(Activity ctx) {
			this.ctx = ctx;
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("Alphabets")) {
				Global.xmlalphabetArray.clear();
			} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("Numbers")) {
				Global.xmlNumberArray.clear();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog stays up until onPostExecute has filled the screen.
			dialog = new transparentdialog(ctx, R.drawable.enviant);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {

			InputStream stream = null;
			try {

				// Combo mode reads from external storage at the storage root, then the package
				// name with dots and @ removed, then android, then the name plus .xml; for a
				// package a.b.c and the name numbers that is abc/android/numbers.xml under the
				// root. Otherwise the file comes from assets.
				if (Global.comboornot) {
					String devicedir = Environment
							.getExternalStorageDirectory().getAbsolutePath();
					File dir = new File(devicedir
							+ "/"
							+ getActivity().getPackageName().replaceAll(
									"[@.]*", "") + "/android/" + Url[0]
							+ ".xml");
					// When the file is absent its parent folders are created, but opening it still
					// fails and the outer catch leaves the list empty.
					if (!dir.exists())
						dir.getParentFile().mkdirs();
					stream = new FileInputStream(dir.getPath());
				} else {
					AssetManager assetManager = ctx.getAssets();
					String filename = Url[0] + ".xml";
					stream = assetManager.open(filename);
					Log.d("filename ", " " + filename);
				}

				DocumentBuilder builder = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				Document dom = builder.parse(stream);

				Element root = dom.getDocumentElement();

				// Tag names of the child elements copied into each bean; the phrase element's
				// value attribute becomes fromserver, where 1 makes the screens load images from a
				// URL kept in preferences.
				final String KEY_POS_ENTRY = "phrase";
				final String KEY_ID = "p_id";
				final String KEY_SIDE_IMAGEID = "sideimages";
				final String KEY_MAIN_IMAGEID = "mainimage";
				final String KEY_EXAMPLE_IMAGEID = "image";
				final String KEY_MAIN_SOUND = "sound1";
				final String KEY_EXAMPLE_SOUND = "sound2";
				final String KEY_TEXT1 = "phr";
				final String KEY_TEXT2 = "trans";
				final String KEY_TEXT3 = "pron";
				AlphabetBean alhaobj;
				/** Normalizing the XML Structure */
				dom.getDocumentElement().normalize();

				NodeList items = root
						.getElementsByTagName(KEY_POS_ENTRY);
				Log.d("tag node item length", " " + items.getLength());
				// Each phrase element yields one bean, even when none of its children match a key,
				// so the list length equals the number of phrase elements read.
				for (int i = 0; i < items.getLength(); i++) {
					alhaobj = new AlphabetBean();
					NodeList properties = items.item(i).getChildNodes();
					Node elemNode = items.item(i);
					Log.d("node.getNodeName() ", " " + elemNode.getNodeName());
					if (elemNode.getNodeType() == Node.ELEMENT_NODE) {
						Element eElement = (Element) elemNode;
						Log.d("check for is activeis active ", " "
								+ eElement.getAttribute("value"));
						alhaobj.setFromserver(eElement.getAttribute("value"));

						/******* Fetching properties *********/
						for (int j = 0; j < properties.getLength(); j++) {
							// Child names are matched case-insensitively; whitespace text nodes,
							// named #text, match no key and are skipped.
							Node property = properties.item(j);
							String name = property.getNodeName();
							Log.d("tag xml", "j loop node name " + name);
							if (name.equalsIgnoreCase(KEY_ID)) {

								// An empty or non-numeric p_id stores 0 instead of stopping the
								// parse.
								try {
									int itemid = Integer.parseInt(property
											.getFirstChild().getNodeValue());
									alhaobj.setitemid(itemid);
									Log.d("item id", "itemid name " + itemid);
								} catch (Exception e) {
									int itemid = 0;
									alhaobj.setitemid(itemid);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase(KEY_SIDE_IMAGEID)) {

								// An empty element has no first child, so getNodeValue throws a
								// NullPointerException and the field gets a single space; every
								// text field below follows the same rule.
								try {
									String sideimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setsideimage(sideimage);
									Log.d("sideimage", "sideimage  "
											+ sideimage);
								} catch (Exception e) {
									String sideimage = " ";
									alhaobj.setsideimage(sideimage);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase(KEY_MAIN_IMAGEID)) {
								try {
									String mainimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setmainimage(mainimage);
									Log.d("mainimage", "mainimage  "
											+ mainimage);
								} catch (Exception e) {
									String mainimage = " ";
									alhaobj.setmainimage(mainimage);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase(KEY_MAIN_SOUND)) {
								try {
									String mainsound = property.getFirstChild()
											.getNodeValue();
									alhaobj.setmainsound(mainsound);
									Log.d("mainsound", "mainsound  "
											+ mainsound);
								} catch (Exception e) {
									String mainsound = " ";
									alhaobj.setmainsound(mainsound);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase(KEY_EXAMPLE_IMAGEID)) {
								try {
									String exampleimage = property
											.getFirstChild().getNodeValue();
									alhaobj.setexampleimage(exampleimage);
									Log.d("exampleimage", "exampleimage  "
											+ exampleimage);
								} catch (Exception e) {
									String exampleimage = " ";
									alhaobj.setexampleimage(exampleimage);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase(KEY_EXAMPLE_SOUND)) {
								try {
									String examplesound = property
											.getFirstChild().getNodeValue();
									alhaobj.setexamplesound(examplesound);
									Log.d("examplesound", "examplesound  "
											+ examplesound);
								} catch (Exception e) {
									String examplesound = " ";
									alhaobj.setexamplesound(examplesound);
									e.printStackTrace();
								}
							}
							if (name.equalsIgnoreCase(KEY_TEXT1)) {
								try {
									String text1 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext1(text1);
									Log.d("text1", "text1  " + text1);
								} catch (Exception e) {
									String text1 = " ";
									alhaobj.settext1(text1);
									e.printStackTrace();
								}
							}
							if (name.equalsIgnoreCase(KEY_TEXT2)) {
								try {
									String text2 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext2(text2);
									Log.d("text2", "text2  " + text2);
								} catch (Exception e) {
									String text2 = " ";
									alhaobj.settext2(text2);
									e.printStackTrace();
								}
							}
							if (name.equalsIgnoreCase(KEY_TEXT3)) {
								try {
									String text3 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext3(text3);
									Log.d("text3", "text3  " + text3);
								} catch (Exception e) {
									String text3 = " ";
									alhaobj.settext3(text3);
									e.printStackTrace();
								}
							}

						}
					}

					// The whole list is written to the cache after every entry, so with 3 entries
					// the JSON is saved 3 times and only the last write holds all 3.
					if (Global.xmlArray.get(App.getModuletag_Id())
							.getTaskTitle().equalsIgnoreCase("Alphabets")) {
						Global.xmlalphabetArray.add(alhaobj);
						mygetObject.setWritingList(Global.xmlalphabetArray);
						String str = Global.Appid + "alphabet";
						saveObject(mygetObject, str);

					} else if (Global.xmlArray.get(App.getModuletag_Id())
							.getTaskTitle().equalsIgnoreCase("numbers")) {
						Log.d(" for numbers ", " yess");
						Global.xmlNumberArray.add(alhaobj);
						mygetObject.setWritingNumList(Global.xmlNumberArray);
						String str = Global.Appid + "number";
						saveObject(mygetObject, str);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * In combo mode the link task starts only while its preference flag is unset; then the
		 * counter, title, side list and first entry are shown and the dialog closed before the
		 * canvas is rebuilt.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (Global.comboornot) {
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
						.equalsIgnoreCase("alphabets")) {
					if (!sharedPreferences.getBoolean("alphabetlistimage",
							false))
						new GetAllLink().execute();

				} else if (Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle().equalsIgnoreCase("numbers")) {
					if (!sharedPreferences.getBoolean("numberlistimage", false))
						new GetAllLink().execute();

				}
			}
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("Alphabets")) {
				totalCount_of_Info = Global.xmlalphabetArray.size();
				String count = (currentpage + 1) + "/" + totalCount_of_Info;
				totalcountinfo.setText(count);
			} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("numbers")) {
				Log.d(" for numbers ", " yess");
				totalCount_of_Info = Global.xmlNumberArray.size();
				String count = (currentpage + 1) + "/" + totalCount_of_Info;
				totalcountinfo.setText(count);
			}

			title.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Roboto-Light_0.ttf"));
			title.setText(Global.xmlArray.get(App.getModuletag_Id())
					.getTaskTitle());

			firstFillmenu();
			fillsecondView(0);
			dialog.dismiss();
			try {
				addCanvasView();
			} catch (OutOfMemoryError e) {
				System.gc();
				addCanvasView();

			}

		}

		/**
		 * Stores the JSON under MyObject plus the given suffix, the same key getObject reads back.
		 */
		private void saveObject(MyObject myobject, String str) {
			Gson gson = new Gson();
			String json = gson.toJson(myobject);
			editor.putString("MyObject" + str, json);

			editor.commit();

		}

	}

	/**
	 * Returns the cached object for MyObject plus str; a missing key yields an empty string, for
	 * which Gson returns null, and the caller then parses the XML.
	 */
	public MyObject getObject(String str) {
		Gson gson = new Gson();
		MyObject obj = null;
		String json = sharedPreferences.getString("MyObject" + str, "");

		obj = gson.fromJson(json, MyObject.class);
		Log.d("obj @@@@@@@@@@@@@@@@@  ", "  " + obj);
		return obj;

	}

	/**
	 * Gate for opening entry id. Guests may open only index 0; any higher index shows a sign-in
	 * prompt. Signed-in users open indexes 0 and 1 freely; above that, the app-wide purchase flag
	 * opens the entry, the writing-subject flag opens it through onnextandswapdata, and with
	 * neither the index is kept in clickedId and a purchase activity starts with request code 1.
	 * For example, a signed-in user without purchases tapping index 3 reaches the purchase screen
	 * with clickedId 3.
	 */
	public void callForInapp(int id) {
		Log.e("v.getId()", "v.getId()" + id);

		try {
			if (sharedPreferences.getBoolean("isGuestlogin", false)) {
				if (id > 0) {
					loginPromptDialog = new AlertDialog.Builder(thiscontext)
							.setMessage(
									"Please login and purchase for further access!")
							.setCancelable(false)
							.setPositiveButton("Sign In",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											// The guest flag is cleared before the login screen
											// opens, so on return the rows and gates follow the
											// signed-in rules.
											editor.putBoolean("isGuestlogin",false);
											editor.commit();

											module_communicator
													.goToLoginActivity();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int which) {
											loginPromptDialog.cancel();

										}
									}).show();

					// Next and swipe set currentpage to 1 before calling here for a guest, so this
					// decrement returns it to 0, the only entry a guest may view.
					currentpage--;
					previous.setVisibility(View.INVISIBLE);
				} else {
					callFromListClick(id);
				}
			} else {
				if (id > 1) {
					Log.d(" afetr login  ", "  "
							+ sharedPreferences.getBoolean(
									Global.inappkey + Global.Appid, false));
					Log.d("  ", " check   "
							+ sharedPreferences.getBoolean(Global.inappkey
									+ Global.Appid, false));

					if (!sharedPreferences.getBoolean(Global.inappkey
							+ Global.Appid, false)) {
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.subject_key_writing, false)) {
							clickedId = id;
							// Kindle builds use InAppActivity and all other markets
							// MasterInAppClass; the result comes back through onActivityResult.
							if (Global.market.equalsIgnoreCase("kindle")) {
								startActivityForResult(new Intent(thiscontext,
										InAppActivity.class), 1);
							} else {
								startActivityForResult(new Intent(thiscontext,
										MasterInAppClass.class), 1);
							}
						} else {
							clickedId = id;
							onnextandswapdata(id);
						}
					} else {
						Log.d(" afetr login ", "purchased ");
						clickedId = id;
						callFromListClick(id);
					}

				} else {
					Log.d("inside for id  " + id, " ");
					callFromListClick(id);
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callfirstData() {
		AlphabetBean alphaobj = new AlphabetBean();
		alphaobj = Global.xmlalphabetArray.get(alphaobj.getitemid());
	}

	/**
	 * Horizontal swipes of more than 60 pixels turn pages: left to right goes back one entry and
	 * right to left goes forward with the same gating as the next arrow. Returning true for every
	 * event keeps the root view as the target, so ACTION_UP arrives after ACTION_DOWN.
	 */
	OnTouchListener TouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent touchevent) {
			switch (touchevent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = touchevent.getX();
				break;
			case MotionEvent.ACTION_UP: {
				float currentX = touchevent.getX();
				Log.i("Current ", currentX + " and last " + lastX);
				// Handling left to right screen swap.
				if (lastX < currentX) {
					// For example, down at x 100 and up at x 200 gives 100, over the 60 pixel
					// threshold, so the previous entry opens; a move of 40 pixels is ignored.
					if (currentX - lastX > 60) {
						Log.d("inside next ",
								"currentpage before" + currentpage + "next alpha"
										+ nextAlpha + "back alpha  "
										+ backAlpha);

						if (currentpage != 0)
							currentpage--;
						Log.d("inside next ",
								"currentpage after" + currentpage + "next alpha"
										+ nextAlpha + "back alpha  "
										+ backAlpha);

						// The previous arrow is hidden on the first entry and otherwise shown
						// together with next.
						if (!(currentpage > 0))
							previous.setVisibility(View.INVISIBLE);
						else {
							previous.setVisibility(View.VISIBLE);
							if (next.getVisibility() == View.INVISIBLE)
								next.setVisibility(View.VISIBLE);
						}
						callFromListClick(currentpage);

					}
				}

				// Handling right to left screen swap.
				if (lastX > currentX) {
					if (lastX - currentX > 60) {
						Log.d("inside next ",
								"currentpage before" + currentpage + "next alpha"
										+ nextAlpha + "back alpha  "
										+ backAlpha);
						Log.d("inside next ",
								"currentpage after" + currentpage + "next alpha"
										+ nextAlpha + "back alpha  "
										+ backAlpha);
						if (Global.xmlArray.get(App.getModuletag_Id())
								.getTaskTitle().equalsIgnoreCase("Alphabets")) {
							totalCount_of_Info = Global.xmlalphabetArray.size();
						} else if (Global.xmlArray.get(App.getModuletag_Id())
								.getTaskTitle().equalsIgnoreCase("numbers")) {
							Log.d(" for numbers ", " yess");
							totalCount_of_Info = Global.xmlNumberArray.size();
						}
						// Advancing stops at the last index, so a forward swipe there changes
						// nothing.
						if (currentpage < totalCount_of_Info - 1) {
							currentpage++;
							// Guests are always sent to index 1, which callForInapp answers with
							// the sign-in prompt.
							if (sharedPreferences.getBoolean("isGuestlogin",
									false)) {
								previous.setVisibility(View.INVISIBLE);
								currentpage = 1;
								callForInapp(currentpage);

							} else if (currentpage > 0) {
								// Without the app-wide purchase, index 1 opens directly and higher
								// indexes go through callForInapp, which also checks the subject
								// purchase.
								if (!sharedPreferences.getBoolean(Global.inappkey
										+ Global.Appid, false)) {
									Log.d("before purchase ", " " + currentpage);
									if (currentpage > 1) {

										callForInapp(currentpage);
									} else {
										Log.d("before purchase  false", " "
												+ currentpage);
										callFromListClick(currentpage);
									}
								} else {
									Log.d("after purchase  ", " " + currentpage);
									callFromListClick(currentpage);
								}

							}

							// The next arrow hides on the last entry; elsewhere a hidden previous
							// arrow is shown again, except for guests.
							if (currentpage == totalCount_of_Info - 1)
								next.setVisibility(View.INVISIBLE);
							else if (previous.getVisibility() == View.INVISIBLE) {
								if (sharedPreferences.getBoolean("isGuestlogin",
										false))
									previous.setVisibility(View.INVISIBLE);
								else
									previous.setVisibility(View.VISIBLE);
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

	/**
	 * Moves forward one entry with the same gating as the right-to-left swipe; any exception is
	 * swallowed, so a failed step leaves the screen as it was.
	 */
	OnClickListener NextClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (Global.search_list != null)
					Global.search_list.setVisibility(View.INVISIBLE);
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
						.equalsIgnoreCase("Alphabets")) {
					totalCount_of_Info = Global.xmlalphabetArray.size();
				} else if (Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle().equalsIgnoreCase("numbers")) {
					Log.d(" for numbers ", " yess");
					totalCount_of_Info = Global.xmlNumberArray.size();
				}
				if (currentpage < totalCount_of_Info - 1) {
					currentpage++;
					if (sharedPreferences.getBoolean("isGuestlogin", false)) {
						previous.setVisibility(View.INVISIBLE);
						// Guests jump to index 1 whatever page is showing, so callForInapp shows
						// the sign-in prompt and then steps back to 0.
						currentpage = 1;
						callForInapp(currentpage);

					} else if (currentpage > 0) {

						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							Log.d("before purchase ", " " + currentpage);
							if (currentpage > 1) {

								callForInapp(currentpage);
							} else {
								Log.d("before purchase  false", " "
										+ currentpage);
								callFromListClick(currentpage);
							}
						} else {
							Log.d("after purchase  ", " " + currentpage);
							callFromListClick(currentpage);
						}

					}

					if (currentpage == totalCount_of_Info - 1)
						next.setVisibility(View.INVISIBLE);
					else if (previous.getVisibility() == View.INVISIBLE) {
						if (sharedPreferences.getBoolean("isGuestlogin", false))
							previous.setVisibility(View.INVISIBLE);
						else
							previous.setVisibility(View.VISIBLE);
					}

				}
				Log.d("currentpage", "currentpage  " + currentpage
						+ "totalCount_of_Info " + totalCount_of_Info);

			} catch (Exception e) {
			}
		}
	};
	/**
	 * Moves back one entry, never below 0, hides the previous arrow on the first entry and reloads
	 * through callFromListClick; exceptions are swallowed.
	 */
	OnClickListener PreviousClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (Global.search_list != null)
					Global.search_list.setVisibility(View.INVISIBLE);
				int id = v.getId();

				Log.d("previous click ", "id=" + id + " current page="
						+ currentpage);
				if (currentpage != 0) {
					currentpage--;
					Log.d("soundImgindex", "soundImgindex  " + currentpage);

				}
				if (currentpage <= 0) {
					previous.setVisibility(View.INVISIBLE);

				}

				else {
					if (next.getVisibility() == View.INVISIBLE)
						next.setVisibility(View.VISIBLE);
				}

				callFromListClick(currentpage);
			} catch (Exception e) {
			}
		}
	};

	private class soundAsynk extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Global.player = new MediaPlayer();
			try {
				try {

					if (Global.player.isPlaying()) {
						Log.e("", "try if ");
						Global.player.reset();
						Global.player.release();
					} else {
						Log.e("", "try else ");
					}

				} catch (Exception e) {
					Log.e("", "try catch  ");
				}

				Log.d("soundna e is", " " + soundName);
				AssetFileDescriptor afd = getActivity().getAssets().openFd(
						"sound/" + soundName);
				Log.d("tag play media", "afd.getFileDescriptor()"
						+ afd.getFileDescriptor());
				afd.getLength();
				Global.player.prepare();
				Global.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				Global.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.reset();
						mp.release();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Handles the tool buttons: delete clears the drawing by rebuilding the canvas, view shows the
	 * example panel and makes new strokes transparent, color opens the color tray, and eye swaps
	 * the main image for a transparent background. Each case first sets its toggle flag from the
	 * current selection and calls setBackoundColor, which updates button drawables and the other
	 * flags.
	 */
	OnClickListener writer_controll = new OnClickListener() {
		OnClickListener listenervisiblity = new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.gc();
				anotherl.removeAllViews();
				isviewclick = false;
			}
		};

		public void onClick(View v) {
			switch (v.getId()) {
			// Rebuilding the canvas creates a new CanvasView with a fresh bitmap, so every
			// committed stroke is discarded while the background follows visibletyflag.
			case R.id.delete:
				try {
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							System.gc();
							System.gc();
						}
					}, 2000);
					// Deriving the flag from deletSel makes setBackoundColor unselect the button
					// when it is already selected and select it otherwise.
					if (deletSel)
						deletedflag = false;
					else
						deletedflag = true;
					setBackoundColor(v);
					mainLinearLayout.removeAllViews();
					addCanvasView();
					writer_touch = false;
				} catch (OutOfMemoryError e) {
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							System.gc();
							System.gc();
						}
					}, 2000);
				}
				break;
			case R.id.view:
				if (picSel)
					viewflag = false;
				else
					viewflag = true;
				setBackoundColor(v);
				addView();
				break;
			case R.id.color:
				soundName = soundlocal;
				if (colorSel)
					colorflag = false;
				else
					colorflag = true;
				setBackoundColor(v);
				openColorTray();
				break;
			case R.id.eye:
				if (eyeSel)
					selectbuttonflag = false;
				else
					selectbuttonflag = true;
				setBackoundColor(v);
				// The eye tool also points soundName at the main sound, though no sound starts
				// here.
				soundName = soundbyte1;
				callEyeView();
				writer_touch = false;
				break;
			case R.id.sound:
				{
					Timer t = new Timer();
					t.schedule(new TimerTask() {

						@Override
						public void run() {
							if (soundselect)
								soundflag = false;
							else
								soundflag = true;
							if (app_class_global.getCategories()
									.equalsIgnoreCase("Numbers")) {
								soundName = soundbyte2;
							} else {
								soundName = soundbyte1;
							}
							Global.player.stop();
							playmediaactual();
						}
					}, 200);
					setBackoundColor(v);
				}
				break;
			}
		}

		// First returns the previously selected tool to its plain drawable: delete is checked on
		// its own, the other four in order, so only the first selected one among them is reset.
		// Then, for the pressed button, it resets the other toggle flags to true and flips its own
		// between selected and plain.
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
			} else if (eyeSel) {
				Log.d("eyeSel  ", " true");
				eye.setBackgroundResource(R.drawable.selectbutton);
			} else if (soundselect) {
				Log.d("soundselect ", " true");
				sound1.setBackgroundResource(R.drawable.sound);
			}

			if (v.getId() == R.id.delete) {
				colorflag = true;
				soundflag = true;
				iscolorclick = false;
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

				deletedflag = true;
				colorflag = true;
				selectbuttonflag = true;
				soundflag = true;
				iscolorclick = false;
				colortray.setVisibility(View.INVISIBLE);
				// Selecting view saves the brush color and makes the brush transparent, so strokes
				// drawn while the example shows leave no mark; unselecting restores the saved
				// color.
				if (viewflag) {
					getColorset = mPaint.getColor();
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
				deletedflag = true;
				selectbuttonflag = true;
				soundflag = true;
				viewflag = true;
				anotherl.removeAllViews();
				isviewclick = false;
				if (colorflag) {
					colorSel = true;
					v.setBackgroundResource(R.drawable.color_select);
					colorflag = false;
				} else {
					colorSel = false;
					v.setBackgroundResource(R.drawable.color);
					colorflag = true;
				}
			} else if (v.getId() == R.id.eye) {
				deletedflag = true;
				colorflag = true;
				soundflag = true;
				viewflag = true;
				mPaint.setColor(getColorset);
				iscolorclick = false;
				colortray.setVisibility(View.INVISIBLE);
				anotherl.removeAllViews();
				isviewclick = false;
				if (selectbuttonflag) {
					eyeSel = true;
					v.setBackgroundResource(R.drawable.selectbutton_select);
					selectbuttonflag = false;
				} else {
					eyeSel = false;
					v.setBackgroundResource(R.drawable.selectbutton);
					selectbuttonflag = true;
				}
			} else if (v.getId() == R.id.sound) {
				viewflag = true;
				anotherl.removeAllViews();
				colortray.setVisibility(View.INVISIBLE);
				if (soundflag) {
					soundselect = true;
					v.setBackgroundResource(R.drawable.sound_select);
					soundflag = false;
				} else {
					soundselect = false;
					v.setBackgroundResource(R.drawable.sound);
					soundflag = true;
				}
			}
		}

		// Toggles the example panel in anotherl. Closing restores the brush color. Opening
		// inflates writerinflate, fills the three text fields of the current entry with their
		// fonts, sets the example image, plays a sound and adds the panel.
		private void addView() {
			anotherl.removeAllViews();
			if (isviewclick) {
				isviewclick = false;
				soundName = soundlocal;
				mPaint.setColor(getColorset);
			} else {

				isviewclick = true;
				LayoutInflater myInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View vg = myInflater.inflate(R.layout.writerinflate, null);
				loader2 = (ProgressBar) vg.findViewById(R.id.progressloader1);
				ImageView img = (ImageView) vg.findViewById(R.id.firstViewImg);
				TextView t1 = (TextView) vg.findViewById(R.id.textview1);
				TextView t2 = (TextView) vg.findViewById(R.id.textview2);
				TextView t3 = (TextView) vg.findViewById(R.id.textview3);
				Typeface font = Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf");
				Typeface font1 = Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Lohit-Gujarati.ttf");
				// The third text uses Roboto on tablets and Segoe UI on phones.
				if (app_class_global.isTablet()) {

					t3.setTypeface(Typeface.createFromAsset(getActivity()
							.getAssets(), "fonts/Roboto-Light_0.ttf"));
				} else {
					t3.setTypeface(Typeface.createFromAsset(getActivity()
							.getAssets(), "fonts/SEGOEUI.TTF"));
					Log.d("textname2********", textfield2);

				}
				t1.setText(textfield1);
				t2.setTypeface(font1);
				t2.setText(textfield2);
				t3.setText(textfield3);
				img.setImageResource(viewImageID);
				// In combo mode an entry whose fromserver is 1 loads its example image from the
				// URL stored under its name plus .png, with a single space when no URL is stored;
				// other entries keep the bundled drawable. The entry is read at currentpage.
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
						.equalsIgnoreCase("Alphabets")) {
					if (Global.comboornot) {
						if (Global.xmlalphabetArray.get(currentpage)
								.getFromserver().equalsIgnoreCase("1")) {

							String newUrl = sharedPreferences.getString(
									viewimage1 + ".png", " ");

							try {
								App.getInstance().setImageView(newUrl, img,
										"writer", loader2, viewimage1, "image");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.e("else is client", "");
							img.setImageResource(viewImageID);
						}
					} else {
						Log.e("else is client", "");
						img.setImageResource(viewImageID);
					}
				} else {
					if (Global.comboornot) {
						if (Global.xmlNumberArray.get(currentpage)
								.getFromserver().equalsIgnoreCase("1")) {

							String newUrl = sharedPreferences.getString(
									viewimage1 + ".png", " ");

							try {
								App.getInstance().setImageView(newUrl, img,
										"writer", loader2, viewimage1, "image");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.e("else is client", "");
							img.setImageResource(viewImageID);
						}
					} else {
						Log.e("else is client", "");
						img.setImageResource(viewImageID);
					}
				}
				// Numbers play the example sound and every other category the main sound.
				if (app_class_global.getCategories().equalsIgnoreCase(
						"Numbers")) {
					soundName = soundbyte2;
				} else {
					soundName = soundbyte1;
				}
				Global.player.stop();
				playmediaactual();

				anotherl.addView(vg);

			}
		}

		// Toggles the tray and attaches choosecolor to the eight color buttons on every call; a
		// button missing from the layout makes the catch end the wiring.
		private void openColorTray() {
			if (iscolorclick) {
				iscolorclick = false;
				colortray.setVisibility(View.INVISIBLE);
			} else {
				iscolorclick = true;
				colortray.setVisibility(View.VISIBLE);
			}
			try {
				ImageButton red = (ImageButton) view.findViewById(R.id.red);
				ImageButton pink = (ImageButton) view.findViewById(R.id.pink);
				ImageButton blue = (ImageButton) view.findViewById(R.id.blue);
				ImageButton yellow = (ImageButton) view
						.findViewById(R.id.yellow);
				ImageButton orange = (ImageButton) view
						.findViewById(R.id.orange);
				ImageButton darkblue = (ImageButton) view
						.findViewById(R.id.darkblue);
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
	};
	/**
	 * Last size the canvas was measured at, written by CanvasView.onMeasure.
	 */
	int View_height, View_width;
	Boolean writer_touch = false;
	private String textfield1;
	private String textfield2;
	private String textfield3;
	/**
	 * Asset file name under sound/ that playmediaactual opens; handlers set it right before
	 * playing.
	 */
	private String soundName;

	/**
	 * Toggles the background behind the canvas between the entry's bundled main image and a
	 * transparent drawable, and keeps visibletyflag in step so the next addCanvasView draws the
	 * same background. A main image with no bundled drawable resolves to id 0, which clears the
	 * background.
	 */
	protected void callEyeView() {
		if (iseyeviewclick) {
			iseyeviewclick = false;
			visibletyflag = 0;
			Log.d("tag call eye view", "centerImageName---" + centerimage1);

			backgroundLayout.setBackgroundResource(global_Iamge_Id);
		} else {
			iseyeviewclick = true;
			visibletyflag = 1;
			backgroundLayout
					.setBackgroundResource(R.drawable.transparent_background);
		}
	}

	int getColorset;

	/**
	 * Closes the tray, sets the brush to the tapped color and saves it in getColorset so the view
	 * tool can restore it; an unknown id keeps the current color.
	 */
	OnClickListener choosecolor = new OnClickListener() {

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
			getColorset = mPaint.getColor();

		}
	};

	/**
	 * Rebuilds the side list 100 ms later on the thread that called it: it collects the side image
	 * name of each entry of the active list into MyBean rows, installs a fresh adapter for
	 * alphabets or numbers and routes row taps to listItemClickListener. Callers show the first
	 * entry without waiting for the list.
	 */
	public void firstFillmenu() {
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
						.equalsIgnoreCase("Alphabets")) {

					sidelist = new ArrayList<MyBean>();
					Log.d("list image name is ",
							" firstFillmenu size "
									+ Global.xmlalphabetArray.size());
					for (int i = 0; i < Global.xmlalphabetArray.size(); i++) {
						MyBean bean = new MyBean();
						bean.imagename = Global.xmlalphabetArray.get(i)
								.getsideimage();
						sidelist.add(bean);
					}
					Log.d("titles1 size is ", " " + sidelist.size());
					list2.removeAllViewsInLayout();
					listadapter = new SideListAdapter(sidelist, thiscontext);
					list2.setAdapter(listadapter);
					Log.i("111111111111111111", "after list adapter ");

					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);

				} else if (Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle().equalsIgnoreCase("numbers")) {
					Log.d(" for numbers ", " yess");
					sidelist = new ArrayList<MyBean>();
					Log.d("list image name is ",
							" firstFillmenu size "
									+ Global.xmlNumberArray.size());
					for (int i = 0; i < Global.xmlNumberArray.size(); i++) {
						MyBean bean = new MyBean();
						bean.imagename = Global.xmlNumberArray.get(i)
								.getsideimage();
						sidelist.add(bean);
					}
					Log.i("111111111111111111", "after list adapter ");
					Log.d("titles1 size is ", " " + sidelist.size());
					list2.removeAllViewsInLayout();
					listadapternumber = new SideListAdapterNumber(sidelist,
							thiscontext);
					list2.setAdapter(listadapternumber);
					list2.setTextFilterEnabled(false);
					list2.setOnItemClickListener(listItemClickListener);
				}

				System.gc();

			}
		}, 100);

	}

	/**
	 * Row taps reset the eye state, close the color tray and restore the brush color, set the
	 * arrows for the tapped position, and pass the position to callForInapp so locked rows are
	 * gated like arrows and swipes.
	 */
	AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View v, int id, long arg3) {

			visibletyflag = 0;
			iscolorclick = false;
			viewflag = true;
			colortray.setVisibility(View.INVISIBLE);
			mPaint.setColor(getColorset);

			try {
				if (Global.search_list != null)
					Global.search_list.setVisibility(View.INVISIBLE);
				Log.d("total number", totalCount_of_Info + "id " + id);
				// On the last row, previous is shown if it was hidden, otherwise next is hidden.
				if (id == totalCount_of_Info - 1) {
					callForInapp(id);

					if (previous.getVisibility() == View.INVISIBLE)
						previous.setVisibility(View.VISIBLE);
					else
						next.setVisibility(View.INVISIBLE);

				} else if (id == 0) {
					// On the first row, next is shown if it was hidden, otherwise previous is
					// hidden.
					if (next.getVisibility() == View.INVISIBLE) {
						next.setVisibility(View.VISIBLE);

					} else {
						previous.setVisibility(View.INVISIBLE);

					}
					callForInapp(id);

				} else {
					if (sharedPreferences.getBoolean("isGuestlogin", false))
						previous.setVisibility(View.INVISIBLE);

					previous.setVisibility(View.VISIBLE);
					next.setVisibility(View.VISIBLE);
					callForInapp(id);

				}
			}

			catch (Exception e) {
			}

		}
	};

	/**
	 * After the purchase screen, either purchase flag reloads the side list, which redraws the
	 * lock icons, and shows the stored clickedId; with no purchase currentpage is set to 1. The
	 * request and result codes are not read.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onac ", "onac");
		if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)) {
			firstFillmenu();
			Log.d(" clickedId ", " " + clickedId);

			fillsecondView(clickedId);
		} else if (sharedPreferences.getBoolean(Global.inappkey
				+ Global.subject_key_writing, false)) {
			firstFillmenu();
			Log.d(" clickedId ", " " + clickedId);
			fillsecondView(clickedId);
		} else {
			Log.d("currentpage  ", " " + currentpage);
			currentpage = 1;

		}

	}

	/**
	 * Shows entry id and updates the counter from currentpage, which this method leaves unchanged;
	 * on tablets it also refreshes the alphabet adapter and scrolls the list so row id sits 1
	 * pixel from the top over 500 ms.
	 */
	public void onnextandswapdata(final int id) {

		fillsecondView(id);
		String count = (currentpage + 1) + "/" + totalCount_of_Info;
		totalcountinfo.setText(count);
		if (app_class_global.isTablet()) {
			if (listadapter != null) {
				listadapter.notifyDataSetChanged();
			}
			list2.setTranscriptMode(list2.TRANSCRIPT_MODE_DISABLED);
			list2.smoothScrollToPositionFromTop(id, 1, 500);
		}

	}

	/**
	 * Opens entry id: sets the arrows, makes it the current page, updates the counter and loads it
	 * through fillsecondView. On tablets it also refreshes the side adapter, scrolls to the row,
	 * closes the example panel, clears the eye state and records Global.listClickedId. The branch
	 * uses the category names Alphabet and numbers, while fillsecondView chooses its list by task
	 * title.
	 */
	public void callFromListClick(int id) {
		System.gc();
		// Unless id is the last index, a hidden next arrow is shown, or when next is already
		// visible the previous arrow is shown for any id but 0.
		if (id != totalCount_of_Info - 1) {
			if (next.getVisibility() == View.INVISIBLE) {
				next.setVisibility(View.VISIBLE);
			} else {
				if (id != 0)
					previous.setVisibility(View.VISIBLE);
			}
		}
		if (app_class_global.isTablet()) {
			if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {
				try {
					// notifyDataSetChanged only schedules a redraw, so by the time rows are
					// rebound currentpage already holds id and the border moves to the new row.
					if (listadapter != null)
						listadapter.notifyDataSetChanged();
					list2.setTranscriptMode(list2.TRANSCRIPT_MODE_DISABLED);
					list2.smoothScrollToPositionFromTop(id, 1, 500);
					currentpage = id;
					totalCount_of_Info = Global.xmlalphabetArray.size();

					String count = (currentpage + 1) + "/" + totalCount_of_Info;
					totalcountinfo.setText(count);
					fillsecondView(id);

					anotherl.removeAllViews();
					iseyeviewclick = false;
					isviewclick = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				Global.listClickedId = id;

			}

			else if (app_class_global.getCategories().equalsIgnoreCase(
					"numbers")) {
				try {
					if (listadapternumber != null)
						listadapternumber.notifyDataSetChanged();
					list2.setTranscriptMode(list2.TRANSCRIPT_MODE_DISABLED);
					list2.smoothScrollToPositionFromTop(id, 1, 500);
					currentpage = id;
					totalCount_of_Info = Global.xmlNumberArray.size();
					String count = (currentpage + 1) + "/" + totalCount_of_Info;
					totalcountinfo.setText(count);
					numberarg2 = currentpage;

					anotherl.removeAllViews();
					isviewclick = false;
					iseyeviewclick = false;
					fillsecondView(currentpage);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Global.listClickedId = id;
			}
		} else {
			currentpage = id;
			fillsecondView(id);
			String count = (currentpage + 1) + "/" + totalCount_of_Info;
			totalcountinfo.setText(count);
		}
	}

	AdapterView.OnItemClickListener sublistitemlistner = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
			viewflag = true;
			mPaint.setColor(getColorset);
			small_or_capital = arg2;
			textfield1 = firsttextfield.get(arg2);
			textfield2 = secondtextfield.get(arg2);
			textfield3 = thirdtextfield.get(0);
			Global.player.stop();
			playmediaactual();
			addCanvasView();
			if (isviewclick) {
				anotherl.removeAllViews();
				isviewclick = false;
			}

		}
	};

	/**
	 * Loads entry id of the list chosen by task title: it reads text, image and sound names,
	 * resolves the image names to drawable ids, makes the example sound current, resets the eye,
	 * view and color tools, rebuilds the canvas and plays the sound. Any exception, such as an id
	 * outside the list, is swallowed and leaves the earlier entry's fields in place. initButtons
	 * must have run, because colortray and color are used without checks.
	 */
	void fillsecondView(final int id) {
		try {
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("Alphabets")) {
				try {
					totalCount_of_Info = Global.xmlalphabetArray.size();
					// With 10 entries, id 0 hides previous and id 9 hides next; with a single
					// entry only previous is hidden, because id 0 is tested first.
					if (id == 0) {
						previous.setVisibility(View.INVISIBLE);

					}

					else if (id == totalCount_of_Info - 1) {
						next.setVisibility(View.INVISIBLE);
					}
					centerimage = new ArrayList<String>();
					viewimage1 = Global.xmlalphabetArray.get(id)
							.getexampleimage();

					textfield1 = Global.xmlalphabetArray.get(id).gettext1();

					textfield2 = Global.xmlalphabetArray.get(id).gettext2();
					textfield3 = Global.xmlalphabetArray.get(id).gettext3();

					soundbyte1 = Global.xmlalphabetArray.get(id).getmainsound();

					soundbyte2 = Global.xmlalphabetArray.get(id).getexamplesound();

					centerimage1 = Global.xmlalphabetArray.get(id).getmainimage();
					// getIdentifier returns 0 when no drawable has that name.
					global_Iamge_Id = getActivity().getResources().getIdentifier(
							centerimage1, "drawable",
							getActivity().getPackageName());
					viewImageID = getActivity().getResources().getIdentifier(
							viewimage1, "drawable", getActivity().getPackageName());

					// The example sound becomes current, so this load and the sound button play
					// it.
					soundName = soundbyte2;
					visibletyflag = 0;
					picSel = false;
					if (view1 != null)
						view1.setBackgroundResource(R.drawable.picturebutton);
					colortray.setVisibility(View.INVISIBLE);
					color.setBackgroundResource(R.drawable.color);

					// addCanvasView reads centerimage1 and global_Iamge_Id, so it must follow the
					// assignments above.
					addCanvasView();
					Global.player.stop();
					if (currentpage < totalCount_of_Info || currentpage >= 0)
						playmediaactual();

				} catch (Exception e) {
				}

			} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
					.equalsIgnoreCase("numbers")) {
				try {
					Log.d(" for numbers ", " yess");
					totalCount_of_Info = Global.xmlNumberArray.size();

					if (id == 0) {
						previous.setVisibility(View.INVISIBLE);

					}

					else if (id == totalCount_of_Info - 1) {
						next.setVisibility(View.INVISIBLE);
					}
					centerimage = new ArrayList<String>();
					viewimage1 = Global.xmlNumberArray.get(id)
							.getexampleimage();

					textfield1 = Global.xmlNumberArray.get(id).gettext1();
					textfield2 = Global.xmlNumberArray.get(id).gettext2();
					textfield3 = Global.xmlNumberArray.get(id).gettext3();
					soundbyte1 = Global.xmlNumberArray.get(id).getmainsound();
					soundbyte2 = Global.xmlNumberArray.get(id).getexamplesound();
					centerimage1 = Global.xmlNumberArray.get(id).getmainimage();

					global_Iamge_Id = getActivity().getResources().getIdentifier(
							centerimage1, "drawable",
							getActivity().getPackageName());

					viewImageID = getActivity().getResources().getIdentifier(
							viewimage1, "drawable", getActivity().getPackageName());

					soundName = soundbyte2;
					visibletyflag = 0;
					picSel = false;
					if (view1 != null)
						view1.setBackgroundResource(R.drawable.picturebutton);
					colortray.setVisibility(View.INVISIBLE);
					color.setBackgroundResource(R.drawable.color);
					addCanvasView();
					Global.player.stop();
					playmediaactual();

				} catch (Exception e) {
				}
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the containers and the five tool buttons of the inflated view to writer_controll; it
	 * reads the view field, so onCreateView calls it right after inflating.
	 */
	private void initButtons() {
		Log.e("inside init", "  "
				+ sharedPreferences.getBoolean("numberlistimage", false));
		mainLinearLayout = (LinearLayout) view.findViewById(R.id.canvasview);
		backgroundLayout = (RelativeLayout) view.findViewById(R.id.imageback);

		linearLayout11 = (LinearLayout) view.findViewById(R.id.linearLayout11);
		anotherl = (LinearLayout) view.findViewById(R.id.imageback1);
		colortray = (LinearLayout) view.findViewById(R.id.colortray);
		totalcountinfo = (TextView) view.findViewById(R.id.totalcountinfo);
		mListView = (ListView) view.findViewById(R.id.list2);
		delete = (ImageButton) view.findViewById(R.id.delete);
		view1 = (ImageButton) view.findViewById(R.id.view);
		color = (ImageButton) view.findViewById(R.id.color);
		eye = (ImageButton) view.findViewById(R.id.eye);
		sound1 = (ImageButton) view.findViewById(R.id.sound);
		delete.setOnClickListener(writer_controll);
		view1.setOnClickListener(writer_controll);
		color.setOnClickListener(writer_controll);
		eye.setOnClickListener(writer_controll);
		sound1.setOnClickListener(writer_controll);
	}

	/**
	 * Adapter for the side list of alphabets.
	 */
	private class SideListAdapter extends BaseAdapter implements
			AdapterView.OnItemSelectedListener,
			AdapterView.OnItemClickListener {

		/**
		 * Rows show the side image of each entry; the list is the one firstFillmenu built, and
		 * positions match indexes in the active Global list.
		 */
		List<MyBean> scrollViews;
		Context context;

		public SideListAdapter(List<MyBean> scrollViews, Context ctx) {
			this.context = ctx;
			this.scrollViews = scrollViews;
		}

		public long getItemId(int position) {
			return position;
		}

		public MyBean getItem(int position) {
			return scrollViews.get(position);
		}

		public int getCount() {
			return scrollViews.size();
		}

		private class ViewHolder {
			ImageView sideimageview;
			ImageView lockimage;
			ImageView borderview;
			ProgressBar progressloader;
		}

		/**
		 * Creates or reuses a row, then sets its image: in combo mode from the URL stored under
		 * the image name plus .png, with an empty string when none is stored, otherwise from the
		 * drawable of that name. The lock icon is hidden on row 0; guests see a yellow lock on row
		 * 1 and red locks beyond; signed-in users see red locks from row 2 on unless either
		 * purchase flag is set. The row at currentpage gets the highlighted border.
		 */
		public View getView(int i, View cv, ViewGroup vg) {
			ViewHolder vh;

			if (cv == null) {
				LayoutInflater sidelistlayout = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				cv = sidelistlayout.inflate(R.layout.writing_side_list, vg,
						false);

				vh = new ViewHolder();
				vh.sideimageview = (ImageView) cv.findViewById(R.id.im);
				vh.lockimage = (ImageView) cv.findViewById(R.id.imlock);
				vh.borderview = (ImageView) cv.findViewById(R.id.imborder);
				vh.progressloader = (ProgressBar) cv
						.findViewById(R.id.progressloader);
				if (Global.comboornot) {
					String newUrl = sharedPreferences.getString(
							scrollViews.get(i).getImagename() + ".png", "");
					App.getInstance().setImageAdapter(newUrl,
							vh.sideimageview, vh.progressloader,
							scrollViews.get(i).getImagename(), "image");
				} else {
					Log.e("client side   ", "i    " + i);
					int l_imgid = getResources().getIdentifier(
							scrollViews.get(i).getImagename(), "drawable",
							context.getPackageName());
					vh.sideimageview.setImageResource(l_imgid);
				}
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (i == 0) {
						vh.lockimage.setVisibility(View.GONE);
					} else if (i == 1) {

						int imageId1 = context.getResources().getIdentifier(
								"yellowlock", "drawable",
								context.getPackageName());
						vh.lockimage.setImageResource(imageId1);
					} else if (i > 1) {
						int imageId1 = context.getResources().getIdentifier(
								"redlock", "drawable", context.getPackageName());
						vh.lockimage.setImageResource(imageId1);
					}
				} else {
					if (i == 0)
						vh.lockimage.setVisibility(View.GONE);
					else if (i == 1)
						vh.lockimage.setVisibility(View.GONE);
					if (i > 1) {
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences.getBoolean(Global.inappkey
									+ Global.subject_key_writing, false)) {
								Log.d(" if purchased ", " no ");
								int imageId1 = context.getResources()
										.getIdentifier("redlock", "drawable",
												context.getPackageName());
								vh.lockimage.setVisibility(View.VISIBLE);
								vh.lockimage.setImageResource(imageId1);
							} else
								vh.lockimage.setVisibility(View.GONE);
						} else {
							Log.d(" after else purchased ", " no ");
							vh.lockimage.setVisibility(View.GONE);
						}
					}
				}

				cv.setTag(vh);
				// The row view's id equals its position.
				cv.setId(i);
			} else {
				// A reused row repeats the same image and lock steps, showing the lock explicitly
				// since the recycled view may have had it hidden.
				vh = (ViewHolder) cv.getTag();
				cv.setTag(vh);
				cv.setId(i);
				if (Global.comboornot) {
					String newUrl = sharedPreferences.getString(
							scrollViews.get(i).getImagename() + ".png", "");
					App.getInstance().setImageAdapter(newUrl,
							vh.sideimageview, vh.progressloader,
							scrollViews.get(i).getImagename(), "image");
				} else {
					int l_imgid = getResources().getIdentifier(
							scrollViews.get(i).getImagename(), "drawable",
							context.getPackageName());
					vh.sideimageview.setImageResource(l_imgid);
				}
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (i == 0) {
						vh.lockimage.setVisibility(View.GONE);
					} else if (i == 1) {

						int imageId1 = context.getResources().getIdentifier(
								"yellowlock", "drawable",
								context.getPackageName());
						vh.lockimage.setVisibility(View.VISIBLE);
						vh.lockimage.setImageResource(imageId1);
					} else if (i > 1) {
						int imageId1 = context.getResources().getIdentifier(
								"redlock", "drawable", context.getPackageName());
						vh.lockimage.setVisibility(View.VISIBLE);
						vh.lockimage.setImageResource(imageId1);
					}
				} else {
					if (i == 0)
						vh.lockimage.setVisibility(View.GONE);
					else if (i == 1)
						vh.lockimage.setVisibility(View.GONE);
					if (i > 1) {
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences.getBoolean(Global.inappkey
									+ Global.subject_key_writing, false)) {
								Log.d(" if purchased ", " no ");
								int imageId1 = context.getResources()
										.getIdentifier("redlock", "drawable",
												context.getPackageName());
								vh.lockimage.setVisibility(View.VISIBLE);

								vh.lockimage.setImageResource(imageId1);
							} else
								vh.lockimage.setVisibility(View.GONE);
						} else {
							Log.d(" after else purchased ", " no ");
							vh.lockimage.setVisibility(View.GONE);
						}
					}
				}

			}

			Log.e("position ", "position " + i + " and " + currentpage);
			// The border is set on every bind, so after currentpage changes a refresh moves the
			// highlight.
			if (i == currentpage) {
				vh.borderview.setBackgroundResource(R.drawable.myborder);
			} else
				vh.borderview.setBackgroundResource(R.drawable.mybordersingle);

			return cv;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

		public void onItemClick(AdapterView<?> arg0, View arg1, int id,
				long arg3) {

		}
	}

	/**
	 * Adapter for the side list of numbers.
	 */
	private class SideListAdapterNumber extends BaseAdapter {

		/**
		 * Same row logic as SideListAdapter, except that failures while loading a server image are
		 * caught and logged so the row still appears.
		 */
		List<MyBean> scrollViews;
		Context context;

		public SideListAdapterNumber(List<MyBean> scrollViews, Context ctx) {
			this.context = ctx;
			this.scrollViews = scrollViews;
		}

		public long getItemId(int position) {
			return position;
		}

		public MyBean getItem(int position) {
			return scrollViews.get(position);
		}

		public int getCount() {
			return scrollViews.size();
		}

		private class ViewHolder {
			ImageView sideimageview;
			ImageView lockimage;
			ImageView borderview;
			ProgressBar progressloader;
		}

		public View getView(int i, View cv, ViewGroup vg) {
			ViewHolder vh;

			if (cv == null) {
				LayoutInflater sidelistlayout = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				cv = sidelistlayout.inflate(R.layout.writing_side_list, vg,
						false);

				vh = new ViewHolder();
				vh.sideimageview = (ImageView) cv.findViewById(R.id.im);
				vh.lockimage = (ImageView) cv.findViewById(R.id.imlock);
				vh.borderview = (ImageView) cv.findViewById(R.id.imborder);
				vh.progressloader = (ProgressBar) cv
						.findViewById(R.id.progressloader);
				if (Global.comboornot) {
					try {
						String newUrl = sharedPreferences.getString(
								scrollViews.get(i).getImagename() + ".png", "");
						App.getInstance().setImageAdapter(newUrl,
								vh.sideimageview, vh.progressloader,
								scrollViews.get(i).getImagename(), "image");

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					int l_imgid = getResources().getIdentifier(
							scrollViews.get(i).getImagename(), "drawable",
							context.getPackageName());
					vh.sideimageview.setImageResource(l_imgid);
				}
				cv.setTag(vh);
				cv.setId(i);

				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (i == 0) {
						Log.d("position ", " " + i);
						vh.lockimage.setVisibility(View.GONE);
					} else if (i == 1) {

						int imageId1 = context.getResources().getIdentifier(
								"yellowlock", "drawable",
								context.getPackageName());
						vh.lockimage.setVisibility(View.VISIBLE);
						vh.lockimage.setImageResource(imageId1);
					} else if (i > 1) {
						int imageId1 = context.getResources().getIdentifier(
								"redlock", "drawable", context.getPackageName());
						vh.lockimage.setVisibility(View.VISIBLE);
						vh.lockimage.setImageResource(imageId1);
					}
				} else {
					if (i == 0)
						vh.lockimage.setVisibility(View.GONE);
					else if (i == 1)
						vh.lockimage.setVisibility(View.GONE);
					if (i > 1) {
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences.getBoolean(Global.inappkey
									+ Global.subject_key_writing, false)) {
								Log.d(" if purchased ", " no ");
								int imageId1 = context.getResources()
										.getIdentifier("redlock", "drawable",
												context.getPackageName());
								vh.lockimage.setVisibility(View.VISIBLE);

								vh.lockimage.setImageResource(imageId1);
							} else
								vh.lockimage.setVisibility(View.GONE);
						} else {
							Log.d(" after else purchased ", " no ");
							vh.lockimage.setVisibility(View.GONE);
						}
					}
				}
			} else {
				vh = (ViewHolder) cv.getTag();
				cv.setTag(vh);
				cv.setId(i);
				if (Global.comboornot) {
					try {
						String newUrl = sharedPreferences.getString(
								scrollViews.get(i).getImagename() + ".png", "");
						App.getInstance().setImageAdapter(newUrl,
								vh.sideimageview, vh.progressloader,
								scrollViews.get(i).getImagename(), "image");

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					int l_imgid = getResources().getIdentifier(
							scrollViews.get(i).getImagename(), "drawable",
							context.getPackageName());
					vh.sideimageview.setImageResource(l_imgid);
				}
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (i == 0) {
						vh.lockimage.setVisibility(View.GONE);
					} else if (i == 1) {

						int imageId1 = context.getResources().getIdentifier(
								"yellowlock", "drawable",
								context.getPackageName());
						vh.lockimage.setVisibility(View.VISIBLE);
						vh.lockimage.setImageResource(imageId1);
					} else if (i > 1) {
						int imageId1 = context.getResources().getIdentifier(
								"redlock", "drawable", context.getPackageName());
						vh.lockimage.setVisibility(View.VISIBLE);
						vh.lockimage.setImageResource(imageId1);
					}
				} else {
					if (i == 0)
						vh.lockimage.setVisibility(View.GONE);
					else if (i == 1)
						vh.lockimage.setVisibility(View.GONE);
					if (i > 1) {
						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {
							if (!sharedPreferences.getBoolean(Global.inappkey
									+ Global.subject_key_writing, false)) {
								Log.d(" if purchased ", " no ");
								int imageId1 = context.getResources()
										.getIdentifier("redlock", "drawable",
												context.getPackageName());
								vh.lockimage.setVisibility(View.VISIBLE);

								vh.lockimage.setImageResource(imageId1);
							} else
								vh.lockimage.setVisibility(View.GONE);
						} else {
							vh.lockimage.setVisibility(View.GONE);
							Log.d(" after else purchased ", " no ");
						}
					}
				}
			}

			Log.e("position ", "position " + i + " and " + currentpage);
			if (i == currentpage) {
				vh.borderview.setBackgroundResource(R.drawable.myborder);
			} else
				vh.borderview.setBackgroundResource(R.drawable.mybordersingle);

			return cv;
		}

	}

	/**
	 * Plays soundName from the sound folder in assets. The descriptor is opened first, so a
	 * missing name ends the call before the current player is released. The old player is released
	 * and replaced, and the data source is given by offset and length because the asset lies
	 * inside the package file; openFd fails for assets stored compressed. prepare runs
	 * synchronously on the calling thread before start, and every exception is swallowed.
	 */
	public void playmediaactual() {

		try {
			AssetFileDescriptor afd = getActivity().getAssets().openFd(
					"sound/" + soundName);
			if (Global.player != null)
				Global.player.release();
			Global.player = null;
			Global.player = new MediaPlayer();

			try {
				Global.player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
			} finally {
				// Closing the descriptor once setDataSource returns is allowed, since the player
				// holds its own reference.
				afd.close();
			}

			Global.player.prepare();

			Global.player.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Scales bm to newWidth by newHeight, with the height first in the parameters. For a 200 by
	 * 100 bitmap with newHeight 50 and newWidth 100, both scale factors are 0.5 and the result is
	 * 100 by 50.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/**
	 * Replaces the canvas with a new CanvasView and sets the background from visibletyflag: 0
	 * shows the main image of entry currentpage, 1 a transparent drawable. In combo mode an entry
	 * whose fromserver is 1 loads the image from the URL stored under its name plus .png;
	 * otherwise the bundled drawable is used. The entry is read at currentpage, not at the id
	 * fillsecondView just loaded.
	 */
	private void addCanvasView() {
		try {
			mainLinearLayout.removeAllViews();
			if (visibletyflag == 0) {
				if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
						.equalsIgnoreCase("Alphabets")) {
					if (Global.comboornot) {
						if (Global.xmlalphabetArray.get(currentpage)
								.getFromserver().equalsIgnoreCase("1")) {

							String newUrl = sharedPreferences.getString(
									centerimage1 + ".png", " ");
							Log.e(" getting url from shared preferences "
									+ newUrl, "");

							// A nonzero Global.fromDelete skips one server load and resets the
							// flag to 0, so the next call loads again.
							if (Global.fromDelete == 0)
								App.getInstance().setImageView(newUrl,
										backgroundLayout, "writer", loader,
										centerimage1, "image");
							else
								Global.fromDelete = 0;

						} else {
							Log.e("else is client", "");
							backgroundLayout
									.setBackgroundResource(global_Iamge_Id);
						}
					} else {
						Log.e("else is client", "");
						backgroundLayout.setBackgroundResource(global_Iamge_Id);
					}

				} else {
					// The numbers branch tests fromserver before combo mode, with the same outcome
					// as the alphabet branch.
					if (Global.xmlNumberArray.get(currentpage).getFromserver()
							.equalsIgnoreCase("1")) {
						if (Global.comboornot) {
							String newUrl = sharedPreferences.getString(
									centerimage1 + ".png", " ");
							Log.e(" getting url from shared preferences "
									+ newUrl, "");

							if (Global.fromDelete == 0)
								App.getInstance().setImageView(newUrl,
										backgroundLayout, "writer", loader,
										centerimage1, "image");
							else
								Global.fromDelete = 0;

						} else {
							Log.e("else is client", "");
							backgroundLayout
									.setBackgroundResource(global_Iamge_Id);
						}

					} else {
						Log.e("else is client", "");
						backgroundLayout.setBackgroundResource(global_Iamge_Id);
					}

				}

			} else {
				backgroundLayout
						.setBackgroundResource(R.drawable.transparent_background);
			}

			mainLinearLayout.addView(getCanvasView());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a new CanvasView on each call; if the constructor throws an Exception, mCanvasView
	 * keeps the view from the previous call.
	 */
	private View getCanvasView() {

		try {
			mCanvasView = new CanvasView(getActivity());
		} catch (Exception e1) {
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					System.gc();
					System.gc();
				}
			}, 1000);

		}
		return mCanvasView;
	}

	/**
	 * Finger-drawing surface: strokes are drawn into an offscreen bitmap copied from
	 * canvacbackground, and each onDraw paints that bitmap and then the stroke in progress with
	 * the fragment's mPaint.
	 */
	public class CanvasView extends View {

		private Bitmap mBitmap;
		private Path mPath;
		private Paint mBitmapPaint;
		private float mX, mY;
		private Canvas mCanvas;
		private static final float TOUCH_TOLERANCE = 4;
		private int mWidth;
		private int mHeight;

		public CanvasView(Context c) {

			super(c);
			Log.i("*********", "***********");
			int transparentImageid = R.drawable.canvacbackground;
			try {
				Log.i("*********", "***********");

				// decodeResource returns an immutable bitmap and a Canvas can only draw into a
				// mutable one, hence the ARGB_8888 copy.
				mBitmap = BitmapFactory.decodeResource(c.getResources(),
						transparentImageid).copy(Bitmap.Config.ARGB_8888, true);

				mCanvas = new Canvas(mBitmap);
			} catch (OutOfMemoryError e) {
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					@Override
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

		/**
		 * Takes the full size offered by the parent in any measure mode and stores it in
		 * View_height and View_width.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			mWidth = MeasureSpec.getSize(widthMeasureSpec);
			mHeight = MeasureSpec.getSize(heightMeasureSpec);
			View_height = mHeight;
			View_width = mWidth;
			setMeasuredDimension(mWidth, mHeight);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Log.i("*********", "***********mPath----" + mPath + "mPaint----"
					+ String.valueOf(mPaint));
			try {

				// The bitmap is drawn at 0,0 unscaled, and committed strokes are clipped to it, so
				// parts of a stroke beyond the bitmap's size vanish when the finger lifts.
				canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
				canvas.drawPath(mPath, mPaint);
			} catch (OutOfMemoryError e) {
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					@Override
					public void run() {
						System.gc();
						System.gc();
					}
				}, 1000);
			}
		}

		/**
		 * Starts a new path at the touch point and remembers it as the last point.
		 */
		private void touch_start(float x, float y) {
			writer_touch = true;
			Log.i("on touch start", "called");
			Log.e("", "touch start x=" + x + " y=" + y);
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}

		/**
		 * Adds a segment only after a move of at least TOUCH_TOLERANCE, 4 pixels, on either axis,
		 * using a quadratic curve through the last point to the midpoint for a smooth line. From
		 * 10,10 to 16,12, dx is 6, so quadTo runs with control 10,10 and end 13,11, and 16,12
		 * becomes the last point.
		 */
		private void touch_move(float x, float y) {
			writer_touch = true;
			Log.i("on touch move", "called");
			Log.e("", "touch_move x=" + x + " y=" + y);
			Log.e("", "touch_move mX=" + mX + " mY=" + mY);
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		/**
		 * Finishes the stroke at the last point, draws it into the bitmap with the current mPaint
		 * and clears the path so onDraw does not paint it twice. A transparent brush at this
		 * moment leaves the bitmap unchanged.
		 */
		private void touch_up() {
			writer_touch = true;
			Log.i("on touch up", "called");
			Log.e("", "touch_up x=" + mX + " y=" + mY);
			mPath.lineTo(mX, mY);
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// kill this so we don't double draw
			mPath.reset();
		}

		/**
		 * Each event updates the path and calls invalidate so onDraw runs. Returning true claims
		 * the gesture, so MOVE and UP keep arriving and the fragment's swipe listener on the root
		 * does not see it.
		 */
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
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Clips a bitmap to a circle offset 4 pixels from the top-left corner and rings it with a 3
	 * pixel stroke of color. For a 100 by 80 bitmap the output is 110 by 90, with radius 40 and
	 * center 54,44. SRC_IN keeps bitmap pixels only where the filled circle was drawn. Any
	 * exception is logged and the output so far returned, which is null when bitmap is null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color) {
		Bitmap output = null;
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int radius = Math.min(h / 2, w / 2);
			output = Bitmap.createBitmap(w + 10, h + 10, Bitmap.Config.ARGB_8888);
			Paint p = new Paint();
			p.setAntiAlias(true);

			Canvas c = new Canvas(output);
			c.drawARGB(0, 0, 0, 0);
			p.setStyle(Paint.Style.FILL);

			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			c.drawBitmap(bitmap, 4, 4, p);
			p.setXfermode(null);
			p.setStyle(Paint.Style.STROKE);
			p.setColor(color);
			p.setStrokeWidth(3);

			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
			Log.d("color border ", "draw circle");

		} catch (Exception e) {
			Log.e("", "In catch getRoundedCornerBitmap of ScrollAdapter class");
		}

		return output;
	}

}
