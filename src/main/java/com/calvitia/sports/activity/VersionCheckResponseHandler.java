/*
 * Handles the version check reply. showToast marks a check the user asked for: only then are error
 * and already-newest toasts shown, and only then is a version the user declined before offered
 * again. A different version opens the activity's update dialog with its description and download
 * URL, and the progress dialog is closed when the request finishes.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.VersionUpdataEntityRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PrefUtils;

class VersionCheckResponseHandler extends PaopaoResponseHandler {
    final boolean showToast;
    final BaseActivity activity;

    VersionCheckResponseHandler(BaseActivity activity, boolean showToast) {
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        VersionUpdataEntityRet entityRet = (VersionUpdataEntityRet) response;
        // A null reply or any non-zero code counts as failure.
        if (entityRet == null || entityRet.getCode() != 0) {
            if (this.showToast) {
                App.Instance().showToast(R.string.update_error_toast);
            }
            return;
        }
        String version = entityRet.getResponse().getVersion();
        // The decline flag key is cancel_update followed by the version, so a flag for one version
        // does not hide the dialog for another version.
        if (this.showToast
                || !PrefUtils.getSharedBooleanData(this.activity, "cancel_update" + version)) {
            if (AppUtils.isSameVersion(version)) {
                if (this.showToast) {
                    App.Instance().showToast(R.string.already_newest_toast);
                }
            } else {
                activity.showNewVersionDialog(version, entityRet.getResponse()
                        .getVersionDes(), entityRet.getResponse().getDownloadUrl());
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
        if (this.showToast) {
            App.Instance().showToast(R.string.update_error_toast);
        }
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
