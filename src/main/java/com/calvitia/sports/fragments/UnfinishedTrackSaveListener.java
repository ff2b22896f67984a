/*
 * Positive-button handler for the unsaved-run dialog. It opens the track detail screen for the
 * pending track, with a detail type of 1 and the track under the "TRACK" key.
 */
package com.calvitia.sports.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.dialog.DialogUtils;

class UnfinishedTrackSaveListener implements DialogUtils.PositiveListener {
    final UnfinishedTrackAction owner;
    final Track track;

    UnfinishedTrackSaveListener(UnfinishedTrackAction owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void setPositiveButton(DialogInterface dialogInterface, int i) {
        // The intent is built from the application context but started through the fragment, which
        // this listener reaches via the owning action.
        Intent intent = new Intent(App.Instance().getApplicationContext(), TrackDetailSherlockActivity.class);
        intent.putExtra("bundle_track_detail_type", 1);
        intent.putExtra("TRACK", track);
        // FLAG_ACTIVITY_NO_USER_ACTION stops the current activity from getting its onUserLeaveHint
        // callback for this launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        owner.fragment.startActivity(intent);
    }
}
