/*
 * Shows the usage screen: on a fresh start it puts the usage fragment into the container frame and
 * shows a toast, and on every creation it opens the private preferences store into a static field
 * and starts a background auth task bound to this activity.
 */
package com.vellanex.learnkannada.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.GetLoginPasswordAuthAsynk1;
import com.vellanex.learnkannada.fragment.How_touse_fragment;

public class How_To_Use extends Activity {
	FragmentTransaction manager;
	FrameLayout frame;
	/**
	 * Public and static, so it can be reached without an instance; it is reassigned on each
	 * onCreate.
	 */
	public static SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_use);
		frame=(FrameLayout) findViewById(R.id.container);
		// A null bundle means a fresh start; after recreation the framework restores the fragment
		// itself, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			How_touse_fragment newFragment = new How_touse_fragment();
			manager = getFragmentManager().beginTransaction();
			manager.add(frame.getId(), newFragment).commit();
			Toast.makeText(getApplicationContext(), "how to use called",Toast.LENGTH_LONG).show();
			 }
		
		sharedPreferences = getSharedPreferences("m3learning_sharedPreferences",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		new GetLoginPasswordAuthAsynk1(this).execute();
		
		
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
