/*
 * Pass-through step that sends a non-null entity's video attribute to Unity's StartScene and
 * returns the entity unchanged; a null entity goes on without any message.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.entity.ARTempEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Send Data to Unity action
 */
class LiveUnitySendFunc implements Func1<ARTempEntity, ARTempEntity> {
    final ARLivePlayerActivity activity;

    LiveUnitySendFunc(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ARTempEntity call(ARTempEntity entity) {
        if ( entity != null) {
            // The converter takes a list, so the single attribute is wrapped in a one-element
            // list; the first argument 1 is passed as given.
            ArrayList<Android2Unity.ARVideoAttributeEntity> arlist = new ArrayList<>();
            arlist.add(entity.mArEntity);
            // send message to load entity
            UnityPlayer.UnitySendMessage(
                    "UnityStart",
                    "StartScene",
                    Android2Unity.transAREntity2UnityJsonData(1, arlist)
            );
        }
        return entity;
    }
}
