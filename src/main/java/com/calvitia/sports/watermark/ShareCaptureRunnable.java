/*
 * Saves a snapshot of the watermarked result view to a timestamped temp file and adds it as the
 * first custom gallery entry. Then opens ComposeActivity with the watermark type and track and
 * calls exitAfterCompose.
 */
package com.calvitia.sports.watermark;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvitia.sports.activity.ComposeActivity;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.WaypointConverter;

class ShareCaptureRunnable implements Runnable {

	final WaterMarkActivity activity;
	
	ShareCaptureRunnable(WaterMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		String tempFile = PathUtils.getShareTempForder(activity);
		// The millisecond timestamp keeps each capture's file name distinct.
		tempFile = tempFile + System.currentTimeMillis();
		
		// The back button is hidden only while capturing, so it stays out of the bitmap, and it is
		// shown again right after.
		activity.backButton.setVisibility(View.GONE);			
		boolean isSy = ((LinearLayout)activity.shadowView.getParent()).isShown();
		
		FrameLayout resultView = ((FrameLayout)activity.watermarkContainer.getParent());
		// Destroying and then rebuilding the drawing cache makes the capture reflect the view's
		// current state instead of an older cached frame.
		resultView.destroyDrawingCache();
		resultView.buildDrawingCache();
		BitmapUtils.captureViewWithDrawingCache(resultView, resultView.getWidth(), resultView.getHeight(), tempFile, isSy, false);
		
		activity.backButton.setVisibility(View.VISIBLE);
		
		GalleryManager.getInstance().addCustomGallery(0, WaypointConverter.constructNewCustomGallery(tempFile, true));
		Intent intent = new Intent(activity, ComposeActivity.class);
		intent.putExtra("water_type", activity.waterType);
		intent.putExtra("TRACK", activity.track);
		activity.startActivity(intent);
		activity.exitAfterCompose();
	}
	
}
