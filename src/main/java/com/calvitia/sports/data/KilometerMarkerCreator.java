package com.calvitia.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds markers through the Parcel constructor; newArray returns an array of null slots.
 */
final class KilometerMarkerCreator implements Parcelable.Creator<KilometerMarker> {

	public KilometerMarker createFromParcel(Parcel in) {
		return new KilometerMarker(in);
	}

	public KilometerMarker[] newArray(int size) {
		return new KilometerMarker[size];
	}
}
