/*
 * Downloads an image from the URL passed to execute and hands it to the LoginCommunicator as
 * Base64 text. doInBackground decodes the bitmap off the UI thread; onPostExecute re-encodes it as
 * JPEG and calls goToLoginActivity. When download, decoding or encoding fails, null is passed
 * instead, so the communicator is called exactly once in each case.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.vellanex.learnkannada.communicator.LoginCommunicator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class LoadPhotoUrl extends AsyncTask<String, Void, Bitmap> {
	Context cont;
	String urldisplay = "";
	LoginCommunicator login_communicator;
	String encodedImage;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public LoadPhotoUrl(Context con){
		cont = con;
		sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		login_communicator = (LoginCommunicator)con;
		Log.d(" inside photo url", "");

	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first argument is used, and at least one URL must be given.
		urldisplay = urls[0];
		Bitmap mIcon11 = null;
		try {
			InputStream in = new URL(urldisplay).openStream();
			// decodeStream returns null for data it cannot decode, which sends onPostExecute to
			// its null branch.
			mIcon11 = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		return mIcon11;

	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Log.d(" inside photo url", "result "+result);
		try {
			Log.d(" inside photo url", "result "+result);
			if(result!=null){
				Log.d(" inside photo url 11111111", "");
				ByteArrayOutputStream baos=new  ByteArrayOutputStream();
				// Quality 100 keeps the most detail at the largest JPEG size; the original image
				// format is not kept.
				result.compress(Bitmap.CompressFormat.JPEG,100, baos);
				byte[] arrImage=baos.toByteArray();
				// Base64.DEFAULT breaks the output into lines, so the text the communicator
				// receives contains newlines.
				encodedImage = Base64.encodeToString(arrImage, Base64.DEFAULT);
				login_communicator.goToLoginActivity(encodedImage);
			}else{
				Log.d(" inside photo url 222222222222", "");
				login_communicator.goToLoginActivity(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(" inside photo url 333333333333333", " ");
			// An encoding failure still calls the communicator with null, so the login flow
			// continues without a photo.
			login_communicator.goToLoginActivity(null);


		}

	}
}
