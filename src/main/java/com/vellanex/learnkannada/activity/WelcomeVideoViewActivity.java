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

	private static final String VIDEO_URL = "http://127.0.0.1:8089/video/kannada_intro.mp4";
	VideoView videoviewid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_video_view_activity);

		videoviewid = (VideoView) findViewById(R.id.videoviewid);
		videoviewid.setVideoURI(Uri.parse(VIDEO_URL));
		videoviewid.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoviewid.start();
	}
}
