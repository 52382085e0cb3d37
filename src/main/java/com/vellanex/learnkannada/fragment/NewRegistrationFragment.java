/*
 * Collects the registration form and hands it to RegistrationJsonAsynk. The button copies the
 * trimmed fields into Global, marks the attempt as a new registration, shows the shared progress
 * dialog, and starts the task with only the activity. The tablet and phone layouts differ only in
 * file, so both must carry the same view IDs. onAttach must run first, because the layout choice
 * reads app_class_global.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.RegistrationJsonAsynk;

/**
 * E-mail registration form; RegistrationJsonAsynk registers the user and then logs in.
 */
public class NewRegistrationFragment extends Fragment {

	Activity activ;
	View root_view;
	App app_class_global;
	EditText userfirstnameText, userlastnameText, emailText, passwordText, organizationText;
	TextView textCreateAcnt;
	Button goNext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activ = activity;
		app_class_global = (App) activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// isTablet picks between the two layouts; every lookup below assumes the same IDs in both.
		if (app_class_global.isTablet()) {
			root_view = inflater.inflate(R.layout.registration, container, false);
		} else {
			root_view = inflater.inflate(R.layout.registration_slab, container, false);
		}

		textCreateAcnt = (TextView) root_view.findViewById(R.id.textCreateAcnt);
		textCreateAcnt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		userfirstnameText = (EditText) root_view.findViewById(R.id.userfirstnameText);
		userlastnameText = (EditText) root_view.findViewById(R.id.userlastnameText);
		emailText = (EditText) root_view.findViewById(R.id.emailText);
		passwordText = (EditText) root_view.findViewById(R.id.passwordText);
		organizationText = (EditText) root_view.findViewById(R.id.organizationText);
		goNext = (Button) root_view.findViewById(R.id.goNext);

		goNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The organisation is the only optional field.
				if (userfirstnameText.getText().toString().trim().length() == 0
						|| userlastnameText.getText().toString().trim().length() == 0
						|| emailText.getText().toString().trim().length() == 0
						|| passwordText.getText().toString().length() == 0) {
					// Nothing is copied into Global when a field is missing, so a refused tap
					// leaves the previous values in place.
					Toast.makeText(getActivity(), "Please enter the information", Toast.LENGTH_LONG).show();
					return;
				}
				// Names and e-mail are trimmed and the password is kept as typed. An empty
				// organisation is stored as "".
				Global.firstName = userfirstnameText.getText().toString().trim();
				Global.lastName = userlastnameText.getText().toString().trim();
				Global.emailId = emailText.getText().toString().trim();
				Global.password = passwordText.getText().toString();
				Global.organistn = organizationText.getText().toString().trim();
				// Opposite of the e-mail login, which sets fromLogin true and newRegister false;
				// forgetflag is cleared in both cases.
				Global.newRegister = true;
				Global.fromLogin = false;
				Global.forgetflag = false;
				// A new shared dialog replaces any earlier Global.pdlg; the task is expected to
				// close it.
				Global.pdlg = new ProgressDialog(getActivity());
				Global.pdlg.setCanceledOnTouchOutside(false);
				Global.pdlg.setTitle("Please Wait...");
				Global.pdlg.show();
				new RegistrationJsonAsynk(getActivity()).execute();
			}
		});

		return root_view;
	}
}
