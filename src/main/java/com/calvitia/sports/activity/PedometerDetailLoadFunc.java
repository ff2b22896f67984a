/*
 * Decides where the hot-area pedometer records come from. A non-empty local list is passed on, and
 * each unsynced record is queued for upload. An empty or null list triggers a server request for
 * the activity's pedometerUuid. Those results are filtered, mapped, saved to the local database
 * and then delivered on the io scheduler.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.api.ApiRequests;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class PedometerDetailLoadFunc implements Func1<List<GeoFenceRecord>, Observable<List<GeoFenceRecord>>> {
    final PedometerDetailActivity activity;

    PedometerDetailLoadFunc(PedometerDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public Observable<List<GeoFenceRecord>> call(List<GeoFenceRecord> records) {
        if (records != null && records.size() > 0) {
            // 如果本地缓存有数据，则读取本地缓存
            return Observable.just(records).map(new PedometerDetailUploadMarkFunc(this));
        } else {
            // observeOn affects only later operators, so the filter, the mappers and the database
            // save run on whatever thread the request emits on.
            return ApiRequests.getHotAreaPedometerDatas(activity.pedometerUuid)
                    .filter(new HotAreaValidFilter(this)).map(new HotAreaMapper(this))
                    .map(new PedometerDetailSaveFunc(this)).observeOn(Schedulers.io());
        }
    }
}
