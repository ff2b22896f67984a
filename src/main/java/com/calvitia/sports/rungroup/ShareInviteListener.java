/*
 * Result listener for sharing the invite link. On success it shows a toast and records a
 * share-success analytics event. On error it records a failure event and shows a toast. Cancel
 * does nothing.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.event.AnalyticsTracker;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareInviteListener implements UMShareListener {

    RunGroupManagerActivity activity;

    ShareInviteListener(RunGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        App.Instance().showToast("分享邀请连接成功");
        AnalyticsTracker.RunningShareSuccess();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        AnalyticsTracker.RunningShareFailed();
        App.Instance().showToast("邀请失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
