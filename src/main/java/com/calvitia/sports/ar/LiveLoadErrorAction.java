/*
 * Error handler for the live load chain: hides the download view, shows the same error view
 * LiveEntityLoadedAction uses for a null entity, and sets targetLoaded.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.R;

import rx.functions.Action1;

class LiveLoadErrorAction implements Action1<Throwable> {
    final ARLivePlayerActivity activity;

    LiveLoadErrorAction(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.hideResDownloading();
        activity.showResDownloadError("数据拉取失败~", R.drawable.icon_empty, "", null);
        activity.targetLoaded = true;
    }
}
