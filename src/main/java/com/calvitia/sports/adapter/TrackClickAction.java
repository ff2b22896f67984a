package com.calvitia.sports.adapter;

import android.content.Intent;

import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;

import rx.functions.Action1;

/**
 * Opens the detail screen for one track, passing the track and detail type 2, and starts it for a
 * result; a null track does nothing.
 */
class TrackClickAction implements Action1<Void> {

	final Track track;
	final TrackHistoryAdapter adapter;

	TrackClickAction(TrackHistoryAdapter adapter, Track track) {
		this.adapter = adapter;
		this.track = track;
	}

	@Override
	public void call(Void t) {
		if (track != null) {
			Intent intent = new Intent(adapter.activity, TrackDetailSherlockActivity.class);
			intent.putExtra("bundle_track_detail_type", 2);
			intent.putExtra("TRACK", track);
			adapter.activity.startActivityForResult(intent, TrackDetailSherlockActivity.REQUEST_CODE_DETAIL);
		}
	}
}
