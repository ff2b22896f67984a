/*
 * Builds the Unity target attribute list for the 3D-model screen from the activity's arModel
 * resources. It unzips each resource bundle into the competition unzip cache along the way. The
 * ARModelEntity argument is not read, because everything comes from activity.arModel. Each kept
 * right target also adds one to activity.requiredCount.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.entity.ARModelEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.utils.RunTeamSetCallback;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Func1;

class ModelEntityToAttributes implements Func1<ARModelEntity, ArrayList<Android2Unity.ARVideoAttributeEntity>> {
    private final ARModelPlayerActivity activity;

    ModelEntityToAttributes(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<Android2Unity.ARVideoAttributeEntity> call(ARModelEntity modelEntity) {
        int wrongIndex = 0;
        ArrayList<Android2Unity.ARVideoAttributeEntity> arrayList = new ArrayList<>();
        // If there is no model or no resource list, the result is an empty list and requiredCount
        // is unchanged.
        if (!(this.activity.arModel == null || this.activity.arModel.getResources() == null)) {
            int rightIndex = 0;
            for (ARModelEntity.EntityItem entityItem : this.activity.arModel.getResources()) {
                Android2Unity.ARVideoAttributeEntity attributeEntity = new Android2Unity.ARVideoAttributeEntity();
                attributeEntity.setImagePath(ResDownloadManager.getCompetitionCachePath(this.activity, entityItem.getImage(), String.valueOf(this.activity.activityId)));
                try {
                    // Each call extracts the zip again, from its cached download path into the
                    // unzip path for the same file name and activity id.
                    RunTeamSetCallback.UnZipFolder(ResDownloadManager.getCompetitionCachePath(this.activity, entityItem.getZipfile(), String.valueOf(this.activity.activityId)), ResDownloadManager.getCompetitionUnZipCachePath(this.activity, entityItem.getZipfile(), String.valueOf(this.activity.activityId)));
                    // The asset bundle is expected at resource/android/car.assetbundle inside the
                    // extracted folder.
                    attributeEntity.setVideoPath(ResDownloadManager.getCompetitionUnZipCachePath(this.activity, entityItem.getZipfile(), String.valueOf(this.activity.activityId)) + File.separator + "resource" + File.separator + "android" + File.separator + "car.assetbundle");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed unzip drops the entry before any index is used, so numbering has no
                    // gaps. For example, right, right (unzip fails), wrong gives targets 1 and -1,
                    // and requiredCount grows by 1.
                    continue;
                }
                attributeEntity.setPlayTimes(0);
                // Right targets are numbered 1, 2, ...; all others -1, -2, ...
                if (entityItem.getIs_right_target() == 1) {
                    rightIndex++;
                    attributeEntity.setTargetIndex(rightIndex);
                    // requiredCount is added to and never reset here, so calling again for the
                    // same model adds the same count a second time.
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
