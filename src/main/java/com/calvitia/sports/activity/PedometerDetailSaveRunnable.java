/*
 * Transaction body that calls insertOrReplace on each record in list order, so a record whose key
 * already exists is overwritten rather than added twice. Each element must be a GeoFenceRecord,
 * because the raw list is cast item by item.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;

import java.util.List;

class PedometerDetailSaveRunnable implements Runnable {
    final PedometerDetailSaveFunc owner;
    final List records;
    final PedometerForHotAreaDao dao;


    PedometerDetailSaveRunnable(PedometerDetailSaveFunc saveFunc, List recordList, PedometerForHotAreaDao hotAreaDao) {
        owner = saveFunc;
        records = recordList;
        dao = hotAreaDao;
    }

    @Override
    public void run() {
        for (int i = 0; i < records.size(); i++) {
            dao.insertOrReplace((GeoFenceRecord) records.get(i));
        }
    }
}
