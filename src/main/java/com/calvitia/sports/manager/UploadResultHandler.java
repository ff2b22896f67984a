package com.calvitia.sports.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands an upload task's outcome, posted by the task with its uuid, to the uploader on the main
 * thread.
 */
class UploadResultHandler extends Handler {
    final UpYunImageUploader uploader;

    UploadResultHandler(UpYunImageUploader uploader) {
        super(Looper.getMainLooper());
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UpYunImageUploader.MSG_UPLOAD_SUCCESS) {
            uploader.onUploadSucceeded((String) msg.obj);
        } else if (msg.what == UpYunImageUploader.MSG_UPLOAD_FAILURE) {
            uploader.onUploadFailed((String) msg.obj);
        }
    }
}
