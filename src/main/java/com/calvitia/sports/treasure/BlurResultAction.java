/*
 * Handles the loaded clue entity on the test screen; the download indicator is hidden first in
 * both branches, then either an error view or the search area with both pictures appears.
 */
package com.calvitia.sports.treasure;

import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.ARTempEntity;

import rx.functions.Action1;

class BlurResultAction implements Action1<ARTempEntity> {

    final TreasureStoreTestActivity testActivity;

    BlurResultAction(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void call(ARTempEntity arTempEntity) {
        testActivity.hideResDownloading();
        // A null entity, which ArEntityLoader returns for an empty or missing path, and a failed
        // blur both count as a parse failure, with targetLoaded set as in BlurErrorAction.
        if (arTempEntity == null || arTempEntity.mBlurBitmap == null) {
            testActivity.showErrorView("线索图片解析失败~", R.drawable.icon_empty, "", null);
            testActivity.targetLoaded = true;
        } else {
            testActivity.findViewById(R.id.ar_search).setVisibility(View.VISIBLE);
            // The original picture goes to blurClueImage and the blurred one to the btn_blur
            // image.
            testActivity.blurClueImage.setImageBitmap(arTempEntity.mOriginBitmap);
            ((ImageView) testActivity.findViewById(R.id.btn_blur)).setImageBitmap(arTempEntity.mBlurBitmap);
        }
    }
}
