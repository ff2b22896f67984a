/*
 * Error path of the list screen's treasure save: the entity is still saved to TreasureStoreManager
 * without touching isSuccess, then the progress dialog closes and a fixed failure toast appears.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.TreasureStoreManager;

import rx.functions.Action1;

class ListSaveErrorAction implements Action1<Throwable> {

    final TreasureStoreListActivity listActivity;
    final TreasureStoreItemEntity entity;

    ListSaveErrorAction(TreasureStoreListActivity activity, TreasureStoreItemEntity treasureStoreItemEntity) {
        this.listActivity = activity;
        this.entity = treasureStoreItemEntity;
    }

    @Override
    public void call(Throwable throwable) {
        TreasureStoreManager.getInstance().addNewTreasureStoreItem(entity);
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast("藏宝信息上传失败");
    }
}
