package com.vellanex.learnkannada.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.vellanex.learnkannada.R;

/**
 * Plays the welcome video full screen, opened from the welcome page; it closes when the video ends
 * or on Back.
 */
public class WelcomeVideoViewActivity extends Activity {

	VideoView videoviewid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_video_view_activity);

		videoviewid = (VideoView) findViewById(R.id.videoviewid);
		// The video streams from the web-service base link plus this fixed path, so it is not read
		// from the assets.
		videoviewid.setVideoURI(Uri.parse(getString(R.string.web_service_link_restfullwebservice) + "/video/kannada_intro.mp4"));
		videoviewid.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Finishing on completion returns to the screen that opened this one.
				finish();
			}
		});
		// Calling start() before the stream is prepared is allowed, because VideoView begins
		// playing once the URI is ready.
		videoviewid.start();
	}
}
