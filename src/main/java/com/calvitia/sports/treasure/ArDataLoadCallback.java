/*
 * Takes the prepared AR entity and either shows the failure view or fills the search screen with
 * the original and blurred clue images. It accepts the null that ArEntityBuilder returns when
 * cached files are missing.
 */
package com.calvitia.sports.treasure;

import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.ARTempEntity;

import rx.functions.Action1;

class ArDataLoadCallback implements Action1<ARTempEntity> {
    final TreasureARActivity activity;

    ArDataLoadCallback(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ARTempEntity arTempEntity) {
        // The loading indicator is hidden first so that it goes away on both outcomes.
        activity.hideResDownloading();
        if (arTempEntity == null || arTempEntity.mBlurBitmap == null) {
            activity.showErrorView("数据拉取失败~", R.drawable.icon_empty, "", null);
            activity.targetLoaded = true;
        } else {
            activity.findViewById(R.id.ar_search).setVisibility(View.VISIBLE);

            // blurClueImage receives the unblurred original. The blurred copy goes to btn_blur
            // below.
            activity.blurClueImage.setImageBitmap(arTempEntity.mOriginBitmap);
            ImageView backGroundImage = (ImageView) activity.findViewById(R.id.btn_blur);
            backGroundImage.setImageBitmap(arTempEntity.mBlurBitmap);
        }
    }
}
