/*
 * Builds one grid cell per dictionary entry, showing its text, its picture and a lock badge, and
 * routes taps to login, purchase or a flashcard screen. getView picks the picture source from the
 * static Global.comboornot flag: in combo mode the matching sub-bean decides between App's URL
 * loader and a bundled drawable; otherwise the drawable is decoded and cut into a round thumbnail
 * by getCroppedBitmap. Lock badges and tap routing both read the guest flag and the two purchase
 * flags in the "GLB_sharedPreferences" store, and the tap handler knows which item was tapped only
 * because getView sets each cell's view id to its position.
 */
package com.vellanex.learnkannada.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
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
import com.vellanex.learnkannada.models.VisualDictionaySubBean;

import java.util.List;

/**
 * The three AdapterView listener methods are empty; all tap handling is attached to each cell
 * inside getView.
 */
public class FlashDictionaryAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	List<MyBean> flashDictionayList;
	LayoutInflater layoutInflater;
	Context mContext;
	/**
	 * These fields are overwritten on every getView call, so they always refer to the views of the
	 * most recently built cell, and loadImage draws into that cell.
	 */
	ImageView writerimage, lockimage;
	TextView writertext;
	ModuleCommunicator moduleCommunicator;
	App app_class_global;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	AlertDialog ob;
	Bitmap bitmap, bitmap1;
	FragmentTransaction manager;
	ProgressBar progressloader;

	/**
	 * The context must implement ModuleCommunicator and its application context must be App, or
	 * these casts throw ClassCastException. The single editor is kept for the sign-in dialog to
	 * reuse.
	 */
	public FlashDictionaryAdapter(List<MyBean> dictionaryList, Context ctx) {
		mContext = ctx;
		flashDictionayList = dictionaryList;
		Log.e("MemberAdapter ", "MemberAdapter userArrayList.size() " + this.flashDictionayList.size());
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		moduleCommunicator = (ModuleCommunicator) ctx;
		app_class_global = (App) ctx.getApplicationContext();
		sharedPreferences = mContext.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
	}

	@Override
	public int getCount() {
		return flashDictionayList.size();
	}

	@Override
	public MyBean getItem(int position) {
		return flashDictionayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("getView ", "getView called GlobalSearchAdapter ");
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.main_grid_inner_layouttab, parent, false);
		Log.e("writer_description_slab", "writer_description_slab");
		writerimage = (ImageView) view.findViewById(R.id.grid_imageId);
		writertext = (TextView) view.findViewById(R.id.grid_textId);
		writertext.setVisibility(View.VISIBLE);
		lockimage = (ImageView) view.findViewById(R.id.grid_lockimageId);
		writertext.setText(flashDictionayList.get(position).getText());

		writertext.setTypeface(
				Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto-Light_0.ttf"));

		progressloader = (ProgressBar) view.findViewById(R.id.progressloader);

		// In combo mode the sub-bean list is chosen by App's half-outer tag id, and it is indexed
		// with the same position as flashDictionayList, so it must hold at least position + 1
		// entries.
		if (Global.comboornot) {
			if (((VisualDictionaySubBean) Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(position))
					.getIsFromserver().equalsIgnoreCase("1")) {
				try {

					// The progress bar is made visible before the URL, image view and bar are
					// passed to App's loader.
					progressloader.setVisibility(View.VISIBLE);
					App.getInstance().setImageAdapter(flashDictionayList.get(position).getImageUrl(), writerimage,
							progressloader, flashDictionayList.get(position).getImagename(), "image");

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// getIdentifier returns 0 when no drawable has that name.
				int g_imgid = mContext.getResources().getIdentifier(flashDictionayList.get(position).getImagename(),
						"drawable", mContext.getPackageName());
				writerimage.setImageResource(g_imgid);
				int l_imgid = mContext.getResources().getIdentifier("mybordersingle", "drawable",
						mContext.getPackageName());
				writerimage.setBackgroundResource(l_imgid);

			}
		} else {

			try {
				int g_imgid = mContext.getResources().getIdentifier(flashDictionayList.get(position).getImagename(),
						"drawable", mContext.getPackageName());

				// A 32 * 1024 = 32768-byte scratch buffer is supplied for decoding. The purgeable
				// and input-shareable options are ignored from Android 5.0 on.
				final BitmapFactory.Options bfOptions = new BitmapFactory.Options();
				bfOptions.inDither = false;
				bfOptions.inPurgeable = true;
				bfOptions.inInputShareable = true;
				bfOptions.inTempStorage = new byte[32 * 1024];

				Bitmap icon = BitmapFactory.decodeResource(this.mContext.getResources(), g_imgid, bfOptions);
				Bitmap icon1 = getCroppedBitmap(icon);

				writerimage.setImageBitmap(icon1);
			} catch (Exception rr) {
				System.gc();
			}

		}

		// The click listener reads this id back as the tapped position.
		view.setId(position);

		// Position 0 never gets a lock. Position 1 gets a yellow lock for guests only.
		if (position == 1) {
			if (sharedPreferences.getBoolean("isGuestlogin", false)) {

				int imageId1 = mContext.getResources().getIdentifier("yellowlock", "drawable",
						this.mContext.getPackageName());

				lockimage.setImageResource(imageId1);

			}
		}

		// Past position 1, guests always see a red lock. A logged-in user with neither purchase
		// flag also sees a red lock. With only the dictionary flag the badge is hidden, and with
		// the app-wide flag the layout's own badge is left untouched.
		if (position > 1) {
			if (sharedPreferences.getBoolean("isGuestlogin", false)) {
				int imageId1 = mContext.getResources().getIdentifier("redlock", "drawable",
						this.mContext.getPackageName());

				lockimage.setImageResource(imageId1);

			} else {
				if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false) == false) {
					Log.d("fragment writer purchase check ",
							" " + sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_dictionary, false));

					if (sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_dictionary, false) == false) {

						int imageId1 = mContext.getResources().getIdentifier("redlock", "drawable",
								this.mContext.getPackageName());

						lockimage.setImageResource(imageId1);
					} else {
						lockimage.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tapped position is stored in App before any dialog or navigation happens.
				app_class_global.setAlphabetNumber(v.getId());

				Log.e("v.getId()", "v.getId()" + v.getId());
				app_class_global.setAlphabetNumber(v.getId());
				Log.e("v.getId()", "v.getId()" + v.getId());
				if (sharedPreferences.getBoolean("isGuestlogin", false) == true) {

					// A guest can open only position 0; every later cell asks them to sign in.
					if (v.getId() > 0) {
						ob = new AlertDialog.Builder(mContext)
								.setMessage("Please login and purchase for further access!").setCancelable(false)
								.setPositiveButton("Sign In",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {

												// The guest flag is cleared and committed
												// synchronously before the login screen opens, so
												// the next launch treats the user as non-guest.
												editor.putBoolean("isGuestlogin", false);
												editor.commit();
												moduleCommunicator.goToLoginActivity();

											}
										})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												ob.cancel();

											}
										})
								.show();

					} else {
						// The screen opened depends on the task title of the module at App's
						// module tag id: "visualdictionary" opens flashcards, and any other title
						// opens phrase flashcards.
						if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
								.equalsIgnoreCase("visualdictionary")) {
							moduleCommunicator.gotoFlashcardFragment();

						} else {
							moduleCommunicator.gotToPhraseFlash_Fragment();
						}
					}

				} else {
					// A logged-in user opens positions 0 and 1 freely. From position 2 on, either
					// the app-wide or the dictionary purchase flag is needed, or a purchase screen
					// is started instead.
					if (v.getId() > 1) {
						Log.d(" afetr login  ", "  " + sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));
						Log.d("  ", " check   " + sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false));

						if (sharedPreferences.getBoolean(Global.inappkey + Global.Appid, false) == false) {

							if (sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_dictionary,
									false) == false) {
								// The market setting picks the purchase activity. It is started
								// with request code 1, which needs the context to be an Activity.
								if(Global.market.equalsIgnoreCase("kindle")){
									((Activity) mContext).startActivityForResult(
											new Intent(mContext, InAppActivity.class), 1);
								}else{
									((Activity) mContext).startActivityForResult(
											new Intent(mContext, MasterInAppClass.class), 1);
								}

							} else {
								Log.d(" afetr login ", "purchased ");
								if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
										.equalsIgnoreCase("visualdictionary")) {
									moduleCommunicator.gotoFlashcardFragment();

								} else {
									moduleCommunicator.gotToPhraseFlash_Fragment();
								}
							}
						} else {
							Log.d(" afetr login ", "purchased ");
							if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
									.equalsIgnoreCase("visualdictionary")) {
								moduleCommunicator.gotoFlashcardFragment();

							} else {
								moduleCommunicator.gotToPhraseFlash_Fragment();
							}
						}

					} else {

						if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
								.equalsIgnoreCase("visualdictionary")) {
							moduleCommunicator.gotoFlashcardFragment();

						} else {
							moduleCommunicator.gotToPhraseFlash_Fragment();
						}
					}

				}

			}
		});
		System.gc();
		System.gc();
		return view;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * The bitmap is passed through ImageCropHelper and the result is shown in writerimage, the
	 * image view of the last cell built.
	 */
	void loadImage(Bitmap b1) {

		if(b1 == null){
			int imageId = this.mContext.getResources().getIdentifier("default_image_100", "drawable",
					this.mContext.getPackageName());
			bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), imageId);
			writerimage.setImageBitmap(bitmap);
		}
		ImageCropHelper cropHelper = new ImageCropHelper();
		Bitmap croppedBitmap = cropHelper.getCroppedBitmap(b1);

		writerimage.setImageBitmap(croppedBitmap);
	}


	/**
	 * The bitmap is drawn into a 250 × 250 square on tablets or a 200 × 200 square otherwise. The
	 * 150 px corner radius exceeds half the side (125 or 100), so Canvas reduces it and the mask
	 * becomes a full circle.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {

		int width = 0, height= 0;
		if(app_class_global.isTablet()){
			width = 250;
			height = 250;
		}else{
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
		// The canvas starts fully transparent, so the area outside the circle stays clear.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source's pixels only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// The whole source is stretched to the square without keeping its aspect ratio, so a 400 ×
		// 300 image is squeezed to 200 × 200 on a phone.
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0,0,width,height),
				paint);

		return output;

	}
}
