/*
 * Lets Android rebuild Waypoint objects from a Parcel and allocate Waypoint arrays of a requested
 * size.
 */
package com.calvitia.sports;

import android.os.Parcel;
import android.os.Parcelable;

final class WaypointCreator implements Parcelable.Creator<Waypoint> {

	@Override
	public Waypoint createFromParcel(Parcel source) {
		return new Waypoint(source);
	}

	@Override
	public Waypoint[] newArray(int size) {
		return new Waypoint[size];
	}

}
