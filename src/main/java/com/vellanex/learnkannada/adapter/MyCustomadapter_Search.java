/*
 * Backs the search result list: each row shows a result's text and, unless its image name is the
 * string "null", a picture loaded either from a URL kept in shared preferences or from a bundled
 * drawable. Row content is read from App.MylistOfStrings by position, while the row count comes
 * from the list handed to the constructor, so the two must line up position for position. Tapping
 * a row clears the search field and hides the keyboard and the list. For results whose index is
 * above 2 it checks purchase flags. It then writes the target category, module tag and 0-based
 * page indexes into the App object and asks the activity, through ModuleCommunicator, to open the
 * matching flash card screen. In combo mode, the first adapter built walks every dictionary
 * sub-item in the background to request its image link, then sets a preference flag so later
 * adapters skip that pass.
 */
package com.vellanex.learnkannada.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.GlobalSearch;
import com.vellanex.learnkannada.models.SearchBean;
import com.vellanex.learnkannada.models.VisualDictionaySubBean;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.List;
import java.util.Map;

public class MyCustomadapter_Search extends ArrayAdapter<SearchBean>
		implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener,Filterable {

	/**
	 * Hosting activity, used for the inflater, assets, preferences and toasts; the same object is
	 * also held as act, mycontext and module_communicator.
	 */
	Activity cont;
	Module_Zigzag_Activity act;
	/**
	 * Only sizes the list and backs getItem; getView reads row data from App.MylistOfStrings
	 * instead.
	 */
	private List<SearchBean> scrollViews;


	/**
	 * Written with the position of each newly inflated row and not read anywhere in this class.
	 */
	int id;
	Context mycontext;

	App app_class_global;

	ModuleCommunicator module_communicator;

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	GlobalSearch global_search;
	Map<String,Integer> typeMap;
	public MyCustomadapter_Search(Module_Zigzag_Activity context,
			int idOfcustomlayout, List<SearchBean> scrollViews) {
		super(context, idOfcustomlayout, scrollViews);
		cont = context;
		this.scrollViews = scrollViews;
		Log.d("my custom adapter","scrollViews "+ scrollViews.size());
		app_class_global = (App) cont.getApplicationContext();

		// The activity must implement ModuleCommunicator, or this cast throws ClassCastException
		// as soon as the adapter is built.
		module_communicator  = (ModuleCommunicator) cont;
		act = context;
		mycontext=context;


		sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// The background link pass runs only in combo mode and only while "dictionarysearchimage"
		// is still false, so it runs at most until one pass has stored the flag.
		if(sharedPreferences.getBoolean("dictionarysearchimage", false)!= true&&Global.comboornot){

			new GetAllLink().execute();

		}


	}



	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated, given the font and tagged with its holder only when no recycled
		// view is offered; a recycled row reuses that holder and keeps its font.
		final ViewHolder viewHolder;

		Log.e("getView ", "getView called ");
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) cont.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Tablets use search_listrow; every other device uses the search_listrow_slab layout.
			if(app_class_global.isTablet()){

				convertView = layoutInflater.inflate(R.layout.search_listrow,
						null);
			}else{
				convertView = layoutInflater.inflate(R.layout.search_listrow_slab,
						null);}

			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.list_img);
			viewHolder.text = (TextView) convertView.findViewById(R.id.list_text);
			viewHolder.loader=(ProgressBar)convertView.findViewById(R.id.progressloader);
			viewHolder.text.setTypeface(Typeface.createFromAsset(cont.getAssets(), "fonts/Roboto-Light_0.ttf"));


			Log.d("tag image position", App.MylistOfStrings.size()+App.MylistOfStrings.get(position).getImagename());
			convertView.setTag(viewHolder);
			// convertView.setId(position) below is how the click listener later recovers which
			// result was tapped.
			id=position;
			// An image name equal to the literal text "null" means the result has no picture; 8 is
			// View.GONE, so the text takes the full row.
			if(App.MylistOfStrings.get(position).getImagename().toString().equals("null")){
				Log.d(" if tag image null","null position is"+position+ App.MylistOfStrings.get(position).getImagename().toString());

				viewHolder.image.setVisibility(8);
				viewHolder.text.setText(App.MylistOfStrings.get(position).getText().toString());
				convertView.setTag(viewHolder);
				convertView.setId(position);

			}
			else{
				// 0 is View.VISIBLE, restoring the image view for rows that have a picture.
				viewHolder.image.setVisibility(0);

				if(Global.comboornot){
					// The link is looked up under the image name plus ".png", the same form
					// GetAllLink passes to getMyLink; a missing key gives an empty string.
					String url = sharedPreferences.getString(App.MylistOfStrings.get(position).getImagename().toString()+".png", "");
					Log.e("image url is ", "  "+url);


					// Loading is handed to the App singleton together with the row's progress bar,
					// so the picture and loader state are driven from there.
					App.getInstance().setImageAdapter(url, viewHolder.image, viewHolder.loader,App.MylistOfStrings.get(position).getImagename(),"image",this);

					viewHolder.text.setText(App.MylistOfStrings.get(position).getText().toString());
					
				}
				else{
					// getIdentifier returns 0 when no drawable has this name, so the image name
					// must match a drawable resource name exactly.
					int global_Iamge_Id =
							mycontext.getResources().getIdentifier(App.MylistOfStrings.get(position).getImagename(), "drawable",
									mycontext.getPackageName());
					viewHolder.image.setImageResource(global_Iamge_Id);
					viewHolder.text.setText(App.MylistOfStrings.get(position).getText().toString());
				}

				convertView.setTag(viewHolder);
				convertView.setId(position);
			}
		} else {

			//existing row .. use existing row with existing image informatin
			viewHolder = (ViewHolder) convertView.getTag();


			// A recycled view still carries its old position as its id, so the id is reset here
			// before the listener reads it.
			convertView.setTag(viewHolder);
			convertView.setId(position);

			if(App.MylistOfStrings.get(position).getImagename().toString().equals("null")){
				Log.d(" if tag image null", "null position is" + position + App.MylistOfStrings.get(position).getText().toString());

				// The visibility is set on every bind because a recycled row may come from a
				// result whose image was hidden or shown.
				viewHolder.image.setVisibility(8);
				viewHolder.text.setText(App.MylistOfStrings.get(position).getText().toString());

			}
			else{

				if(Global.comboornot){
					viewHolder.image.setVisibility(0);
					String url = sharedPreferences.getString(App.MylistOfStrings.get(position).getImagename()+".png", "");
					Log.e("image url is ", "  "+url);
					
					App.getInstance().setImageAdapter(url, viewHolder.image, viewHolder.loader,App.MylistOfStrings.get(position).getImagename(),"image",this);

				}
				else{
					viewHolder.image.setVisibility(0);

					int global_Iamge_Id =
							mycontext.getResources().getIdentifier(App.MylistOfStrings.get(position).getImagename(), "drawable",
									mycontext.getPackageName());
					viewHolder.image.setImageResource(global_Iamge_Id);

				}

				viewHolder.text.setText(App.MylistOfStrings.get(position).getText().toString());
				convertView.setTag(viewHolder);
				convertView.setId(position);
			}
		}


		// A new listener is attached on every bind; it reads the view's id at click time, so it
		// always follows the row's current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Global.editTextLB.setText("");

				Log.d("111111111111"," "+mycontext.getResources().getConfiguration().keyboardHidden);
				// When the configuration reports the keyboard as not hidden, the soft input is
				// dismissed using the search field's window token.
				if (mycontext.getResources().getConfiguration().keyboardHidden
						== Configuration.KEYBOARDHIDDEN_NO) {
					InputMethodManager imm = ( InputMethodManager ) mycontext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Global.editTextLB.getWindowToken(), 0);
				}
				int currentIndex = v.getId();
				Log.d("my index tag",currentIndex+"");
				act.hideList();

				String selString = App.MylistOfStrings.get(currentIndex).getText().toString();
				Log.d("tag new index", "000000000000"+selString);

				// order of the page position to right flash card
				int newIndex = App.MylistOfStrings.get(currentIndex).getIndexId();
				// Results with index 1 or 2 open without any purchase check; anything higher needs
				// the full-app flag or the module flag from checkPurchaseModule.
				if( newIndex > 2 ){
					// With the full-app purchase flag set, navigation goes ahead; the module check
					// below is only logged.
					if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false))//full in app
					{
						Log.d("newIndex index greater than 2 purchased","newIndex--------   "+newIndex);
						String db_image_category = App.MylistOfStrings.get(currentIndex).getcategory();
						
						Boolean check=checkPurchaseModule(db_image_category);
						Log.i("@@@@@@@@@@@@@@@@", "  "+check);
						

						// Each navigation path sets the title, the search page index and the
						// category before calling the communicator, so the target screen finds
						// them in place. Indexes are stored 0-based: an indexId of 5 becomes page
						// 4.
						App.globalTitle =  App.MylistOfStrings.get(currentIndex).getType();
						// order of the page position to right flash card
						app_class_global.setSearchId(newIndex - 1);
						Log.d("tag nitisha search adapter","dbIndex_of_view "+db_image_category+" App.globalTitle "+ App.globalTitle);




						// Category matching ignores case. "vd" goes to the flash card screen; "pb"
						// and "vocab" both go to the phrase flash screen. Any other category opens
						// nothing, but the drawer is still toggled on phones.
						if (db_image_category.equalsIgnoreCase("vd")){
							Log.d("tag my custom adapter vd","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
							app_class_global.setCategories("vd");

							if(Global.comboornot){
								// Module tags depend on combo mode: vd maps to 2 (combo) or 0, pb
								// to 3 or 1, and vocab to 3 or 0.
								App.setModuletag_Id(2);
								
							}else{
								App.setModuletag_Id(0);
								
							}
							
							// The half outer title id is stored 1 lower, so an id of 1 becomes tag
							// 0.
							app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
							App.setFromSearch(true);

							module_communicator.gotoFlashcardFragment();


						}else if (db_image_category.equalsIgnoreCase("pb")){
							Log.d("tag my custom adapter pb","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
							app_class_global.setCategories("pb");

							if(Global.comboornot){

								App.setModuletag_Id(3);
							}else{
								
								App.setModuletag_Id(1);
							}

							app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
							App.setFromSearch(true);

							module_communicator.gotToPhraseFlash_Fragment();

						}else if (db_image_category.equalsIgnoreCase("vocab")){
							Log.d("tag my custom adapter vocab","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
							app_class_global.setCategories("vocab");

							if(Global.comboornot){

								App.setModuletag_Id(3);
								
								
							}else{
								App.setModuletag_Id(0);
								
								
							}
							app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
							App.setFromSearch(true);

							module_communicator.gotToPhraseFlash_Fragment();

						}
						// Only phones close the right drawer after a selection; on tablets it is
						// left as is.
						if(!app_class_global.isTablet()){
							Log.d(" Global.globalSearch.isClosed()","  Global.globalSearch.isClosed()     open   "+Global.globalSearch.isClosed());

							Global.globalSearch.toggleRightDrawer();
							Log.d(" Global.globalSearch.isClosed()","  Global.globalSearch.isClosed()   closed    "+Global.globalSearch.isClosed());

						}
					}else{
						String db_image_category = App.MylistOfStrings.get(currentIndex).getcategory();

						
						Boolean check=checkPurchaseModule(db_image_category);
						Log.i("@@@@@@@@@@@@@@@@", "  "+check);

						// Without the full-app flag, the result opens only when the flag for its
						// module is set; otherwise a purchase prompt is shown and nothing else
						// changes.
						if(check){



							App.globalTitle =  App.MylistOfStrings.get(currentIndex).getType();
							// order of the page position to right flash card
							app_class_global.setSearchId(newIndex - 1);
							Log.d("tag nitisha search adapter","dbIndex_of_view "+db_image_category+" App.globalTitle "+ App.globalTitle);




							if (db_image_category.equalsIgnoreCase("vd")){
								Log.d("tag my custom adapter vd","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
								app_class_global.setCategories("vd");

								if(Global.comboornot){
									App.setModuletag_Id(2);
									
									
								}else{
									App.setModuletag_Id(0);
									
									
								}
								
								app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
								App.setFromSearch(true);

								module_communicator.gotoFlashcardFragment();


							}else if (db_image_category.equalsIgnoreCase("pb")){
								Log.d("tag my custom adapter pb","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
								app_class_global.setCategories("pb");
								if(Global.comboornot){

									App.setModuletag_Id(3);
								}else{
									
									App.setModuletag_Id(1);
								}
								app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
								App.setFromSearch(true);

								module_communicator.gotToPhraseFlash_Fragment();

							}else if (db_image_category.equalsIgnoreCase("vocab")){
								Log.d("tag my custom adapter vocab","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
								app_class_global.setCategories("vocab");

								if(Global.comboornot){

									App.setModuletag_Id(3);
									
									
								}else{
									App.setModuletag_Id(0);
									
									
								}
								app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
								App.setFromSearch(true);

								module_communicator.gotToPhraseFlash_Fragment();

							}
							if(!app_class_global.isTablet()){
								Log.d(" Global.globalSearch.isClosed()","  Global.globalSearch.isClosed()     open   "+Global.globalSearch.isClosed());

								Global.globalSearch.toggleRightDrawer();
								Log.d(" Global.globalSearch.isClosed()","  Global.globalSearch.isClosed()   closed    "+Global.globalSearch.isClosed());

							}


						}
						else{

							Toast.makeText(cont," Please Purchase the App", Toast.LENGTH_LONG).show();
						}
					}

					System.gc();
					System.gc();



				}else{

					Log.e("newIndex   ", " "+newIndex);


					// This free path also stores the result's title as the subcategory, which the
					// paid paths do not set.
					String db_image_category = App.MylistOfStrings.get(currentIndex).getcategory();
					App.globalTitle =  App.MylistOfStrings.get(currentIndex).getType();
					// order of the page position to right flash card
					app_class_global.setSearchId(newIndex-1);
					Log.d("tag nitisha search adapter","dbIndex_of_view "+db_image_category+" App.globalTitle "+ App.globalTitle);





					if (db_image_category.equalsIgnoreCase("vd")){
						Log.d("tag my custom adapter vd","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
						app_class_global.setCategories("vd");
						app_class_global.setSubCategories(App.MylistOfStrings.get(currentIndex).gettitle().toString());
						if(Global.comboornot){
							App.setModuletag_Id(2);
							
							
						}else{
							App.setModuletag_Id(0);
							
							
						}
						app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
						App.setFromSearch(true);

						module_communicator.gotoFlashcardFragment();


					}else if (db_image_category.equalsIgnoreCase("pb")){
						Log.d("tag my custom adapter pb","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
						app_class_global.setCategories("pb");
						if(Global.comboornot){

							App.setModuletag_Id(3);
						}else{
							
							App.setModuletag_Id(1);
						}
						
						app_class_global.setSubCategories(App.MylistOfStrings.get(currentIndex).gettitle().toString());
						app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() -1);
						App.setFromSearch(true);

						module_communicator.gotToPhraseFlash_Fragment();

					}else if (db_image_category.equalsIgnoreCase("vocab")){
						Log.d("tag my custom adapter vocab","task_id "+ App.MylistOfStrings.get(currentIndex).gethalfoutertitleid());
						app_class_global.setCategories("vocab");
						if(Global.comboornot){

							App.setModuletag_Id(3);
							
							
						}else{
							App.setModuletag_Id(0);
							
							
						}
						app_class_global.setSubCategories(App.MylistOfStrings.get(currentIndex).gettitle().toString());

						app_class_global.setHalf_outer_TagId(App.MylistOfStrings.get(currentIndex).gethalfoutertitleid() - 1);
						App.setFromSearch(true);

						module_communicator.gotToPhraseFlash_Fragment();

					}

					if(!app_class_global.isTablet()){
						Log.d(" Global.globalSearch.isClosed()","  Global.globalSearch.isClosed()     open   "+Global.globalSearch.isClosed());

						Global.globalSearch.toggleRightDrawer();
						Log.d(" Global.globalSearch.isClosed()","  Global.globalSearch.isClosed()   closed    "+Global.globalSearch.isClosed());

					}
					System.gc();
					System.gc();


				}

			}
		});

		// The row's text view is tagged with its current position on every bind.
		viewHolder.text.setTag(position);
		return convertView;


	}



	/**
	 * Draws the bitmap into a new 100x100 ARGB bitmap clipped to a round mask.
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		int targetWidth = 100;
		int targetHeight = 100;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
				targetHeight,Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(targetBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, targetWidth, targetHeight);
		RectF rectF = new RectF(rect);
		// A corner radius of 150 is more than half the 100-pixel side, so the corners meet and the
		// mask becomes a circle.
		float roundPx = 150;

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the source pixels only where the mask was drawn, so everything outside the
		// circle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The whole source bitmap is scaled into the 100x100 target, whatever its own size.
		canvas.drawBitmap(scaleBitmapImage, new Rect(0, 0, scaleBitmapImage.getWidth(),
				scaleBitmapImage.getHeight()), rect, paint);

		return targetBitmap;
	}

	@Override
	public int getCount() {
		// The row count comes from the constructor's list; App.MylistOfStrings must have at least
		// this many entries, or getView throws.
		return scrollViews.size();
	}

	@Override
	public SearchBean getItem(int i) {
		return scrollViews.get(i);
	}

	@Override
	public long getItemId(int i) {
		// A row's id is simply its position.
		return i;
	}

	/**
	 * Selection and item-click callbacks do nothing; taps are handled by the listener each row
	 * gets in getView.
	 */
	public void onItemSelected(AdapterView<?> notused, View notused2, int i,
							   long i2) {

	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	
	/**
	 * A "vd" category checks the dictionary purchase key; every other category, including pb and
	 * vocab, checks the vocab key. Both keys are prefixed with Global.inappkey and default to
	 * false.
	 */
	public Boolean checkPurchaseModule(String Dictionary_vocab_Category){
		Boolean status=false;
		if(Dictionary_vocab_Category.equalsIgnoreCase("vd")){
			status=sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false);
			
		}else {
			status=sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false);
			
		}
		Log.d("status ", "  "+status);
		return status;
	}
	/**
	 * Runs off the main thread and requests the image link for every sub-item of every entry in
	 * Global.vdsubclasslist, passing the base URL and the image name plus ".png".
	 */
	class GetAllLink extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... arg0) {

			try{
				AwsLinkcall awscalllinkobj =new AwsLinkcall(mycontext.getApplicationContext());

				Log.e("Global.vdsubclasslist.size() ", ""+Global.vdsubclasslist.size());
				for(int j=0;j<Global.vdsubclasslist.size();j++){
					for(int i=0;i<Global.vdsubclasslist.get(j).getvdsublist().size();i++){

						Log.e("loop size =", "   "+Global.vdsubclasslist.get(j).getvdsublist().size());
						awscalllinkobj.getMyLink(Global.imageurl,((VisualDictionaySubBean) Global.vdsubclasslist.get(j).getvdsublist().get(i)).getimagename()+".png");
						
						Log.e("doInBackground   "," i="+i+"    j="+j);
						// The flag is committed after each request, so it becomes true as soon as
						// one request returns without throwing, and the constructor will not start
						// this task again.
						editor.putBoolean("dictionarysearchimage", true);
						editor.commit();




					}	


				}
			}catch(Exception e){

			}
			return null;
		}

	}
	/**
	 * Caches a row's views so a recycled row can be rebound without calling findViewById again.
	 */
	private class ViewHolder {
		ImageView image;

		TextView text;
		/**
		 * Progress indicator handed to App.setImageAdapter while a remote image loads.
		 */
		ProgressBar loader;

	}
}
