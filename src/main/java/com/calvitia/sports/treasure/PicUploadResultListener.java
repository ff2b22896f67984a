/*
 * Handles the clue picture upload from the detail screen: on success it puts the URL on the
 * activity's treasure, saves it locally and starts the server update; on failure it closes the
 * progress dialog and offers a retry dialog.
 */
package com.calvitia.sports.treasure;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.TreasureStoreManager;
import com.upyun.block.api.c.a;

class PicUploadResultListener implements a {

    final TreasureStoreDetailActivity detailActivity;
    final String picUrl;

    PicUploadResultListener(TreasureStoreDetailActivity activity, String url) {
        this.detailActivity = activity;
        this.picUrl = url;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        JSONObject ret = UpYunUploadManager.parseResult(result);
        // Same test as ListPicUploadListener: the upload is complete, the result parses, and its
        // code field is 200.
        if (isComplete && (ret != null) && (ret.getIntValue("code") == 200)) {
            detailActivity.treasure.target_pic_url = picUrl;
            TreasureStoreManager.getInstance().addNewTreasureStoreItem(detailActivity.treasure);
            detailActivity.updateTreasureInfo2Server(detailActivity.treasure);
        } else {
            ProgressDialogHelper.cancelProgress();
            // Unlike the list screen's toast, failure here opens a retry dialog.
            detailActivity.showRetryDialog("线索图片上传失败");
        }
    }
}
