/*
 * Reports the outcome of a share request as a toast through App.Instance(), with one fixed message
 * each for cancel, error and success. Neither the platform nor the error's Throwable is used.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.App;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ShareHelper shareDialog;

    ShareResultListener(ShareHelper shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        App.Instance().showToast("分享退出");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        App.Instance().showToast("分享错误");
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        App.Instance().showToast("分享成功");
    }
}
