package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Data the watch passed through, broadcast as "Action.Tws.PassThroughData.Recv" under "data". */
public class PassThroughReceiveDataResult implements Parcelable {
    private int m_nResultStatus;
    private String m_strMsgId;

    public static final Parcelable.Creator<PassThroughReceiveDataResult> CREATOR = new Parcelable.Creator<PassThroughReceiveDataResult>() {
        @Override
        public PassThroughReceiveDataResult createFromParcel(Parcel parcel) {
            return new PassThroughReceiveDataResult(parcel.readInt(), parcel.readString());
        }

        @Override
        public PassThroughReceiveDataResult[] newArray(int size) {
            return new PassThroughReceiveDataResult[size];
        }
    };

    public PassThroughReceiveDataResult(int nResultStatus, String strMsgId) {
        m_nResultStatus = nResultStatus;
        m_strMsgId = strMsgId;
    }

    public int getResultStatus() {
        return m_nResultStatus;
    }

    public String getMsgId() {
        return m_strMsgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(m_nResultStatus);
        parcel.writeString(m_strMsgId);
    }
}
