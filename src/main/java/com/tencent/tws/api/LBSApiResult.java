package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immediate answer of the LBS service to a request: 0 and the id under which the result will be
 * broadcast, or an error code.
 */
public class LBSApiResult implements Parcelable {
    private int m_nErrCode;
    private long m_lApiReqId;

    public static final Parcelable.Creator<LBSApiResult> CREATOR = new Parcelable.Creator<LBSApiResult>() {
        @Override
        public LBSApiResult createFromParcel(Parcel parcel) {
            return new LBSApiResult(parcel.readInt(), parcel.readLong());
        }

        @Override
        public LBSApiResult[] newArray(int size) {
            return new LBSApiResult[size];
        }
    };

    public LBSApiResult(int nErrCode, long lApiReqId) {
        m_nErrCode = nErrCode;
        m_lApiReqId = lApiReqId;
    }

    public int errCode() {
        return m_nErrCode;
    }

    public long apiReqId() {
        return m_lApiReqId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(m_nErrCode);
        parcel.writeLong(m_lApiReqId);
    }
}
