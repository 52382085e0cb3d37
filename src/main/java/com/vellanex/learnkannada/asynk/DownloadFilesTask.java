/*
 * Fetches the Facebook Graph profile picture for Global.access_token on a background thread,
 * decodes it into a Bitmap and passes it to the hosting context through
 * LoginCommunicator.goToLoginFB on the UI thread.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.communicator.LoginCommunicator;

import java.io.IOException;
import java.net.URL;

public class DownloadFilesTask extends AsyncTask<Void, Void, Bitmap> {
	Context cont;
	LoginCommunicator communicator;
	SharedPreferences mPrefs;

	public DownloadFilesTask(Context con) {
		this.cont = con;
		// The cast throws ClassCastException unless the context implements LoginCommunicator.
		communicator = (LoginCommunicator) cont;

	}

	@Override
	protected Bitmap doInBackground(Void... urls) {
		URL img_value = null;
		Bitmap bmp = null;
		try {
			img_value = new URL("https://graph.facebook.com/me/picture?access_token=" + Global.access_token);
			// the query holds the access token, so only host and path are logged
			Log.d("iamge", img_value.getHost() + img_value.getPath());
			// A network error, or data that decodeStream cannot decode, leaves bmp null, and
			// goToLoginFB then receives null.
			bmp = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		communicator.goToLoginFB(result);
	}

}
