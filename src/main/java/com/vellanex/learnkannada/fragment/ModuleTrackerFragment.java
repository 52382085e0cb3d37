/*
 * Builds the module overview screen: one tile per entry in Global.xmlArray, in order, each with
 * its title, a completion percentage or lock icon and an image, followed by a trophy that opens
 * the certificate only when every module's "allhalfouterdone" flag is set. onAttach must run first
 * because it sets up the communicator, the App object and the preferences that onCreateView and
 * the builders read. onCreateView copies the task titles into mainMenu, so mainMenu.get(i) always
 * pairs with Global.xmlArray.get(i), and then calls callForSlabLayout to fill the module_zigzag
 * container. callForTablayout is a second builder that alternates two tile layouts with connector
 * images and adds click handlers that start a login dialog or an in-app purchase screen. Tiles
 * whose image is not loaded from a stored link are clipped by getCroppedBitmap.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.ImageCropHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The view fields below are rewritten on every pass of a builder loop, so after a build they refer
 * only to the last tile added; each tile keeps its own views through its own layout and listeners.
 */
public class ModuleTrackerFragment extends Fragment {
	View view;
	LinearLayout module_zigzag;
	/**
	 * Set from the host activity in onAttach, and used for navigation (login, certificate, module
	 * home) and for reading the per-module completion flags.
	 */
	ModuleCommunicator module_communicator;
	ArrayList<String> mainMenu;
	/**
	 * Holds the dialog being shown so that its Cancel button can close it; it is replaced each
	 * time a locked tile opens a dialog.
	 */
	AlertDialog ob;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	RelativeLayout module_inflater_bottomtext_imageView_ll;
	/**
	 * Only these three views of the bottom-text layout are read back per tile; the lock view is
	 * filled only by callForTablayout.
	 */
	ImageView module_inflater_bottomtext_imageView, module_inflater_bottomtext_lockimageView;
	TextView module_inflater_bottomtext_textView;

	LinearLayout module_inflater_lefttext_imageView_ll;
	RelativeLayout module_inflater_uppertext_imageView_ll;
	ImageView module_inflater_uppertext_lockimageView;

