/*
 * Carries one health response across a Parcel: a request id, a result type and a list of Health
 * records. Fields are written and read in the same order (long, int, typed list), so writeToParcel
 * and readFromParcel must stay in step. Ids -3 and -4 mark step and heart-rate broadcasts rather
 * than replies to a request.
 */
package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HealthKitResponse implements Parcelable{


    /**
     * -3代表广播
     */
    public static final int REQID_STEP_COUNTER_BROADCAST = -3;

    /**
     * -4代表广播心跳
     */
    public static final int REQID_HEART_RATE_BROADCAST = -4;

    /**
     * 成功
     */
    public static final int SUC = 0;
    /**
     * 失败
     */
    public static final int FAIL_WITH_NO_CONTENT = 1;

    public long reqId = 0;

    public int resultType = 0;

    public List<Health> datas = null;


    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public List<Health> getData() {
        return datas;
    }

    public void setData(List<Health> datas) {
        this.datas = datas;
    }

    public HealthKitResponse(){
        // Starts with an empty list so that readTypedList has a list to fill when unparcelling.
        datas = new ArrayList<Health>();
    }

    public HealthKitResponse(long reqId , int resultType , List<Health> datas){
        this.reqId      = reqId;
        this.resultType = resultType;
        // The list is stored as given and may be null.
        this.datas      = datas;
    }

    public HealthKitResponse(Parcel source){
        // Makes the empty list first, then fills the fields from the parcel.
        this();
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source){

        reqId                   = source.readLong();
        resultType              = source.readInt();

        // Fills the existing list in place using Health.CREATOR; it must be read last, as it is
        // written last.
        source.readTypedList(datas, Health.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reqId);
        dest.writeInt(resultType);
        dest.writeTypedList(datas);
    }


    /**
     * Creator required by Parcelable, supplied by HealthKitResponseCreator.
     */
    public static final Parcelable.Creator<HealthKitResponse> CREATOR= new HealthKitResponseCreator();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HealthKitResponse[");
        sb.append("reqId:").append(reqId);
        sb.append(", resultType:").append(resultType);
        // Guards against a null list, which the three-argument constructor or setData can set.
        if (datas != null) {
            for (int i=0;i<datas.size();i++) {
                Health tmpHealth = datas.get(i);
                sb.append(", data[" + i + "]:").append(tmpHealth.toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }

}
