/*
 * Receives the outcome of a share started from the picture screen and shows a toast for it. Cancel
 * and error enable the share button again so the user can retry; success shows the success panel
 * and hides the share button.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final TakePictureActivity activity;

    ShareResultListener(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        App.Instance().showToast("分享退出");
        this.activity.findViewById(R.id.tv_share).setEnabled(true);

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        App.Instance().showToast("分享错误");
        this.activity.findViewById(R.id.tv_share).setEnabled(true);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        App.Instance().showToast("分享成功");
        this.activity.findViewById(R.id.ll_share_success).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.tv_share).setVisibility(View.GONE);
        // The button is enabled again even while hidden, so it works if it is shown later.
        this.activity.findViewById(R.id.tv_share).setEnabled(true);
    }
}
