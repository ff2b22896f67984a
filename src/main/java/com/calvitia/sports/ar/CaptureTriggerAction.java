/*
 * Sends getImage with the argument "capture" to the Unity object EasyAR_ImageTracker; the incoming
 * item is ignored and only signals that startCapture's three-second wait has passed.
 */
package com.calvitia.sports.ar;

import com.unity3d.player.UnityPlayer;

import rx.functions.Action1;

class CaptureTriggerAction implements Action1<String> {

    final ARModelPlayerActivity activity;

    CaptureTriggerAction(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "getImage",
                "capture");
    }
}
