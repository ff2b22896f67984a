/*
 * Error path of the detail screen's treasure save: the entity is saved to TreasureStoreManager
 * anyway, the progress dialog closes, and a retry dialog with a fixed failure message opens
 * instead of a toast.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.TreasureStoreManager;

import rx.functions.Action1;

class TreasureSaveErrorAction implements Action1<Throwable> {

    final TreasureStoreDetailActivity detailActivity;
    final TreasureStoreItemEntity entity;

    TreasureSaveErrorAction(TreasureStoreDetailActivity activity, TreasureStoreItemEntity treasureStoreItemEntity) {
        this.detailActivity = activity;
        this.entity = treasureStoreItemEntity;
    }

    @Override
    public void call(Throwable error) {
        TreasureStoreManager.getInstance().addNewTreasureStoreItem(entity);
        ProgressDialogHelper.cancelProgress();
        detailActivity.showRetryDialog("藏宝信息上传失败");
    }
}
