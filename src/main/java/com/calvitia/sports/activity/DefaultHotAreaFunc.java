/*
 * Replaces a null or empty hot-area list with placeholder records and passes any non-empty list
 * through unchanged. Placeholders come from the first entries of App.geoFenceCenters. Each has
 * zero step counts, the current user id, an empty uuid, and an image URL that BannerCache looks up
 * by area code.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.user.UserManager2;

import java.util.ArrayList;
import java.util.List;

class DefaultHotAreaFunc implements rx.functions.Func1<List<GeoFenceRecord>, List<GeoFenceRecord>> {
    final PedometerDetailActivity activity;

    DefaultHotAreaFunc(final PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<GeoFenceRecord> call(List<GeoFenceRecord> records) {
        List<GeoFenceRecord> result_records = records;
        if (records == null || records.size() <= 0) {
            // 默认热点区域
            int count = 0;
            result_records = new ArrayList<GeoFenceRecord>();
            // Builds at most two placeholders. With one center configured it adds one record, and
            // with none the result is an empty list rather than null.
            while (count < 2 && count < App.geoFenceCenters.size()) {
                GeoFenceRecord record = new GeoFenceRecord();
                record.setAreaName(App.geoFenceCenters.get(count).areaName);
                record.setSyncStatus(1000L);
                record.setCurrentSteps(0L);
                record.setPedometerCount(0L);
                record.setSyncSteps(0L);
                record.setAreaCode(App.geoFenceCenters.get(count).areaCode);
                record.setUserId(UserManager2.getUserId());
                record.setUuid("");
                // The start timestamp is stored in seconds, not milliseconds.
                record.setStarttimeStamp(System.currentTimeMillis() / 1000);
                String url = BannerCache.instance().getHotAreaImageUrlByID(App.geoFenceCenters.get(count).areaCode);
                record.setImageUrl(url);

                result_records.add(record);
                count++;
            }
        }

        return result_records;
    }
}
