/*
 * Receives the result of an UpYun block upload for the run-group icon. An upload counts as
 * successful only when it is complete, its result parses to a non-null object, and that object's
 * code is 200. On success the URL becomes the activity's iconUrl and the image is loaded into
 * iconView, with the default run-group icon as the fallback. Any other outcome shows an
 * upload-failed toast. Both paths dismiss the progress dialog.
 */
package com.calvitia.sports.rungroup;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ImageOptions;
import com.upyun.block.api.c.a;

class ImageUploadCallback implements a {
    private final RunGroupCreateActivity activity;
    /**
     * This URL is copied to the activity's iconUrl only when the upload succeeds.
     */
    final String imageUrl;

    ImageUploadCallback(RunGroupCreateActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        System.out.println("isComplete:" + isComplete + ";result:" + result
                + ";error:" + error);
        // parseResult may return null, and the null check on the next line covers that case.
        JSONObject resultData = UpYunUploadManager.parseResult(result);
        if (isComplete && resultData != null && resultData.getIntValue("code") == 200) {
            // iconUrl is assigned before the image loads, so the activity holds the URL even if
            // displaying the image fails.
            activity.iconUrl = imageUrl;
            ProgressDialogHelper.cancelProgress();
            ImageLoader.getInstance().displayImage(imageUrl, activity.iconView, ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup));
        } else {
            App.Instance().showToast("上传失败");
            ProgressDialogHelper.cancelProgress();
        }

    }
}
