/*
 * Shows the chapters of the current module as a grid of tiles, plus a trailing badge tile, and
 * routes taps to the inner screen or the congratulation screen through the host's
 * ModuleCommunicator. onAttach stores the context, preferences and link fetcher. onCreateView then
 * calls gethalfListData, which records the chapter count in App. myGridView reads that count to
 * build the rows, so it must run after gethalfListData. Progress is kept in the shared preferences
 * under keys built from Global.Appid, the module id and the chapter index. For combo apps,
 * GetAllLinks runs once per module title in the background and rebuilds the grid when it finishes.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.adapter.ScrollAdapter;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.GlobalClass;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles are added by hand as rows of LinearLayouts into milestone_outergrid rather than through an
 * adapter. The only adapter use is in callForGrid.
 */
public class HalfCircleOuter_Fragment extends Fragment {

	/**
	 * Chapter titles of the current module, rebuilt from scratch on each gethalfListData call.
	 */
	private ArrayList<String> mTitles;
	GridView milestone_gridview;
	SharedPreferences sharedPreferences;

	SharedPreferences.Editor editor;
	Cursor cursor;
	Module_Zigzag_Activity module_activity;
	ListView mylist;
	ImageView show_grid;
	LinearLayout milestone_outer;
	LinearLayout milestone_outergrid;
	Boolean show_layoutFlag = true;
	GlobalClass global;
	View view;
	ModuleCommunicator module_communicator;
	ImageView outerHalfSideImage;
	App app_class_global;
	int halfCircleOuterSize;
	/**
	 * Host activity saved in onAttach; used as the Context for inflating tiles, loading fonts and
	 * resources, and reading progress preferences.
	 */
	Context cont;
	AwsLinkcall awsobj;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ModuleCommunicator and its application must be App,
		// otherwise these casts throw ClassCastException and the fragment cannot attach.
		module_communicator = (ModuleCommunicator) activity;
		app_class_global = (App) activity.getApplicationContext();

		// One editor is made here and reused for every later write, by both the background task
		// and myGridView.
		sharedPreferences=activity.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		cont = activity;
		Log.e("gotohalfCircleOuter ", "444");

		awsobj = new AwsLinkcall(cont.getApplicationContext());

		Log.e("gotohalfCircleOuter ", "666");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Tablets and phones use different layouts. Only the phone branch shows the global search
		// button; both branches call FromQuiz(true).
		if (app_class_global.isTablet()) {
			view = inflater.inflate(R.layout.halfcircle_outer, container, false);
			module_communicator.FromQuiz(true);
		} else {
			view = inflater
					.inflate(R.layout.halfcircle_outer_slab, container, false);
			Global.globalsearch_button.setVisibility(View.VISIBLE);
			module_communicator.FromQuiz(true);
	
		}

		global = new GlobalClass();
		
		show_grid = (ImageView) view.findViewById(R.id.show_grid);
		milestone_outer = (LinearLayout) view
				.findViewById(R.id.milestone_outer);
		milestone_outergrid = (LinearLayout) view
				.findViewById(R.id.milestone_outergrid);
		milestone_gridview = (GridView) view
				.findViewById(R.id.milestone_gridview);

		outerHalfSideImage = (ImageView) view
				.findViewById(R.id.outerHalfSideImage);

		// The home button is hidden when the category is "vd" or there is only one module, since
		// there is no other module to go back to.
		if (Global.filecategory.equalsIgnoreCase("vd")||Global.xmlArray.size()==1) {
			Global.home.setVisibility(View.GONE);
		} else {
			Global.home.setVisibility(View.VISIBLE);
		}

