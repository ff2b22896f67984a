/*
 * A Parcelable reply to a registration request, carrying the request id it answers and an error
 * code from the REG_ constants. writeToParcel writes the long and then the int, and the Parcel
 * constructor reads them back in that same order, so the two must be changed together.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class RegRecvWeChatMsgResultInfo implements Parcelable{
	private long m_lReqIdRepondsTo;//如果有回应，那么这个值就等于注册时的值,code
	private int errCode;//错误码

	public RegRecvWeChatMsgResultInfo(long reqIdRespondTo,int errCode) {
		m_lReqIdRepondsTo = reqIdRespondTo;
		this.errCode = errCode;

	}
	public long getM_lReqIdRepondsTo() {
		return m_lReqIdRepondsTo;
	}

	
	public int getErrCode() {
		return errCode;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(m_lReqIdRepondsTo);
		dest.writeInt(errCode);
	}

	RegRecvWeChatMsgResultInfo(Parcel in) {
		this.m_lReqIdRepondsTo = in.readLong();
		this.errCode = in.readInt();
	}

	public static final Parcelable.Creator<RegRecvWeChatMsgResultInfo> CREATOR = new Parcelable.Creator<RegRecvWeChatMsgResultInfo>() {
		public RegRecvWeChatMsgResultInfo createFromParcel(Parcel in) {
			return new RegRecvWeChatMsgResultInfo(in);
		}

		public RegRecvWeChatMsgResultInfo[] newArray(int size) {
			return new RegRecvWeChatMsgResultInfo[size];
		}
	}; 


	/**
	 * Codes stored in errCode: 0 for success, 1 when the target version is not supported, and 2
	 * for an unspecified failure.
	 */
	public static final int REG_SUC = 0;
	public static final int REG_FAIL_WITH_WX_NOT_SUPPORT = 1;//微信版本不支持
	public static final int REG_FAIL_WITH_UNKNOW_REASON = 2;//未明错误

}
