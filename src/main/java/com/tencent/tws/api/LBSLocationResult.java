package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Location answer broadcast as "Action.Tws.LbsGetLocationResult" under the extra "Result". */
public class LBSLocationResult implements Parcelable {
    public long m_lRequestId;
    public int m_iResultCode;
    public String m_strCity;

    public static final Parcelable.Creator<LBSLocationResult> CREATOR = new Parcelable.Creator<LBSLocationResult>() {
        @Override
        public LBSLocationResult createFromParcel(Parcel parcel) {
            return new LBSLocationResult(parcel.readLong(), parcel.readInt(), parcel.readString());
        }

        @Override
        public LBSLocationResult[] newArray(int size) {
            return new LBSLocationResult[size];
        }
    };

    public LBSLocationResult(long lRequestId, int iResultCode, String strCity) {
        m_lRequestId = lRequestId;
        m_iResultCode = iResultCode;
        m_strCity = strCity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(m_lRequestId);
        parcel.writeInt(m_iResultCode);
        parcel.writeString(m_strCity);
    }
}
