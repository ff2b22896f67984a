/*
 * Response handler for the version check. A response with code 0 passes its download URL to the
 * callback, errors are ignored, and onFinish closes the progress dialog.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.VersionUpdataEntityRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class VersionCheckHandler extends PaopaoResponseHandler {
    final BaseActivity.VersionUpdateCallback downloadListener;
    final BaseActivity activity;

    VersionCheckHandler(BaseActivity activity, BaseActivity.VersionUpdateCallback downloadListener) {
        this.activity = activity;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseRet) {
        // The cast expects a version-update response; any other subtype throws ClassCastException
        // here.
        VersionUpdataEntityRet ret = (VersionUpdataEntityRet) baseRet;
        if (ret != null && ret.getCode() == 0) {
            String remoteUrl = ret.getResponse().getDownloadUrl();
            // A null callback is allowed, and the URL is then dropped.
            if (this.downloadListener != null) {
                this.downloadListener.onDownLoaderUrl(remoteUrl);
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo baseRet) {
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
