/*
 * Rebuilds TrackStatistics from a Parcel by delegating to its Parcel constructor. It also
 * allocates typed arrays of the requested size for Parcelable unmarshalling.
 */
package com.calvitia.sports.stats;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackStatisticsCreator implements Parcelable.Creator<TrackStatistics> {

    @Override
    public TrackStatistics createFromParcel(Parcel source) {
        return new TrackStatistics(source);
    }

    @Override
    public TrackStatistics[] newArray(int size) {
        return new TrackStatistics[size];
    }
}
