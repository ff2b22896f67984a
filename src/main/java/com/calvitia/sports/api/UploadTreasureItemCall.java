/*
 * Uploads one treasure item whenever subscribed by posting its hot area id, name, des, coordinates
 * and picture URL as a JsonRequest to the treasure/uploaditem path; UploadTreasureItemHandler
 * relays the BaseResponseInfo reply.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.JsonRequest;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.entity.TreasureStoreItemEntity;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

final class UploadTreasureItemCall implements Observable.OnSubscribe<BaseResponseInfo> {

    final TreasureStoreItemEntity item;

    UploadTreasureItemCall(TreasureStoreItemEntity item) {
        this.item = item;
    }

    @Override
    public void call(Subscriber<? super BaseResponseInfo> subscriber) {
        JsonRequest req = new JsonRequest("treasure/uploaditem");
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Only these six fields of the entity are sent, and they are read when subscribed; the
        // keys reuse the entity's own field names.
        map.put("hot_area_id", item.hot_area_id);
        map.put("name", item.name);
        map.put("des", item.des);
        map.put("longitude", item.longitude);
        map.put("latitude", item.latitude);
        map.put("target_pic_url", item.target_pic_url);

        req.setHashMap(map);

        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, new UploadTreasureItemHandler(this, subscriber), 5);

    }
}
