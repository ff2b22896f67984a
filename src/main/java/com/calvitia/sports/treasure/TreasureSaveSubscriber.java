/*
 * Handles the server reply to a treasure save from the detail screen. The entity is saved locally
 * in every case; code 0 marks it isSuccess and returns to the list, while other replies keep the
 * user here with an inline tip or a retry dialog.
 */
package com.calvitia.sports.treasure;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.TreasureStoreManager;

import rx.functions.Action1;

class TreasureSaveSubscriber implements Action1<BaseResponseInfo> {

    final TreasureStoreDetailActivity detailActivity;
    final TreasureStoreItemEntity entity;

    TreasureSaveSubscriber(TreasureStoreDetailActivity activity, TreasureStoreItemEntity treasureStoreItemEntity) {
        this.detailActivity = activity;
        this.entity = treasureStoreItemEntity;
    }

    @Override
    public void call(BaseResponseInfo baseResponseInfo) {
        // Closing the progress dialog first means it is gone in all three outcomes.
        ProgressDialogHelper.cancelProgress();
        if ((baseResponseInfo != null) && baseResponseInfo.getCode() == 0) {
            entity.isSuccess = true;
            TreasureStoreManager.getInstance().addNewTreasureStoreItem(entity);
            detailActivity.openTreasureList();
        } else {
            TreasureStoreManager.getInstance().addNewTreasureStoreItem(entity);
            // Code 1000006 shows the tv_error_tip view plus the server's message as a toast, with
            // no retry dialog.
            if ((baseResponseInfo != null) && baseResponseInfo.getCode() == 1000006) {
                detailActivity.findViewById(R.id.tv_error_tip).setVisibility(View.VISIBLE);
                App.Instance().showToast(baseResponseInfo.getMsg());
            } else {
                // Any other non-zero code, or a null reply, opens a retry dialog; a null reply
                // falls back to a fixed failure message.
                detailActivity.showRetryDialog(baseResponseInfo != null ? baseResponseInfo.getMsg() : "藏宝信息上传失败");
            }
        }
    }
}
