/*
 * Negative-button handler that clears the activity's quitDialogShowing flag and then sends a
 * resumeGame message with argument "1" to the Main Camera object in Unity.
 */
package com.calvitia.sports.ar;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;
import com.unity3d.player.UnityPlayer;

class GameResumeNegativeListener implements DialogUtils.NegativeListener {
    final ARGamePlayerActivity activity;

    GameResumeNegativeListener(ARGamePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setNegativeButton(DialogInterface dialog) {
        activity.quitDialogShowing = false;
        UnityPlayer.UnitySendMessage("Main Camera", "resumeGame", "1");
    }
}
