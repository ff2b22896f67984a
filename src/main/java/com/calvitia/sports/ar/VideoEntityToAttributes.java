/*
 * Builds the Unity target attribute list for the video screen from the activity's arVideo images.
 * Each entry gets its image and video from the competition cache, keyed by the activity id. The
 * ARVideoEntity argument is not read, and each right target adds one to activity.requiredCount.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.entity.ARVideoEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.calvitia.sports.manager.ResDownloadManager;

import java.util.ArrayList;

import rx.functions.Func1;

class VideoEntityToAttributes implements Func1<ARVideoEntity, ArrayList<Android2Unity.ARVideoAttributeEntity>> {
    private final ARVideoPlayerActivity activity;

    VideoEntityToAttributes(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<Android2Unity.ARVideoAttributeEntity> call(ARVideoEntity videoEntity) {
        int wrongIndex = 0;
        ArrayList<Android2Unity.ARVideoAttributeEntity> arrayList = new ArrayList<>();
        // If there is no video entity or no image list, the result is an empty list and
        // requiredCount is unchanged.
        if (!(this.activity.arVideo == null || this.activity.arVideo.getImages() == null)) {
            int rightIndex = 0;
            for (ARVideoEntity.EntityItem entityItem : this.activity.arVideo.getImages()) {
                Android2Unity.ARVideoAttributeEntity attributeEntity = new Android2Unity.ARVideoAttributeEntity();
                attributeEntity.setImagePath(ResDownloadManager.getCompetitionCachePath(this.activity, entityItem.getImage(), String.valueOf(this.activity.activityId)));
                // The video path is the cache path for the entry's uid, not for a separate file
                // name.
                attributeEntity.setVideoPath(ResDownloadManager.getCompetitionCachePath(this.activity, entityItem.getUid(), String.valueOf(this.activity.activityId)));
                // The play count comes from the entry, where the model variant always uses 0.
                attributeEntity.setPlayTimes(entityItem.getPlay_times());
                // Right targets are numbered 1, 2, ...; all others -1, -2, ...
                if (entityItem.getIs_right_target() == 1) {
                    rightIndex++;
                    attributeEntity.setTargetIndex(rightIndex);
                    // requiredCount is added to and never reset here. For example, images marked
                    // right, wrong, right get targets 1, -1 and 2 and add 2.
                    this.activity.requiredCount = this.activity.requiredCount + 1;
                } else {
                    wrongIndex--;
                    attributeEntity.setTargetIndex(wrongIndex);
                }
                arrayList.add(attributeEntity);
            }
        }
        return arrayList;
    }
}
