package com.calvitia.sports.camera;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the photo just taken under the watermark in place of the preview, and switches the
 * controls from taking to saving (or taking again).
 */
class TakePhotoRunnable implements Runnable {
	final WatermarkActivity activity;
	final Bitmap bitmap;

	TakePhotoRunnable(WatermarkActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (activity.mDestroyed) {
			return;
		}
		activity.mCameraContainer.setVisibility(View.GONE);
		activity.mSelectedImageView.setVisibility(View.VISIBLE);
		activity.mSelectedImageView.setImageBitmap(bitmap);
		activity.mTakePhoto.setEnabled(true);
		activity.mShareBack.setVisibility(View.GONE);
		activity.mTakePhoto.setVisibility(View.GONE);
		activity.mSave.setVisibility(View.VISIBLE);
		activity.mSharePhotoEdit.setVisibility(View.INVISIBLE);
		activity.mFlashLamp.setVisibility(View.GONE);
		activity.mCamSwitch.setVisibility(View.GONE);
		activity.mPhotoBack.setVisibility(View.VISIBLE);
	}
}
