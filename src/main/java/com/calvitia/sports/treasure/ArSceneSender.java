/*
 * Passes a loaded AR entity to Unity as a one-item scene, then returns it unchanged so the next Rx
 * step still receives it.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.entity.ARTempEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import rx.functions.Func1;

class ArSceneSender implements Func1<ARTempEntity, ARTempEntity> {

    final TreasureStoreTestActivity testActivity;

    ArSceneSender(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public ARTempEntity call(ARTempEntity arTempEntity) {
        if (arTempEntity != null) {
            ArrayList attributeEntities = new ArrayList<Android2Unity.ARVideoAttributeEntity>();
            attributeEntities.add(arTempEntity.mArEntity);
            // Sends the JSON built from count 1 and the single-entry list to the StartScene method
            // of UnityStart; a null entity skips the send but is still passed on.
            UnityPlayer.UnitySendMessage("UnityStart", "StartScene", Android2Unity.transAREntity2UnityJsonData(1, attributeEntities));
        }
        return arTempEntity;
    }
}
