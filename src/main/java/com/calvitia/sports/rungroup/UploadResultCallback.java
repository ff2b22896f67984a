/*
 * Receives an upload's outcome and hands it to UploadResultRunnable on the UI thread together with
 * the local path kept here; runOnUiThread runs it at once when the call is already on that thread.
 */
package com.calvitia.sports.rungroup;

import com.upyun.block.api.c.a;

class UploadResultCallback implements a {
    final RunGroupHomeActivity activity;
    final String path;

    UploadResultCallback(final RunGroupHomeActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }
    @Override
    public void result(final boolean isComplete, final String result, final String error) {
        activity.runOnUiThread(new UploadResultRunnable(this, isComplete, result, error));
    }
}
