package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

/** Immediate answer to a health request: 0 and the request id of the later response, or an error. */
public class RequestHealthResult implements Parcelable {
    public long reqId;
    public int resultCode;

    public static final Parcelable.Creator<RequestHealthResult> CREATOR = new Parcelable.Creator<RequestHealthResult>() {
        @Override
        public RequestHealthResult createFromParcel(Parcel parcel) {
            return new RequestHealthResult(parcel.readLong(), parcel.readInt());
        }

        @Override
        public RequestHealthResult[] newArray(int size) {
            return new RequestHealthResult[size];
        }
    };

    public RequestHealthResult(long reqId, int resultCode) {
        this.reqId = reqId;
        this.resultCode = resultCode;
    }

    public long getReqId() {
        return reqId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqId);
        dest.writeInt(resultCode);
    }
}
