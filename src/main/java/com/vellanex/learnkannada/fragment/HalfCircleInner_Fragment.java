/*
 * Shows the inner menu of a half-circle module. It reads the selected module's first chapter flags
 * and builds an ordered list of activity titles (Video, Quiz, FlashCard, Writing), then lays them
 * out as tappable tiles that move on through the hosting activity's ModuleCommunicator. onAttach
 * must run first, because it caches the communicator, the App object and the preferences that
 * every later step uses. onCreateView fills innerTitle and stores its size and titles on App;
 * myGridView then draws the tiles and starts CheckForModuleDone. Video and quiz taps go through
 * guest and purchase checks, while flash card and writing taps store a per-item done flag and
 * start updateprograss.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.adapter.Half_InnerScrollAdapter;
import com.vellanex.learnkannada.asynk.UpdatedSynkString;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance builds its tiles once per view creation, so state such as innerTitle and the tile
 * ids is rebuilt whenever the view is recreated.
 */
public class HalfCircleInner_Fragment extends Fragment {

	View view;
	GridView submilestone_gridview;
	ListView mylist;
	ImageView outerHalfSideImage;
	ModuleCommunicator module_communicator;
	/**
	 * Titles in display order. Each tile's view id is its position here, and the click handlers
	 * use that id to pick the branch.
	 */
	ArrayList<String> innerTitle;
	Context cont;
	Cursor cursor;
	/**
	 * Holds the bitmap decoded for the tile being built, reassigned for every tile, so after
	 * layout it refers to the last tile's image.
	 */
	Bitmap icon;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	AlertDialog alertDialog;
	App app_class_global;
	/**
	 * Result of CheckForModuleDone: 1 when every inner item checked so far was marked done, 0
	 * after the first item that was not.
	 */
	int alldonecount;
	ImageView show_grid;
	Boolean show_layoutFlag = true;
	LinearLayout submilestone_outer, submilestone_outergrid;
	ArrayList<String> innerTitleAplha_Num = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ModuleCommunicator, so any host must implement it.
		module_communicator = (ModuleCommunicator) activity;
		// The application context is expected to be the App subclass; it carries the current
		// category, tag ids and sizes that this fragment reads and writes.
		app_class_global = (App) activity.getApplicationContext();
		cont = activity;
		// The done flags and the guest and purchase flags all live in this one private preferences
		// file, shared with the editor below.
		sharedPreferences = activity.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		// One editor is kept for the fragment's lifetime and reused by the background task and
		// every click handler; each write is followed by commit().
		editor = sharedPreferences.edit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Tablets and other devices inflate different layouts and show different shared header
		// controls. Only the non-tablet path also reports FromSearch(true) to the host.
		if (app_class_global.isTablet()) {
			view = inflater.inflate(R.layout.half_submilestone, container, false);
			module_communicator.FromQuiz(true);
			// The progress layout shows for every category except Alphabet and Numbers, which show
			// it only when Global.comboornot is true.
			if (!app_class_global.getCategories().equalsIgnoreCase("Alphabet") && !app_class_global.getCategories().equalsIgnoreCase("numbers")) {
				Global.progresslayout.setVisibility(View.VISIBLE);
			} else {
				if (Global.comboornot) {
					Global.progresslayout.setVisibility(View.VISIBLE);
				} else {
					Global.progresslayout.setVisibility(View.GONE);
				}
			}
		} else {
			view = inflater.inflate(R.layout.half_submilestone_slab, container, false);
			module_communicator.FromQuiz(true);
			// Same visibility rule as the tablet branch, applied to the shared search button
			// instead of the progress layout.
			if (!app_class_global.getCategories().equalsIgnoreCase("Alphabet") && !app_class_global.getCategories().equalsIgnoreCase("numbers")) {
				Global.globalsearch_button.setVisibility(View.VISIBLE);
				Log.d(" true ", "11111111111111");
			} else {
				if (Global.comboornot) {
					Global.globalsearch_button.setVisibility(View.VISIBLE);
				} else {
					Global.globalsearch_button.setVisibility(View.GONE);
				}
			}
			module_communicator.FromSearch(true);
		}
		Log.e("halfcircle", "halfCircle");

		submilestone_gridview = (GridView) view.findViewById(R.id.submilestone_gridview);

		submilestone_outer = (LinearLayout) view.findViewById(R.id.submilestone_outer);
		submilestone_outergrid = (LinearLayout) view.findViewById(R.id.submilestone_outergrid);
		show_grid = (ImageView) view.findViewById(R.id.show_grid);
		outerHalfSideImage = (ImageView) view.findViewById(R.id.outerHalfSideImage);

		Global.home.setVisibility(View.VISIBLE);

