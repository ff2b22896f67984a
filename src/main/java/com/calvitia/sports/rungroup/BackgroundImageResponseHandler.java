package com.calvitia.sports.rungroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;

/**
 * The URL is fixed at construction. The model and background view change only on success, so an
 * error keeps the old image.
 */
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
        activity.teamDetailInfo.setBackgroundImageUrl(imageUrl);
        ImageLoader.getInstance().displayImage(imageUrl, activity.backgroundImage);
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
