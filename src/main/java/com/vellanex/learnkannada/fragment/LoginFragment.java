/*
 * Shows the first login page and turns each choice into one action. Google and Facebook go to the
 * host activity through LoginCommunicator. The e-mail form copies its fields into Global and
 * starts LoginAsynkJson. Registration and the phone's e-mail page are requested from the host.
 * onAttach must run before onCreateView, since the click handlers use login_communicator and
 * app_class_global. bindEmailLogin is shared with LginnFragmentSlab, which passes its own dialog
 * layout.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.ForgotPasswordAsynkJson;
import com.vellanex.learnkannada.asynk.LoginAsynkJson;
import com.vellanex.learnkannada.communicator.LoginCommunicator;

/**
 * First login screen: Google and Facebook sign-in, e-mail login (on phones it opens
 * LginnFragmentSlab instead), forgot password and the way to registration.
 */
public class LoginFragment extends Fragment {

	Activity activ;
	View root_view;
	App app_class_global;
	LoginCommunicator login_communicator;
	EditText email, password;
	Button login_google, login_facebook, login_go, emaillogin;
	TextView logintext, forgot_password;
	LinearLayout loginbyMail_ll, registration_ll;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activ = activity;
		// The cast throws ClassCastException unless the host activity implements
		// LoginCommunicator.
		login_communicator = (LoginCommunicator) activ;
		app_class_global = (App) activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.loginpage, container, false);
		// Wires the fields shared with the phone page; it needs root_view to be inflated already.
		bindEmailLogin(R.layout.forgot_password_dialog);

		login_google = (Button) root_view.findViewById(R.id.login_google);
		login_facebook = (Button) root_view.findViewById(R.id.login_facebook);
		emaillogin = (Button) root_view.findViewById(R.id.emaillogin);
		loginbyMail_ll = (LinearLayout) root_view.findViewById(R.id.loginbyMail_ll);

		// Phones log in by e-mail on their own screen, LginnFragmentSlab.
		if (!app_class_global.isTablet()) {
			// On phones the inline form is hidden and only the button leading to LginnFragmentSlab
			// shows; tablets keep the layout's own visibility.
			loginbyMail_ll.setVisibility(View.GONE);
			emaillogin.setVisibility(View.VISIBLE);
		}

		login_google.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the sign-in, as LoginActivity.onActivityResult reads it.
				Global.loginFrom = "google";
				login_communicator.DoLogin();
			}
		});
		login_facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.loginFrom = "facebook";
				login_communicator.DoFBLogin();
			}
		});
		emaillogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login_communicator.gotologinSlab();
			}
		});
		return root_view;
	}

	/**
	 * The e-mail part that this screen and the phone's LginnFragmentSlab share: login, forgot
	 * password (with the given dialog layout) and the way to registration.
	 */
	void bindEmailLogin(final int forgotLayout) {
		logintext = (TextView) root_view.findViewById(R.id.logintext);
		logintext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
		email = (EditText) root_view.findViewById(R.id.email);
		password = (EditText) root_view.findViewById(R.id.password);
		login_go = (Button) root_view.findViewById(R.id.login_go);
		forgot_password = (TextView) root_view.findViewById(R.id.forgot_password);
		registration_ll = (LinearLayout) root_view.findViewById(R.id.registration_ll);
		login_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The e-mail is trimmed but the password is not. An e-mail of "   " has length 0
				// and gives the toast with no request, while a password of spaces is sent as
				// typed.
				if (email.getText().toString().trim().length() == 0
						|| password.getText().toString().length() == 0) {
					Toast.makeText(getActivity(), "Please enter the information", Toast.LENGTH_LONG).show();
					return;
				}
				// The task is given only the activity, so the credentials and the three flags go
				// into Global before execute.
				Global.emailId = email.getText().toString().trim();
				Global.password = password.getText().toString();
				Global.fromLogin = true;
				Global.newRegister = false;
				Global.forgetflag = false;
				// Kept only in Global, so whatever closes it must go through Global.pdlg.
				Global.pdlg = new ProgressDialog(getActivity());
				// A tap outside does not close it while the request runs; Back can, since the
				// dialog stays cancelable.
				Global.pdlg.setCanceledOnTouchOutside(false);
				Global.pdlg.setTitle("Please Wait...");
				Global.pdlg.show();
				new LoginAsynkJson(getActivity()).execute();
			}
		});
		forgot_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// forgotLayout is final so this listener can capture it; each tap builds a new
				// dialog.
				forgotPasswordDialog(forgotLayout);
			}
		});
		registration_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login_communicator.goToRegistration();
			}
		});
	}

	/**
	 * Asks for the e-mail address; ForgotPasswordAsynkJson dismisses this dialog once the OTP is sent.
	 */
	void forgotPasswordDialog(int forgotLayout) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both forgot-password layouts must contain email_forgotEditText, submitImage and
		// cancelImage, or the findViewById calls below return null and the listeners throw.
		dialog.setContentView(forgotLayout);
		final EditText email_forgotEditText = (EditText) dialog.findViewById(R.id.email_forgotEditText);
		dialog.findViewById(R.id.submitImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (email_forgotEditText.getText().toString().trim().length() == 0) {
					Toast.makeText(getActivity(), "Please enter the information", Toast.LENGTH_LONG).show();
					return;
				}
				Global.forgetEmailtext = email_forgotEditText.getText().toString().trim();
				// The dialog is handed over twice, through Global and through the task's
				// constructor, and it stays open until the task closes it.
				Global.forget_dialog = dialog;
				Global.pdlg = new ProgressDialog(getActivity());
				Global.pdlg.setCanceledOnTouchOutside(false);
				Global.pdlg.setTitle("Please Wait...");
				Global.pdlg.show();
				new ForgotPasswordAsynkJson(getActivity(), dialog).execute();
			}
		});
		dialog.findViewById(R.id.cancelImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling writes nothing to Global and starts no request.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
