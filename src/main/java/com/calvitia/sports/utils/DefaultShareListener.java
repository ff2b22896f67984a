/*
 * Share callback that shows a fixed toast for cancel, error and success, with no other handling.
 * ShareHelper falls back to it in the string-based doShare when the caller passes no listener.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.App;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DefaultShareListener implements UMShareListener {

    final ShareHelper outer;

    DefaultShareListener(ShareHelper outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        App.Instance().showToast("分享退出");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        App.Instance().showToast("分享错误");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        App.Instance().showToast("分享成功");
    }

}
