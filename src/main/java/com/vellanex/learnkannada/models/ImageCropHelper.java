package com.vellanex.learnkannada.models;

import android.graphics.Bitmap;

import com.vellanex.learnkannada.App;

/**
 * Crops a bitmap to the app's circle (App.getCroppedBitmap). Callers may pass null, which gives
 * null back.
 */
public class ImageCropHelper {

	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Only non-null bitmaps reach App's cropper.
		return App.getInstance().getCroppedBitmap(bitmap);
	}
}
