/*
 * Receives the upload library's completion result for a new avatar image. On success it hands the
 * public image URL to the activity so the URL is saved on the server; on failure it closes the
 * progress dialog and shows an upload-failed toast.
 */
package com.calvitia.sports.hotarea;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.upyun.block.api.listener.CompleteListener;

class AvatarUploadCallback implements com.upyun.block.api.c.a {

    final HotAreaUserInfoActivity activity;
    /**
     * Public address of the uploaded image, built before the upload starts and used only if the
     * upload succeeds.
     */
    final String url;

    AvatarUploadCallback(HotAreaUserInfoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void result(boolean isComplete, String result, String error) {
        JSONObject data = UpYunUploadManager.parseResult(result);
        // Success needs all three: the upload reported complete, the result parsed, and its code
        // is 200. On success the progress dialog stays up and HeadUrlSaveCallback closes it later.
        if (isComplete
                && data != null
                && data.getIntValue("code") == 200) {
            activity.updateHeadUrl(url);
        } else {
            ProgressDialogHelper.cancelProgress();
            App.Instance().showToast("上传失败");
        }
    }
}
