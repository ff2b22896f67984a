/*
 * Handles the clue picture upload from the list screen: on success it puts the uploaded URL on the
 * entity, saves it locally and starts the server update; on failure it closes the progress dialog
 * and shows a toast.
 */
package com.calvitia.sports.treasure;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.TreasureStoreManager;
import com.upyun.block.api.c.a;

class ListPicUploadListener implements a {

    final TreasureStoreItemEntity entity;
    final String picUrl;
    final TreasureStoreListActivity listActivity;

    ListPicUploadListener(TreasureStoreListActivity activity, TreasureStoreItemEntity item, String url) {
        this.listActivity = activity;
        this.entity = item;
        this.picUrl = url;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        JSONObject ret = UpYunUploadManager.parseResult(result);
        // Success needs all three: the upload reports complete, the result parses to JSON, and its
        // code field is 200; a null or unparsable result counts as failure.
        if (isComplete && (ret != null) && ret.getIntValue("code") == 200) {
            entity.target_pic_url = picUrl;
            TreasureStoreManager.getInstance().addNewTreasureStoreItem(entity);
            // The entity is already saved locally with its new picture URL before the server
            // update is started.
            listActivity.updateTreasureInfo2Server(entity);
        } else {
            ProgressDialogHelper.cancelProgress();
            App.Instance().showToast("线索图片上传失败");
        }
    }
}
