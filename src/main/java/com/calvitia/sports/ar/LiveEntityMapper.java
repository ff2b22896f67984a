/*
 * Builds the temporary entity the AR view needs from a live entity. It finds the first image's
 * picture and video in the competition cache and returns null unless both files exist; it then
 * decodes and blurs the picture and wraps both paths in a Unity video attribute. A null result is
 * what LiveEntityLoadedAction shows as an error and LiveUnitySendFunc passes on without sending.
 */
package com.calvitia.sports.ar;

import android.graphics.BitmapFactory;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.ARLiveEntity;
import com.calvitia.sports.entity.ARTempEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.scanner.BitmapBlurUtils;
import com.calvitia.sports.utils.FileUtils;

import rx.functions.Func1;

/**
 * Result mapper, loading res data
 */
class LiveEntityMapper implements Func1<ARLiveEntity, ARTempEntity> {
    final ARLivePlayerActivity activity;

    LiveEntityMapper(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ARTempEntity call(ARLiveEntity liveEntity) {
        if (liveEntity == null || liveEntity.getImages().isEmpty()) {
            return null;
        }

        ARTempEntity entity = null;
        // resovle picture
        String sImgPath = ResDownloadManager.getCompetitionCachePath(
                activity.getApplication(),
                activity.liveEntity.getImages().get(0).getImage(),
                String.valueOf(activity.activityId));
        // A missing picture ends the mapping before the video path is looked up.
        if (!FileUtils.isFileExist(sImgPath)) {
            return null;
        }

        // resolve video
        String sVideoPath = ResDownloadManager.getCompetitionCachePath(
                activity.getApplication(),
                activity.liveEntity.getImages().get(0).getVedio(),
                String.valueOf(activity.activityId));
        if (!FileUtils.isFileExist(sVideoPath)) {
            return null;
        }

        entity = new ARTempEntity();
        entity.mOriginBitmap = BitmapFactory.decodeFile(sImgPath);
        entity.mBlurBitmap = BitmapBlurUtils.blurBitmap(entity.mOriginBitmap, App.Instance().getApplicationContext());

        entity.mArEntity = new Android2Unity.ARVideoAttributeEntity();
        entity.mArEntity.setImagePath(sImgPath);
        entity.mArEntity.setVideoPath(sVideoPath);
        // One play and target index 1 describe a single target, matching the one-element list
        // LiveUnitySendFunc sends.
        entity.mArEntity.setPlayTimes(1);
        entity.mArEntity.setTargetIndex(1);

        return entity;
    }
}
