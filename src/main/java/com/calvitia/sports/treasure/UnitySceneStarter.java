/*
 * Sends a prepared AR entity to the Unity scene as a one-item list and returns the entity
 * unchanged for later steps. Null input skips the message and is passed through.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.entity.ARTempEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import rx.functions.Func1;

class UnitySceneStarter implements Func1<ARTempEntity, ARTempEntity> {
    final TreasureARActivity activity;

    UnitySceneStarter(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public ARTempEntity call(ARTempEntity arTempEntity) {
        if (arTempEntity != null) {
            ArrayList<Android2Unity.ARVideoAttributeEntity> list = new ArrayList<>();
            list.add(arTempEntity.mArEntity);
            // Targets StartScene on the UnityStart object, with JSON that
            // transAREntity2UnityJsonData builds from 1 and the list.
            UnityPlayer.UnitySendMessage("UnityStart", "StartScene",
                    Android2Unity.transAREntity2UnityJsonData(1, list));
        }
        return arTempEntity;
    }
}
