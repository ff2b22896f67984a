/*
 * Error branch of loading the clue image: hides the download indicator, shows an empty-state error
 * view with a fixed message and sets targetLoaded, as BlurResultAction's failure branch also does.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;

import rx.functions.Action1;

class BlurErrorAction implements Action1<Throwable> {

    final TreasureStoreTestActivity testActivity;

    BlurErrorAction(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        testActivity.hideResDownloading();
        testActivity.showErrorView("线索图片拉取失败~", R.drawable.icon_empty, "", null);
        testActivity.targetLoaded = true;
    }
}
