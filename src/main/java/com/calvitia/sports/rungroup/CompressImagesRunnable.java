/*
 * Compresses the entity's local images, then posts message 3 to compressHandler;
 * UploadImageMessageHandler answers what 3 by uploading compressedPaths.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;

class CompressImagesRunnable implements Runnable {

	final RungroupActiveAddStepThreeActivity activity;
	final RunTeamActiveCreateInputEntity entity;
	
	CompressImagesRunnable(RungroupActiveAddStepThreeActivity activity, RunTeamActiveCreateInputEntity entity)
	{
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void run() {
		activity.compressBitmap(entity.getLocal_imag_url());
		// The message is sent only after compressBitmap returns, so the upload sees the finished
		// paths.
		activity.compressHandler
				.obtainMessage(3).sendToTarget();
	
	}

}