		// Home returns to the outer half-circle only for a non-combo visual dictionary ("vd") file
		// category; every other case goes to the zigzag module screen.
		Global.home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!Global.comboornot && Global.filecategory.equalsIgnoreCase("vd")) {
					module_communicator.gotohalfCircleOuter();
				} else {
					module_communicator.goToModuleZigzag();
				}

			}
		});

		// Index of the selected module in Global.xmlArray; every title lookup below and the ids
		// chosen on click are read through it.
		int moduleid = App.getModuletag_Id();
		// The vd/pb and vocab branches offer Video, Quiz and FlashCard, while Alphabet and Numbers
		// offer Video, Writing and FlashCard. In every branch the flags come from chapter 0, and
		// the fixed order of the checks sets the tile order. Example: video "true", quiz "false",
		// card "true" gives ["Video", "FlashCard"].
		if (app_class_global.getCategories().equalsIgnoreCase("vd") || app_class_global.getCategories().equalsIgnoreCase("pb")) {
			innerTitle = new ArrayList<String>();
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getvideobool().equalsIgnoreCase("true")) {
				innerTitle.add("Video");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getquizbool().equalsIgnoreCase("true")) {
				innerTitle.add("Quiz");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getcardbool().equalsIgnoreCase("true")) {
				innerTitle.add("FlashCard");
			}
			// The sub-category title comes from the chapter picked on the outer half-circle, not
			// from chapter 0, and is passed to the header together with the category.
			app_class_global.setSubCategories(Global.xmlArray.get(moduleid).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getSubtaskTitle());
			module_communicator.headerSettextforInner(app_class_global.getCategories(), app_class_global.getSubCategories());

		} else if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {
			innerTitle = new ArrayList<String>();
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getvideobool().equalsIgnoreCase("true")) {
				innerTitle.add("Video");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getwritebool().equalsIgnoreCase("true")) {
				innerTitle.add("Writing");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getcardbool().equalsIgnoreCase("true")) {
				innerTitle.add("FlashCard");
			}
			Log.d("inner size ", " " + innerTitle.size());
			module_communicator.goToSettext(app_class_global.getCategories());

		} else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
			innerTitle = new ArrayList<String>();
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getvideobool().equalsIgnoreCase("true")) {
				innerTitle.add("Video");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getwritebool().equalsIgnoreCase("true")) {
				innerTitle.add("Writing");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getcardbool().equalsIgnoreCase("true")) {
				innerTitle.add("FlashCard");
			}
			Log.d("inner size ", " " + innerTitle.size());
			module_communicator.goToSettext(app_class_global.getCategories());
		} else if (app_class_global.getCategories().equalsIgnoreCase("vocab")) {
			innerTitle = new ArrayList<String>();
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getvideobool().equalsIgnoreCase("true")) {
				innerTitle.add("Video");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getquizbool().equalsIgnoreCase("true")) {
				innerTitle.add("Quiz");
			}
			if (Global.xmlArray.get(moduleid).getChepterlist().get(0).getcardbool().equalsIgnoreCase("true")) {
				innerTitle.add("FlashCard");
			}
			app_class_global.setSubCategories(Global.xmlArray.get(moduleid).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getSubtaskTitle());
			Log.d("inner size ", " " + innerTitle.size());
			module_communicator.headerSettextforInner(app_class_global.getCategories(), app_class_global.getSubCategories());
		}

		Log.d("tag 222222222,", "innerTitle.size() " + innerTitle.size());
		// The size has to be stored on App before the copy loop, because the loop bound reads it
		// back through gethalfCircleInnerSize().
		int halfcircleinner = innerTitle.size();
		app_class_global.sethalfCircleInnerSize(halfcircleinner);
		// A fresh static array of exactly the title count, filled in order and then handed to the
		// App setter so other screens can read the same titles.
		App.titlesArrayforInnerHalfCircle = new String[halfcircleinner];

		for (int i = 0; i < app_class_global.gethalfCircleInnerSize(); i++) {
			App.titlesArrayforInnerHalfCircle[i] = (String) innerTitle.get(i);
		}
		app_class_global.settitlesArrayforInnerHalfCircle(App.titlesArrayforInnerHalfCircle);
		// Called last, once innerTitle and the stored size agree, because the tile layout indexes
		// both.
		myGridView();
		return view;
	}

	/**
	 * Builds one placeholder MyBean per inner item, numbered from 1, and gives them to the grid
	 * view's adapter. With two items the texts are "calue 1" and "calue 2", and both beans use the
	 * image name "text".
	 */
	public void callForGrid() {
		List<MyBean> gridlistOfStrings = new ArrayList<MyBean>();
		for (int i = 1; i <= app_class_global.gethalfCircleInnerSize(); i++) {
			MyBean be = new MyBean();
			be.imagename = "text";
			be.text = "calue " + i;
			gridlistOfStrings.add(be);
		}

		Log.d("gridlistOfStrings", "gridlistOfStrings   " + gridlistOfStrings.size());
		submilestone_gridview.setAdapter(new Half_InnerScrollAdapter(gridlistOfStrings, getActivity()));
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Runs off the UI thread and works out whether every inner item of the current module, or of
	 * the current outer chapter, has its done flag set, then stores the combined result as a
	 * preference.
	 */
	public class CheckForModuleDone extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {

				Log.d("app_class_global.gethalfCircleInnerSize() ", "   ");
				// The labelled loop stops at the first unfinished item. With three items where
				// item 1 is not done, i=0 sets 1 and i=1 sets 0 and breaks, so the result is 0.
				// With zero items the loop never runs and alldonecount keeps its earlier value,
				// which starts at 0.
				outerloop: for (int i = 0; i < app_class_global.gethalfCircleInnerSize(); i++) {

					// Alphabet and Numbers keys leave out the outer chapter id because those
					// categories use only chapter 0; the other categories add the outer tag id
					// before the item index.
					if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
						if (module_communicator.getpreferences(cont, "halfinnerdone" + Global.Appid + App.getModuletag_Id() + i)) {
							Log.d(" Alphabet looop  ", "  " + i);
							alldonecount = 1;
							continue outerloop;

						} else {
							alldonecount = 0;
							break outerloop;
						}
					} else {
						if (module_communicator.getpreferences(cont, "halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId() + i)) {
							alldonecount = 1;
							continue outerloop;

						} else {
							alldonecount = 0;
							break outerloop;
						}
					}
				}
				Log.d("alldonecount ", "  " + alldonecount + " " + app_class_global.gethalfCircleInnerSize());
				// When all are done, Alphabet and Numbers set an "allhalfouterdone" flag for the
				// whole module and the other categories set "allhalfinnerdone" for the outer
				// chapter. The not-done case writes the "allhalfinnerdone" key in every category.
				if (alldonecount == 1) {
					if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
						Log.d(" Alphabet ", "  " + alldonecount);
						editor.putBoolean("allhalfouterdone" + Global.Appid + App.getModuletag_Id(), true);
						editor.commit();
					} else {
						editor.putBoolean("allhalfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId(), true);
						editor.commit();
						Log.d(" all half done alldonecount ", " true");
					}
				} else {
					editor.putBoolean("allhalfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId(), false);
					editor.commit();
				}
			} catch (Exception e) {
			}

			// for calling garbage collector
			System.gc();

			return null;
		}
	}

	/**
	 * Background task that switches the App object to "update" mode and runs the UpdatedSynkString
	 * call off the UI thread; flash card and writing taps start it after storing their done flag.
	 */
	public class updateprograss extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			Log.d("inside  updateprograss ", " doInBackground ");
			// The mode is set before the sync object is created, so the call below runs with
			// "update" already set on App.
			app_class_global.setUpdateOrReset("update");
			UpdatedSynkString x = new UpdatedSynkString(cont);
			x.UpdatedSynkStringCall();
			return null;
		}

		@Override
		protected void onPostExecute(String resultset) {
			super.onPostExecute(resultset);

			// for calling garbage collector
			System.gc();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Builds the tile grid by hand into submilestone_outergrid: x full rows of y tiles each, then
	 * one extra row of z tiles if z is not zero. The done check is started first so the module
	 * flag is refreshed at the same time as the tiles are drawn.
	 */
	public void myGridView() {

		Log.i("myGridView  ", "  111111");

		new CheckForModuleDone().execute();

		int x = 0;
		int y = 0;
		int z = 0;
		int index = 0;
		// Tablets with fewer than three items put them all in one row; with three or more, rows
		// hold all items and x is size/3. Other devices always use rows of two. Example on a phone
		// with three items: x=1, y=2, z=1, so one row of two tiles and then one row of one.
		if (app_class_global.isTablet()) {
			if (app_class_global.gethalfCircleInnerSize() < 3) {

				// On a tablet with one item x=0 and z=1, so nothing is built in the main loop and
				// the single tile goes into the remainder row.
				x = app_class_global.gethalfCircleInnerSize() / 2;
				y = app_class_global.gethalfCircleInnerSize();
				z = app_class_global.gethalfCircleInnerSize() % 2;
			} else {
				x = app_class_global.gethalfCircleInnerSize() / 3;
				y = app_class_global.gethalfCircleInnerSize();
				z = app_class_global.gethalfCircleInnerSize() % 3;
			}
		} else {
			x = app_class_global.gethalfCircleInnerSize() / 2;
			y = 2;
			z = app_class_global.gethalfCircleInnerSize() % 2;
		}

		// Earlier tiles are removed first, so calling this again rebuilds the grid instead of
		// adding to it.
		submilestone_outergrid.removeAllViews();
		Log.i("myGridView  ", "  x=" + x + "       y= " + y + "  z=      " + z);

		// index runs across all rows and moves on only while below the last position, so it can
		// never go past innerTitle's last element.
		for (int i = 0; i < x; i++) {

			LinearLayout row = new LinearLayout(cont);// create a new lineaLayout
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			row.setLayoutParams(param);
			row.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < y; j++) {
				LinearLayout columm = new LinearLayout(cont);
				columm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				columm.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// Each tile is inflated from main_grid_inner_layout without a parent, then wrapped
				// in its own horizontal column layout before it is added to the row.
				LayoutInflater inflater = (LayoutInflater) cont.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View v1 = inflater.inflate(R.layout.main_grid_inner_layout, null);
				ImageView im1 = (ImageView) v1.findViewById(R.id.grid_imageId);
				TextView txt1 = (TextView) v1.findViewById(R.id.grid_textId);
				txt1.setTypeface(Typeface.createFromAsset(cont.getAssets(), "fonts/forumregular.ttf"));
				txt1.setText(innerTitle.get(index));
				v1.setTag(index);
				// the view id is the index into innerTitle, read back in the click listener
				v1.setId(index);
				v1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int id = v.getId();
						// The clicked position is stored on App before the branch, so later
						// screens and the done-flag keys below all use this tile's index.
						App.setHalf_inner_Tag_Id(id);
						if (innerTitle.get(v.getId()).equalsIgnoreCase("video")) {

							try {
								App.setHalf_inner_Tag_Id(v.getId()); // set the inner_item_Tag_Id
								App.setTasktitle("video");

								// Alphabet and Numbers always read their video from chapter 0; the
								// other categories read from the chapter picked on the outer
								// half-circle. In both cases the first video entry supplies the
								// item and task ids.
								if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("numbers")) {
									Log.i("App id", "" + App.getModuletag_Id());
									App.getModuletag_Id();
									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getVideolist().get(0).getVideoid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getVideolist().get(0).gettaskId());

								} else {
									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getVideolist()
											.get(0).getVideoid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getVideolist()
											.get(0).gettaskId());
								}

								// A guest cannot open videos: the dialog's Sign In button clears
								// the guest flag and sends the user to login, while Cancel only
								// closes the dialog.
								if (sharedPreferences.getBoolean("isGuestlogin", false)) {
									alertDialog = new AlertDialog.Builder(cont).setMessage("Please login and purchase for further access!").setCancelable(false)
											.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
												public void onClick(final DialogInterface dialog, final int id) {
													editor.putBoolean("isGuestlogin", false);
													editor.commit();
													module_communicator.goToLoginActivity();
												}
											}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													alertDialog.cancel();
												}
											}).show();

								} else {
									// A stored flag under Global.inappkey plus the app id opens
									// the video at once if a network is present. NetworkStatus is
									// called before the status stored on App is read, and a fixed
									// not-connected string gives a toast instead.
									if (sharedPreferences.getBoolean((Global.inappkey + Global.Appid), false)) {
										NetworkStatus ns = new NetworkStatus();
										ns.getConnectivityStatusString(cont);
										// show a toast when there is no network connection
										if (!app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) {
											module_communicator.gotoVideoFragment();
										} else {
											Toast.makeText(cont, "Please connect to Internet", Toast.LENGTH_SHORT).show();
										}
									} else {
										// Without that flag, checkPurchaseModule looks at the
										// module's task title. If it returns false, a purchase
										// screen is started with request code 1, the
										// store-specific one when Global.market matches its value;
										// onActivityResult below has an empty body, so the return
										// itself triggers nothing here.
										Boolean check = checkPurchaseModule(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle());
										Log.i("@@@@@@@@@@@@@@@@", "  " + check);
										if (!check) {

											if (Global.market.equalsIgnoreCase("kindle")) {
												startActivityForResult(new Intent(cont, InAppActivity.class), 1);
											} else {
												startActivityForResult(new Intent(cont, MasterInAppClass.class), 1);
											}

										} else {
											module_communicator.gotoVideoFragment();
										}
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// for calling garbage collector
							System.gc();

						} else if (innerTitle.get(v.getId()).equalsIgnoreCase("quiz")) {
							App.setTasktitle("quiz");

							// Quiz ids always come from the first quiz of the outer chapter,
							// whatever the category.
							App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getQuizList().get(0)
									.gettaskId());
							App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getQuizList().get(0)
									.getquizid());

							int quiz_index = app_class_global.getHalf_inner_Tag_Id() - 1;

							// Quiz taps go through the same guest dialog and purchase checks as
							// video, but without the network check before opening the quiz.
							if (sharedPreferences.getBoolean("isGuestlogin", false)) {
								alertDialog = new AlertDialog.Builder(cont).setMessage("Please login and purchase for further access!").setCancelable(false)
										.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
											public void onClick(final DialogInterface dialog, final int id) {
												editor.putBoolean("isGuestlogin", false);
												editor.commit();
												module_communicator.goToLoginActivity();
											}
										}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												alertDialog.cancel();
											}
										}).show();

							} else {
								if (sharedPreferences.getBoolean((Global.inappkey + Global.Appid), false)) {
									module_communicator.gotoQuizFragment();
								} else {
									Boolean check = checkPurchaseModule(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle());
									Log.i("@@@@@@@@@@@@@@@@", "  " + check);
									if (!check) {
										if (Global.market.equalsIgnoreCase("kindle")) {
											startActivityForResult(new Intent(cont, InAppActivity.class), 1);
										} else {
											startActivityForResult(new Intent(cont, MasterInAppClass.class), 1);
										}
									} else {
										module_communicator.gotoQuizFragment();
									}
								}
							}

							// for calling garbage collector
							System.gc();

						} else if (innerTitle.get(v.getId()).equalsIgnoreCase("flashcard")) {

							try {
								App.setTasktitle("flashcard");

								// A flash card tap stores its done flag before moving on. Alphabet
								// and Numbers use "halfinnerdone" + app id + module id + inner
								// index; the others add the outer id before the index. Example
								// with app id 5, module 2, outer 1, inner 0: "halfinnerdone5210".
								if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {

									editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
									editor.commit();

									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).getflashid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).gettaskId());
								} else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
									editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
									editor.commit();

									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).getflashid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).gettaskId());
								} else {

									editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId()
											+ app_class_global.getHalf_inner_Tag_Id(), true);

									editor.commit();

									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId())
											.getFlashCardList().get(0).getflashid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId())
											.getFlashCardList().get(0).gettaskId());
								}

								// The target screen depends on category and device: tablets get a
								// category-specific flash screen, and other devices get the slab
								// dictionary, or the alphabet screen for Alphabet and Numbers.
								if (app_class_global.getCategories().equalsIgnoreCase("vd")) {
									if (app_class_global.isTablet()) {
										module_communicator.gotoFlashcardFragment();
									} else {
										Log.d("for slab", " is slab true");
										module_communicator.gotoFlashDictionary_Slab();
									}
								} else if (app_class_global.getCategories().equalsIgnoreCase("pb")) {
									if (app_class_global.isTablet()) {
										module_communicator.gotToPhraseFlash_Fragment();
									} else {
										Log.d("for slab", " is slab true");
										module_communicator.gotoFlashDictionary_Slab();
									}
								} else if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
									if (app_class_global.isTablet()) {
										module_communicator.goToFlashWriter();
									} else {
										Log.d("for slab", " is slab true");
										module_communicator.gotoAplhabet_Fragment();
									}
								} else if (app_class_global.getCategories().equalsIgnoreCase("vocab")) {
									if (app_class_global.isTablet()) {

										module_communicator.gotToPhraseFlash_Fragment();

									} else {
										Log.d("for slab", " is slab true");
										module_communicator.gotoFlashDictionary_Slab();
									}
								}

								// From Honeycomb on, the sync task goes to the thread-pool
								// executor so it can run alongside other AsyncTasks such as
								// CheckForModuleDone; older versions use plain execute().
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									updateprograss firstAsync = new updateprograss();
									firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									Log.d(" in thread pool", "  ");
								} else {
									updateprograss firstAsync = new updateprograss();
									firstAsync.execute();
									Log.d(" in thread pool", "  else not ");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// for calling garbage collector
							System.gc();
						} else if (innerTitle.get(v.getId()).equalsIgnoreCase("writing")) {
							try {
								App.setTasktitle("writing");
								// Writing taps store a done flag and set ids only for Alphabet and
								// Numbers, the only categories whose lists contain Writing, and
								// they always reach the alphabet screen.
								if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {

									editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
									editor.commit();

									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwriterid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwritertaskId());

								} else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
									editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
									editor.commit();

									App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwriterid());
									App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwritertaskId());

								}
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									updateprograss firstAsync = new updateprograss();
									firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									Log.d(" in thread pool", "  ");
								} else {
									updateprograss firstAsync = new updateprograss();
									firstAsync.execute();
									Log.d(" in thread pool", "  else not ");
								}

								// Navigation comes after the sync task starts, so the sync runs
								// while the next screen opens.
								module_communicator.gotoAplhabet_Fragment();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// for calling garbage collector
							System.gc();

						}

					}
				});

				// The drawable is found by name from the lowercased title plus "_200", for example
				// "Video" gives "video_200"; getIdentifier returns 0 when no drawable has that
				// name.
				String imagename = "" + innerTitle.get(index).toLowerCase() + "_200";
				Log.i("imagename   ", " " + imagename);

				int imageId = cont.getResources().getIdentifier(imagename, "drawable", cont.getPackageName());

				// A 32 KB scratch buffer and purgeable, shareable input settings are used for each
				// decode.
				BitmapFactory.Options bfOptions = new BitmapFactory.Options();
				bfOptions.inDither = false; // Disable Dithering mode
				bfOptions.inPurgeable = true; // Tell to gc that whether it
												// needs free memory, the Bitmap
												// can be cleared
				bfOptions.inInputShareable = true; // Which kind of reference
													// will be used to recover
													// the Bitmap data after
													// being clear, when it will
													// be used in the future
				bfOptions.inTempStorage = new byte[32 * 1024];

				icon = BitmapFactory.decodeResource(cont.getResources(), imageId, bfOptions);

				// The done-flag key here is built the same way as on click, so a tile tapped
				// before shows the bordered circular icon; otherwise the plain decoded bitmap is
				// shown.
				if (!(app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers"))) {

					if (module_communicator.getpreferences(cont, "halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId() + index)) {
						Log.d("halfinnerdone", "all done");
						// The icon is replaced by a circular copy with a fixed border color, so
						// the tile shows the rounded version.
						icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
						im1.setImageBitmap(icon);

					} else {
						Log.d("halfinnerdone else", "all done");
						im1.setImageBitmap(icon);
					}

				} else {
					if (module_communicator.getpreferences(cont, "halfinnerdone" + Global.Appid + App.getModuletag_Id() + index)) {
						Log.d("halfinnerdone", "all done");
						icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
						im1.setImageBitmap(icon);

					} else {
						Log.d("halfinnerdone else", "all done");
						im1.setImageBitmap(icon);
					}

				}

				columm.addView(v1, params);
				row.addView(columm);

				// The guard keeps index at the last valid position once it gets there, so a tile
				// past the end would repeat the last title.
				if (index < app_class_global.gethalfCircleInnerSize() - 1)
					index++;

			}
			submilestone_outergrid.addView(row, param);

		}
		// Extra row for the z items left over after the full rows; index carries on from where the
		// main loop stopped.
		if (z != 0) {
			// The loop runs once, so at most one extra row is added.
			for (int i = 0; i < 1; i++) {

				LinearLayout row = new LinearLayout(cont);// create a new lineaLayout
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(param);
				row.setOrientation(LinearLayout.HORIZONTAL);

				for (int j = 0; j < z; j++) {
					Log.i("j", " 111111  " + j);
					Log.i("if(z!=0) ", "index=  " + index);
					LinearLayout columm = new LinearLayout(cont);
					columm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					columm.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					LayoutInflater inflater = (LayoutInflater) cont.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View v1 = inflater.inflate(R.layout.main_grid_inner_layout, null);
					ImageView im1 = (ImageView) v1.findViewById(R.id.grid_imageId);
					TextView txt1 = (TextView) v1.findViewById(R.id.grid_textId);
					txt1.setText(innerTitle.get(index));
					v1.setTag(index);
					// the view id is the index into innerTitle, read back in the click listener
					v1.setId(index);
					// Same tap handling as the main rows: guest and purchase checks for video and
					// quiz, done flags plus the sync task for flash card and writing.
					v1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int id = v.getId();
							App.setHalf_inner_Tag_Id(id);
							if (innerTitle.get(v.getId()).equalsIgnoreCase("video")) {

								try {
									App.setHalf_inner_Tag_Id(v.getId()); // set the inner_item_Tag_Id
									App.setTasktitle("video");
									if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("numbers")) {
										Log.i("App id", "" + App.getModuletag_Id());
										App.getModuletag_Id();
										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getVideolist().get(0).getVideoid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getVideolist().get(0).gettaskId());

									} else {
										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getVideolist()
												.get(0).getVideoid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getVideolist()
												.get(0).gettaskId());
									}

									if (sharedPreferences.getBoolean("isGuestlogin", false)) {
										alertDialog = new AlertDialog.Builder(cont).setMessage("Please login and purchase for further access!").setCancelable(false)
												.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog, final int id) {
														editor.putBoolean("isGuestlogin", false);
														editor.commit();
														module_communicator.goToLoginActivity();
													}
												}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														alertDialog.cancel();
													}
												}).show();

									} else {
										if (sharedPreferences.getBoolean((Global.inappkey + Global.Appid), false)) {
											NetworkStatus ns = new NetworkStatus();
											ns.getConnectivityStatusString(cont);
											// show a toast when there is no network connection
											if (!app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) {
												module_communicator.gotoVideoFragment();
											} else {
												Toast.makeText(cont, "Please connect to Internet", Toast.LENGTH_SHORT).show();
											}
										} else {
											Boolean check = checkPurchaseModule(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle());
											Log.i("@@@@@@@@@@@@@@@@", "  " + check);
											if (!check) {

												if (Global.market.equalsIgnoreCase("kindle")) {
													startActivityForResult(new Intent(cont, InAppActivity.class), 1);
												} else {
													startActivityForResult(new Intent(cont, MasterInAppClass.class), 1);
												}

											} else {
												module_communicator.gotoVideoFragment();
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// for calling garbage collector
								System.gc();

							} else if (innerTitle.get(v.getId()).equalsIgnoreCase("quiz")) {
								App.setTasktitle("quiz");

								App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getQuizList().get(0).gettaskId());
								App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()).getQuizList().get(0)
										.getquizid());

								int quiz_index = app_class_global.getHalf_inner_Tag_Id() - 1;

								if (sharedPreferences.getBoolean("isGuestlogin", false)) {
									alertDialog = new AlertDialog.Builder(cont).setMessage("Please login and purchase for further access!").setCancelable(false)
											.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
												public void onClick(final DialogInterface dialog, final int id) {
													editor.putBoolean("isGuestlogin", false);
													editor.commit();
													module_communicator.goToLoginActivity();
												}
											}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													alertDialog.cancel();
												}
											}).show();

								} else {
									if (sharedPreferences.getBoolean((Global.inappkey + Global.Appid), false)) {
										module_communicator.gotoQuizFragment();
									} else {
										Boolean check = checkPurchaseModule(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle());
										Log.i("@@@@@@@@@@@@@@@@", "  " + check);
										if (!check) {

											if (Global.market.equalsIgnoreCase("kindle")) {
												startActivityForResult(new Intent(cont, InAppActivity.class), 1);
											} else {
												startActivityForResult(new Intent(cont, MasterInAppClass.class), 1);
											}

										} else {
											module_communicator.gotoQuizFragment();
										}
									}
								}
								// for calling garbage collector
								System.gc();

							} else if (innerTitle.get(v.getId()).equalsIgnoreCase("flashcard")) {

								try {
									App.setTasktitle("flashcard");

									if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {

										editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
										editor.commit();

										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).getflashid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).gettaskId());
									} else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
										editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
										editor.commit();

										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).getflashid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getFlashCardList().get(0).gettaskId());
									} else {

										editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId()
												+ app_class_global.getHalf_inner_Tag_Id(), true);

										editor.commit();

										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId())
												.getFlashCardList().get(0).getflashid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId())
												.getFlashCardList().get(0).gettaskId());
									}

									if (app_class_global.getCategories().equalsIgnoreCase("vd")) {
										if (app_class_global.isTablet()) {
											module_communicator.gotoFlashcardFragment();
										} else {
											Log.d("for slab", " is slab true");
											module_communicator.gotoFlashDictionary_Slab();
										}
									} else if (app_class_global.getCategories().equalsIgnoreCase("pb")) {
										if (app_class_global.isTablet()) {
											module_communicator.gotToPhraseFlash_Fragment();
										} else {
											Log.d("for slab", " is slab true");
											module_communicator.gotoFlashDictionary_Slab();
										}
									} else if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
										if (app_class_global.isTablet()) {
											module_communicator.goToFlashWriter();
										} else {
											Log.d("for slab", " is slab true");
											module_communicator.gotoAplhabet_Fragment();
										}
									} else if (app_class_global.getCategories().equalsIgnoreCase("vocab")) {
										if (app_class_global.isTablet()) {

											module_communicator.gotToPhraseFlash_Fragment();

										} else {
											Log.d("for slab", " is slab true");
											module_communicator.gotoFlashDictionary_Slab();
										}
									}

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										updateprograss firstAsync = new updateprograss();
										firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										Log.d(" in thread pool", "  ");
									} else {
										updateprograss firstAsync = new updateprograss();
										firstAsync.execute();
										Log.d(" in thread pool", "  else not ");
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

								// for calling garbage collector
								System.gc();

							} else if (innerTitle.get(v.getId()).equalsIgnoreCase("writing")) {
								try {
									App.setTasktitle("writing");
									if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {

										editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
										editor.commit();

										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwriterid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwritertaskId());

									} else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
										editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
										editor.commit();

										App.setItemid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwriterid());
										App.setTaskid(Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0).getwriterlist().get(0).getwritertaskId());

									}
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										updateprograss firstAsync = new updateprograss();
										firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										Log.d(" in thread pool", "  ");
									} else {
										updateprograss firstAsync = new updateprograss();
										firstAsync.execute();
										Log.d(" in thread pool", "  else not ");
									}

									module_communicator.gotoAplhabet_Fragment();
								} catch (Exception e) {
									e.printStackTrace();
								}

								// for calling garbage collector
								System.gc();

							}

						}
					});

					String imagename = "" + innerTitle.get(index).toLowerCase() + "_200";
					Log.i("imagename   ", " " + imagename);

					int imageId = cont.getResources().getIdentifier(imagename, "drawable", cont.getPackageName());

					BitmapFactory.Options bfOptions = new BitmapFactory.Options();
					bfOptions.inDither = false; // Disable Dithering mode
					bfOptions.inPurgeable = true; // Tell to gc that whether it
													// needs free memory, the
													// Bitmap can be cleared
					bfOptions.inInputShareable = true; // Which kind of reference
														// will be used to
														// recover the Bitmap
														// data after being
														// clear, when it will
														// be used in the future
					bfOptions.inTempStorage = new byte[32 * 1024];

					icon = BitmapFactory.decodeResource(cont.getResources(), imageId, bfOptions);

					// Same done-flag lookup and rounded icon as in the main rows, using the index
					// reached in the extra row.
					if (!(app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers"))) {

						if (module_communicator.getpreferences(cont, "halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId() + index)) {
							Log.d("halfinnerdone", "all done");
							icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
							im1.setImageBitmap(icon);

						} else {
							Log.d("halfinnerdone else", "all done");
							im1.setImageBitmap(icon);
						}

					} else {
						if (module_communicator.getpreferences(cont, "halfinnerdone" + Global.Appid + App.getModuletag_Id() + index)) {
							Log.d("halfinnerdone", "all done");
							icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
							im1.setImageBitmap(icon);

						} else {
							Log.d("halfinnerdone else", "all done");
							im1.setImageBitmap(icon);
						}

					}

					columm.addView(v1, params);
					row.addView(columm);
					// The extra row's step is capped by the stored outer half-circle size, not the
					// inner size.
					if (index < app_class_global.getHalfCircleOuterSize() - 1)
						index++;

				}
				// The extra row is added below the full rows, so leftover tiles always sit at the
				// bottom.
				submilestone_outergrid.addView(row, param);

			}
		}

	}

	/**
	 * Returns a copy of the bitmap cut to a centered circle with a stroked border, padded by 4
	 * pixels on every side. Example: a 200x200 input gives a 208x208 output with the circle at
	 * (104,104) and radius 100. The 4-pixel stroke spans radius 98 to 102 and so fits inside the
	 * padding.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color) {

		Bitmap output = null;
		try {
			int w = bitmap.getWidth(), h = bitmap.getHeight();

			int length;
			// The radius is half the shorter side, so a 300x200 input gets radius 100 and its
			// wider sides are cut off.
			if ((h / 2) < (w / 2)) {
				length = h / 2;
			} else {
				length = w / 2;
			}

			// ARGB_8888 keeps an alpha channel, so everything outside the circle stays transparent
			// after the clear below.
			output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);
			Paint p = new Paint();

			p.setAntiAlias(true);

			Canvas c = new Canvas(output);
			c.drawARGB(0, 0, 0, 0);
			p.setStyle(Paint.Style.FILL);

			c.drawCircle((w / 2) + 4, (h / 2) + 4, length, p);

			// SRC_IN draws the bitmap only where the filled circle already is; it is drawn at
			// offset 4 so it lines up with the padded center.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			c.drawBitmap(bitmap, 4, 4, p);
			// The transfer mode is cleared before the border, so the stroke draws normally over
			// the clipped image.
			p.setXfermode(null);
			p.setStyle(Paint.Style.STROKE);
			p.setColor(color);
			p.setStrokeWidth(4);

			c.drawCircle((w / 2) + 4, (h / 2) + 4, length, p);

			Log.d("color border ", "draw circle");
		} catch (Exception ex) {
			Log.e("", "In catch getRoundedCornerBitmap of ScrollAdapter class");
		}
		return output;
	}

	/**
	 * Maps a module's task title to a stored purchase flag: "alphabets" and "numbers" use the
	 * writing subject key, "visualdictionary" the dictionary key, and any other title the vocab
	 * key. Each lookup defaults to false when the flag was never stored.
	 */
	public Boolean checkPurchaseModule(String ModuleCategory) {
		Boolean status;
		if (ModuleCategory.equalsIgnoreCase("alphabets") || ModuleCategory.equalsIgnoreCase("numbers")) {
			status = sharedPreferences.getBoolean((Global.inappkey + Global.subject_key_writing), false);

		} else {
			if (ModuleCategory.equalsIgnoreCase("visualdictionary")) {
				status = sharedPreferences.getBoolean((Global.inappkey + Global.subject_key_dictionary), false);
			} else {
				status = sharedPreferences.getBoolean((Global.inappkey + Global.subject_key_vocab), false);
			}
		}
		Log.d("status ", "  " + status);

		return status;
	}

}