		int moduleid = app_class_global.getModuletag_Id();
		Global.home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				module_communicator.goToModuleZigzag();
			}
		});
		Log.d("tag 111,", "module id " + moduleid);
		// Must run before myGridView and GetAllLinks, because both loop up to the size that
		// gethalfListData stores in App.
		gethalfListData();

		module_communicator.goToSettext(App.categories);

		myGridView();

		// Tile image links are fetched only for combo apps
		if(Global.comboornot){
			// Started after the first myGridView, so the grid appears at once and is built a
			// second time when the task ends.
			new GetAllLinks().execute();
		}
		return view;
	}


	/**
	 * The loop runs on a background thread. The result is only handled in onPostExecute, on the UI
	 * thread.
	 */
	class GetAllLinks extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void...params) {
			try {
				// Links are fetched only once per module title
				if(!sharedPreferences.getBoolean(Global.xmlArray.get(app_class_global.getModuletag_Id()).getTaskTitle(),false)){

					// Asks for one link per chapter, using the chapter's image name plus ".png".
					// If any call throws, the catch skips the flag below, so the whole set is
					// requested again next time.
					for(int i =0 ; i<app_class_global.getHalfCircleOuterSize(); i++)
					{
						awsobj.getMyLink(Global.tileimageUrl,((SplashScreen.SubItemList) Global.xmlArray.get(app_class_global.getModuletag_Id()).getChepterlist().get(i)).getsubImageView()+".png");
					}

					// The module's task title is the preference key. Once it is true, later
					// fragment creations skip the fetch for this module.
					editor.putBoolean(Global.xmlArray.get(app_class_global.getModuletag_Id()).getTaskTitle(), true);
					editor.commit();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread, so the grid can be rebuilt here; myGridView reads each tile's
			// ".png" preference again during the rebuild.
			myGridView();
		}

	}
	
	public void gethalfListData() {
		// Any exception is swallowed without a log. In that case App keeps whatever size and
		// titles it held before.
		try {

			mTitles = new ArrayList<String>();
			ArrayList<String> imgSrcUrls = new ArrayList<String>();
			Log.d("inside gethalf data ",
					" tag 1 " + Global.xmlArray.get(app_class_global.getModuletag_Id())); 

				int totalsubitem = Global.xmlArray.get(app_class_global.getModuletag_Id())
						.getChepterlist().size();
				
				// The array is sized to the chapter count; with zero chapters it is empty and the
				// size stored below is 0.
				app_class_global.titlesArrayforOuterHalfCircle = new String[totalsubitem];
				for (int i = 0; i < totalsubitem; i++) {
					String s1 = ((SplashScreen.SubItemList) Global.xmlArray.get(app_class_global.getModuletag_Id())
							.getChepterlist().get(i)).getSubtaskTitle();
					mTitles.add(s1);
					app_class_global.titlesArrayforOuterHalfCircle[i] = s1;
				}

				// This count drives the loops in myGridView and GetAllLinks.
				app_class_global.setHalfCircleOuterSize(totalsubitem);
				app_class_global
						.setTitlesArrayforOuterHalfCircle(app_class_global.titlesArrayforOuterHalfCircle);
			
				
			System.gc();
			Log.e("gotohalfCircleOuter ", "gethalfListData finished");
		} catch (Exception e) {

		}
	}

	/**
	 * Shared scratch field. It is overwritten for every tile that looks up its drawable by name.
	 */
	int image_Id;
	/**
	 * Set to 1 or 0 by the completion scan in myGridView. It is a field, so if the scan loop does
	 * not run it keeps its earlier value.
	 */
	int allhalfouterdonecount;

	/**
	 * Fills milestone_gridview through a ScrollAdapter and keeps the adapter in Global.adapter1.
	 */
	public void callForGrid() {
		// One more entry than the chapter count. For example, 5 chapters give 6 beans with texts
		// "calue 1" to "calue 6".
		int totalsubitem = Global.xmlArray
				.get(app_class_global.getModuletag_Id()).getChepterlist()
				.size()+1;

		mylist.setDivider(null);
		List<MyBean> gridlistOfStrings = new ArrayList<MyBean>();

		System.out.println("app_class_global.getHalfCircleOuterSize() "
				+ app_class_global.getHalfCircleOuterSize());
		for (int i = 1; i <= totalsubitem; i++) {
			MyBean be = new MyBean();
			be.imagename = "text";
			be.text = "calue " + i;
			gridlistOfStrings.add(be);
		}

		Global.adapter1 = new ScrollAdapter(gridlistOfStrings, getActivity());
		milestone_gridview.setAdapter(Global.adapter1);
		Log.i("", "callForGrid end");
		System.gc();
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Rebuilds the tile grid. It first writes the module's overall completion flag, then lays out
	 * full rows of y tiles, and finally a last row holding any leftover tiles and the badge. Any
	 * exception ends the build silently, leaving only the rows added so far.
	 */
	public void myGridView() {
		try {
			Log.i("myGridView  ", "  111111");

			// The module counts as done only if every chapter's "allhalfinnerdone" flag is true.
			// The first false flag sets the count to 0 and stops the scan.
			for(int k=0;k<app_class_global.getHalfCircleOuterSize();k++)
			{
				if(!module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+k))
				{
					allhalfouterdonecount=0;
					break;
				}
				else
				{
					allhalfouterdonecount=1;
				}
			}

			// The flag is stored so the badge tap handler can later read it from the preferences.
			if(allhalfouterdonecount==1)
			{
				editor.putBoolean("allhalfouterdone"+Global.Appid+app_class_global.getModuletag_Id(), true);
				editor.commit();

			}
			else
			{
				editor.putBoolean("allhalfouterdone"+Global.Appid+app_class_global.getModuletag_Id(), false);
				editor.commit();

			}


			int x;
			int y;
			int z;
			// y is the column count, x the number of full rows and z the leftover tiles. For
			// example, 7 chapters on a phone give x=3 and z=1: three rows of two, then a row with
			// one tile and the badge.
			if (app_class_global.isTablet()) {
				y = 4;
				x = app_class_global.getHalfCircleOuterSize() / y;
				z = app_class_global.getHalfCircleOuterSize() % y;
			} else {
				y = 2;
				x = app_class_global.getHalfCircleOuterSize() / y;
				z = app_class_global.getHalfCircleOuterSize() % y;
			}


			int index = 0;

			// Cleared first, so the second build after GetAllLinks replaces the tiles instead of
			// adding a second copy.
			milestone_outergrid.removeAllViews();
			Log.e("myGridView  ", "  x=" + x + "       y= " + y + "  z=      "
					+ z);
			for (int i = 0; i < x; i++) {
				LinearLayout row = new LinearLayout(cont);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(param);
				row.setOrientation(LinearLayout.HORIZONTAL);

				for (int j = 0; j < y; j++) {
					Log.i("j", " 111111  " + j);

					LinearLayout columm = new LinearLayout(cont);
					columm.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					columm.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					View v1;
					
					LayoutInflater inflater = (LayoutInflater) cont
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					ImageView im1;
					TextView txt1;
					ProgressBar progressloader;


					// Tablets under 9 inches use outer_grid_inflate; larger tablets use
					// outer_grid_inflate_smalltab.
					if (app_class_global.isTablet()) {
						if (app_class_global.getScreenInches()<9) {
							v1 = inflater.inflate(R.layout.outer_grid_inflate,
									null);

						} else {
							v1 = inflater
									.inflate(R.layout.outer_grid_inflate_smalltab, null);

						}
						im1 = (ImageView) v1
								.findViewById(R.id.outer_grid_inflater_imageView);



						txt1 = (TextView) v1
								.findViewById(R.id.outer_grid_inflater_textView);
						progressloader=(ProgressBar)v1.findViewById(R.id.progressloader);
					} else {
						v1 = inflater.inflate(
								R.layout.outer_grid_inflate_slab, null);

						im1 = (ImageView) v1
								.findViewById(R.id.outer_grid_inflater_imageView);



						txt1 = (TextView) v1
								.findViewById(R.id.outer_grid_inflater_textView);
						progressloader=(ProgressBar)v1
								.findViewById(R.id.progressloader);
					}

					Typeface face; 


					// The font is loaded from assets again for each tile.
					face = Typeface.createFromAsset(cont.getAssets(),
							"fonts/forumregular.ttf");


					txt1.setTypeface(face);



					txt1.setText(((SplashScreen.SubItemList) Global.xmlArray
							.get(app_class_global.getModuletag_Id())
							.getChepterlist().get(index)).getSubtaskTitle());

					// The view id equals the chapter index, so the click handler can use v.getId()
					// to read the tapped chapter from the list.
					v1.setTag(index);
					v1.setId(index);

					// The tapped index is stored and the inner screen is requested, and only then
					// is the subcategory title set.
					v1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							app_class_global.setHalf_outer_TagId(v.getId());

							module_communicator.gotohalfCircleInner();
							app_class_global
									.setSubCategories(((SplashScreen.SubItemList) Global.xmlArray
											.get(app_class_global
													.getModuletag_Id())
											.getChepterlist().get(v.getId()))
											.getSubtaskTitle());
						}
					});
					// Both outcomes of the "visualdictionary" check run the same tile-image code.
					if(Global.xmlArray.get(app_class_global.getModuletag_Id())
							.getTaskTitle().equalsIgnoreCase("visualdictionary"))

					{
						// In combo apps, the image is given to App's loader together with a
						// "yes"/"no" completion flag and the tile's progress bar.
						if(Global.comboornot){
							String isalldone;
							if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
							{
								isalldone="yes";
							}
							else
							{
								isalldone="no";
							}
							String outerimageurl="";
							String imageName="";
							// Looked up under the chapter image name plus ".png". If nothing is
							// stored there, an empty string is passed to the loader.
							outerimageurl = sharedPreferences.getString(
									((SplashScreen.SubItemList) Global.xmlArray
									.get(app_class_global.getModuletag_Id())
									.getChepterlist().get(index)).getsubImageView()
									+ ".png", "");
							Log.e("isalldone  @@@@@@@@@@@@ " + isalldone,
									"outerimageurl  imageName=    " + outerimageurl);

							imageName=((SplashScreen.SubItemList) Global.xmlArray
									.get(app_class_global.getModuletag_Id())
									.getChepterlist().get(index)).getsubImageView();
							App.getInstance().setImageloader(outerimageurl, im1,"module",isalldone,progressloader,imageName,"tile");
						}
						else{
						// Completed tiles get a green circular border
						if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
						{
							// In other apps, the image is a drawable looked up by the chapter's
							// image name.
							image_Id = cont
									.getResources()
									.getIdentifier(
											((SplashScreen.SubItemList) Global.xmlArray
													.get(app_class_global.getModuletag_Id())
													.getChepterlist().get(index))
													.getsubImageView(), "drawable",
											cont.getPackageName());

							Bitmap icon = BitmapFactory.decodeResource(
									cont.getResources(), image_Id);
							// Completed chapters get the drawable clipped to a circle with a green
							// ring; others get the drawable unchanged.
							Bitmap b1 = getRoundedCornerBitmap(icon,
									Color.parseColor("#03bc03"));

							im1.setImageBitmap(b1);

						}
						else
						{
							image_Id = cont
									.getResources()
									.getIdentifier(
											((SplashScreen.SubItemList) Global.xmlArray
													.get(app_class_global.getModuletag_Id())
													.getChepterlist().get(index))
													.getsubImageView(), "drawable",
											cont.getPackageName());

							im1.setImageResource(image_Id);

						}
						}
					}else{

						if(Global.comboornot){
							String isalldone;
							if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
							{
								isalldone="yes";
							}
							else
							{
								isalldone="no";
							}
							Log.e("isalldone  ############### " + isalldone, "");
							String outerimageurl="";
							String imageName="";
							outerimageurl = sharedPreferences.getString(
									((SplashScreen.SubItemList) Global.xmlArray
									.get(app_class_global.getModuletag_Id())
									.getChepterlist().get(index)).getsubImageView()
									+ ".png", "");

							imageName=((SplashScreen.SubItemList) Global.xmlArray
									.get(app_class_global.getModuletag_Id())
									.getChepterlist().get(index)).getsubImageView();
							App.getInstance().setImageloader(outerimageurl, im1,"module",isalldone,progressloader,imageName,"tile");
						}else
						{
							// Completed tiles get a green circular border
							if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
							{
								image_Id = cont
										.getResources()
										.getIdentifier(
												((SplashScreen.SubItemList) Global.xmlArray
														.get(app_class_global.getModuletag_Id())
														.getChepterlist().get(index))
														.getsubImageView(), "drawable",
												cont.getPackageName());

								Bitmap icon = BitmapFactory.decodeResource(
										cont.getResources(), image_Id);
								Bitmap b1 = getRoundedCornerBitmap(icon,
										Color.parseColor("#03bc03"));

								im1.setImageBitmap(b1);

							}

							else
							{
								image_Id = cont
										.getResources()
										.getIdentifier(
												((SplashScreen.SubItemList) Global.xmlArray
														.get(app_class_global.getModuletag_Id())
														.getChepterlist().get(index))
														.getsubImageView(), "drawable",
												cont.getPackageName());

								im1.setImageResource(image_Id);

							}
						}
					}

					columm.addView(v1, params);
					row.addView(columm);

					// Stops at the last chapter, so later cells never index past the list. The
					// cell after the last tile therefore gets the same index.
					if (index < (app_class_global.getHalfCircleOuterSize() - 1)) {
						index++;
					}
				}

				milestone_outergrid.addView(row, param);
			}

			// A final row with the z leftover tiles plus the badge in the last cell.
			if (z != 0) {
				for (int k = 0; k < 1; k++) {
					LinearLayout row = new LinearLayout(cont);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					row.setLayoutParams(param);
					row.setOrientation(LinearLayout.HORIZONTAL);

					// The remaining tiles plus the badge tile
					for (int l = 0; l < (z + 1); l++) {
						Log.i("j", " 111111  " + l);
						Log.i("if(z!=0) ", "index=  " + index);
						LinearLayout columm = new LinearLayout(cont);
						columm.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						columm.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						LayoutInflater inflater = (LayoutInflater) cont
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v1;

						if (app_class_global.isTablet()) {
							v1 = inflater.inflate(R.layout.outer_grid_inflate,
									null);
							ImageView view = (ImageView) v1
									.findViewById(R.id.outer_grid_inflater_imageView);



							TextView view1 = (TextView) v1
									.findViewById(R.id.outer_grid_inflater_textView);
							ProgressBar bar=(ProgressBar)v1.findViewById(R.id.progressloader);

						} else {
							v1 = inflater.inflate(
									R.layout.outer_grid_inflate_slab, null);
							ImageView view = (ImageView) v1
									.findViewById(R.id.outer_grid_inflater_imageView);

							TextView view1 = (TextView) v1
									.findViewById(R.id.outer_grid_inflater_textView);
							ProgressBar bar=(ProgressBar)v1.findViewById(R.id.progressloader);
						}

						ImageView im1 = (ImageView) v1
								.findViewById(R.id.outer_grid_inflater_imageView);



						TextView txt1 = (TextView) v1
								.findViewById(R.id.outer_grid_inflater_textView);

						ProgressBar progressloader = (ProgressBar) v1
								.findViewById(R.id.progressloader);
						// Cells before z are chapter tiles; the cell at l == z is the badge.
						if (l < z) {


							txt1.setText(((SplashScreen.SubItemList) Global.xmlArray
									.get(app_class_global.getModuletag_Id())
									.getChepterlist().get(index)).getSubtaskTitle());

						} else {
							txt1.setText("badge");
						}

						v1.setTag(index);
						v1.setId(index);
						v1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								app_class_global.setHalf_outer_TagId(v.getId());

								module_communicator.gotohalfCircleInner();
								app_class_global
										.setSubCategories(((SplashScreen.SubItemList) Global.xmlArray
												.get(app_class_global
														.getModuletag_Id())
												.getChepterlist().get(v.getId()))
												.getSubtaskTitle());

							}
						});
						if (l < z) {

							if(Global.xmlArray.get(app_class_global.getModuletag_Id())
									.getTaskTitle().equalsIgnoreCase("visualdictionary"))

							{



								if(Global.comboornot){
									String isalldone;
									if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
									{
										isalldone="yes";
									}
									else
									{
										isalldone="no";
									}
									Log.e("isalldone  !!!!!!!!!!!!!!! " + isalldone, "");
									String outerimageurl="";
									String imageName="";
									outerimageurl = sharedPreferences.getString(
											((SplashScreen.SubItemList) Global.xmlArray
											.get(app_class_global.getModuletag_Id())
											.getChepterlist().get(index)).getsubImageView()
											+ ".png", "");

									imageName=((SplashScreen.SubItemList) Global.xmlArray
											.get(app_class_global.getModuletag_Id())
											.getChepterlist().get(index)).getsubImageView();
									App.getInstance().setImageloader(outerimageurl, im1,"module",isalldone,progressloader,imageName,"tile");
								}else{
									// Completed tiles get a green circular border
									if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
									{
										image_Id = cont
												.getResources()
												.getIdentifier(
														((SplashScreen.SubItemList) Global.xmlArray
																.get(app_class_global.getModuletag_Id())
																.getChepterlist().get(index))
																.getsubImageView(), "drawable",
														cont.getPackageName());
										Bitmap icon = BitmapFactory.decodeResource(
												cont.getResources(), image_Id);
										Bitmap b1 = getRoundedCornerBitmap(icon,
												Color.parseColor("#03bc03"));

										im1.setImageBitmap(b1);
									}
									else
									{
										image_Id = cont
												.getResources()
												.getIdentifier(
														((SplashScreen.SubItemList) Global.xmlArray
																.get(app_class_global.getModuletag_Id())
																.getChepterlist().get(index))
																.getsubImageView(), "drawable",
														cont.getPackageName());

										im1.setImageResource(image_Id);
									}

								}




							}else{

								if(Global.comboornot){
									String isalldone;
									if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
									{
										isalldone="yes";
									}
									else
									{
										isalldone="no";
									}
									Log.e("isalldone  %%%%%%%%%%%%%%% " + isalldone, "");
									String outerimageurl="";
									String imageName="";
									outerimageurl = sharedPreferences.getString(
											((SplashScreen.SubItemList) Global.xmlArray
											.get(app_class_global.getModuletag_Id())
											.getChepterlist().get(index)).getsubImageView()
											+ ".png", "");

									imageName=((SplashScreen.SubItemList) Global.xmlArray
											.get(app_class_global.getModuletag_Id())
											.getChepterlist().get(index)).getsubImageView();
									App.getInstance().setImageloader(outerimageurl, im1,"module",isalldone,progressloader,imageName,"tile");
								}else
								{
									// Completed tiles get a green circular border
									if (module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+app_class_global.getModuletag_Id()+index))
									{
										image_Id = cont
												.getResources()
												.getIdentifier(
														((SplashScreen.SubItemList) Global.xmlArray
																.get(app_class_global.getModuletag_Id())
																.getChepterlist().get(index))
																.getsubImageView(), "drawable",
														cont.getPackageName());

										Bitmap icon = BitmapFactory.decodeResource(
												cont.getResources(), image_Id);
										Bitmap b1 = getRoundedCornerBitmap(icon,
												Color.parseColor("#03bc03"));
										im1.setImageBitmap(b1);

									}else
									{
										image_Id = cont
												.getResources()
												.getIdentifier(
														((SplashScreen.SubItemList) Global.xmlArray
														.get(app_class_global.getModuletag_Id())
														.getChepterlist().get(index))
														.getsubImageView(), "drawable",
														cont.getPackageName());

										im1.setImageResource(image_Id);
									}
								}


							}


						}

						else {
							// The badge image is looked up by the name "badge".
							int image_Id = cont
									.getResources()
									.getIdentifier("badge", "drawable",
											cont.getPackageName());
							im1.setImageResource(image_Id);
							// The image view's id becomes z, but the tile view itself keeps the
							// repeated last-chapter index set above.
							im1.setId(z);
							// Replaces the chapter listener set above, so tapping the badge never
							// opens a chapter.
							v1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// Reads the completion flag written at the start of
									// myGridView. It therefore reflects progress as of the last
									// grid build.
									if(sharedPreferences.getBoolean("allhalfouterdone"+Global.Appid+app_class_global.getModuletag_Id(), false))
									{
										module_communicator.goTocongratulation();
									}
									else
									{
										Toast.makeText(cont, "Please Complete all the Levels", Toast.LENGTH_LONG).show();
									}
								}
							});
						}

						columm.addView(v1, params);
						row.addView(columm);

						if (index < (app_class_global.getHalfCircleOuterSize() - 1)) {
							index++;
						}

					}
					milestone_outergrid.addView(row, param);
				}
			} else {
				Log.i("11111111 ", " z=   " + z);
				// Badge tile alone in its own row
				for (int k = 0; k < 1; k++) {
					LinearLayout row = new LinearLayout(cont);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					row.setLayoutParams(param);
					row.setOrientation(LinearLayout.HORIZONTAL);

					for (int l = 0; l < 1; l++) {
						Log.i("j", " 111111  " + l);

						LinearLayout columm = new LinearLayout(cont);
						columm.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						columm.setOrientation(LinearLayout.HORIZONTAL);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						LayoutInflater inflater = (LayoutInflater) cont
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v1 = inflater.inflate(R.layout.outer_grid_inflate,
								null);
						ImageView im1 = (ImageView) v1
								.findViewById(R.id.outer_grid_inflater_imageView);



						TextView txt1 = (TextView) v1
								.findViewById(R.id.outer_grid_inflater_textView);

						// Here the badge is set as the background rather than the image, and it is
						// labelled "Badge".
						im1.setBackgroundResource(R.drawable.badge);
						txt1.setText("Badge");
						columm.addView(v1, params);
						row.addView(columm);

						// Uses id 0, but the click does not depend on it, because this listener
						// only checks the completion flag.
						v1.setId(l);
						v1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								if(sharedPreferences.getBoolean("allhalfouterdone"+Global.Appid+app_class_global.getModuletag_Id(), false))
								{
									module_communicator.goTocongratulation();
								}
								else
								{
									Toast.makeText(cont, "Please Complete all the Levels", Toast.LENGTH_LONG).show();
								}
							}
						});
					}

					milestone_outergrid.addView(row, param);
				}
			}

		} catch (Exception e) {
		}
	}


	// Clips the bitmap to a circle and draws a coloured border around it
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color) {
		// Stays null if the first lines throw, for example when the decoded bitmap is null because
		// the drawable name did not resolve; callers then receive null.
		Bitmap output=null;
		try{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// The radius is half the shorter side, so the circle fits the bitmap. For example, a
			// 100x80 bitmap gives a radius of 40.
			int radius=Math.min(height / 2, width / 2);
			// Adds 10 pixels to each side to leave room for the ring. For example, 100x80 becomes
			// 110x90.
			output = Bitmap.createBitmap(width + 10, height + 10,
					Bitmap.Config.ARGB_8888);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Canvas canvas = new Canvas(output);
			canvas.drawARGB(0, 0, 0, 0);

			paint.setStyle(Paint.Style.FILL);
			// An opaque filled circle centred at (w/2+4, h/2+4) is used as the mask. For the
			// 100x80 example, that is (54,44).
			canvas.drawCircle(width / 2 + 4, height / 2 + 4,radius, paint);

			// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so everything
			// outside the circle stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, 4.0f, 4.0f, paint);

			paint.setXfermode(null);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(color);
			paint.setStrokeWidth(9.0f);
			// A 9-pixel ring in the given colour, centred 2 pixels further right than the mask.
			// For the example, that is (56,44).
			canvas.drawCircle(width / 2 + 6, height / 2 + 4,radius, paint);
			Log.d("color border ","draw circle");
		}catch(Exception e){
			// The failure is only logged; the bitmap is returned in whatever state it reached.
			Log.e("", "In catch getRoundedCornerBitmap of ScrollAdapter class");
		}
		return output;
	}


}
