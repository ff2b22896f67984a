/*
 * Positive-button handler that always finishes the game activity; when a game entity exists and
 * its retry count is zero or below, it submits a false result first.
 */
package com.calvitia.sports.ar;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class GameRetryPositiveListener implements DialogUtils.PositiveListener {
    final ARGamePlayerActivity activity;

    GameRetryPositiveListener(ARGamePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        // With a null gameEntity the submit is skipped and only finish runs.
        if (activity.gameEntity != null && activity.gameEntity.getCanRetry() <= 0) {
            // not support retry
            activity.submitResult(false);
        }
        activity.finish();
    }
}
