/*
 * Handles the server reply to a treasure save from the list screen: code 0 marks the entity
 * isSuccess, the entity is saved locally in both branches, then the list refreshes and the
 * progress dialog closes.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.TreasureStoreManager;

import rx.functions.Action1;

class ListSaveSubscriber implements Action1<BaseResponseInfo> {

    final TreasureStoreListActivity listActivity;
    final TreasureStoreItemEntity entity;

    ListSaveSubscriber(TreasureStoreListActivity activity, TreasureStoreItemEntity treasureStoreItemEntity) {
        this.listActivity = activity;
        this.entity = treasureStoreItemEntity;
    }

    @Override
    public void call(BaseResponseInfo baseResponseInfo) {
        if ((baseResponseInfo != null) && baseResponseInfo.getCode() == 0) {
            entity.isSuccess = true;
        } else {
            // A null reply falls back to a fixed failure message; otherwise the server's own
            // message is shown.
            App.Instance().showToast(baseResponseInfo != null ? baseResponseInfo.getMsg() : "藏宝信息上传失败");
        }
        // Saved in both branches, so a failed upload still keeps the entity, with isSuccess left
        // as it was.
        TreasureStoreManager.getInstance().addNewTreasureStoreItem(entity);
        listActivity.refreshList();
        ProgressDialogHelper.cancelProgress();
    }
}
