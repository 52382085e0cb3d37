package com.vellanex.learnkannada.models;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Listener of the first half of a card flip: when it ends, SwapViews shows the other face and
 * turns it in.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	/**
	 * This says which face is showing. It is passed unchanged to SwapViews.
	 */
	private boolean mCurrentView;
	FrameLayout image1;
	FrameLayout image2;

	public DisplayNextView(boolean currentView, FrameLayout image1, FrameLayout image2) {
		mCurrentView = currentView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// The swap is posted instead of run here, so the views change after the current animation
		// pass ends, not during it.
		image1.post(new SwapViews(mCurrentView, image1, image2));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
