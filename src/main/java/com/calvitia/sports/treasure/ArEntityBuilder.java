/*
 * Turns a treasure task item into an AR entity. It finds the item's target image and effect video
 * in the local treasure folder, decodes and blurs the image, and describes both files for Unity.
 * It returns null when the item is null or either file is not cached, so callers must handle null.
 */
package com.calvitia.sports.treasure;

import android.graphics.BitmapFactory;

import com.calvitia.sports.App;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.entity.ARTempEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.calvitia.sports.scanner.BitmapBlurUtils;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.PathUtils;

import rx.functions.Func1;

class ArEntityBuilder implements Func1<GetTreasureTaskDetailRet.TreasureTaskItemEntity, ARTempEntity> {
    final TreasureARActivity activity;

    ArEntityBuilder(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public ARTempEntity call(GetTreasureTaskDetailRet.TreasureTaskItemEntity item) {
        if (item != null) {

            // Each cache file is named by the MD5 of its URL under the treasure root folder.
            // TaskFileDownloader builds its paths the same way.
            String imagePath = PathUtils.getTreasureRootFolder(activity)+ AppUtils.getMD5Str(item.target_pic_url);
            if (FileUtils.isFileExist(imagePath)) {

                String videoPath = PathUtils.getTreasureRootFolder(activity)+AppUtils.getMD5Str(item.effect_url);
                if (FileUtils.isFileExist(videoPath)) {
                    ARTempEntity arTempEntity = new ARTempEntity();
                    arTempEntity.mOriginBitmap = BitmapFactory.decodeFile(imagePath);
                    // The blur runs on the decoded original and uses the application context
                    // rather than the activity.
                    arTempEntity.mBlurBitmap = BitmapBlurUtils
                            .blurBitmap(arTempEntity.mOriginBitmap, App.Instance().getApplicationContext());
                    arTempEntity.mArEntity = new Android2Unity.ARVideoAttributeEntity();
                    arTempEntity.mArEntity.setImagePath(imagePath);
                    arTempEntity.mArEntity.setVideoPath(videoPath);
                    // The play count and the target index are both fixed at 1 for the single
                    // entity built here.
                    arTempEntity.mArEntity.setPlayTimes(1);
                    arTempEntity.mArEntity.setTargetIndex(1);
                    return arTempEntity;
                }
            }
        }
        return null;
    }
}
