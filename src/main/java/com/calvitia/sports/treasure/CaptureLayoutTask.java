/*
 * Meant to run after layout, because view positions and sizes read as zero before it. Stores the
 * erase view's geometry on the capture activity, then cuts a transparent circle over the scan
 * image.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;
import com.calvitia.sports.views.EarseImageView;

class CaptureLayoutTask implements Runnable {
	
	final TreasureStoreCaptureActivity activity;
	
	CaptureLayoutTask(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.captureState = activity.findViewById(R.id.view_earse).getLeft();
		activity.errorCode = activity.findViewById(R.id.view_earse).getWidth();
		// The capture layout's top is added because the erase view's own top is measured inside
		// that layout.
		activity.uiState = activity.findViewById(R.id.layout_capture).getTop() + activity.findViewById(R.id.view_earse).getTop();

		activity.frameIndex = activity.findViewById(R.id.view_earse).getHeight();

		final int imageWidth = activity.findViewById(R.id.iv_scan).getWidth();
		final int imageHeight = activity.findViewById(R.id.iv_scan).getHeight();
		// imageWidth / 2 is integer division, so a width of 201 gives an offset of 100 before it
		// becomes a float.
		final float centerX = activity.findViewById(R.id.iv_scan).getLeft() + imageWidth / 2;
		final float centerY = activity.findViewById(R.id.layout_capture).getTop()
				+ activity.findViewById(R.id.iv_scan).getTop() + imageHeight / 2;

		// 设置透明挖空的圆形区域
		EarseImageView drawView = (EarseImageView) activity.findViewById(R.id.earse_iv);
		drawView.setCirclePath(imageWidth, imageHeight, centerX, centerY);
	}
}
