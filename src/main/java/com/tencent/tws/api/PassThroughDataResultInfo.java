/*
 * Holds the answer to a pass-through data request: the id of the request it responds to, and a
 * result code from the constants below. It is passed between processes as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PassThroughDataResultInfo  implements Parcelable {
	public final static int SUC = 0;
	public final static int FAIL_WITH_NO_RECEIVER = 1;
	public final static int FAIL_WITH_NETWORK = 2;
	public final static int FAIL_WITH_API_NO_COMPATIBLE = 3;
    public static final Parcelable.Creator<PassThroughDataResultInfo> CREATOR = new PassThroughDataResultInfoCreator();
    
    private long m_lReqIdRepondsTo;
    private int m_nResult;
    
    @Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(m_lReqIdRepondsTo);
		parcel.writeInt(m_nResult);
	}
	
	public PassThroughDataResultInfo(long lReqIdRepondsTo, int nResult) {
		m_lReqIdRepondsTo = lReqIdRepondsTo;
		m_nResult = nResult;
	}
	
	public long reqIdRespondTo() {
    	return m_lReqIdRepondsTo;
    }
    
    public int errCode() {
    	return m_nResult;
    }
    
    PassThroughDataResultInfo(Parcel parcel) {
		m_lReqIdRepondsTo = parcel.readLong();
		m_nResult = parcel.readInt();
	}
}
