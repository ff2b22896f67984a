package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthKitResponseCreator implements Parcelable.Creator<HealthKitResponse> {
    @Override
    public HealthKitResponse createFromParcel(Parcel source) {
        return new HealthKitResponse(source);
    }

    @Override
    public HealthKitResponse[] newArray(int size) {
        return new HealthKitResponse[size];
    }
}
