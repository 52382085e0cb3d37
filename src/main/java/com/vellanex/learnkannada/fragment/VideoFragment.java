/*
 * Plays one lesson video inside a fragment and keeps a custom footer (play button, seek bar,
 * elapsed and total labels) in step with it. onCreateView picks a layout by device class,
 * publishes the video view and footer widgets through static fields of Global, looks up the video
 * URL in Global.xmlArray and wires three drivers: a 100 ms Handler runnable that redraws the
 * footer, a one-second Timer that pauses or resumes playback while a side panel is open, and a 500
 * ms one-shot that shows a wait dialog and toggles playback. onPrepared hides the dialog and seeks
 * to the position kept by App, and onCompletion records the lesson as done in shared preferences,
 * goes to the inner circle screen and syncs progress in the background. The lifecycle callbacks
 * pause, resume and stop these loops.
 */
package com.vellanex.learnkannada.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.asynk.UpdatedSynkString;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered in onCreateView as the seek bar's change listener and as the play button's click
 * listener.
 */
public class VideoFragment extends Fragment implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	/**
	 * Opened in onAttach from the private "GLB_sharedPreferences" file; the editor writes the
	 * completion flags in onCompletion.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * Read from "user_key" in onAttach, with a single space as the default when the key is absent.
	 */
	String userkey;
	public static VideoView video_view;
	ImageView btnPlay;

	LinearLayout player_footer_bg;
	private ProgressDialog pdlg;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private Utilities utils;

	private SeekBar songProgressBar;
	/**
	 * Last progress value the user dragged the seek bar to. It starts at 0, so the first
	 * programmatic progress above 0 lets onProgressChanged cancel the wait dialog.
	 */
	private int onProgressFlag = 0;
	private boolean isVideoPlaying;
	ModuleCommunicator module_communicator;

	View root_view;
	App app_class_global;
	/**
	 * Set to 1 when the side-panel handler pauses playback and back to 0 when it resumes it.
	 */
	public static int flagForStopHandler;
	Handler timeStopOnsettingBtnHandle;
	Handler timeStopOnsettingBtnHandle1;
	Activity activ;

	/**
	 * Runs before onCreateView, so the communicator, App and preferences are ready when the view
	 * is built. The cast throws ClassCastException if the host activity does not implement
	 * ModuleCommunicator.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activ = activity;
		module_communicator = (ModuleCommunicator) activity;
		app_class_global = (App) activity.getApplicationContext();
		sharedPreferences = getActivity().getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		userkey = sharedPreferences.getString("user_key", " ");
		System.gc();
		System.gc();
	}

	/**
	 * Playback position in ms captured by onPause. onResume and the resume branch of the
	 * side-panel handler redraw the footer from it. It stays 0 until the first pause.
	 */
	long seekvalue;

	/**
	 * Removing mUpdateTimeTask stops the 100 ms footer refresh; the one-second side-panel Timer
	 * keeps running.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("onPause ", "video");
		seekvalue = Global.video_view.getCurrentPosition();
		Global.video_view.pause();
		Global.mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Redraws the footer from the position saved in onPause, then starts playback and the refresh
	 * loop. utils is set in onCreateView, which always runs before this. On the first resume
	 * seekvalue is still 0, so the elapsed label and bar show the start.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("onSaveInstanceState resume called", " onSaveInstanceState called "+seekvalue);
		Global.songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(Global.video_view.getDuration()));
		Global.songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer((long) seekvalue));
		int progress = (int) (utils.getProgressPercentage((long) seekvalue, Global.video_view.getDuration()));
		Global.songProgressBar.setProgress(progress);
		Global.video_view.start();
		updateProgressBar();
	}

	/**
	 * Cancels the side-panel Timer and the refresh loop so neither keeps driving the static Global
	 * views after this view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Global.timer.cancel();
		Global.mHandler.removeCallbacks(mUpdateTimeTask);
	}

	long resumeTime = 0;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("onSaveInstanceState ", " onSaveInstanceState called");
		resumeTime = app_class_global.getCurrentVideoSeekTime();
	}
	/**
	 * Layout choice: a tablet under 9 inches gets the small-tablet layout, or its high-resolution
	 * form at DENSITY_HIGH, a larger tablet gets video_viewlayout, and a phone gets
	 * video_viewlayout_slab with the global search button hidden. For example an 8-inch hdpi
	 * tablet takes the first branch and also shows a toast.
	 */
	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		if (app_class_global.isTablet()) {
			if (app_class_global.getScreenInches() < 9.0) {
				String s1 = "app_class_global.getScreenInches() "
						+ app_class_global.getScreenInches();
				String s2 = "app_class_global.getDensity() ";
				Log.e(s1, s2);
				if (app_class_global.getDensity() == DisplayMetrics.DENSITY_HIGH) {
					Toast toast= Toast.makeText(activ, "if", Toast.LENGTH_LONG);
		            toast.show();
					root_view = inflater.inflate(
							R.layout.video_viewlayoutsmalltabhighresolution,
							container, false);
				}
				else {
					root_view = inflater.inflate(
							R.layout.video_viewlayoutsmalltab, container, false);
				}
			} else {
					Log.e("", "");
				root_view = inflater.inflate(R.layout.video_viewlayout,
						container, false);
			}
			module_communicator.FromQuiz(true);
		} else {
			root_view = inflater.inflate(R.layout.video_viewlayout_slab,
					container, false);
			module_communicator.FromSearch(true);
			Global.globalsearch_button.setVisibility(View.INVISIBLE);
			
		}
		// The video view and footer widgets go into Global statics because the Timer, both
		// handlers and the refresh runnable reach them there rather than through this fragment.
		Global.video_view = (VideoView) root_view.findViewById(R.id.video_view);
		btnPlay = (ImageView) root_view.findViewById(R.id.btnPlay);
		Global.songTotalDurationLabel = (TextView) root_view
				.findViewById(R.id.songTotalDurationLabel);
		Global.songCurrentDurationLabel = (TextView) root_view
				.findViewById(R.id.songCurrentDurationLabel);
		Global.songProgressBar = (SeekBar) root_view
				.findViewById(R.id.songProgressBar);
		Global.songProgressBar.setOnSeekBarChangeListener(this);
		Global.songProgressBar.setProgress(0);
		// Progress runs from 0 to 100. Every setProgress call here passes a getProgressPercentage
		// result, and onStopTrackingTouch turns the value back into ms with progressToTimer.
		Global.songProgressBar.setMax(100); 
		btnPlay.setOnClickListener(this);
		module_communicator.FromQuiz(true);
		module_communicator.setHeaderText("Video");
		Global.home.setVisibility(View.VISIBLE);
		// The home button leaves the video for the module zigzag screen.
		Global.home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				module_communicator.goToModuleZigzag();
			}
		});
		Global.progresslayout.setVisibility(View.INVISIBLE);
		Global.xmlArray.get(App.getModuletag_Id());
		int L1 = App.getModuletag_Id();
		// Cleared so the first ticks do not pause playback; while it is true, every tick sends
		// "No" whatever the panels show.
		Global.isInterpt = false;
		String videoLink = "";
		// Alphabets and Numbers modules play the first video of their first chapter. Any other
		// module plays the first video of the chapter at the outer tag id App holds, so an outer
		// id of 2 selects chapter index 2 of the current module.
		if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Alphabets")
				|| Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Numbers")){
			int id = App.getModuletag_Id();
			Log.i("App id", id+"");
			int keysint = App.getModuletag_Id();
			SplashScreen.VideoList vu = (SplashScreen.VideoList) ((SplashScreen.SubItemList) Global.xmlArray
					.get(App.getModuletag_Id()).getChepterlist().get(0)).getVideolist().get(0);
			videoLink = vu.getHdvideo();
			Log.i("VideoLink", videoLink+"");
		}else{
			Log.d("app_class_global.getHalf_outer_TagId() ", "   "+app_class_global.getHalf_outer_TagId());
			SplashScreen.VideoList vu = (SplashScreen.VideoList) ((SplashScreen.SubItemList) Global.xmlArray
					.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId()))
					.getVideolist().get(0);
			videoLink = vu.getHdvideo();
			Log.i("VideoLink", videoLink+"");
		}
		
		// Created before the handlers, the runnable and onResume, all of which use it to format
		// times and compute progress.
		utils = new Utilities();
		Global.video_view.requestFocus(); 
		Uri videouri = Uri.parse(videoLink);
		Global.video_view.setVideoURI(videouri);
		// Built on the main thread inside onCreateView, so messages that the Timer thread sends
		// are handled on the main thread, where views may be changed. "No" pauses and marks
		// flagForStopHandler. Any other value resets Global.flagForSettingSide to 0, so the next
		// tick with the panel closed sends nothing, then redraws the footer from seekvalue and
		// restarts playback.
		Global.timeStopOnsettingBtnHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData(); 
				Log.e("Faraz", "in timeStopOnsettingBtnHandle "
						+ b.getString("isRun"));
				if (b.getString("isRun").equalsIgnoreCase("No")) {
					Log.e("Faraz", "in handleMessage flagForStopHandler b "
							+ flagForStopHandler);
					flagForStopHandler = 1;
					Global.video_view.pause();
					Log.e("Faraz", "in handleMessage flagForStopHandler a "
							+ flagForStopHandler);
				} else {
					flagForStopHandler = 0;
					Global.flagForSettingSide = 0;
					Global.songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(Global.video_view.getDuration()));
					Global.songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer((long) seekvalue));
					int progress = (int) (utils.getProgressPercentage((long) seekvalue, Global.video_view.getDuration()));
					Global.songProgressBar.setProgress(progress);
					Global.video_view.start();
					
				}
			}
		};
		int delay = 0;
		int period = 1000;
		// Polls the side panels every second and pauses or resumes playback accordingly.
		Global.timer = new Timer();
		// The poll runs on a Timer thread every 1000 ms, starting at once. It never touches views
		// directly; it only posts "No" or "Yes" to the handler. It keeps running until
		// Global.timer.cancel() on completion, on the dialog's Cancel or when the view is destroyed.
		Global.timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {
				System.out.println("done");
				Log.e("Global.search_position", "Global.search_position    "
						+ Global.search_position);

				// On phones search_position mirrors the global search panel: 1 while it is open, 0
				// while closed. Tablets leave it unchanged.
				if (!app_class_global.isTablet()) {
					if (!Global.globalSearch.isClosed()) {
						Global.search_position = 1;
					} else {
						Global.search_position = 0;
					}
				}
				Log.e("",
						"MyThread " + Global.slide_me.isShown() + " "
								+ Global.slide_me.isActivated() + " "
								+ Global.slide_me.isClosed() + " "
								+ Global.slide_me.isFocusable() + " "
								+ Global.flagForSettingSide + " " + Global.isInterpt);
				// Rules for each tick: isInterpt sends "No". Otherwise an open panel sets
				// flagForSettingSide to 1 and sends "No" every tick, and a closed panel with the
				// flag still at 1 sends "Yes" once, because the handler clears the flag. Phones
				// with search open watch globalSearch; other phones and all tablets watch
				// slide_me.
				if (!app_class_global.isTablet()) {
					if (Global.search_position == 1) {
						if (Global.isInterpt) {
							Message m1 = new Message();
							Bundle b1 = new Bundle();
							b1.putString("isRun", "No");
							m1.setData(b1);
							Global.timeStopOnsettingBtnHandle.sendMessage(m1);
						} else {
							if (!Global.globalSearch.isClosed()) {
								Global.flagForSettingSide = 1;
							}
							if (Global.globalSearch.isClosed()
									&& Global.flagForSettingSide == 0) {

							}
							if (!Global.globalSearch.isClosed()
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b1 = new Bundle();
								b1.putString("isRun", "No");
								m1.setData(b1);
								Global.timeStopOnsettingBtnHandle.sendMessage(m1);

							}
							// Reached only if the search panel closed between the read at the top
							// of this tick and here, since search_position was set to 1 from that
							// read.
							if (Global.globalSearch.isClosed()
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b1 = new Bundle();
								b1.putString("isRun", "Yes");
								m1.setData(b1);
								Global.timeStopOnsettingBtnHandle.sendMessage(m1);

							}
						}

					} else {

						// Worked case: tick 1 with search open sets the flag to 1 and pauses. On
						// tick 2 search is closed, so search_position is 0 and this branch runs;
						// slide_me closed with the flag still 1 sends "Yes" and playback resumes.
						// Tick 3 finds the flag at 0 and sends nothing.
						if (Global.isInterpt) {
							Message m1 = new Message();
							Bundle b1 = new Bundle();
							b1.putString("isRun", "No");
							m1.setData(b1);
							Global.timeStopOnsettingBtnHandle.sendMessage(m1);
						} else {
							if (!Global.slide_me.isClosed()) {
								Global.flagForSettingSide = 1;
							}
							if (Global.slide_me.isClosed()
									&& Global.flagForSettingSide == 0) {

							}
							if (!Global.slide_me.isClosed()
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b1 = new Bundle();
								b1.putString("isRun", "No");
								m1.setData(b1);
								Global.timeStopOnsettingBtnHandle.sendMessage(m1); 

							}
							if (Global.slide_me.isClosed()
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b1 = new Bundle();
								b1.putString("isRun", "Yes");
								m1.setData(b1);
								Global.timeStopOnsettingBtnHandle.sendMessage(m1);

							}
						}

					}
				} else {

					// Tablets apply the same rules to slide_me alone; the global search panel is
					// not read on this path.
					if (Global.isInterpt) {
						Message m1 = new Message();
						Bundle b1 = new Bundle();
						b1.putString("isRun", "No");
						m1.setData(b1);
						Global.timeStopOnsettingBtnHandle.sendMessage(m1); 
					} else {
						if (!Global.slide_me.isClosed()) {
							Global.flagForSettingSide = 1;
						}
						if (Global.slide_me.isClosed()
								&& Global.flagForSettingSide == 0) {

						}
						if (!Global.slide_me.isClosed()
								&& Global.flagForSettingSide == 1) {
							Message m1 = new Message();
							Bundle b1 = new Bundle();
							b1.putString("isRun", "No");
							m1.setData(b1);
							Global.timeStopOnsettingBtnHandle.sendMessage(m1);

						}
						if (Global.slide_me.isClosed()
								&& Global.flagForSettingSide == 1) {
							Message m1 = new Message();
							Bundle b1 = new Bundle();
							b1.putString("isRun", "Yes");
							m1.setData(b1);
							Global.timeStopOnsettingBtnHandle.sendMessage(m1);

						}
					}

				}

			}
		}, delay, period);

		// Fires once, 500 ms later, on its own Timer thread. The timeStopOnsettingBtnHandle field
		// it posts to is assigned further down in this method; the task reads the field when it
		// runs, not when it is scheduled. The message carries no data.
		int delay1 = 500;
		Timer timer1 = new Timer();
		timer1.schedule(new TimerTask() {

			@Override
			public void run() {

				Message m1 = new Message();
				
				timeStopOnsettingBtnHandle.sendMessage(m1);

			}
		}, delay1);

		// Wait dialog shown by the one-shot handler while the video loads; onPrepared or
		// onProgressChanged cancels it. Back and outside touches cannot dismiss it, so Cancel is
		// the user's only exit: it stops the side-panel Timer and returns to the inner circle
		// screen.
		pdlg = new ProgressDialog(getActivity());
		pdlg.setTitle("Please Wait...");
		pdlg.setCanceledOnTouchOutside(false);
		pdlg.setCancelable(false);
		pdlg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = Calendar.getInstance().getTime();
				Log.d("video cancel ", " cancelled");
				Global.timer.cancel();
				module_communicator.gotohalfCircleInner();
			}
		});

		// Receives the 500 ms one-shot on the main thread: shows the wait dialog, then calls
		// play(), which starts the video if it is not playing and pauses it if it is.
		timeStopOnsettingBtnHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				pdlg.show();
				play();
			}
		};
		player_footer_bg = (LinearLayout) root_view
				.findViewById(R.id.player_footer_bg);
		// Returning true consumes every touch, so taps on the footer background never reach the
		// views beneath it.
		player_footer_bg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				return true;
			}
		});
		// Returning true consumes every touch before VideoView's own touch handling, so the video
		// area ignores taps.
		Global.video_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				return true;
			}
		});
		// Runs once the URI is loaded: clears the phone background (setBackground from API 16, the
		// older setter below), ignoring errors, then hides the wait dialog. Footer and start
		// position both come from App's saved seek time, so a saved 30000 ms on a 120000 ms video
		// seeks to 30 s.
		Global.video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onPrepared(MediaPlayer mp) {
					System.gc();
					Log.d("tag for  on prepared listener", " true");
					
					try {
						if (!app_class_global.isTablet()) {
							if (Build.VERSION.SDK_INT >= 16 ) {
								Global.video_view.setBackground(null);
							} else {
								Global.video_view.setBackgroundDrawable(null);
							}
						}
					} catch (NoSuchMethodError e) {
					} catch (Exception e) {
					}
					pdlg.cancel();
					
					
					long totalDuration = Global.video_view.getDuration();
					long currentDuration = app_class_global.getCurrentVideoSeekTime();
					Global.songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
					Global.songCurrentDurationLabel.setText(""
							+ utils.milliSecondsToTimer(currentDuration));
					int progress = (int) (utils.getProgressPercentage(
							currentDuration, totalDuration));
					Global.songProgressBar.setProgress(progress);
					Global.video_view.seekTo(app_class_global.getCurrentVideoSeekTime());
					
					updateProgressBar();
			}

		});
		// Stops the side-panel Timer first so no later tick pauses or restarts the finished video.
		// commit writes the flag synchronously before navigating away.
		Global.video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Global.timer.cancel();
				if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") ) {
					// Key is "halfinnerdone" + Appid + module id + inner tag id; the final branch
					// adds the outer tag id before the inner one. Appid 3, module 2, outer 4,
					// inner 1 gives "halfinnerdone3241" there and "halfinnerdone321" for Alphabet.
					editor.putBoolean(
							"halfinnerdone" + Global.Appid
									+ App.getModuletag_Id()
									+ app_class_global.getHalf_inner_Tag_Id(),
							true);
					editor.commit();
				}else if (app_class_global.getCategories().equalsIgnoreCase("Numbers") ) {
					editor.putBoolean(
							"halfinnerdone" + Global.Appid
									+ App.getModuletag_Id()
									+ app_class_global.getHalf_inner_Tag_Id(),
							true);
					editor.commit();
				} else {
					editor.putBoolean(
							"halfinnerdone" + Global.Appid
									+ App.getModuletag_Id()
									+ app_class_global.getHalf_outer_TagId()
									+ app_class_global.getHalf_inner_Tag_Id(),
							true);
					editor.commit();
				}
				module_communicator.gotohalfCircleInner();				
				Global.mHandler.removeCallbacks(mUpdateTimeTask);
				// The progress sync runs off the main thread through updateprograss.
				updateprograss updatedata = new updateprograss();
				updatedata.execute();
			}
		});
		return root_view;
	}

	/**
	 * Toggles playback and the button icon: a playing video is paused and shows the play icon,
	 * otherwise it starts and shows the pause icon. Either way the refresh loop is posted;
	 * exceptions are logged and swallowed.
	 */
	public void play() {
		try {
			System.gc();
			System.gc();
			if (Global.video_view.isPlaying()) {
				Log.e("btnPlay ", "btnPlay 1 ");
				if (Global.video_view != null) {
					Log.e("btnPlay ", "btnPlay 2 ");
					try {
						Global.video_view.pause(); 
						isVideoPlaying = false; 
					} catch (Exception e) {
						Log.e("Exception ", "inner Exception..");
						e.printStackTrace();
					}
					Log.e("btnPlay ", "btnPlay 6 ");
					btnPlay.setImageResource(R.drawable.video_play);
				}
			} else {
				Log.e("btnPlay ", "btnPlay 3 ");
				if (Global.video_view != null) {
					Log.e("btnPlay ", "btnPlay 4 ");
					Global.video_view.start();
					isVideoPlaying = true;
					btnPlay.setImageResource(R.drawable.video_pause);
				} else {
					Log.e("btnPlay ", "btnPlay 8 ");
				}
			}
			updateProgressBar();
		} catch (Exception e) {
			Log.e("", "In Exception 1");
			e.printStackTrace();
		}

	}

	/**
	 * Only the play button is routed here; any other id falls through and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlay:
			Log.e("play1 ", "play3");
			play();
			break;
		}

	}

	/**
	 * A user drag records its value in onProgressFlag, so the comparison below is false for user
	 * changes. A later programmatic value above it cancels the wait dialog: after a drag to 30,
	 * the refresh loop setting 31 calls pdlg.cancel().
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (fromUser) {
			onProgressFlag = progress;
		}
		try {
			if (onProgressFlag < progress) {
				pdlg.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateProgressBar() {
		Log.e("", "updateProgressBar start");
		// This starts the refresh loop. mUpdateTimeTask reposts itself every 100 ms until
		// removeCallbacks is called, including on pause and when the view is destroyed.
		Global.mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Reads duration and position from the video view, redraws both labels and the bar, then
	 * reposts itself in 100 ms. The repost sits inside the try, so an exception ends the loop
	 * until updateProgressBar is called again.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			try {

				long totalDuration = Global.video_view.getDuration();
				long currentDuration = Global.video_view.getCurrentPosition();

				Global.songTotalDurationLabel.setText(""
						+ utils.milliSecondsToTimer(totalDuration));
				Global.songCurrentDurationLabel.setText(""
						+ utils.milliSecondsToTimer(currentDuration));
				int progress = (int) (utils.getProgressPercentage(
						currentDuration, totalDuration));
				Global.songProgressBar.setProgress(progress);
				Global.mHandler.postDelayed(this, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Stops the refresh loop while the thumb is dragged so it does not pull the bar back to the
	 * playing position.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		Global.mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Converts the released bar value back to ms with progressToTimer against the current
	 * duration, seeks there and restarts the refresh loop. Exceptions are logged, which leaves the
	 * loop stopped.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		try {
			Global.mHandler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = Global.video_view.getDuration();
			int currentPosition = utils.progressToTimer(seekBar.getProgress(),
					totalDuration);
			Log.e("onStopTrackingTouch ",
					"onStopTrackingTouch " + seekBar.getProgress() + " "
							+ Global.video_view.getCurrentPosition() + " "
							+ Global.video_view.getDuration());
			Global.video_view.seekTo(currentPosition);
			updateProgressBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks App as in "update" mode, then runs the UpdatedSynkString call on the background
	 * thread; the result is always null and onPostExecute adds nothing to the base class.
	 */
	public class updateprograss extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			app_class_global.setUpdateOrReset("update");
			UpdatedSynkString x = new UpdatedSynkString(getActivity());
			x.UpdatedSynkStringCall();

			return null;
		}

		@Override
		protected void onPostExecute(String resultset) {
			super.onPostExecute(resultset);
		}
	}
}
