/*
 * Parcelable value holding an API name, whether that API exists, and its version, so a lookup
 * result can cross process boundaries. The Parcel constructor and writeToParcel must read and
 * write the same three fields in the same order: existence as an int, then name, then version.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiVersionResult implements Parcelable
{
    private boolean m_bApiExist = false;
    private String  m_strApiName = null;
    private long    m_lApiVersion = TwsApiVersion.INVALID_API_VERSION;
 
    /**
     * A boolean goes into the parcel as 1 or 0; on reading, any value other than 1 means false.
     */
    private static final int API_EXIST_INT = 1;
    private static final int API_NOT_EXIST_INT = 0;
    
    public static final Creator<ApiVersionResult> CREATOR = new ApiVersionResultCreator(); 
    
    ApiVersionResult(Parcel parcel)
    {
        m_bApiExist = (parcel.readInt() == API_EXIST_INT);
        m_strApiName = parcel.readString();
        m_lApiVersion = parcel.readLong();
    }
    
    public ApiVersionResult(String strApiName, boolean bExist, long lApiVersion)
    {
        m_strApiName = strApiName;
        m_bApiExist = bExist;
        m_lApiVersion = lApiVersion;
    }
    
    public String apiName()
    {
        return m_strApiName;
    }
    
    public boolean apiExist()
    {
        return m_bApiExist;
    }
    
    public long apiVersion()
    {
        return m_lApiVersion;
    }
    
    @Override
    public int describeContents() 
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int nFlags) 
    {
        parcel.writeInt(m_bApiExist == true ? API_EXIST_INT : API_NOT_EXIST_INT);
        parcel.writeString(m_strApiName);
        parcel.writeLong(m_lApiVersion);
    }
}
