/*
 * Feeds a list with one text row per MyBean and decides on each tap whether that position may open
 * the phrase flash screen. A row's id is its position, and the click listener records it through
 * App.setAlphabetNumber. It then routes guests, signed-in users without a purchase and buyers the
 * same way NumberAdapter does, but checks the vocabulary subject key and calls
 * gotToPhraseFlash_Fragment. The Context must be an Activity implementing ModuleCommunicator whose
 * application object is App.
 */
package com.vellanex.learnkannada.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.MyBean;

import java.util.List;

public class PhraseBookAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener {
	

	Context mContext;
	List<MyBean> phraseBookList;
	
	TextView writertext;
	
	ModuleCommunicator moduleCommunicator;
	
	AlertDialog alertDialog;
	

	App app_class_global;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	/**
	 * Both casts throw ClassCastException unless ctx implements ModuleCommunicator and its
	 * application object is App; the editor is kept for the sign-in dialog.
	 */
	public PhraseBookAdapter(List<MyBean> scrollViews, Context ctx) {

		mContext = ctx;
		this.phraseBookList = scrollViews;

		Log.e("PhraseBookAdapter ", "PhraseBookAdapter PhraseBookAdapter.size() "
				+ phraseBookList.size());
		
		moduleCommunicator = (ModuleCommunicator) ctx;

		
		app_class_global = (App) ctx.getApplicationContext();
		sharedPreferences = mContext.getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	public int getCount() {
		return phraseBookList.size();
	}

	@Override
	public MyBean getItem(int i) {
		return phraseBookList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {

		Log.e("getView ", "getView called GlobalSearchAdapter "
				+ phraseBookList.size());

		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; the view passed in is replaced, not reused.
		view = inflater.inflate(R.layout.listrow_vd_pb, viewGroup,
				false);
		

		Log.e("writer_description_slab", "writer_description_slab");
	

		// get view reference
		
		writertext = (TextView) view.findViewById(R.id.text1);
		// The row shows only the item's text.
		writertext.setText(phraseBookList.get(index).getText());

		
		// The id carries the position into the click listener; for example, the first row gets id
		// 0.
		view.setId(index);
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 
				// The position is stored before branching, so it is set even when a dialog or
				// purchase screen follows.
				app_class_global.setAlphabetNumber(v.getId());
				Log.e("v.getId()", "v.getId()" + v.getId());
				if (sharedPreferences.getBoolean("isGuestlogin", false)) {
					
					// Guests may open only position 0; any other row shows a prompt that cannot be
					// dismissed by tapping outside.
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
						app_class_global.setAlphabetNumber(v.getId());
						Log.e("v.getId()", "v.getId()" + v.getId());

						moduleCommunicator.gotToPhraseFlash_Fragment();
					}

				} else {

					// Signed-in users open positions 0 and 1 freely; from position 2 on, either
					// the app-wide flag or the vocabulary-subject flag must be true, otherwise a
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

							if (!sharedPreferences.getBoolean(Global.inappkey + Global.subject_key_vocab,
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


								app_class_global.setAlphabetNumber(v.getId());
								Log.e("v.getId()", "v.getId()" + v.getId());



								moduleCommunicator.gotToPhraseFlash_Fragment();
								
							}

						} else {
							Log.d(" afetr login ", "purchased ");
							
							app_class_global.setAlphabetNumber(v.getId());
							Log.e("v.getId()", "v.getId()" + v.getId());

							moduleCommunicator.gotToPhraseFlash_Fragment();
						}
					} else {
						app_class_global.setAlphabetNumber(v.getId());
						Log.e("v.getId()", "v.getId()" + v.getId());

						moduleCommunicator
								.gotToPhraseFlash_Fragment();
					}
				}
			}
		});

		return view;
	}

	
	
	/**
	 * These adapter callbacks do nothing; taps are handled by the listener each row gets in
	 * getView.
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
