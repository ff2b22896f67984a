/*
 * Maps a GeoFenceRecord captured at construction to a HotAreaDataRet.HotRecordItem, copying its
 * area code, area name, start timestamp, pedometer count and uuid.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.entity.HotAreaDataRet;

import rx.functions.Func1;

final class ToHotRecordItemFunc  implements Func1<GeoFenceRecord, HotAreaDataRet.HotRecordItem> {

    /**
     * The record is read at call time, not at construction, so each call builds a new item from
     * the record's getter values at that moment.
     */
    final GeoFenceRecord record;
    ToHotRecordItemFunc(GeoFenceRecord record) {
        this.record = record;
    }

    // Builds the item from the captured record; the argument is not used.
    @Override
    public HotAreaDataRet.HotRecordItem call(GeoFenceRecord geoFenceRecord) {
        HotAreaDataRet.HotRecordItem item = new HotAreaDataRet.HotRecordItem();
        item.areaId = record.getAreaCode();
        item.name = record.getAreaName();
        item.startTime = record.getStarttimeStamp();
        item.steps  = record.getPedometerCount();
        item.uuid   = record.getUuid();

        return item;
    }
}
