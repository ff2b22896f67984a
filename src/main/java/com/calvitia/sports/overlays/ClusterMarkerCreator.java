/*
 * Parcelable creator that rebuilds a ClusterMarker through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package com.calvitia.sports.overlays;

import android.os.Parcel;
import android.os.Parcelable;

final class ClusterMarkerCreator implements Parcelable.Creator<ClusterMarker> {
	@Override
	public ClusterMarker createFromParcel(Parcel parcel) {
		return new ClusterMarker(parcel);
	}

	@Override
	public ClusterMarker[] newArray(int size) {
		return new ClusterMarker[size];
	}
}
