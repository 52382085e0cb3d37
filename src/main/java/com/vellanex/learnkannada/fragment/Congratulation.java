/*
 * Shows the congratulation screen, choosing the tablet or phone layout. onAttach casts the host
 * activity to ModuleCommunicator, so a host that doesn't implement it throws ClassCastException,
 * and stores the App instance and the shared preferences.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;

public class Congratulation extends Fragment {


View root_view;
Activity activ;
App app_class_global;
SharedPreferences sharedPreferences;
SharedPreferences.Editor editor;
String userKey;
ModuleCommunicator module_communicator;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activ = activity;
		module_communicator = (ModuleCommunicator) activ;
		app_class_global = (App)activity.getApplicationContext();
		sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		System.gc();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// This local shadows the field of the same name, so the field is never assigned.
		View root_view;
		// Tablets call FromQuiz(true); phones also hide the shared search button and call
		// FromSearch(true).
		if(app_class_global.isTablet()) {
			root_view = inflater.inflate(R.layout.congratulation, container, false);
			module_communicator.FromQuiz(true);
		}
		else {
			root_view = inflater.inflate(R.layout.congratulation_slab, container, false);
			Global.globalsearch_button.setVisibility(View.GONE);
			module_communicator.FromSearch(true);
		}

	
		return root_view;
	}
	
}
