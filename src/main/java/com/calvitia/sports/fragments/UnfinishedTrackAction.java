/*
 * Receives a track that may be null. It first closes the progress dialog. A null track leads to a
 * version-update check. A track leads to a non-cancelable prompt that offers to save the unsaved
 * run or to discard it.
 */
package com.calvitia.sports.fragments;

import android.text.format.DateFormat;

import com.calvitia.sports.Track;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.TimeUtils;

import rx.functions.Action1;

class UnfinishedTrackAction implements Action1<Track> {
    final HomeFragment fragment;

    UnfinishedTrackAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Track track) {
        ProgressDialogHelper.cancelProgress();
        // The host activity must be a BaseActivity for this cast.
        if (track == null) {
            ((BaseActivity) fragment.getActivity()).checkVersionUpdate();
        } else {
            String content;
            // The detailed message needs both the end time and the distance. If either is missing,
            // the generic prompt is used instead.
            if (track.getEndTime() != null && track.getDistance() != null) {
                content = "重新保存" + DateFormat.format(TimeUtils.dateFormat, track.getEndTime().longValue()).toString() + "完成的" + TimeUtils.formatTotalDistance(track.getDistance().floatValue()) + "公里的跑步吗？";
            } else {
                content = "重新保存上次未完成的跑步吗？";
            }
            // Each button listener keeps this action and the track, so it can reach the fragment
            // later through owner.fragment.
            DialogUtils.showDialog(fragment.getActivity(), "上次跑步未成功保存", content,
                    "保存", "放弃",
                    new UnfinishedTrackSaveListener(this, track),
                    new UnfinishedTrackDiscardListener(this, track),
                    false);
        }
    }
}
