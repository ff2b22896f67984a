/*
 * Receives the download URL from the version update lookup and shows an update dialog on the
 * list's activity. The dialog shows the entry's minimum app version and says the app is too old to
 * join, with update and cancel buttons tied to that URL.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.DialogUtils;

class UpdateDialogCallback implements BaseActivity.VersionUpdateCallback {
    final ActivityItemClickListener clickListener;

    UpdateDialogCallback(ActivityItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onDownLoaderUrl(String versionDownloadUrl) {
        DialogUtils.showUpdateDialog(clickListener.adapter.activity, "升级提示", clickListener.entity.getMinAppVersion(),
                "示例运动App版本过低\n更新后才能参加此活动", "立即更新", "取消", versionDownloadUrl);
    }
}
