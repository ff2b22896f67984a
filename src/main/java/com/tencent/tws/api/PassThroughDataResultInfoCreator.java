package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PassThroughDataResultInfoCreator implements Parcelable.Creator<PassThroughDataResultInfo> {
    @Override
    public PassThroughDataResultInfo createFromParcel(Parcel parcel) {
        return new PassThroughDataResultInfo(parcel);
    }

    @Override
    public PassThroughDataResultInfo[] newArray(int size) {
        return new PassThroughDataResultInfo[size];
    }
}
