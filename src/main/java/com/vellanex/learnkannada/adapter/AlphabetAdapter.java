/*
 * Fills a grid with alphabet items from a MyBean list. Each cell gets an image, from a remote URL
 * or a drawable named by the item, and a lock icon chosen from the guest and purchase flags in the
 * shared preferences file. A tap on a cell goes through ModuleCommunicator to the writing screen
 * or the login prompt, or it starts a purchase activity. The host context must be an Activity that
 * implements ModuleCommunicator. Two AsyncTasks fetch an HTTP status code or a bitmap into shared
 * fields.
 */
package com.vellanex.learnkannada.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.org.apache.http.HttpResponse;
import com.amazonaws.org.apache.http.client.HttpClient;
import com.amazonaws.org.apache.http.client.methods.HttpGet;
import com.amazonaws.org.apache.http.impl.client.DefaultHttpClient;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.ImageCropHelper;
import com.vellanex.learnkannada.models.MyBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The listener methods of both interfaces have empty bodies; taps are handled by the per-cell
 * listener set in getView.
 */
public class AlphabetAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener,
AdapterView.OnItemClickListener {
	List<MyBean> alphabetArrayList;
	LayoutInflater layoutInflater;
	Context mContext;

	/**
	 * These view and bitmap fields are overwritten on every getView call, so they always refer to
	 * the most recently built cell.
	 */
	ProgressBar progressloader;
	TextView writertext;
	ImageView writerimage,lockimage;
	FragmentTransaction manager;
	Bitmap bitmap;
	Bitmap bitmap1;

	/**
	 * Written by IsUrlExpired on a background thread; it stays 0 until a request returns a status.
	 */
	int responseCode;
	ArrayList<String> myurlList = new ArrayList<String>();
	
	App app_class_global;

	ModuleCommunicator moduleCommunicator;

	SharedPreferences sharedPreferences;

	SharedPreferences.Editor editor;
	
	AlertDialog alertDialog;

	/****************** Constructor **************************************/
	public AlphabetAdapter(List<MyBean> scrollViews, Context ctx) {
		// The list reference itself is stored, so getCount reflects later changes to it. The casts
		// below throw if ctx does not implement ModuleCommunicator or its application is not App.
		this.mContext = ctx;
		this.alphabetArrayList = scrollViews;
		Log.e("MemberAdapter ", "MemberAdapter userArrayList.size() "
				+ alphabetArrayList.size());
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		moduleCommunicator = (ModuleCommunicator) ctx;
		
		app_class_global = (App)ctx.getApplicationContext();

		sharedPreferences = mContext.getSharedPreferences("GLB_sharedPreferences",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

	}

	@Override
	public int getCount() {
		return alphabetArrayList.size();
	}

	@Override
	public MyBean getItem(int i) {
		return alphabetArrayList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// A new view is inflated on every call and the recycled one is ignored, so every cell gets
		// its own listener and lock state.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.main_grid_inner_layouttab, viewGroup,false);
		writerimage = (ImageView) view.findViewById(R.id.grid_imageId);
		
		
		lockimage = (ImageView) view.findViewById(R.id.grid_lockimageId);
		
					writertext = (TextView) view.findViewById(R.id.grid_textId);
					writertext.setVisibility(View.GONE);
					progressloader = (ProgressBar)view.findViewById(R.id.progressloader);

					// Server items are looked up in Global.xmlalphabetArray by the same position
					// as alphabetArrayList, so that list must be at least as long as this one.
					if(Global.comboornot){
							//for server case
							if(Global.xmlalphabetArray.get(position).getFromserver().equalsIgnoreCase("1")){
		
									try {
										App.getInstance().setImageAdapter(alphabetArrayList.get(position).getImageUrl(),
												writerimage, progressloader, alphabetArrayList.get(position).getImagename(), "image");
									} catch (Exception e) {
										e.printStackTrace();
									}
		
							} else {
								//for client not from server
								Log.e("else is client", "");
								// getIdentifier returns 0 when no drawable has the item's image
								// name.
								int l_imgid = mContext
										.getResources()
										.getIdentifier(
												alphabetArrayList
														.get(position)
														.getImagename(),
												"drawable",
												mContext.getPackageName());
								
					
								writerimage.setImageResource(l_imgid);
								int l_imgid1 = mContext
										.getResources()
										.getIdentifier(
												"mybordersingle",
												"drawable",
												mContext.getPackageName());
								writerimage.setBackgroundResource(l_imgid1);
								
								
							}
					} 
					else {
								//Client Application
								Log.e("else is client", "");
								int l_imgid = mContext
										.getResources()
										.getIdentifier(
												alphabetArrayList
														.get(position)
														.getImagename(),
												"drawable",
												mContext.getPackageName());
								writerimage.setImageResource(l_imgid);
							}
		// Stores the position as the view id, which the click listener reads back through
		// v.getId().
		view.setId(position);
		
		
		//check the first lock based on guestuser
		if(position == 1 && sharedPreferences.getBoolean("isGuestlogin", false) == true){
			// Lock table: position 0 is never locked, and position 1 gets a yellow lock only for
			// guests. Positions above 1 get a red lock for guests. A logged-in user gets one
			// unless the whole app or the writing subject was bought. For example, a logged-in
			// user with no purchases sees position 3 red-locked. A writing purchase hides the
			// lock; a whole-app purchase leaves the layout's default.
			int imageId1 = mContext.getResources().getIdentifier(
					"yellowlock", "drawable", mContext.getPackageName());
			lockimage.setImageResource(imageId1);
		}
		if (position>1) 
		{
			if(sharedPreferences.getBoolean("isGuestlogin", false) == true){
				int imageId1 = mContext.getResources().getIdentifier(
						"redlock", "drawable", mContext.getPackageName());
				lockimage.setImageResource(imageId1);
			}else if (!sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false))
			{
				// not purchased as a whole app: lock unless the writing subject was bought
				Log.d("fragment writer purchase check "," "+ sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing,false));
				if(!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false)){

					int imageId1 = mContext.getResources().getIdentifier(
							"redlock", "drawable", mContext.getPackageName());
					lockimage.setImageResource(imageId1);
				}
				else {
					lockimage.setVisibility(View.INVISIBLE);
				}

			} 
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped index is recorded in App before any branch runs, even when a dialog
				// or a purchase screen follows.
				app_class_global.setAlphabetNumber(v.getId());
				if (sharedPreferences.getBoolean("isGuestlogin", false) == true) {

					// Guests open the writer only at index 0. Index 1 and above show a prompt
					// whose Sign In button clears the guest flag before going to login.
					if(v.getId()>0){
						//if guest lock,
						alertDialog = new AlertDialog.Builder(
								mContext)
						.setMessage(
								"Please login and purchase for further access!")
								.setCancelable(false)
								.setPositiveButton("Sign In",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										editor.putBoolean("isGuestlogin", false);
										editor.commit();

										// loginactivity
										moduleCommunicator.goToLoginActivity();
									}
								})
								.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										alertDialog.cancel();
									}
								}).show();
					}
					else{
						moduleCommunicator.gotoAplhabet_FragmentWriter_Slab();	
					}
				} else if(v.getId()>1) {
					Log.d(" afetr login  ", "  "+sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false));
					Log.d("  ", " check   "+sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false));
					// A logged-in user at index above 1 needs the whole-app or writing-subject
					// purchase. Otherwise a purchase activity starts with request code 1,
					// InAppActivity for the "kindle" market and MasterInAppClass for others. The
					// result goes to the host activity.
					if(!sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
						if (!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing,false))
						{
							if(Global.market.equalsIgnoreCase("kindle"))
							{
								((Activity) mContext).startActivityForResult(new Intent(mContext, InAppActivity.class),1);
							}
							else
							{
								((Activity) mContext).startActivityForResult(new Intent(mContext, MasterInAppClass.class),1);
							}
						} 
						else{
							Log.d(" afetr login ","purchased ");
							moduleCommunicator.gotoAplhabet_FragmentWriter_Slab();	
						}
					}
					else{
						Log.d(" afetr login ","purchased ");
						moduleCommunicator.gotoAplhabet_FragmentWriter_Slab();	
					}

				}else{
					moduleCommunicator.gotoAplhabet_FragmentWriter_Slab();	
				}

				

			}
		});

		
		
		return view;
	}
	
	/**
	 * Sets writerimage, which is the last cell built, to the result of
	 * ImageCropHelper.getCroppedBitmap on the given image. For a null image it first decodes the
	 * default_image_100 drawable into bitmap1.
	 */
	void loadImage(Bitmap image) {
		if (image == null) {
			int imageId = mContext.getResources().getIdentifier(
					"default_image_100", "drawable", mContext.getPackageName());
			bitmap1 = BitmapFactory.decodeResource(mContext.getResources(),
					imageId);
			writerimage.setImageBitmap(bitmap);
		}
		ImageCropHelper helper = new ImageCropHelper();
		writerimage.setImageBitmap(helper.getCroppedBitmap(image));
	}

	/**
	 * Sends a GET for the image URL of the item at params[0] and stores the status code in
	 * responseCode. Exceptions are swallowed, so the previous value remains.
	 */
	class IsUrlExpired extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				int position = params[0];

				HttpClient Client = new DefaultHttpClient();

				String URL = alphabetArrayList.get(position).getImageUrl();

				HttpGet httpget = new HttpGet(URL);

				HttpResponse response = Client.execute(httpget);
				responseCode = response.getStatusLine().getStatusCode();
				Log.e("responseCode is " + responseCode, "  ");

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Opens an HttpURLConnection to location[0] and decodes the stream into the shared bitmap
	 * field. A malformed URL leaves url null, and the resulting exception is caught by the outer
	 * handler, so bitmap keeps its earlier value.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... location) {
			URL url = null;
			try {

				String urlLink = location[0];

				try {
					url = new URL(urlLink);
				} catch (MalformedURLException e) {

					e.printStackTrace();
				}
				try {
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream inputStream = connection.getInputStream();
					bitmap = BitmapFactory.decodeStream(inputStream);

				} catch (IOException e) {

					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread and passes the shared field rather than result to loadImage;
			// both refer to the same object here.
			loadImage(bitmap);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
