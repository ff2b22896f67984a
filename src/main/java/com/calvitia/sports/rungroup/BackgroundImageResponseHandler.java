/*
 * Receives the server's reply to the request that set imageUrl as the team background. On code 0
 * it stores the URL in the activity's teamDetailInfo and loads it into backgroundImage through the
 * ImageLoader singleton. Any other code shows the message that ErrorMessages maps it to. All three
 * callbacks cancel the progress dialog.
 */
package com.calvitia.sports.rungroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class BackgroundImageResponseHandler extends PaopaoResponseHandler {
    final String imageUrl;
    final RunGroupHomeActivity activity;

    BackgroundImageResponseHandler(final RunGroupHomeActivity activity, final String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }
    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        // The local model and the image view change only after the server accepts, so a rejected
        // change leaves the old image shown.
        if (info.getCode() == 0) {
            activity.teamDetailInfo.setBackgroundImageUrl(imageUrl);
            ImageLoader.getInstance().displayImage(imageUrl, activity.backgroundImage);
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(info.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
