/*
 * A Parcelable creator that rebuilds WayPointCalculateRet objects through the class's Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.calvitia.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WayPointCalculateRetCreator implements
        Parcelable.Creator<WayPointCalculateRet> {
    @Override
    public WayPointCalculateRet createFromParcel(Parcel source) {
        return new WayPointCalculateRet(source);
    }

    @Override
    public WayPointCalculateRet[] newArray(int size) {
        return new WayPointCalculateRet[size];
    }
}
