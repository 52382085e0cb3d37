/*
 * Busy indicator that shows only a spinning image. The title bar and the window background are
 * removed, and the rotation starts as soon as the dialog is built.
 */
package com.vellanex.learnkannada.models;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellanex.learnkannada.R;

/**
 * Busy indicator: a dialog without title or background that shows the given drawable turning.
 */
public class transparentdialog extends Dialog {

	public transparentdialog(Context context, int resourceIdOfImage) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent window background, so only the image is drawn over the screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ImageView iv = new ImageView(context);
		iv.setImageResource(resourceIdOfImage);
		setContentView(iv);
		// R.anim.rotation must exist, or loadAnimation throws. The animation starts here, before
		// show().
		iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotation));
	}
}
