/*
 * Describes one treasure-store item as public, serializable fields. It can be copied field by
 * field and sorted so that unsuccessful items come before successful ones, newest first within
 * each group.
 */
package com.calvitia.sports.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class TreasureStoreItemEntity implements Serializable, Comparable<TreasureStoreItemEntity> {

    public long timeStamp;
    public long hot_area_id;
    public String hot_area_name;
    public String name;
    public String des;
    public double longitude;
    public double latitude;
    public String target_pic_url;
    public boolean isSuccess;
    public String address;

    public TreasureStoreItemEntity() {

    }

    /**
     * Copies every field one by one; any field added to the class must also be copied here, or
     * copies will hold its default value.
     */
    public TreasureStoreItemEntity(TreasureStoreItemEntity entity) {
        timeStamp = entity.timeStamp;
        hot_area_id = entity.hot_area_id;
        hot_area_name = entity.hot_area_name;
        name = entity.name;
        des = entity.des;
        longitude = entity.longitude;
        latitude = entity.latitude;
        target_pic_url = entity.target_pic_url;
        isSuccess = entity.isSuccess;
        address = entity.address;
    }

    /**
     * Orders by isSuccess first (false before true), then by descending timeStamp. For example,
     * A(false, 5), B(false, 9) and C(true, 7) sort as B, A, C. Long.compare avoids overflow from
     * subtracting timestamps.
     */
    @Override
    public int compareTo(@NonNull TreasureStoreItemEntity o) {
        if (isSuccess) {
            if (o.isSuccess) {
                return Long.compare(o.timeStamp, this.timeStamp);
            } else {
                return 1;
            }
        } else {
            if (o.isSuccess) {
                return -1;
            } else {
                return Long.compare(o.timeStamp, this.timeStamp);
            }
        }

    }

}