	LinearLayout module_inflater_righttext_imageView_ll;
	ImageView connectorImageView;
	int imageId;
	String imgUrl;
	String imagename;
	ImageCropHelper imcCrop;
	TextView percentage_bottomText;
	ProgressBar progressloader;
	/**
	 * A field rather than a local so the anonymous click listener in callForTablayout can read it;
	 * at click time it holds the value left when the loop ended, so handlers use v.getId() for the
	 * module index.
	 */
	int i;
	View root_view;
	App app_class_global;
	Context context;
	/**
	 * Set to "yes" or "no" for each tile just before the image load and passed to App.setImage
	 * with that tile's image.
	 */
	String isalldone;
	/**
	 * Read once at attach time and used as the suffix of the "moduledonepercent_<index>_<key>"
	 * preference keys, so percentages are stored per user; it defaults to an empty string when no
	 * user key is stored.
	 */
	String userKey;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ModuleCommunicator; any other activity makes this cast
		// throw ClassCastException.
		module_communicator = (ModuleCommunicator) activity;
		app_class_global = (App) getActivity().getApplication();
		sharedPreferences = getActivity().getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		// One shared editor: the Sign In buttons write through it and commit before they leave for
		// the login screen.
		editor = sharedPreferences.edit();
		userKey=sharedPreferences.getString("user_key", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 if (app_class_global.isTablet()) {
			Log.d("inside tab", "tab " + app_class_global.isTablet());
			view = inflater.inflate(R.layout.main_zigzaglayout, container, false);
			module_communicator.FromQuiz(true);
		} else {
			Log.d("inside slab", "slab " + app_class_global.isTablet());
			view = inflater.inflate(R.layout.module_zigzag_slab, container, false);
			// Guest and signed-in users get the same result here: the global search button is
			// hidden either way.
			if(sharedPreferences.getBoolean("isGuestlogin", false)){
			Global.globalsearch_button.setVisibility(View.GONE);
			}else{
			Global.globalsearch_button.setVisibility(View.GONE);
			}
			 module_communicator.FromQuiz(true);
		} 
		// The Home button gets a listener that returns to the module screen, but the GONE call
		// after it leaves the button hidden on this screen, with the listener still attached.
		Global.home.setVisibility(View.VISIBLE);
		Global.home.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							module_communicator.goToModuleZigzag();
						}
					});
		Global.progresslayout.setVisibility(View.INVISIBLE);
		Global.home.setVisibility(View.GONE);
		// Titles are copied in index order, so mainMenu.get(i) below always matches
		// Global.xmlArray.get(i).
		mainMenu = new ArrayList<String>(); 
		for (int i = 0; i < Global.xmlArray.size(); i++) {
			mainMenu.add(Global.xmlArray.get(i).getTaskTitle());
			Log.d("mainMenu", "mainMenu name " + i + " is "
					+ Global.xmlArray.get(i).getTaskTitle());
		}
		imcCrop = new ImageCropHelper();
		
		int size = mainMenu.size();
		// Saves the module count on the App object, where other code can read it.
		app_class_global.setCategoriesSize(size);
		
		System.out.print("categories size=" + size);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Drawable draw = getResources().getDrawable(R.drawable.default_image_200);
		int imageHeight = draw.getIntrinsicHeight();
		int imageWidth = draw.getIntrinsicWidth();
		
		// Tablet and phone both build through callForSlabLayout; how they differ comes from the
		// isTablet checks inside it.
		if (app_class_global.isTablet()) {
			callForSlabLayout();
		} else {
			Log.d("callForSlabLayout ", "callForSlabLayout ");
			callForSlabLayout();
		}
		return view;
	}

	
	
	
	/**
	 * Clears module_zigzag and adds one inflated tile per module using a single LayoutParams
	 * object, followed by a trophy image after the last tile. For each module it shows the title,
	 * a rounded completion percentage (0% for guests) and an image chosen by Global.comboornot: a
	 * stored link loaded through App.setImage, or a bundled drawable clipped by getCroppedBitmap.
	 */
	private void callForSlabLayout() {
		System.gc(); 
		Log.d(" call for slab ", " ");
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final float displaymetricswidth = metrics.widthPixels; 
		final float displaymetricsheight = metrics.heightPixels; 
		Log.d(" call for slab 11111111111", " ");

		module_zigzag = (LinearLayout) view.findViewById(R.id.module_zigzag);
		// Removing old children first lets a rebuild run without adding a second copy of each
		// tile.
		module_zigzag.removeAllViews();

		// This one params object is passed to every addView below, so the margins set inside the
		// loop apply to every tile, and a later change to it also reaches tiles already added.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		if (app_class_global.isTablet()) {
			params.topMargin = (int) (displaymetricsheight / 2);
			params.leftMargin = ((int) (displaymetricswidth / 5) - 60);
		} else {
			params.topMargin = 0;
			params.leftMargin = ((int) (displaymetricswidth / 5) - 60);
		}

		// On tablets the loop overwrites both margins, so the values set above it never reach a
		// tile; on phones only topMargin changes and leftMargin keeps its earlier value. Example:
		// a phone 1080 pixels wide gets leftMargin 1080/5 - 60 = 156 and topMargin 50; a tablet
		// 1600 by 2560 gets topMargin 2560/6 = 426 and leftMargin (int)(266.67 - 150) = 116.
		for (int i = 0; i < Global.xmlArray.size(); i++) {

			if (app_class_global.isTablet()) {
				params.topMargin = (int) (displaymetricsheight / 6);
				params.leftMargin = (int) (displaymetricswidth / 6 - 150);
			} else {
				params.topMargin =50;
			}
			
			Log.d(" call for slab 111111111112222222", " ");
			View child;
			
			// Inflated with no parent, so the tile's root layout attributes are not applied; its
			// position comes from params when addView runs.
			if (app_class_global.isTablet()) {
				child = getActivity()
						.getLayoutInflater()
						.inflate( R.layout.moduletrackerinflate_bottomtext,null);
			} else {
				child = getActivity()
						.getLayoutInflater()
						.inflate(R.layout.moduletrackerinflate_bottomtext_slab,
								null);
			}

			module_inflater_bottomtext_imageView_ll = (RelativeLayout) child
					.findViewById(R.id.module_inflater_bottomtext_imageView_ll);
			module_inflater_bottomtext_imageView = (ImageView) child
					.findViewById(R.id.module_inflater_bottomtext_imageView);
			module_inflater_bottomtext_textView = (TextView) child
					.findViewById(R.id.module_inflater_bottomtext_textView);
			module_inflater_bottomtext_lockimageView = (ImageView) child
					.findViewById(R.id.module_inflater_bottomtext_lockimageView);
			
			module_inflater_bottomtext_textView.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Roboto-Light_0.ttf"));
			module_inflater_bottomtext_textView.setText(mainMenu.get(i));
			percentage_bottomText=(TextView) child.findViewById(R.id.percentage_bottomText);
			percentage_bottomText.setVisibility(View.VISIBLE);
			progressloader = (ProgressBar) child.findViewById(R.id.progressloader);
			
			// Guests always see 0%; signed-in users see the stored float for this index and user,
			// which defaults to 0 when nothing is stored.
			if(sharedPreferences.getBoolean("isGuestlogin", false)){
				percentage_bottomText.setText("0%");
			}else{
				// The value is first formatted with at most two decimals, then parsed back and
				// rounded. US symbols keep '.' as the decimal separator, which Float.valueOf
				// needs. Example: 66.666 becomes "66.67", then 66.67, and rounds to 67, shown as
				// "67%".
				DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
				float formattedPercent=Float.valueOf(df.format(sharedPreferences.getFloat("moduledonepercent_"+i+"_"+userKey, 0)));
				int percent=Math.round(formattedPercent);
				percentage_bottomText.setText(percent+"%");
			}
			
			String imagename = Global.xmlArray.get(i).gettitleImageView();
			Log.d("check 2 image name else -------------------- ", "image name is "
					+ i + " " + imagename);
			// The completion flag for this module is read through the communicator using a key
			// made of "allhalfouterdone", Global.Appid and the index.
			if(module_communicator.getpreferences(getActivity(), "allhalfouterdone"+Global.Appid+i)){
				isalldone="yes";
				Log.d(" all half outer done ", " true");
				// With comboornot set, the image comes from a link stored under "<imagename>.png",
				// and App.setImage gets the view, the name, the done flag and the progress bar;
				// otherwise a drawable with the same name is decoded from the app's resources.
				if (Global.comboornot) {
					
					String link = sharedPreferences.getString(imagename+ ".png","");
					App.getInstance().setImage(link,
							module_inflater_bottomtext_imageView, imagename,isalldone,progressloader);
				} else {
					// getIdentifier returns 0 when no drawable has this name, and decodeResource
					// then has no bitmap to give getCroppedBitmap.
					int imageId = getResources().getIdentifier(imagename, "drawable",
							getActivity().getPackageName());
					Bitmap largeIcon = BitmapFactory.decodeResource(getActivity()
							.getResources(), imageId);
					module_inflater_bottomtext_imageView
							.setImageBitmap(getCroppedBitmap(largeIcon));
				}
			}else{
				isalldone="no";
				Log.d(" all half outer done ", " false");
				if (Global.comboornot) {
					
					String link = sharedPreferences.getString(imagename+ ".png","");
					App.getInstance().setImage(link,
							module_inflater_bottomtext_imageView, imagename,isalldone,progressloader);
				} else {
					int imageId = getResources().getIdentifier(imagename, "drawable",
							getActivity().getPackageName());
					Bitmap largeIcon = BitmapFactory.decodeResource(getActivity()
							.getResources(), imageId);
					module_inflater_bottomtext_imageView
							.setImageBitmap(getCroppedBitmap(largeIcon));
				}
			}

			sharedPreferences.getBoolean("isGuestlogin", false);
			// The tile is added before its id and tag are set; both are set to the module index.
			module_zigzag.addView(child, params);

			module_inflater_bottomtext_imageView.setId(i);
			module_inflater_bottomtext_imageView.setTag(i);

			// The trophy goes after the last tile only, and its margins are derived from the
			// shared params. Example: on a phone with leftMargin 156 and topMargin 50, a
			// normal-resolution device puts it at left 256 and top 100, and a high-resolution one
			// at left 316.
			if (i == Global.xmlArray.size() - 1) {
				LayoutParams myparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				
				connectorImageView = new ImageView(getActivity());
				connectorImageView.setTag(i);
				connectorImageView.setBackgroundResource(R.drawable.gold_trophy);
				connectorImageView.setOnClickListener(new View.OnClickListener() {
				
					

					@Override
					public void onClick(View v) {
						// allmoduledone ends as 1 only if every module's flag is true: the first
						// false flag resets it to 0 and stops the loop. With no modules, the loop
						// never runs, the value stays 0 and the toast is shown.
						int allmoduledone=0;
						
						for(int j=0;j< Global.xmlArray.size();j++){
							if(module_communicator.getpreferences(getActivity(), "allhalfouterdone"+Global.Appid+j)){
								allmoduledone=1;
							}else{
								allmoduledone=0;
								break;
							}
						}
						
						if(allmoduledone==1){
							module_communicator.goToCertificateFragment();	
						}else{
							Toast.makeText(getActivity(), "Please Complete all the Modules", Toast.LENGTH_LONG).show();
						}
					}
				});
				// On phones the horizontal offset depends on isSlabVaryWithHighResolution; on
				// tablets the trophy keeps the tiles' left margin.
				if (!app_class_global.isTablet()) {
					if (app_class_global.isSlabVaryWithHighResolution()) {
						myparams.topMargin = params.topMargin + 50;
						myparams.leftMargin = params.leftMargin + 160;
					} else {
						Log.d("", "");
						myparams.topMargin = params.topMargin + 50;
						myparams.leftMargin = params.leftMargin + 100;
					}

				} else {
					myparams.topMargin = params.topMargin + 50;
					myparams.leftMargin = params.leftMargin;
				}
				module_zigzag.addView(connectorImageView, myparams);
			}
		}
	}

	/**
	 * Lays out modules in alternating rows: even indexes use the bottom-text layout and odd
	 * indexes the upper-text layout. A connector image follows each tile, and a trophy follows the
	 * last one. Lock icons, dialogs and purchase screens depend on the guest flag, the tile index
	 * and the purchase flag stored under Global.inappkey plus Global.Appid.
	 */
	private void callForTablayout() {

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final float displaymetricsheight = metrics.heightPixels;

		Drawable draw = getResources().getDrawable(R.drawable.default_image_200);
		float imageHeight = draw.getIntrinsicHeight();
		float imageWidth = draw.getIntrinsicWidth();

		module_zigzag = (LinearLayout) view.findViewById(R.id.module_zigzag);
		module_zigzag.removeAllViews();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		// Both vertical anchors are derived from screen height and the default image size.
		// Example: a height of 1200 and a 200 by 200 image give bottomLayoutPoint 600 - 66.67 - 20
		// = 513.33 and upperLayoutPoint 513.33 - 300 - 20 = 193.33.
		float bottomLayoutPoint = displaymetricsheight / 2 - imageHeight / 3 - 20;
		float upperLayoutPoint = bottomLayoutPoint - 1.5f * imageHeight - 20;

		// With the same numbers, the first tile gets leftMargin 50 - 40 = 10 and topMargin
		// (int)(66.67 + 513.33) - 80 = 500.
		params.leftMargin = ((int) (imageWidth / 4) - 40 );
		params.topMargin = ((int) (imageWidth / 3 + bottomLayoutPoint )- 80 );

		for (i = 0; i < Global.xmlArray.size(); i++) {

			View child;
			// Index parity picks the layout: 0, 2, 4 use the bottom-text tile and 1, 3, 5 use the
			// upper-text tile.
			if (i % 2 == 0) {
				child = getActivity()
						.getLayoutInflater()
						.inflate(R.layout.moduleinflate_bottomtext, null);

				module_inflater_bottomtext_imageView_ll = (RelativeLayout) child
						.findViewById(R.id.module_inflater_bottomtext_imageView_ll);
				module_inflater_bottomtext_imageView_ll.setTag(i);
				module_inflater_bottomtext_imageView = (ImageView) child
						.findViewById(R.id.module_inflater_bottomtext_imageView);
				module_inflater_bottomtext_lockimageView = (ImageView) child
						.findViewById(R.id.module_inflater_bottomtext_lockimageView);

				module_inflater_bottomtext_imageView.setId(i);

				// If building the name throws, the stack trace is printed and imagename keeps the
				// value from an earlier tile.
				try {
					imagename = Global.tileimageUrl
							+ Global.xmlArray.get(i).gettitleImageView() + ".png";
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Log.d(" check1 image name--------------- ", "image name is " + i
						+ " " + imagename);
				
				imageId = getResources().getIdentifier(imagename, "drawable",
								getActivity().getPackageName());
				
				// The done flag only changes the isalldone value passed to App.setImage; the image
				// path and the view stay the same.
				if(module_communicator.getpreferences(getActivity(), "allhalfouterdone"+Global.Appid+i)){
					isalldone="yes";
				}else{
					isalldone="no";
				}
				App.getInstance().setImage(imagename,
						module_inflater_bottomtext_imageView, "module",isalldone,progressloader);
				
				Log.e("isGuestlogin", "isGuestlogin" + sharedPreferences.getBoolean("isGuestlogin", false));
				// On even tiles the red lock is shown for every index above 0, whether or not the
				// user is a guest; tile 0 never gets a lock here.
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (i == 0) {
						Log.e("redlock 1", "redlock 1" + i);
						Log.e("isGuestlogin", "isGuestlogin hi" );
					} else if (i > 0) {
						Log.e(" guest login true ", " i=" + i);
						int imageId1 = getActivity().getResources().getIdentifier(
								"redlock", "drawable",
								getActivity().getPackageName());
						module_inflater_bottomtext_lockimageView
								.setImageResource(imageId1);
					}
				}else {

					if (i == 0) {
						Log.e("isGuestlogin false ", "isGuestlogin hello" );
						
						
					} else if (i > 0) {
						Log.e("isGuestlogin", "isGuestlogin hello 111111111 i= "+ i);
						
						Log.e("redlock 2", "redlock 2     "+i);
						
						int imageId1 = getActivity().getResources().getIdentifier(
								"redlock", "drawable",
								getActivity().getPackageName());
						module_inflater_bottomtext_lockimageView
								.setImageResource(imageId1);
					}
				}

				// The image view's id is the module index, so the handler reads the index from
				// v.getId() and stores it with App.setModuletag_Id before it decides anything
				// else.
				module_inflater_bottomtext_imageView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								App.setModuletag_Id(v.getId());
								if (sharedPreferences.getBoolean("isGuestlogin",
										false)) {

									// Guests may open only module 0; any higher index shows the
									// dialog instead.
									if (v.getId() > 0) {

										// setCancelable(false) means the dialog can be closed only
										// through its two buttons.
										ob = new AlertDialog.Builder(getActivity()).setMessage(
														"Please login and purchase for further access!")
												.setCancelable(false)
												.setPositiveButton(
														"Sign In",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																// commit writes the change before goToLoginActivity
																// runs, so the next screen no longer sees a guest
																// login.
																editor.putBoolean("isGuestlogin", false);
																editor.commit();
																(module_communicator)
																		.goToLoginActivity();
															}
														})
												.setNegativeButton(
														"Cancel",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																ob.cancel();
															}
														}).show();
									}
								} else {
									// Signed-in users may open modules 0 and 1; from index 2 on, a
									// purchase screen opens unless the purchase flag is already
									// set.
									if (v.getId() > 1) {
										Log.d(" afetr login  ",
												"  "
														+ sharedPreferences
																.getBoolean(
																		Global.inappkey+ Global.Appid,
																		false));
										if (!sharedPreferences.getBoolean(
												Global.inappkey+ Global.Appid, false)) {
											// The purchase screen depends on Global.market:
											// "kindle", compared without case, opens InAppActivity
											// and any other value opens MasterInAppClass, both
											// with request code 1.
											if (Global.market
													.equalsIgnoreCase("kindle")) {
												startActivityForResult(
														new Intent(
																getActivity(),
																InAppActivity.class),
														1);
											} else {
												startActivityForResult(
														new Intent(
																getActivity(),
																MasterInAppClass.class),
														1);
											}

										} else {
											Log.d(" afetr login ", "purchased ");
										}

									}

								}
							}
						});

				module_inflater_bottomtext_textView = (TextView) child
						.findViewById(R.id.module_inflater_bottomtext_textView);
				
				module_inflater_bottomtext_textView.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));
				module_inflater_bottomtext_textView.setText(mainMenu.get(i));
				System.out.println("category name="+app_class_global.getCategories());
				module_zigzag.addView(child, params);

				// A connector image follows each even tile and gets its own params, so only its
				// top margin is set.
				ImageView connectorImageView = new ImageView(getActivity());
				connectorImageView.setTag(i);
				connectorImageView
						.setBackgroundResource(R.drawable.connector_sel_slab_up);
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				// With height 1200 and a 200-pixel image, the connector's top margin is 600 - 100
				// - 80 = 420.
				params1.topMargin = (int) (displaymetricsheight / 2 - imageHeight / 2 -80 );
				module_zigzag.addView(connectorImageView, params1);

				// A fresh params object is made for the next tile, so the tile just added keeps
				// its own margins. The next (odd) tile is placed higher: with the example numbers,
				// at (int)(193.33 + 20) = 213.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				
				// This copies the new object's own value back into itself, so the next tile's left
				// margin stays at the LayoutParams default of 0.
				params.leftMargin = (int) params.leftMargin;
				params.topMargin = (int) (upperLayoutPoint + 20 );

				// The completion check in this trophy listener is the same all-flags loop, with a
				// short toast in place of a long one.
				if (i == Global.xmlArray.size() - 1) {
					ImageView connectorImageView1 = new ImageView(getActivity());
					connectorImageView1.setTag(i);
					connectorImageView1.setBackgroundResource(R.drawable.gold_trophy);
									connectorImageView1.setOnClickListener(new View.OnClickListener() {
					
										

										@Override
										public void onClick(View v) {
											int allmoduledone=0;
											
											for(int j=0;j< Global.xmlArray.size();j++){
												if(module_communicator.getpreferences(getActivity(), "allhalfouterdone"+Global.Appid+j)){
													allmoduledone=1;
												}else{
													allmoduledone=0;
													break;
												}
											}
											
											if(allmoduledone==1){
												module_communicator.goToCertificateFragment();	
											}else{
												Toast.makeText(getActivity(), "Please Complete all the Modules", Toast.LENGTH_SHORT).show();
											}
										}
									});

					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The trophy gets its own params. Example: height 1200 and image 200 give 600
					// - (100 + 200) = 300.
					params.topMargin = (int) (displaymetricsheight / 2
							- (imageHeight / 2 + imageHeight));

					module_zigzag.addView(connectorImageView1, params);
				}
			} else {

				// Odd tiles use the upper-text layout but are stored in the same bottom-text image
				// and text fields, so the shared code paths below treat both kinds alike.
				child = getActivity().getLayoutInflater().inflate(
						R.layout.moduleinflate_uppertext, null);

				module_inflater_uppertext_imageView_ll = (RelativeLayout) child
						.findViewById(R.id.module_inflater_uppertext_imageView_ll);
				module_inflater_uppertext_imageView_ll.setTag(i);
				module_inflater_bottomtext_imageView = (ImageView) child
						.findViewById(R.id.module_inflater_uppertext_imageView);
				module_inflater_uppertext_lockimageView = (ImageView) child
						.findViewById(R.id.module_inflater_uppertext_lockimageView);

				module_inflater_bottomtext_imageView.setId(i);
				String imagename = imgUrl
						+ Global.xmlArray.get(i).gettitleImageView() + ".png";
				Log.d("check 2 image name-------------------- ", "image name is "
						+ i + " " + imagename);
				
				if(module_communicator.getpreferences(getActivity(), "allhalfouterdone"+Global.Appid+i)){
					isalldone="yes";
					Log.d(" all half outer done ", " true");
				}else{
					isalldone="no";
					Log.d(" all half outer done ", " false");
				}

				App.getInstance().setImage(imagename,
						module_inflater_bottomtext_imageView, "module",isalldone,progressloader);
				Log.d("sharedPreferencisGuestlogines.getBoolea   ", "  "
						+ sharedPreferences.getBoolean("isGuestlogin", false));
				// For guests the first odd tile (index 1) gets the yellow lock and later odd tiles
				// the red one; for signed-in users the red lock appears from index 2 on, and only
				// while the purchase flag is unset.
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					if (i == 0) {
						// do nothing
					} else if (i == 1) {
						
						Log.e("yellowlock", "yellowlock   "+i);
						int imageId1 = getActivity()
								.getResources()
								.getIdentifier("yellowlock", "drawable",
										getActivity().getPackageName());
						module_inflater_uppertext_lockimageView
								.setImageResource(imageId1);
					} else if (i > 1) {
						
						Log.e("redlock    ", "redlock       3  "+i);
						
						int imageId1 = getActivity().getResources().getIdentifier(
								"redlock", "drawable",
								getActivity().getPackageName());
						module_inflater_uppertext_lockimageView
								.setImageResource(imageId1);
					}

				} else if (i > 1) {
					Log.e("redlock    ", "redlock       4  "+i);
					if (!sharedPreferences.getBoolean(Global.inappkey+ Global.Appid,false)) {
						int imageId1 = getActivity()
								.getResources()
								.getIdentifier("redlock", "drawable",
										getActivity().getPackageName());
						module_inflater_uppertext_lockimageView
								.setImageResource(imageId1);
					}
				}
				// Odd indexes are always greater than 0, so each odd tile gets the full guest and
				// purchase handler.
				if (i > 0) {
					module_inflater_bottomtext_imageView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									
									App.setModuletag_Id(v.getId());
									if (sharedPreferences.getBoolean("isGuestlogin",false)) {
										
										if(v.getId()>0){
											
											
											ob = new AlertDialog.Builder(getActivity())
											.setMessage("You need to login for further access!")
											.setCancelable(false)
											.setPositiveButton("Sign In",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int id) {
															editor.putBoolean("isGuestlogin", false);
															// These Sign In buttons also clear the stored user
															// key before going to login, so the percentage keys
															// read from userKey no longer match the previous
															// user.
															editor.putString("user_key","");
															editor.commit();
															
															Log.e("loginActivity", "loginActivity");
															(module_communicator).goToLoginActivity();
														}
													})
											.setNegativeButton("Cancel",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int which) {
															ob.cancel();                    
														}
													}).show();
										}else{
											ob = new AlertDialog.Builder(getActivity())
											.setMessage("Please login and purchase for further access!")
											.setCancelable(false)
											.setPositiveButton("Sign In",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int id) {
															editor.putBoolean("isGuestlogin", false);
															editor.putString("user_key","");
															editor.commit();
															
															Log.e("loginActivity", "loginActivity");
															(module_communicator).goToLoginActivity();
														}
													})
											.setNegativeButton("Cancel",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int which) {
															ob.cancel();                    
														}
													}).show();
										}
										
										
									} else {
										
										
										Log.d("open yellow lock guest login false"," i= " + v.getId()+"i="+i);
										// Modules 0 and 1 are open to signed-in users; higher ones
										// start a purchase screen until the purchase flag is set.
										if (v.getId() <=1) {
								         Log.d("open yellow lock 0000000000"," i= " + i);
								     	} else if (!sharedPreferences.getBoolean(Global.inappkey+ Global.Appid, false)) {

											Log.d("open yellow lock 22222222222222"," i= " + i);
											if (Global.market.equalsIgnoreCase("kindle")) {
												startActivityForResult(
														new Intent(
																getActivity().getBaseContext(),
																InAppActivity.class),
														1);
											} else {
												startActivityForResult(
														new Intent(
																getActivity().getBaseContext(),
																MasterInAppClass.class),
														1);
											}
										}  else {
											
											Log.d("open yellow lock 1111111111"," i= " + i);
										
										}
										
									}
								}
							});

				} else {
					module_inflater_bottomtext_imageView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Log.d(" for i=", "i=" + i);
									App.setModuletag_Id(v.getId());
								}
							});
				}
				module_inflater_bottomtext_textView = (TextView) child
						.findViewById(R.id.module_inflater_uppertext_textView);
				module_inflater_bottomtext_textView.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/Roboto-Light_0.ttf"));
				module_inflater_bottomtext_textView.setText(mainMenu.get(i));
				
				module_zigzag.addView(child, params);

				ImageView connectorImageView = new ImageView(getActivity());
				connectorImageView.setTag(i);
				connectorImageView.setBackgroundResource(R.drawable.connector_down_sel1_slab);
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				params1.topMargin = (int) (displaymetricsheight / 2 - imageHeight / 2 -80 );
				module_zigzag.addView(connectorImageView, params1);

				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				
				params.leftMargin = (int) params.leftMargin;
				// The tile after an odd one goes back down. Example: height 1200 gives (int)600 -
				// 100 = 500, the same top margin the first even tile had.
				params.topMargin = (int) (displaymetricsheight / 2) -100 ;

				if (i == Global.xmlArray.size() - 1) {
					ImageView connectorImageView1 = new ImageView(getActivity());
					connectorImageView1.setTag(i);
					connectorImageView1.setBackgroundResource(R.drawable.gold_trophy);
					connectorImageView1.setOnClickListener(new View.OnClickListener() {
						
						

						@Override
						public void onClick(View v) {
							int allmoduledone=0;
							
							for(int j=0;j< Global.xmlArray.size();j++){
								if(module_communicator.getpreferences(getActivity(), "allhalfouterdone"+Global.Appid+j)){
									allmoduledone=1;
								}else{
									allmoduledone=0;
									break;
								}
							}
							
							if(allmoduledone==1){
								module_communicator.goToCertificateFragment();	
							}else{
								Toast.makeText(getActivity(), "Please Complete all the Modules", Toast.LENGTH_LONG).show();
							}
						}
					});

					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// This trophy is placed like the even-branch one, so it ends up at the same
					// height whichever layout the last module used.
					params.topMargin = (int) (displaymetricsheight / 2
							- (imageHeight / 2 + imageHeight));

					module_zigzag.addView(connectorImageView1, params);
				}
			}
		}
	}

	// Scales the bitmap to a fixed square and clips it with a rounded mask.
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		// The output is a square of 250 pixels on tablets and 200 otherwise; the input bitmap must
		// be non-null, since its width and height are read below.
		int width = 200;
		int height = 200;
		if (app_class_global.isTablet()) {
			width = 250;
			height = 250;
		} else {
			width = 200;
			height = 200;
		}
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
	 
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);
		final float roundPx = 150;
	 
		paint.setAntiAlias(true);
		// Clearing to fully transparent means the area outside the rounded mask stays transparent
		// in the result.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
		// SRC_IN keeps the source pixels only where the rounded shape is already opaque, so the
		// bitmap drawn next takes on the mask's outline.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The whole source bitmap is scaled into the full square, not cropped to it; a source that
		// is not square is stretched to fit.
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight()), new Rect(0, 0, width, height), paint);
		return output;
	}

}
