/*
 * Closes the progress dialog after a save and acts on the returned state. A value of -1 opens the
 * main screen and finishes this one, 1 shows the personal-best badge for the stored type, and any
 * other value keeps the user here.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class SaveResultAction implements Action1<Integer> {
    final TrackDetailSherlockActivity activity;

    SaveResultAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer result) {
        ProgressDialogHelper.cancelProgress();
        if (result == -1) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            this.activity.finish();
        } else if (result == 1) {
            this.activity.showPersonalBestBadge(this.activity.personalBestType);
        }
    }
}
