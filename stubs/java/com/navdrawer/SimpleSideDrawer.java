/*
 * Stand-in for com.navdrawer.SimpleSideDrawer (a side-drawer jar that no registry serves).
 * A right-hand drawer: a frame laid over the activity's content (android.R.id.content), holding the
 * layout given to setRightBehindContentView at the right edge, as wide as that layout's root asks.
 * The frame stays in the activity's view tree, so Activity.findViewById finds the menu's views
 * whether the drawer is open or closed. Closed, the frame is GONE; a tap beside the open menu closes it.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer extends FrameLayout {

	public SimpleSideDrawer(Activity act) {
		super(act);
		setVisibility(GONE);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(GONE);
			}
		});
		((ViewGroup) act.findViewById(android.R.id.content)).addView(this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View setRightBehindContentView(int layoutId) {
		View menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		// Taps on the menu itself must not reach the frame, which closes the drawer.
		menu.setClickable(true);
		addView(menu, new FrameLayout.LayoutParams(menu.getLayoutParams().width,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		return menu;
	}

	public void toggleRightDrawer() {
		setVisibility(isClosed() ? VISIBLE : GONE);
	}

	// The library's name for toggling the left drawer. No left drawer is ever set here, so it only
	// closes an open drawer.
	public void toggleDrawer() {
		setVisibility(GONE);
	}

	public boolean isClosed() {
		return getVisibility() != VISIBLE;
	}
}
