/*
 * Starts the Unity game from two intent extras, the unzipped game path and the game JSON, then
 * returns the same intent so the chain continues with it.
 */
package com.calvitia.sports.ar;

import android.content.Intent;

import rx.functions.Func1;

class GamePlayerLoadCallback implements Func1<Intent, Intent> {
    final ARGamePlayerActivity activity;

    GamePlayerLoadCallback(ARGamePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent call(Intent intent) {
        // GpsStartGameAction writes both extras under these keys; getStringExtra yields null for a
        // missing one.
        activity.startUnityGame(
            intent.getStringExtra("download_unzip_game_path"),
            intent.getStringExtra("ar_game_json_param")
        );
        return intent;
    }
}
