/*
 * A Parcelable carrying an authorization call's error code (SUC or one of the FAIL_ constants) and
 * the request id it answers, passed between client and service. writeToParcel writes the int and
 * then the long, and the Parcel constructor reads them in that same order; the two must change
 * together.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * rpc方式，c/s之间传递授权结果数据体。
 * 
 *
 */
public class TwsAuthApiResult implements Parcelable{
	/*
	 * 错误码。
	 */
	public static final int  SUC = 0 ;
	/*
	 * 无法取当前调用者的信息。
	 */
	public static final int  FAIL_WITH_CANT_GET_CALLER_INFO = 1 ;
	
	/*
	 * 无法建立手表app和e路在线的连接。
	 */
	public static final int  FAIL_WITH_CONNECTION_BETWEEN_DM_AND_WEAR = 2 ;

	private int 
		m_nErrCode ;
	private long
		m_lReqId ;
	
	public TwsAuthApiResult(int nErrCode, long lReqId) {
		super();
		m_nErrCode = nErrCode;
		m_lReqId = lReqId;
	}

	public long getM_lReqId() {
		return m_lReqId;
	}
	public int getM_nErrCode() {
		return m_nErrCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_nErrCode);
		dest.writeLong(m_lReqId);
	}

	 /**
	  * Reads the fields in the order writeToParcel wrote them; a mismatch would give both fields
	  * wrong values.
	  */
	 TwsAuthApiResult(Parcel in) {
		this.m_nErrCode = in.readInt();
		this.m_lReqId = in.readLong() ;
	}
	
	public static final Parcelable.Creator<TwsAuthApiResult> CREATOR = new Parcelable.Creator<TwsAuthApiResult>() {
		public TwsAuthApiResult createFromParcel(Parcel in) {
			return new TwsAuthApiResult(in);
		}

		public TwsAuthApiResult[] newArray(int size) {
			return new TwsAuthApiResult[size];
		}
	};
	
}
