/*
 * A Parcelable authorization result passed between client and service: a result code (SUC or a
 * FAIL_ constant), a permissions value, the request id, and the caller's package name. Fields are
 * written as int, long, long, string, and the Parcel constructor reads them back in that order.
 * Adding a field means changing both methods in step, or every later field is misread.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * c/s 双方传递的授权结果。
 * 
 */
public class TwsAuthRegAppResultInfo implements Parcelable {
	/**
	 * 授权成功。
	 */
	public static final int SUC = 0;

	/**
	 * 网络原因导致授权失败。
	 */
	public static final int FAIL_WITH_NETWORK = 1;

	/**
	 * 无权限导致授权失败。
	 */
	public static final int FAIL_WITH_PERMISSION_DENIED = 2;

	/**
	 * 其它原因导致授权失败。
	 */
	public static final int FAIL_WITH_UNKNOW_REASON = 3;

	private int m_nResult;// 0 表示授权成功，其它值表示授权失败。
	private long m_lApiPerms;// --每个api的操作权限。
	private long m_lReqId; // 请求ID。
	private String m_strPkgName;//包名。

	public TwsAuthRegAppResultInfo(int nResult, long lApiPerms, long lReqId, String strCallerPKG) {
		super();
		m_nResult = nResult;
		m_lReqId = lReqId;
		m_strPkgName = strCallerPKG;
		m_lApiPerms = lApiPerms;
	}

	public int result() {
		return m_nResult;
	}

	public long apiPerms() {
		return m_lApiPerms;
	}

	public long reqId() {
		return m_lReqId;
	}

	public String pkgName() {
		return m_strPkgName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_nResult);
		dest.writeLong(m_lApiPerms);
		dest.writeLong(m_lReqId);
		// Parcel.writeString accepts null and readString returns it, so a null package name
		// survives the round trip.
		dest.writeString(m_strPkgName);
	}

	TwsAuthRegAppResultInfo(Parcel in) {
		this.m_nResult = in.readInt();
		this.m_lApiPerms = in.readLong();
		// The two longs come back in write order, permissions first and then the request id, so
		// swapping either line would exchange their values.
		this.m_lReqId = in.readLong();
		this.m_strPkgName = in.readString();
	}

	public static final Parcelable.Creator<TwsAuthRegAppResultInfo> CREATOR = new Parcelable.Creator<TwsAuthRegAppResultInfo>() {
		public TwsAuthRegAppResultInfo createFromParcel(Parcel in) {
			return new TwsAuthRegAppResultInfo(in);
		}

		public TwsAuthRegAppResultInfo[] newArray(int size) {
			return new TwsAuthRegAppResultInfo[size];
		}
	};

}
