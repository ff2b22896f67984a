package com.calvitia.sports.utils;

import com.calvitia.sports.App;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callback that shows a fixed toast for cancel, error and success. ShareHelper's
 * entity-based doShare attaches it when the callback it receives is null.
 */
class FallbackShareListener implements UMShareListener {

    final ShareHelper outer;

    FallbackShareListener(ShareHelper outer) {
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
