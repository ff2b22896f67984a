/*
 * Last step of the live load chain: hides the download view, then shows the search view with the
 * original and blurred images, or shows a load error when the entity or its blurred bitmap is
 * null.
 */
package com.calvitia.sports.ar;

import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.ARTempEntity;

import rx.functions.Action1;

/**
 * Load entity and handle result view
 */
class LiveEntityLoadedAction implements Action1<ARTempEntity> {
    final ARLivePlayerActivity activity;

    LiveEntityLoadedAction(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ARTempEntity entity) {
        activity.hideResDownloading();
        if (entity != null && entity.mBlurBitmap != null) {
            activity.findViewById(R.id.ar_search).setVisibility(View.VISIBLE);
            // The sharp original goes into blurClueView, while the blurred copy is set on the
            // btn_blur image.
            activity.blurClueView.setImageBitmap(entity.mOriginBitmap);
            ((ImageView)activity.findViewById(R.id.btn_blur)).setImageBitmap(entity.mBlurBitmap);
        } else {
            activity.showResDownloadError("数据拉取失败~", R.drawable.icon_empty, "", null);
            // On failure targetLoaded is set, as LiveLoadErrorAction also does.
            activity.targetLoaded = true;
        }
    }
}
