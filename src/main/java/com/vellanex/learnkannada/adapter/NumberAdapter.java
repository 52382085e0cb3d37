/*
 * Feeds a grid with one cell per MyBean. Each cell shows either a server image loaded through App
 * or a bundled drawable looked up by the item's image name, plus a lock icon chosen from the guest
 * and purchase flags in the "GLB_sharedPreferences" store. Each cell's id is its position, and its
 * click listener reads that id back and stores it through App.setAlphabetNumber. It then opens the
 * writer slab through ModuleCommunicator, shows a sign-in dialog to guests, or starts an in-app
 * purchase screen. The Context passed in must be an Activity implementing ModuleCommunicator, and
 * its application object must be App.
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
import java.util.List;

public class NumberAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener {
	Context mContext;
	List<MyBean> alphabetArrayList;

	/**
	 * These view fields hold the children of the row most recently inflated by getView and are
	 * overwritten on every call.
	 */
	ImageView lockimage, writerimage;
	TextView writertext;
	LayoutInflater layoutInflater;
	/**
	 * Written by DownloadXML on its worker thread and read back in onPostExecute.
	 */
	Bitmap bitmap;
	ModuleCommunicator moduleCommunicator;
	FragmentTransaction manager;
	ProgressBar progressloader;
	AlertDialog alertDialog;
	Bitmap bitmap1;

	App app_class_global;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	/**
	 * Both casts throw ClassCastException unless ctx implements ModuleCommunicator and its
	 * application object is App; the editor is kept so the sign-in dialog can clear the guest flag
	 * later.
	 */
	public NumberAdapter(List<MyBean> scrollViews, Context ctx) {

		mContext = ctx;
		this.alphabetArrayList = scrollViews;

		Log.e("MemberAdapter ", "MemberAdapter userArrayList.size() "
				+ alphabetArrayList.size());
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		moduleCommunicator = (ModuleCommunicator) ctx;

		app_class_global = (App) ctx.getApplicationContext();
		sharedPreferences = mContext.getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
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
		// The row position doubles as its id.
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {

		Log.e("getView ", "getView called GlobalSearchAdapter "
				+ alphabetArrayList.size());

		// system priovide resources inflate the layout
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; the view passed in is replaced, not reused.
		view = inflater.inflate(R.layout.main_grid_inner_layouttab, viewGroup,
				false);

		Log.e("writer_description_slab", "writer_description_slab");

		// get view reference
		writerimage = (ImageView) view.findViewById(R.id.grid_imageId);
		lockimage = (ImageView) view.findViewById(R.id.grid_lockimageId);
		writertext = (TextView) view.findViewById(R.id.grid_textId);
		writertext.setVisibility(View.GONE);
		progressloader = (ProgressBar) view.findViewById(R.id.progressloader);
		int l_imgid;

		Log.e(" l_imgid 111111", ""
				+ alphabetArrayList.get(index).getImagename());

		// Remote loading applies only in combo mode, and only when the matching entry in
		// Global.xmlNumberArray has fromserver "1"; otherwise the image is the drawable whose
		// resource name equals getImagename().
		if (Global.comboornot) {

			if (Global.xmlNumberArray.get(index).getFromserver()
					.equalsIgnoreCase("1")) {
				App.getInstance()
						.setImageAdapter(
								alphabetArrayList.get(index).getImageUrl(),
								writerimage, progressloader,
								alphabetArrayList.get(index).getImagename(),
								"image");
			} else {
				Log.e("else is client", "");
				// getIdentifier returns 0 when no drawable has that name.
				l_imgid = mContext.getResources().getIdentifier(
						alphabetArrayList.get(index).getImagename(),
						"drawable", mContext.getPackageName());
				writerimage.setImageResource(l_imgid);
				// Only this bundled branch in combo mode adds the mybordersingle border.
				int l_imgid1 = mContext.getResources().getIdentifier(
						"mybordersingle", "drawable", mContext.getPackageName());
				writerimage.setBackgroundResource(l_imgid1);
			}
		} else {
			Log.e("else is client", "");
			l_imgid = mContext.getResources().getIdentifier(
					alphabetArrayList.get(index).getImagename(), "drawable",
					mContext.getPackageName());
			writerimage.setImageResource(l_imgid);
		}

		// The id carries the position into the click listener below; for example, the third cell
		// gets id 2.
		view.setId(index);

		// For guests, position 1 gets yellowlock and positions 2 and up get redlock; position 0
		// never gets a lock image set here.
		if (index == 1 && sharedPreferences.getBoolean("isGuestlogin", false)) {
			int l_imgid1 = mContext.getResources().getIdentifier("yellowlock",
					"drawable", mContext.getPackageName());
			lockimage.setImageResource(l_imgid1);
		}
		if (index > 1) {
			if (sharedPreferences.getBoolean("isGuestlogin", false)) {
				int l_imgid1 = mContext.getResources().getIdentifier("redlock",
						"drawable", mContext.getPackageName());
				lockimage.setImageResource(l_imgid1);
			} else {
				// For signed-in users the app-wide purchase flag is checked first, and if it is
				// true the lock view keeps whatever the layout gives it; otherwise the
				// writing-subject flag picks between redlock and hiding the lock.
				if (!sharedPreferences.getBoolean(Global.inappkey
						+ Global.Appid, false)) {
					Log.d("fragment writer purchase check ",
							" "
									+ sharedPreferences.getBoolean(
											Global.inappkey
													+ Global.subject_key_writing,
											false));
					if (!sharedPreferences.getBoolean(Global.inappkey
							+ Global.subject_key_writing, false)) {
						int l_imgid1 = mContext.getResources().getIdentifier(
								"redlock", "drawable", mContext.getPackageName());
						lockimage.setImageResource(l_imgid1);
					} else {
						lockimage.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is stored before any branch, so it is set even when a dialog or
				// purchase screen follows.
				app_class_global.setAlphabetNumber(v.getId());
				Log.e("v.getId()", "v.getId()" + v.getId());
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {

					// Guests may open only position 0; any other cell shows a prompt that cannot
					// be dismissed by tapping outside.
					if (v.getId() > 0) {

						alertDialog = new AlertDialog.Builder(mContext)
								.setMessage(
										"Please login and purchase for further access!")
								.setCancelable(false)
								.setPositiveButton("Sign In",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// commit() writes synchronously, so the guest flag
												// is already false when the login screen starts.
												editor.putBoolean(
														"isGuestlogin", false);
												editor.commit();
												moduleCommunicator
														.goToLoginActivity();
											}
										})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {

												alertDialog.cancel();
											}
										}).show();
					} else {
						moduleCommunicator
								.gotoAplhabet_FragmentWriter_Slab();
					}

				} else {

					// Signed-in users open positions 0 and 1 freely; from position 2 on, either
					// the app-wide flag or the writing-subject flag must be true, otherwise a
					// purchase screen starts.
					if (v.getId() > 1) {
						Log.d(" afetr login  ",
								"  "
										+ sharedPreferences.getBoolean(
												Global.inappkey + Global.Appid,
												false));
						Log.d("  ", " check   "
								+ sharedPreferences.getBoolean(Global.inappkey
										+ Global.Appid, false));

						if (!sharedPreferences.getBoolean(Global.inappkey
								+ Global.Appid, false)) {

							if (!sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_writing,
									false)) {
								// The market string picks the purchase Activity; either way it
								// starts for result with request code 1, which comes back to the
								// hosting Activity's onActivityResult.
								if (Global.market.equalsIgnoreCase("kindle")) {
									Intent inapp = new Intent(mContext,
											InAppActivity.class);
									((Activity) mContext)
											.startActivityForResult(inapp, 1);
								} else {
									Intent inapp = new Intent(mContext,
											MasterInAppClass.class);
									((Activity) mContext)
											.startActivityForResult(inapp, 1);

								}
							} else {
								Log.d(" afetr login ", "purchased ");
								moduleCommunicator
										.gotoAplhabet_FragmentWriter_Slab();
							}

						} else {
							Log.d(" afetr login ", "purchased ");
							moduleCommunicator
									.gotoAplhabet_FragmentWriter_Slab();
						}
					} else {
						moduleCommunicator
								.gotoAplhabet_FragmentWriter_Slab();
					}
				}
			}
		});
		return view;
	}

	/**
	 * Downloads the image at the first argument on a worker thread and hands it to loadImage back
	 * on the UI thread.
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
				String imageurl = location[0];

				try {
					url = new URL(imageurl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				
				// If the URL was malformed, url is still null here; the resulting exception is
				// caught by the outer catch, and the method returns whatever bitmap already held.
				try {
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();

					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					// decodeStream returns null when the stream does not decode as an image.
					bitmap = BitmapFactory.decodeStream(input);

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

			loadImage(bitmap);

		}

	}

	/**
	 * Crops the image with ImageCropHelper and shows it in writerimage, the image view of the row
	 * inflated last.
	 */
	void loadImage(Bitmap image) {

		if (image == null) {

			int drawableResourceId = mContext.getResources().getIdentifier(
					"default_image_100", "drawable", mContext.getPackageName());
			bitmap1 = BitmapFactory.decodeResource(mContext.getResources(),
					drawableResourceId);

			writerimage.setImageBitmap(bitmap);

		}
		ImageCropHelper imageProcessor = new ImageCropHelper();
		final Bitmap writerbitmap = imageProcessor.getCroppedBitmap(image);

		writerimage.setImageBitmap(writerbitmap);
	}

	/**
	 * The adapter's own selection and item-click callbacks do nothing; taps are handled by the
	 * listener each row gets in getView.
	 */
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
