/*
 * Handler callback for the step-three screen: on what 3 it uploads compressedPaths as activity
 * images and passes the result to ActiveImageUploadCallback.
 */
package com.calvitia.sports.rungroup;

import android.os.Handler;
import android.os.Message;

import com.calvitia.sports.manager.UpYunImageUploader;

class UploadImageMessageHandler implements Handler.Callback {

	final RungroupActiveAddStepThreeActivity activity;
	
	UploadImageMessageHandler(RungroupActiveAddStepThreeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
        case 3:
            // 获取压缩后的路径，上传
            UpYunImageUploader.getInstance().uploadImage(activity.compressedPaths, UpYunImageUploader.UploadType.ACTIVITY_IMAGE, new ActiveImageUploadCallback(this));
            break;
	}
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
