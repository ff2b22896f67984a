/*
 * Success path of the personal-best download, run on the main thread. It closes the loading dialog
 * opened by openRecordDetail, then shows the no-record hint if the mapping step produced null.
 * Otherwise it opens the track detail screen with the same extras openRecordDetail uses for a
 * local track.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;

import rx.functions.Action1;

class TrackFoundCallback implements Action1<Track> {

    final PersonalBestAdapter adapter;
    final SportRecord record;

    TrackFoundCallback(final PersonalBestAdapter adapter, final SportRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void call(final Track track) {
        if (track == null) {
            adapter.dismissLoading();
            App.Instance().showToast(adapter.buildNoRecordHint(record.getPbType().longValue()));
        } else {
            adapter.dismissLoading();
            Intent intent = new Intent(App.Instance().getApplicationContext(), TrackDetailSherlockActivity.class);
            // The application context is not an Activity, so NEW_TASK is required to start the
            // screen from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bundle_track_detail_type", 2);
            intent.putExtra("TRACK", track);
            intent.putExtra("bundle_track_detail_pb", true);
            // longValue unboxes the Long, storing a primitive long like the pbtype extra the
            // handler sets.
            intent.putExtra("bundle_track_detail_pbtype", record.getPbType().longValue());
            App.Instance().getApplicationContext().startActivity(intent);
        }
    }
}
