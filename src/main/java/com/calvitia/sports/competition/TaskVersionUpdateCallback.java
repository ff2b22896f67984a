/*
 * Called with an update URL after ActivityItemClickListener2 finds the app too old for an
 * activity. It shows the same update dialog as HomeVersionUpdateCallback, reading the minimum
 * version through its owner's entity.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.DialogUtils;

class TaskVersionUpdateCallback    implements BaseActivity.VersionUpdateCallback
    {
        final ActivityItemClickListener2 owner;

        TaskVersionUpdateCallback(ActivityItemClickListener2 l) {
            owner = l;
        }

        @Override
        public void onDownLoaderUrl(String newUrl) {
            DialogUtils.showUpdateDialog(
                    owner.fragment.getActivity(), "升级提示",
                    owner.entity.getMinAppVersion(),
                    "运动助手App版本过低\n更新后才能参加此活动", "立即更新", "取消", newUrl);
        }
    }
