/*
 * Starts the Unity scene for the 3D-model screen. It sends the attribute list, serialized by
 * transModelEntity2UnityJsonData with a leading 1, to StartScene on the UnityStart object.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.entity.Android2Unity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import rx.functions.Action1;

class ModelSceneStarter implements Action1<ArrayList<Android2Unity.ARVideoAttributeEntity>> {
    private final ARModelPlayerActivity activity;

    ModelSceneStarter(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ArrayList<Android2Unity.ARVideoAttributeEntity> arrayList) {
        UnityPlayer.UnitySendMessage("UnityStart", "StartScene", Android2Unity.transModelEntity2UnityJsonData(1, arrayList));
    }
}
