/*
 * Asks Unity for a capture by calling getImage with the argument capture on the
 * EasyAR_ImageTracker object; the emitted string is ignored.
 */
package com.calvitia.sports.ar;

import com.unity3d.player.UnityPlayer;

import rx.functions.Action1;

class VideoCaptureTrigger implements Action1<String> {
    private final ARVideoPlayerActivity activity;

    VideoCaptureTrigger(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String str) {
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "getImage", "capture");
    }
}
