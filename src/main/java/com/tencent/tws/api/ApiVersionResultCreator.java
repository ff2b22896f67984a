package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiVersionResultCreator implements Parcelable.Creator<ApiVersionResult> {
    @Override
    public ApiVersionResult createFromParcel(Parcel parcel) {
        return new ApiVersionResult(parcel);
    }

    @Override
    public ApiVersionResult[] newArray(int size) {
        return new ApiVersionResult[size];
    }
}
