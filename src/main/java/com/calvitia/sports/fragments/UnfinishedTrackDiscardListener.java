/*
 * Negative-button handler for the unsaved-run dialog. It deletes the pending track through the
 * home fragment, which it reaches via the owning action.
 */
package com.calvitia.sports.fragments;

import android.content.DialogInterface;

import com.calvitia.sports.Track;
import com.calvitia.sports.dialog.DialogUtils;

class UnfinishedTrackDiscardListener implements DialogUtils.NegativeListener {
    final UnfinishedTrackAction owner;
    final Track track;

    UnfinishedTrackDiscardListener(UnfinishedTrackAction owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void setNegativeButton(DialogInterface dialogInterface) {
        owner.fragment.deleteTrack(track);
    }
}
