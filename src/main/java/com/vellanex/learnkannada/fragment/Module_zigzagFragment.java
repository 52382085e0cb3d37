/*
 * Builds the module selection screen: for each entry in Global.xmlArray it inflates a tile showing
 * the module title and a cropped image, and gives completed modules a circular image with a
 * colored border. After the last module it adds a trophy that opens the certificate screen only
 * when every module's completion preference is set. Tapping a tile stores the index through
 * App.setModuletag_Id and calls gofornext, which maps the task title to a category, navigates
 * through the host's ModuleCommunicator and may start a subject purchase check. onAttach must run
 * first because it caches the communicator, App, preferences and context that every other method
 * reads; for combo products it also requests the tile image links once. callForTablayout builds an
 * alternating upper/lower tile row with lock icons and login or purchase gating, and
 * onActivityResult rebuilds the screen with callForSlabLayout when a launched purchase screen
 * returns.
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
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.FragmentSubjectPurchseCall;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.ImageCropHelper;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;

public class Module_zigzagFragment extends Fragment{

	/**
	 * Loop counter of callForTablayout, kept as a field, so code running later reads whatever
	 * value the loop last left in it.
	 */
	int i;
	/**
	 * Image name of the tile being built in callForTablayout; if the lookup throws, it keeps the
	 * previous tile's name.
	 */
	String imagename;
	/**
	 * Drawable id resolved at runtime from the tile's image name in callForTablayout.
	 */
	int imageId;
	ArrayList<String> mainMenu;
    
	/**
	 * Host activity cast in onAttach; all navigation, completion checks and header updates go
	 * through it.
	 */
	ModuleCommunicator module_communicator;
	
	/**
	 * The view fields below are reassigned for each inflated tile, so after a build loop they
	 * point at the last tile only; click handlers rely on the clicked view's id instead.
	 */
	RelativeLayout module_inflater_bottomtext_imageView_ll;
	ImageView module_inflater_bottomtext_imageView;
	TextView module_inflater_bottomtext_textView;
	ImageView module_inflater_bottomtext_lockimageView;
	
	ImageView module_inflater_uppertext_lockimageView;
	
	RelativeLayout module_inflater_uppertext_imageView_ll;
	LinearLayout module_inflater_lefttext_imageView_ll;
	LinearLayout module_inflater_righttext_imageView_ll;
	
	/**
	 * Opened under the "GLB_sharedPreferences" name; it holds the guest flag, purchase keys, the
	 * one-time link flag and the fetched image links.
	 */
	SharedPreferences sharedPreferences,preferences;
	SharedPreferences.Editor editor;
	Context context;
	View view;
	LinearLayout module_zigzag;
	ImageCropHelper imcCrop;
	String imgUrl;
	App app_class_global;
	/**
	 * "yes" or "no" depending on the tile's completion preference, passed on to App.setImage for
	 * combo products.
	 */
	String isalldone;
	/**
	 * Loader of the current tile, handed to App.setImage together with the image view.
	 */
	ProgressBar progressloader;
	/**
	 * Trophy view added after the last tile in callForSlabLayout.
	 */
	ImageView connectorImageView;
    AwsLinkcall awsobj;
	/**
	 * Kept as a field so that each dialog's Cancel handler can cancel the dialog that was just
	 * shown.
	 */
	AlertDialog ob;

	/**
	 * Caches the shared objects before any view is built, so it must run before onCreateView,
	 * gofornext and the layout builders.
	 */
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// Throws ClassCastException when the host activity does not implement ModuleCommunicator.
		module_communicator=(ModuleCommunicator) activity;
		app_class_global=(App) getActivity().getApplication();
		// Mode 0 is Context.MODE_PRIVATE.
		sharedPreferences=getActivity().getSharedPreferences("GLB_sharedPreferences", 0);
		editor=sharedPreferences.edit();
		context=activity;
		
		// Built on the application context, so the link helper is not tied to this activity.
		awsobj = new AwsLinkcall(context.getApplicationContext());
	
		// Only combo products show server images, and the "moduleimagelink" flag makes the link
		// requests happen once, not on every attach.
		if(Global.comboornot){
			if(!sharedPreferences.getBoolean("moduleimagelink", false)){
		       getLink();
			}
		}
		
	}
	
	/**
	 * Inflates a tablet or phone layout, adjusts the host's shared widgets, and then fills the
	 * module row.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		{
			//if tablet
			if(app_class_global.isTablet()){
				Log.d("inside tab", "tab "+app_class_global.isTablet());
				view=inflater.inflate(R.layout.main_zigzaglayout, container, false);
				module_communicator.FromQuiz(true);
				
				// The widget is hidden only for a non-combo product whose file category is
				// "writer"; in every other case it is shown.
				if(Global.comboornot){
					Global.progresslayout.setVisibility(View.VISIBLE);	
	        	   }else if(Global.filecategory.equalsIgnoreCase("writer")){
	        		   Global.progresslayout.setVisibility(View.GONE);
	        	}else{
	        		Global.progresslayout.setVisibility(View.VISIBLE);
		         }
				
			}else{
				Log.d("inside slab", "slab "+app_class_global.isTablet());
				 view=inflater.inflate(R.layout.module_zigzag_slab, container, false);
				 
				    
				 if(Global.comboornot){
					 Global.globalsearch_button.setVisibility(View.VISIBLE);	
	        	   }else if(Global.filecategory.equalsIgnoreCase("writer")){
	        		   Global.globalsearch_button.setVisibility(View.GONE);
	        	}else{
	        		Global.globalsearch_button.setVisibility(View.VISIBLE);
		         }
				// Only the phone branch reports FromSearch(true) to the host.
				module_communicator.FromQuiz(true);
				module_communicator.FromSearch(true);
				
			}
		}
	
		module_communicator.setHeaderText(context.getResources().getString(R.string.app_name).toString());
		Global.home.setVisibility(View.GONE);
		// Tells App how many modules exist, taken from the size of Global.xmlArray.
		app_class_global.setCategoriesSize(Global.xmlArray.size());
		// Must come after view is assigned, because callForSlabLayout looks up R.id.module_zigzag
		// inside view.
		callForSlabLayout();
		return view;
	}
	
	/**
	 * Asks AwsLinkcall for a link to each module's tile image, named as the title image plus
	 * ".png"; callForSlabLayout later reads links from preferences under that same key.
	 */
	public void getLink(){

		for(int i=0;i<Global.xmlArray.size();i++){
			String imagename=Global.xmlArray.get(i).gettitleImageView();
			
			awsobj.getMyLink(Global.tileimageUrl, imagename+".png");
				
		 }

		// The flag is written once the loop returns, whatever the individual requests did, so
		// onAttach never requests the links again for these preferences.
		editor.putBoolean("moduleimagelink", true);
		editor.commit();
		
	}
	
	/**
	 * Maps the tapped module's task title, compared case-insensitively, to a category and a
	 * screen. Alphabets and numbers also store the index and open the inner half circle, while
	 * visualdictionary, phrasebook and vocabulary open the outer one; any other title does
	 * nothing. Navigation happens first, and the purchase check runs afterwards without blocking
	 * it. For example, a title of "Numbers" at index 3 sets category "Numbers" and tag id 3, opens
	 * the inner screen, and runs FragmentSubjectPurchseCall with the writing subject key if
	 * Global.inappkey plus that key is false.
	 */
	public void gofornext(int i){

	
		// Throws IndexOutOfBoundsException when i is outside Global.xmlArray.
		if(Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("alphabets")){
			app_class_global.setCategories("Alphabet");
			app_class_global.setHalf_outer_TagId(i);
			module_communicator.gotohalfCircleInner();
			
			//Check purchase of Alphabet
			if (!sharedPreferences.getBoolean(Global.inappkey+context.getString(R.string.subject_key_writing), false)) {
				new FragmentSubjectPurchseCall(context).execute(context.getString(R.string.subject_key_writing));
			}
			
		}else if(Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")){
			app_class_global.setCategories("Numbers");
			app_class_global.setHalf_outer_TagId(i);
			module_communicator.gotohalfCircleInner();
			//Check purchase of Numbers
			if (!sharedPreferences.getBoolean(Global.inappkey+context.getString(R.string.subject_key_writing), false)) {
				new FragmentSubjectPurchseCall(context).execute(context.getString(R.string.subject_key_writing));
			}
			
		}else if( Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("visualdictionary")){
			app_class_global.setCategories("vd");
			module_communicator.gotohalfCircleOuter();
			//Check purchase of visual dictionary
			if (!sharedPreferences.getBoolean(Global.inappkey+context.getString(R.string.subject_key_dictionary), false)) {
				new FragmentSubjectPurchseCall(context).execute(context.getString(R.string.subject_key_dictionary));
			}
		}else if(Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("phrasebook")){
			app_class_global.setCategories("pb");
			module_communicator.gotohalfCircleOuter();
			//Check purchase of Phrase Book
			if (!sharedPreferences.getBoolean(Global.inappkey+context.getString(R.string.subject_key_vocab), false)) {
				new FragmentSubjectPurchseCall(context).execute(context.getString(R.string.subject_key_vocab));
			}
		}else if(Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("vocabulary")){
			app_class_global.setCategories("vocab");
			module_communicator.gotohalfCircleOuter();
			//Check purchase of Vocabulary
			if (!sharedPreferences.getBoolean(Global.inappkey+context.getString(R.string.subject_key_vocab), false)) {
				new FragmentSubjectPurchseCall(context).execute(context.getString(R.string.subject_key_vocab));
			}
		}
	}
	
	/**
	 * Rebuilds the module row from scratch: it computes margins from the screen size, inflates one
	 * tile per module, picks each tile's image from completion state and product type, wires the
	 * click to gofornext, and appends the trophy after the last tile.
	 */
	public void callForSlabLayout(){
		    
			      // Only a hint to the runtime; decoding many bitmaps below is memory-heavy.
			      System.gc();
			        DisplayMetrics metrics = new DisplayMetrics();
			        getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
			        float displaymetricswidth = (float) (metrics.widthPixels);
			        float displaymetricsheight = (float) (metrics.heightPixels);
								
						module_zigzag=(LinearLayout) view.findViewById(R.id.module_zigzag);
						// Clearing first lets this method run again, as from onActivityResult,
						// without duplicating tiles.
						module_zigzag.removeAllViews();
								
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						// These starting margins are partly overwritten inside the loop: on a
						// tablet both values are replaced, and on a phone only the top margin, so
						// the phone keeps width/5-60, for example 1080/5-60 = 156.
						if(app_class_global.isTablet()){
						
							params.topMargin=(int) ((float)displaymetricsheight)/2+100;
							params.leftMargin=(int) ((float)displaymetricswidth/5)-60;
							
						}else{
							params.topMargin=0;
							params.leftMargin=(int) ((float)displaymetricswidth/5)-60;
						}
						
						// One shared LayoutParams is passed to every addView; since each iteration
						// sets the same values, all tiles get identical margins.
						for(int i=0;i<Global.xmlArray.size();i++){

							if(app_class_global.isTablet()){
								// Example tablet of 2560x1600: top = 1600/6 = 266, left =
								// 2560/6-150 = 276.
								params.topMargin=(int) ((float)displaymetricsheight/6);
								params.leftMargin=(int) ((float)displaymetricswidth/6)-150;
							}else{
								params.topMargin=50;
							}
							
					View child = null;
					
					// Inflated with a null root, so the margins come only from params at addView.
					if(app_class_global.isTablet())
						 child=getActivity().getLayoutInflater().inflate(R.layout.moduleinflate_bottomtext, null);
					else
						 child=getActivity().getLayoutInflater().inflate(R.layout.moduleinflate_bottomtext_slab, null);
				
					  module_inflater_bottomtext_imageView_ll= (RelativeLayout) child.findViewById(R.id.module_inflater_bottomtext_imageView_ll);
					  module_inflater_bottomtext_imageView= (ImageView) child.findViewById(R.id.module_inflater_bottomtext_imageView);
					  module_inflater_bottomtext_textView= (TextView) child.findViewById(R.id.module_inflater_bottomtext_textView);
					  module_inflater_bottomtext_lockimageView= (ImageView) child.findViewById(R.id.module_inflater_bottomtext_lockimageView);
					  
					  // Loads the typeface from assets again for every tile.
					  module_inflater_bottomtext_textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Light_0.ttf"));
					  module_inflater_bottomtext_textView.setText(Global.xmlArray.get(i).getTaskTitle());
					  
					  progressloader = (ProgressBar) child.findViewById(R.id.progressloader);
                      
					   String imagename=Global.xmlArray.get(i).gettitleImageView();
					   
							/*
							 * if all half outer done
							 */
							if(module_communicator.getpreferences(getActivity(),"allhalfouterdone"+Global.Appid+i)){
								isalldone="yes";
							Log.d(" all half outer done ", " true");
							
							//for combo prod show image from server
							if(Global.comboornot){
								
								// Defaults to an empty string when no link was stored under the
								// image name plus ".png".
								String link=sharedPreferences.getString(imagename+".png","");
								
								App.getInstance().setImage(link,module_inflater_bottomtext_imageView,imagename,isalldone,progressloader);
							    
							}else{
								
								 // Resolves the drawable by name at runtime, so each module's
								 // title image name must match a drawable resource.
								 int imageId=getResources().getIdentifier(imagename, "drawable",getActivity().getPackageName());
								
							     Bitmap largeIcon=BitmapFactory.decodeResource(getActivity().getResources(), imageId);
							     // Scales to a fixed 250 or 200 pixel rounded square before the
							     // border is added.
							     Bitmap icon = getCroppedBitmap(largeIcon);
							    
							  	 /*
								 * If tablet
								 */  
								if(app_class_global.isTablet()){
							       // Completed modules get the bordered circle on both tablet and
							       // phone.
							       module_inflater_bottomtext_imageView.setImageBitmap(getRoundedCornerBitmap(icon,Color.parseColor("#03bc03")));
								}else{
								   module_inflater_bottomtext_imageView.setImageBitmap(getRoundedCornerBitmap(icon,Color.parseColor("#03bc03")));
								}
							}
							
						}else{
								isalldone="no";
							
							//for combo prod show image from server
							if(Global.comboornot){
								
								String link=sharedPreferences.getString(imagename+".png","");
								
								App.getInstance().setImage(link,module_inflater_bottomtext_imageView,imagename,isalldone,progressloader);
							    
							}else{
								 int imageId=getResources().getIdentifier(imagename, "drawable",getActivity().getPackageName());
								
							     Bitmap largeIcon=BitmapFactory.decodeResource(getActivity().getResources(), imageId);
							     Bitmap icon = getCroppedBitmap(largeIcon);
							    
							  	 /*
								 * If tablet
								 */  
								if(app_class_global.isTablet()){
							       // Incomplete modules get the cropped image without a border on
							       // tablets, and the raw drawable on phones.
							       module_inflater_bottomtext_imageView.setImageBitmap(getCroppedBitmap(largeIcon));
								}else{
									module_inflater_bottomtext_imageView.setImageResource(imageId);
								}
							}
						}
						
						 
					  /*
					   * Add view
					   */
					module_zigzag.addView(child,params);
					
					/*
					 * Image for each module
					 */
					
					module_inflater_bottomtext_imageView.setId(i);
			    	module_inflater_bottomtext_imageView.setTag(i);
			    	
			    	module_inflater_bottomtext_imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						/*
						 * Set static function tag id
						 */
						App.setModuletag_Id(v.getId());
						
						gofornext(v.getId());
						
						}
				});
			    	
			    	/*
					 * Code	checks whether ALL MODULES are complete. If so it goes to certificate screen,
					 * otherwise it shows a toast asking to complete all the modules
					 */
			    	
			    	if(i==Global.xmlArray.size()-1){
			    		
			    		LinearLayout.LayoutParams myparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				    		
						connectorImageView=new ImageView(getActivity());
						connectorImageView.setTag(i);
						connectorImageView.setBackgroundResource(R.drawable.gold_trophy);
						
						connectorImageView.setOnClickListener(new View.OnClickListener() {
									
							@Override
							public void onClick(View v) {			
										// x becomes 1 only if every index has its completion flag;
										// the first incomplete module resets it to 0 and stops the
										// loop.
										int x=0;
										for(int j=0;j<Global.xmlArray.size();j++){
											if(!module_communicator.getpreferences(getActivity(),"allhalfouterdone"+Global.Appid+j)){
												x=0;
												break;
											}
											else{
												x=1;
											}
										}
										if(x==1){
											module_communicator.goToCertificateFragment();
										}
										else{
									 		Toast.makeText(getActivity(), "Please Complete all the Modules", Toast.LENGTH_LONG).show();					
										}
									
										}
								});
						
						// The trophy is offset from the shared tile params. On a phone with tile
						// top 50 and left 156, it gets top 100 and left 316 on high-resolution
						// phones or left 256 otherwise; on a tablet it gets top 316 and the same
						// left margin of 276.
						if(!app_class_global.isTablet()){
							
							if(app_class_global.isSlabVaryWithHighResolution()){
								
								myparams.topMargin=params.topMargin+50;
								myparams.leftMargin=params.leftMargin+160;
							}
							else{
								
								Log.d("","");
			
								myparams.topMargin=params.topMargin+50;
								myparams.leftMargin=params.leftMargin+100;
							}
							}else{
								myparams.topMargin=params.topMargin+50;
								myparams.leftMargin=params.leftMargin;
							}
						module_zigzag.addView(connectorImageView,myparams);
			    	}
				    	
					}
			
	}
	
	/**
	 * Builds a zigzag of tiles: even indices use the bottom-text layout followed by an up
	 * connector, odd indices use the upper-text layout followed by a down connector, and the
	 * trophy follows the last tile. Each tile's margins are reset after its connector to place the
	 * next tile.
	 */
	public void callForTablayout(){  
	       DisplayMetrics metrics = new DisplayMetrics();
	       getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	       float displaymetricsheight = (float) (metrics.heightPixels);
	       
		   /*
		    * set view Actual image height and width 
		    */
		   Drawable draw=getResources().getDrawable(R.drawable.default_image_200);
		   float imageHeight=draw.getIntrinsicHeight();
		   
		   float imageWidth=draw.getIntrinsicWidth();
	       
			
				module_zigzag=(LinearLayout) view.findViewById(R.id.module_zigzag);
				module_zigzag.removeAllViews();
						
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// Example screen height 1600 with a 200x200 reference: bottom point = 800-66.7-20
				// = 713.3, and upper point = 713.3-300-20 = 393.3.
				float bottomLayoutPoint=(displaymetricsheight/2)-(imageHeight/3)-20;
				float upperLayoutPoint=(float) (bottomLayoutPoint-(1.5f*imageHeight)-20);
				
				// With the same numbers: left = 66, and top = int(66.7+633.3) = 700 for the first
				// tile.
				params.leftMargin=(int) (imageWidth/3);
				params.topMargin=(int) (imageWidth/3+((bottomLayoutPoint)-80));
		for(i=0;i<Global.xmlArray.size();i++){
			 View child;
			// Even positions (0, 2, 4...) take this branch; odd positions take the upper-text
			// branch.
			if(i%2==0)
			{
				 child=getActivity().getLayoutInflater().inflate(R.layout.moduleinflate_bottomtext, null);
					
					module_inflater_bottomtext_imageView_ll= (RelativeLayout) child.findViewById(R.id.module_inflater_bottomtext_imageView_ll);
					module_inflater_bottomtext_imageView_ll.setTag(i);
					
					module_inflater_bottomtext_imageView= (ImageView) child.findViewById(R.id.module_inflater_bottomtext_imageView);
					module_inflater_bottomtext_lockimageView= (ImageView) child.findViewById(R.id.module_inflater_bottomtext_lockimageView);
					
					module_inflater_bottomtext_imageView.setId(i);
					// If the lookup throws, the stack trace is printed and imagename keeps its
					// previous value.
					try {
						imagename=Global.xmlArray.get(i).gettitleImageView();
					} catch (Exception e) {
						e.printStackTrace();
					}
			    
				 imageId=getResources().getIdentifier(imagename, "drawable",getActivity().getPackageName()); 
				 Bitmap largeIcon=BitmapFactory.decodeResource(getActivity().getResources(), imageId);
				/*
				 * if All innertask of Half  outer is DONE   // completed
				 */
				if(module_communicator.getpreferences(getActivity(),"allhalfouterdone"+Global.Appid+i)){
					isalldone="yes";
					Bitmap icon = getCroppedBitmap(largeIcon);
					
					module_inflater_bottomtext_imageView.setImageBitmap(getRoundedCornerBitmap(icon,Color.parseColor("#03bc03")));
					
				}else
				{
					isalldone="no";
					module_inflater_bottomtext_imageView.setImageBitmap(getCroppedBitmap(largeIcon));
				}
				
				/*
				 * if Guest login is TRUE, the first module has no lock, the rest get the red lock
				 */
				if(sharedPreferences.getBoolean("isGuestlogin",false)){
					
					if(i==0)
					{
						Log.e("redlock 1", "redlock 1"+i);
						Log.e("isGuestlogin", "isGuestlogin hi");
					}
					else if(i>0)
					{
						Log.e(" guest login true ", " i="+i);
						int imageId=getActivity().getResources().getIdentifier("redlock", "drawable", getActivity().getPackageName());
						
						module_inflater_bottomtext_lockimageView.setImageResource(imageId);
					}
			
				}else
				{
					
					if(i==0)
					{
						Log.e("isGuestlogin false ", "isGuestlogin hello");
					}
					else if(i>0)
					{
						Log.e("isGuestlogin", "isGuestlogin hello 111111111 i= "+i);
						Log.e("redlock 2", "redlock 2     "+i);
						int imageId=getActivity().getResources().getIdentifier("redlock", "drawable", getActivity().getPackageName());
						
						module_inflater_bottomtext_lockimageView.setImageResource(imageId);
					}
					
				}
			
				
				
				module_inflater_bottomtext_imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						/*
						 * Set static function tag id
						 */
						App.setModuletag_Id(v.getId());

						// A guest may open only index 0; any higher index asks them to sign in.
						if(sharedPreferences.getBoolean("isGuestlogin",false))
						{
							if(v.getId()>0){
								ob =new AlertDialog.Builder(getActivity())
								.setMessage("Please login and purchase for further access!")
								.setCancelable(false)
								.setPositiveButton("Sign In",new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int id) {
					        	    	   
					        	    	   // The guest flag is cleared and committed before the
					        	    	   // host opens login, so the next build treats the user
					        	    	   // as an ordinary user.
					        	    	   editor.putBoolean("isGuestlogin",false);
							    				editor.commit();
							    				
												module_communicator.goToLoginActivity();
	                    
					           }
					        }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							ob.cancel();
					           }
					       }).show();
								
							}else{
								gofornext(v.getId());
							}
							
						}else{	
							
							  // Ordinary users open indices 0 and 1 freely; higher indices require
							  // the app-wide purchase key Global.inappkey + Global.Appid.
							  if(v.getId() > 1){  // the first two modules are open without purchase
								  
								Log.d(" afetr login  ", "  "+sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));  
								  
								if(!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)){
								/*
								 * for monetised version on click it goes to the in-app purchase screen
								 */
						        	  if(Global.market.equalsIgnoreCase("kindle")){
						        	    	startActivityForResult(new Intent(getActivity(),InAppActivity.class), 1); 
						        	
						        	  }else{
						        		  startActivityForResult(new Intent(getActivity(),MasterInAppClass.class), 1); 
						        	  }
								}
								else{
								Log.d(" afetr login ", "purchased ");
								gofornext(v.getId());
								}
							}
							else{
							gofornext(v.getId());
							}
						}
						
						}
				});
				
				 module_inflater_bottomtext_textView= (TextView) child.findViewById(R.id.module_inflater_bottomtext_textView);
				 module_inflater_bottomtext_textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Light_0.ttf"));
				 module_inflater_bottomtext_textView.setText(Global.xmlArray.get(i).getTaskTitle());
					
				 /*
				  * Add view
				  */
				System.out.println("category name="+app_class_global.getCategories());
				// For index 0 these are the margins computed above; later even tiles use the
				// params reset after the previous odd tile.
				module_zigzag.addView(child,params);
				
				/*
				 * Add connector image below image
				 */
				
				 ImageView connectorImageView=new ImageView(getActivity());
				 connectorImageView.setTag(i);
				 connectorImageView.setBackgroundResource(R.drawable.connector_sel_slab_up);
				 LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 
				 // Example: 1600/2-200/2-80 = 620 pixels of top margin.
				 params1.topMargin=(int) (displaymetricsheight/2-(imageHeight/2)-80);
				
				 module_zigzag.addView(connectorImageView,params1);
				 
				/*
				 * Set view below connector image
				 */
				 params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 params.leftMargin=(int) (params.leftMargin);
				 // With the example numbers: int(393.3)+20 = 413.
				 params.topMargin=(int) (upperLayoutPoint)+20;
				 
				 /*
				  * Trophy image after the last module
				  */
					if(i==Global.xmlArray.size()-1){
						
						 ImageView connectorImageView1=new ImageView(getActivity());
						 connectorImageView1.setTag(i);
						 connectorImageView1.setBackgroundResource(R.drawable.gold_trophy);
						 
						 connectorImageView1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {			
											int x=0;
											for(int j=0;j<Global.xmlArray.size();j++){
												if(!module_communicator.getpreferences(getActivity(),"allhalfouterdone"+Global.Appid+j)){
													x=0;
													break;
												}
												else{
													x=1;
												}
											}
											if(x==1){
												module_communicator.goToCertificateFragment();
											}
											else{
										 		Toast.makeText(getActivity(), "Please Complete all the Modules", Toast.LENGTH_SHORT).show();					
											}
										
											}
									});
						 
						 params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						 
						 // Example: 800-(100+200) = 500 pixels above the trophy.
						 params.topMargin=(int) (displaymetricsheight/2-(imageHeight/2+imageHeight));
						 /*
						  * Add connector image view
						  */

						 module_zigzag.addView(connectorImageView1,params);
					}
			}else{			 
				
			    // Odd positions use the upper-text layout, but the image is still stored in the
			    // bottom-text field, so the shared code below uses one name.
			    child=getActivity().getLayoutInflater().inflate(R.layout.moduleinflate_uppertext, null);
				
			    module_inflater_uppertext_imageView_ll= (RelativeLayout) child.findViewById(R.id.module_inflater_uppertext_imageView_ll);
			    module_inflater_uppertext_imageView_ll.setTag(i);
			    
			    module_inflater_bottomtext_imageView=(ImageView) child.findViewById(R.id.module_inflater_uppertext_imageView);
			    
				module_inflater_uppertext_lockimageView=(ImageView) child.findViewById(R.id.module_inflater_uppertext_lockimageView);
				
				module_inflater_bottomtext_imageView.setId(i);
				
				String imagename=Global.xmlArray.get(i).gettitleImageView();
				
				
				Log.d("check 2 image name-------------------- ", "image name is "+i+" "+  imagename);
			   
				 imageId=getResources().getIdentifier(imagename, "drawable",getActivity().getPackageName());
			     Bitmap largeIcon=BitmapFactory.decodeResource(getActivity().getResources(), imageId);
			     
			   	/*
				 * if All innertask of Half  Circle is DONE   // completed
				 */
				if(module_communicator.getpreferences(getActivity(),"allhalfouterdone"+Global.Appid+i)){
					isalldone="yes";
					Log.d(" all half outer done ", " true");
			     Bitmap icon = getCroppedBitmap(largeIcon);
			     module_inflater_bottomtext_imageView.setImageBitmap(getRoundedCornerBitmap(icon,Color.parseColor("#03bc03")));
				}
				else{
					isalldone="no";
					Log.d(" all half outer done ", " false");
					Bitmap icon = getCroppedBitmap(largeIcon);
					module_inflater_bottomtext_imageView.setImageBitmap(icon);
				}
				
				Log.d("sharedPreferencisGuestlogines.getBoolea   ", "  "+sharedPreferences.getBoolean("isGuestlogin",false));
				/*
				 * if guest Login is true then module 1 gets the yellow lock and later modules the red lock
				 */
				
				if(sharedPreferences.getBoolean("isGuestlogin", false)){
				if(i==0)
				{
				}
				else if(i==1)
				{
					Log.e("yellowlock", "yellowlock   "+i);
					
					int imageId=getActivity().getResources().getIdentifier("yellowlock", "drawable", getActivity().getPackageName());
					
					module_inflater_uppertext_lockimageView.setImageResource(imageId);
					
				}
				else if(i>1)
				{
					Log.e("redlock    ", "redlock       3  "+i);
					int imageId=getActivity().getResources().getIdentifier("redlock", "drawable", getActivity().getPackageName());
					
					module_inflater_uppertext_lockimageView.setImageResource(imageId);
				}
				}
				else{
				
					//	for ordinary user
					if(i>1)
					{
						Log.e("redlock    ", "redlock       4  "+i);
						if(!sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)){
						    int imageId=getActivity().getResources().getIdentifier("redlock", "drawable", getActivity().getPackageName());
						    
						    module_inflater_uppertext_lockimageView.setImageResource(imageId);
						}
					}
				}	
				
				if(i>0)
				{
					
				module_inflater_bottomtext_imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						/*
						 * Set static function tag id
						 */
						App.setModuletag_Id(v.getId());
						
						/*
					    * For Guest user 
					    */
						
						if(sharedPreferences.getBoolean("isGuestlogin",false))
						{
							// Guests get a sign-in prompt for any index above 0; both dialogs
							// clear the guest flag and the stored "user_key" before opening login.
							if(v.getId()>0){
								ob =new AlertDialog.Builder(getActivity())
								.setMessage("You need to login for further access!")
								.setCancelable(false)
								.setPositiveButton("Sign In",new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int id) {
					                	
					        	    	editor.putBoolean("isGuestlogin",false);
										editor.putString("user_key", "");
										editor.commit();
										Log.e("loginActivity", "loginActivity");
										
										 module_communicator.goToLoginActivity();
					                    
					           }
					        }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							ob.cancel();
					           }
					       }).show();
								
							}
							else{
							ob =new AlertDialog.Builder(getActivity())
							.setMessage("Please login and purchase for further access!")
							.setCancelable(false)
							.setPositiveButton("Sign In",new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int id) {
				        	    	   
				        	    	   editor.putBoolean("isGuestlogin",false);
				        	    	   editor.putString("user_key", "");
						    				editor.commit();
						    			
						    				Log.e("loginActivity", "loginActivity");
						    				 
						    				  module_communicator.goToLoginActivity();
				                    
				           }
				        }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						ob.cancel();
				           }
				       }).show();
							}
							
						}else{
							Log.d("open yellow lock guest login false", " i= "+v.getId() +"i="+i);
							/*
							 *for Ordinary user
							 */
							if(v.getId() <=1){
								Log.d("open yellow lock 0000000000", " i= "+i);
								
								//the first two modules are always open
								
							   gofornext(v.getId());
							}
							else if(sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false)){
								Log.d("open yellow lock 1111111111", " i= "+i);
								
								//if purchased then red lock will gone
								
							     gofornext(v.getId());
							}else{
								Log.d("open yellow lock 22222222222222", " i= "+i);
								
								if(Global.market.equalsIgnoreCase("kindle"))	
									startActivityForResult(new Intent(getActivity().getBaseContext(),InAppActivity.class),1);
								
								else startActivityForResult(new Intent(getActivity().getBaseContext(),MasterInAppClass.class),1); 
							}
						}
					
						}
				});
			}else{
			
				module_inflater_bottomtext_imageView.setOnClickListener(new View.OnClickListener() {
	
				
					@Override
					public void onClick(View v) {
						
						Log.d(" for i=", "i="+i);
						/*
						 * Set static function tag id
						 */
						App.setModuletag_Id(v.getId());

						gofornext(v.getId());
						}
					});
			
			}
				
				// The title is looked up under the upper-text id because this tile uses the upper
				// layout.
				module_inflater_bottomtext_textView=(TextView) child.findViewById(R.id.module_inflater_uppertext_textView);
				module_inflater_bottomtext_textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Light_0.ttf"));
				module_inflater_bottomtext_textView.setText(Global.xmlArray.get(i).getTaskTitle());
			
				
				/*
				  * Add view
				  */
				module_zigzag.addView(child,params);
				
				/*
				 * Add connector image below image
				 */
				
				 ImageView connectorImageView=new ImageView(getActivity());
				 connectorImageView.setTag(i);
				 
				 connectorImageView.setBackgroundResource(R.drawable.connector_down_sel1_slab);
				 LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 
				 // Same connector offset as the even tiles, for example 620 on a 1600-pixel
				 // screen.
				 params1.topMargin=(int) (displaymetricsheight/2-(imageHeight/2)-80);
				
				 module_zigzag.addView(connectorImageView,params1);
				 
				  /*
				   * Set view below connector image
				   */
				  params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				  params.leftMargin=(int) (params.leftMargin);
					// Top margin of the next, even, tile; example: 800-100 = 700.
					params.topMargin=(int) (displaymetricsheight/2)-100;
					
					/*
					 * Trophy image after the last module
					 */
					if(i==Global.xmlArray.size()-1){
						
						 ImageView connectorImageView1=new ImageView(getActivity());
						 connectorImageView1.setTag(i);
						 
						 connectorImageView1.setBackgroundResource(R.drawable.gold_trophy);
						 
						 connectorImageView1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {			
											int x=0;
											for(int j=0;j<Global.xmlArray.size();j++){
												if(!module_communicator.getpreferences(getActivity(),"allhalfouterdone"+Global.Appid+j)){
													x=0;
													break;
												}
												else{
													x=1;
												}
											}
											if(x==1){
												module_communicator.goToCertificateFragment();
											}
											else{
										 		Toast.makeText(getActivity(), "Please Complete all the Modules", Toast.LENGTH_LONG).show();					
											}
										
											}
									});
						
						 
						 params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						 
						 params.topMargin=(int) (displaymetricsheight/2-(imageHeight/2+imageHeight));
						 
						 /*
						  * Add connector image view
						  */
						 module_zigzag.addView(connectorImageView1,params);
					}	
			}
			
		}
		
	}
	
	/*
	 * Redraws the modules after returning from the purchase screen
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds through callForSlabLayout for any request and result code, so the tiles are
		// recreated from the current preference state.
		super.onActivityResult(requestCode, resultCode, data);
		
	  Log.d("on activity result  ", "  11111   ");
	  callForSlabLayout();	
	}
	
   /*
    * Helper functions
    */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap,int color) {
	       // Masks the bitmap to a circle and draws a ring of the given color around it, on a
	       // canvas 10 pixels larger in each direction. Example: a 200x200 input gives a 210x210
	       // output with radius 100 centred at (104,104), and the image is drawn at an offset of
	       // 4. Any exception, such as a null input, is logged and null is returned.
	       Bitmap output = null;
			try {
				int w = bitmap.getWidth(), h = bitmap.getHeight();

				// The smaller half side keeps the circle inside a non-square bitmap.
				int radius = Math.min(h / 2, w / 2);
				// Slightly larger image leaves room for the border
				output = Bitmap.createBitmap(w + 10, h + 10, Bitmap.Config.ARGB_8888);

				Paint p = new Paint();
				p.setAntiAlias(true);

				Canvas c = new Canvas(output);
				// Clears the new bitmap to fully transparent, so only the circle has alpha for the
				// mask.
				c.drawARGB(0, 0, 0, 0);
				p.setStyle(Paint.Style.FILL);
				c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
				// SRC_IN keeps the image's pixels only where the circle was drawn, which cuts the
				// image to the circle.
				p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				c.drawBitmap(bitmap, 4, 4, p);
				// Clears the transfer mode so the border stroke is drawn over the image instead of
				// being masked.
				p.setXfermode(null);
				
				p.setStyle(Paint.Style.STROKE);
				p.setColor(color);  
				// A 3-pixel stroke centred on the radius reaches 1.5 pixels beyond the circle,
				// which fits within the 4-pixel offset.
				p.setStrokeWidth(3); 
				c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
				Log.d("color border ", "draw circle");
		
			} catch (Exception e) {
				Log.e("", "In catch getRoundedCornerBitmap of ScrollAdapter class");
			}
			return output;
		}

	/*
	 * Custom Round Image
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		// Produces a fixed-size square, 250 on tablets and 200 on phones, whatever the source
		// size. The source is scaled to fill it through the destination rect and masked to the
		// rounded shape. A null input throws, since nothing here catches the exception.
		int width=0;
		int height=0;
		
		if(app_class_global.isTablet()){
			width=250;
			height=250;
		}
		else{
			 width=200;
			 height=200;
		}
		Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	 
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, width, height);
	    final RectF rectF = new RectF(rect);
	 
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    // A corner radius of 150 is more than half of either side, so the rounded rectangle is
	    // drawn as a full circle inside the square.
	    canvas.drawRoundRect(rectF, 150, 150, paint);
	 
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    // Stretches the whole source into the square, so non-square sources are distorted.
	    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
	 
	    return output;
	}  
	
	public void onDestroy()
	   {
	   super.onDestroy();
	   }
	 
	public void onStart()
	   {
	   super.onStart();
	   }
}
