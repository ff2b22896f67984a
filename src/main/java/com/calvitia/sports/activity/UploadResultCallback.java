/*
 * Receives the outcome of a profile background upload and hands the flag and strings to
 * UploadResultRunnable2 on the UI thread, together with the image URL kept here.
 */
package com.calvitia.sports.activity;

class UploadResultCallback implements com.upyun.block.api.c.a {
	
	final ProfileSherlockActivity activity;
	
	final String imageUrl;
	
	UploadResultCallback(ProfileSherlockActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void result(final boolean success, final String result, final String error) {
		activity.runOnUiThread(new UploadResultRunnable2(this, success, result, error));
	}
}
