/*
 * Flattens the three-level response map of HotAreaDataRet into GeoFenceRecord objects, then sorts
 * them by their natural order. The keys at every level are ignored and only the leaf HotRecordItem
 * values are read. Items with zero or fewer steps are dropped. Each kept item copies its step
 * total into the current, pedometer and sync step fields, and gets an image URL that BannerCache
 * looks up by area id.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.entity.HotAreaDataRet;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.user.UserManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class HotAreaMapper implements rx.functions.Func1<HotAreaDataRet, List<GeoFenceRecord>> {
    final PedometerDetailLoadFunc owner;

    HotAreaMapper(PedometerDetailLoadFunc owner) {
        this.owner = owner;
    }

    @Override
    public List<GeoFenceRecord> call(HotAreaDataRet hotAreaDataRet) {
        // 将网络数据转为GeoFenceRecord

        List<GeoFenceRecord> records_list = new ArrayList<GeoFenceRecord>();
        // The iteration order of the nested maps does not affect the result, because the final
        // sort decides the order.
        Iterator<Map.Entry<String, Map<String, Map<String, HotAreaDataRet.HotRecordItem>>>> response_it =
                hotAreaDataRet.response.entrySet().iterator();
        while (response_it.hasNext()) {
            Map.Entry<String, Map<String, Map<String, HotAreaDataRet.HotRecordItem>>> entry = response_it.next();
            Iterator<Map.Entry<String, Map<String, HotAreaDataRet.HotRecordItem>>> year_it = entry.getValue().entrySet().iterator();
            while (year_it.hasNext()) {
                Map<String, HotAreaDataRet.HotRecordItem> month_info = year_it.next().getValue();
                Iterator<Map.Entry<String, HotAreaDataRet.HotRecordItem>> month_it = month_info.entrySet().iterator();
                while (month_it.hasNext()) {
                    Map.Entry<String, HotAreaDataRet.HotRecordItem> item = month_it.next();

                    HotAreaDataRet.HotRecordItem hotItem = item.getValue();
                    // For example, an item with 0 steps produces no record, while one with 1200
                    // steps produces a record whose three step fields are all 1200.
                    if (hotItem.steps > 0) {
                        GeoFenceRecord record = new GeoFenceRecord();
                        record.setAreaName(hotItem.name);
                        // Uses the same sync status, 1000, that DefaultHotAreaFunc gives its
                        // placeholders.
                        record.setSyncStatus(1000L);
                        record.setCurrentSteps(hotItem.steps);
                        record.setPedometerCount(hotItem.steps);
                        record.setSyncSteps(hotItem.steps);
                        record.setAreaCode(hotItem.areaId);
                        record.setUserId(UserManager2.getUserId());
                        record.setUuid(hotItem.uuid);
                        record.setStarttimeStamp(hotItem.startTime);
                        //图片地址
                        String url = BannerCache.instance().getHotAreaImageUrlByID(hotItem.areaId);
                        record.setImageUrl(url);

                        records_list.add(record);
                    }
                }
            }
        }

        // The order comes from GeoFenceRecord's compareTo.
        Collections.sort(records_list);
        return records_list;
    }
}
