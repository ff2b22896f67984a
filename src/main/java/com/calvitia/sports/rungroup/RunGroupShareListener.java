/*
 * Reports the outcome of sharing a run group invitation through the Umeng share SDK. Success shows
 * a toast and logs a share-success event. Failure logs a share-failed event and shows a toast.
 * Cancel does nothing.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.event.AnalyticsTracker;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class RunGroupShareListener implements UMShareListener {
    final RunGroupSettingActivity settingActivity;

    RunGroupShareListener(RunGroupSettingActivity activity) {
        this.settingActivity = activity;
    }

    public void onResult(SHARE_MEDIA arg0) {
        App.Instance().showToast("分享邀请连接成功");
        AnalyticsTracker.RunningShareSuccess();
    }

    public void onError(SHARE_MEDIA arg0, Throwable arg1) {
        AnalyticsTracker.RunningShareFailed();
        App.Instance().showToast("邀请失败");
    }

    public void onCancel(SHARE_MEDIA arg0) {
    }
}
