/*
 * Shows a certificate screen carrying the current user's full name and today's date. onAttach
 * caches the host activity (cast to ModuleCommunicator), the App instance and the shared
 * "GLB_sharedPreferences" file. onCreateView then picks a tablet or phone layout and notifies the
 * host. It reads the user key and the first and last names stored under that key, title-cases both
 * names, and fills the two text views.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CertificateFragment extends Fragment {


	Activity activ;
	View root_view;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String userKey;
	private TextView userNameOnCertificate, userdataCertificate, userDateOnCertificate; 
	App app_class_global;
	ModuleCommunicator module_communicator;	

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		activ = activity;
		module_communicator = (ModuleCommunicator) activ;
		app_class_global = (App)activity.getApplicationContext();
		// getActivity() is already non-null here because super.onAttach has run; the fragments in
		// this package open this same preferences file, so they share the user keys.
		sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		System.gc();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Tablets get the plain layout and FromQuiz(true); phones get the slab layout, hide the
		// shared search button and call FromSearch(true), so Global.globalsearch_button must
		// already be set.
		if(app_class_global.isTablet()) {
			root_view = inflater.inflate(R.layout.certificate, container, false);
			module_communicator.FromQuiz(true);
		}
		else {
			root_view = inflater.inflate(R.layout.certificate_slab, container, false);
			Global.globalsearch_button.setVisibility(View.GONE);
			module_communicator.FromSearch(true);
		}

		userNameOnCertificate = (TextView) root_view.findViewById(R.id.userNameOnCertificate);
		userNameOnCertificate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		// With no stored key this is empty, so the lookups below fall back to the plain keys
		// "user_name_" and "user_last_name_".
		userKey=sharedPreferences.getString("user_key","");

		String firstName=(sharedPreferences.getString("user_name_"+userKey,""));
		String fname = TitleCase(firstName);

		userNameOnCertificate.setText(fname);

		// Only the last name has a visible default: with neither name stored, the text becomes ""
		// + " " + "User", that is " User".
		String lastname=sharedPreferences.getString("user_last_name_"+userKey,"User");
		String lname = TitleCase(lastname);
		// Replaces the first-name-only text set just above.
		userNameOnCertificate.setText(fname+" "+lname);


		// Month/day/four-digit-year in the device's default locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Calendar cal = Calendar.getInstance();
		String todayDate = simpleDateFormat.format(cal.getTime());

		userDateOnCertificate = (TextView) root_view.findViewById(R.id.userDateOnCertificate);
		userDateOnCertificate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		userDateOnCertificate.setText(todayDate);

		return root_view;
	}

	/**
	 * Splits on single spaces, upper-cases each word's first char and lower-cases the rest, and
	 * appends a space after a word until the output is as long as the input. For example, "aNNA
	 * maRIE" (10 chars) gives "Anna " (5≠10, space added) and then "Anna Marie" (10, no space).
	 * Empty input returns "". Runs of spaces survive because the empty words still get a space.
	 */
	private String TitleCase(String s){
		final StringBuilder ret = new StringBuilder(s.length());

		for (final String word : s.split(" ")){
			if (!word.isEmpty())
			{
				ret.append(word.substring(0, 1).toUpperCase());
				ret.append(word.substring(1).toLowerCase());
			}
			if (!(ret.length() == s.length()))
				ret.append(" ");
		}

		return ret.toString();
	}

}
