/*
 * Switches the screen from the live camera to the captured photo. It hides the preview, shows the
 * bitmap, and swaps the take-photo button's frame for the share button's frame.
 */
package com.calvitia.sports.watermark;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

class ShowResultRunnable implements Runnable {

	final WaterMarkActivity activity;
	final Bitmap bitmap;
	
	ShowResultRunnable(WaterMarkActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		activity.cameraContainer.setVisibility(View.GONE);
		activity.photoView.setVisibility(View.VISIBLE);
		activity.photoView.setImageBitmap(bitmap);
		
		((FrameLayout)activity.takePhotoButton.getParent()).setVisibility(View.GONE);
		((FrameLayout)activity.shareButton.getParent()).setVisibility(View.VISIBLE);
		
	}
	
}
