/*
 * Runs on the UI thread with an upload's outcome. It logs the three values and parses result
 * through UpYunUploadManager. Only when the upload finished and the parsed code is 200 does it
 * pass the path to RunGroupHomeActivity.requestEditIntroduction. Otherwise it shows an
 * upload-failed toast and closes the progress dialog, which the success path leaves open for the
 * next request.
 */
package com.calvitia.sports.rungroup;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class UploadResultRunnable implements Runnable {
    final boolean complete;
    final String result;
    final String error;
    final UploadResultCallback wrapper;

    UploadResultRunnable(final UploadResultCallback wrapper, boolean isComplete, String result, String error) {
        this.wrapper = wrapper;
        this.complete = isComplete;
        this.result = result;
        this.error = error;
    }
    @Override
    public void run()
    {
        System.out.println("isComplete:"+complete+";result:"+result+";error:"+error);
        JSONObject ret = UpYunUploadManager.parseResult(result);
        // A null ret short-circuits before getIntValue is called, so it counts as a failure.
        if (complete && ret != null && ret.getIntValue("code") == 200) {
            RunGroupHomeActivity.requestEditIntroduction(wrapper.activity, wrapper.path);
        } else {
            App.Instance().showToast("上传失败");
            ProgressDialogHelper.cancelProgress();
        }
    }
}
