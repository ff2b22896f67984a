package com.tencent.tws.api.healthkit;

import android.os.Parcel;
import android.os.Parcelable;

/** One health sample of a HealthKitResponse: its kind, value and time (HealthKitConstants names). */
public class Health implements Parcelable {
    public int type;
    public int value;
    public long timestamp;

    public static final Parcelable.Creator<Health> CREATOR = new Parcelable.Creator<Health>() {
        @Override
        public Health createFromParcel(Parcel source) {
            return new Health(source.readInt(), source.readInt(), source.readLong());
        }

        @Override
        public Health[] newArray(int size) {
            return new Health[size];
        }
    };

    public Health(int type, int value, long timestamp) {
        this.type = type;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(value);
        dest.writeLong(timestamp);
    }

    @Override
    public String toString() {
        return "Health[type:" + type + ", value:" + value + ", timestamp:" + timestamp + "]";
    }
}
