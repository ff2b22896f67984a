/*
 * Groups loaded tracks into monthly history entries through the activity. A null or empty list
 * maps to null, which HistoryLoadedAction turns into the empty view.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.Track;
import com.calvitia.sports.data.RunRecordHistoryEntity;

import java.util.List;

import rx.functions.Func1;

class TrackToHistoryFunc implements Func1<List<Track>, List<RunRecordHistoryEntity>> {
    final TrackHistoryActivity activity;

    TrackToHistoryFunc(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<RunRecordHistoryEntity> call(List<Track> trackList) {
        return (trackList == null || trackList.size() <= 0) ? null : this.activity.groupTracksByMonth(trackList);
    }
}
