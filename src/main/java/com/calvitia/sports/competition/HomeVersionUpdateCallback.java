/*
 * Receives the update URL fetched by BaseActivity and shows an update dialog on the fragment's
 * activity. The dialog quotes the entity's minimum app version, has confirm and cancel labels, and
 * is handed newUrl.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.dialog.DialogUtils;

class HomeVersionUpdateCallback implements BaseActivity.VersionUpdateCallback {
    final CompetitionHomeFragment fragment;
    final GetLocationActivityListRet.CompetitionActivityEntity entity;

    HomeVersionUpdateCallback
            (CompetitionHomeFragment f,
             GetLocationActivityListRet.CompetitionActivityEntity a) {
        fragment = f;
        entity = a;
    }

    @Override
    public void onDownLoaderUrl(String newUrl) {
        DialogUtils.showUpdateDialog(
                fragment.getActivity(), "升级提示",
                entity.getMinAppVersion(), "运动助手App版本过低\n更新后才能参加此活动",
                "立即更新", "取消", newUrl);
    }
}
