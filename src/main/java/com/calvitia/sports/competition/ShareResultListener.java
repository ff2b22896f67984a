/*
 * Turns each of the three share outcomes into its own toast: result, error and cancel. Neither the
 * share platform nor the error's throwable is shown to the user.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.App;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final CompetitionTaskDetailFragment fragment;
    ShareResultListener(CompetitionTaskDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        App.Instance().showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        App.Instance().showToast("分享错误");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        App.Instance().showToast("分享退出");
    }
}
