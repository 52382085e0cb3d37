/*
 * Swaps two stacked FrameLayouts during a card flip: it hides the face being left, shows and
 * focuses the other one, then starts a 500 ms decelerating Flip3dAnimation on the shown face.
 * mIsFirstView picks the direction: true reveals image2 with a start angle of -90, false reveals
 * image1 with a start angle of 90, both ending at 0.
 */
package com.vellanex.learnkannada.models;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public final class SwapViews implements Runnable {
    private boolean mIsFirstView;
    FrameLayout image1,image2;
    public SwapViews(boolean isFirstView,FrameLayout image1,FrameLayout image2) {
        mIsFirstView = isFirstView;
        this.image1=image1;
        this.image2=image2;
    }
    public void run() {
        // The center is taken from image1 in both branches; width and height read 0 until layout
        // has run.
        final float centerX = image1.getWidth() / 2.0f;
        final float centerY = image1.getHeight() /2.0f;
        Flip3dAnimation rotation;
        if (mIsFirstView) {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
            image2.requestFocus();
            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
        } else {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image1.requestFocus();
            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
        }
        rotation.setDuration(500);
        // setFillAfter keeps the view at its end angle after the animation stops.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        if (mIsFirstView)
        image2.startAnimation(rotation);
        else
            image1.startAnimation(rotation);
    }
}
