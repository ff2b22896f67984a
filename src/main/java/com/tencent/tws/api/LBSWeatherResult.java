package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Weather answer broadcast as "Action.Tws.LbsGetWeatherResult" under the extra "Result". */
public class LBSWeatherResult implements Parcelable {
    public long mRequestId;
    public int mResultCode;

    public static final Parcelable.Creator<LBSWeatherResult> CREATOR = new Parcelable.Creator<LBSWeatherResult>() {
        @Override
        public LBSWeatherResult createFromParcel(Parcel parcel) {
            return new LBSWeatherResult(parcel.readLong(), parcel.readInt());
        }

        @Override
        public LBSWeatherResult[] newArray(int size) {
            return new LBSWeatherResult[size];
        }
    };

    public LBSWeatherResult(long requestId, int resultCode) {
        mRequestId = requestId;
        mResultCode = resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mRequestId);
        parcel.writeInt(mResultCode);
    }
}
