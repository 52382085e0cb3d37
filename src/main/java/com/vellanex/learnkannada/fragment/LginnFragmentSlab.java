/*
 * Phone version of the e-mail login. It reuses LoginFragment's login, forgot-password and
 * registration wiring on its own layouts and does not wire the social buttons.
 */
package com.vellanex.learnkannada.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellanex.learnkannada.R;

/**
 * Phone e-mail login screen, opened from LoginFragment; Back returns to it.
 */
public class LginnFragmentSlab extends LoginFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.loginpage_slab, container, false);
		// Must follow the inflate, because bindEmailLogin looks up its views in root_view.
		bindEmailLogin(R.layout.forgot_password_dialogslab);
		return root_view;
	}
}
