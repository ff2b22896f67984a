/*
 * Makes sure a task item's target image and effect video are cached locally, downloading whichever
 * file is missing, and returns a status code. The code is -1 when the item or either URL is
 * missing, and 0 when both files were already cached. Otherwise it is the result of the last
 * downloadFile call made.
 */
package com.calvitia.sports.treasure;

import android.text.TextUtils;

import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.PathUtils;

import rx.functions.Func1;

class TaskFileDownloader implements Func1<GetTreasureTaskDetailRet.TreasureTaskItemEntity, Integer> {
    final TreasureTaskSingleItemDetailActivity activity;

    TaskFileDownloader(TreasureTaskSingleItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetTreasureTaskDetailRet.TreasureTaskItemEntity item) {
        int result = -1;
        if (item != null && !TextUtils.isEmpty(item.target_pic_url) && !TextUtils.isEmpty(item.effect_url)) {
            result = 0;
            // The cache name is the MD5 of the URL under the treasure root folder, the same path
            // ArEntityBuilder reads.
            String imagePath = PathUtils.getTreasureRootFolder(activity) + AppUtils.getMD5Str(item.target_pic_url);
            if (!FileUtils.isFileExist(imagePath)) {
                result = TreasureTaskSingleItemDetailActivity.downloadFile(item.target_pic_url, imagePath, 3);
            }

            // The video is only checked when the image step ended with 0. A non-zero image result
            // skips it.
            if (0 == result) {
                String videoPath = PathUtils.getTreasureRootFolder(activity) + AppUtils.getMD5Str(item.effect_url);
                if (!FileUtils.isFileExist(videoPath)) {
                    result = TreasureTaskSingleItemDetailActivity.downloadFile(item.effect_url, videoPath, 3);
                }
            }

        }
        return result;
    }
}
