/*
 * Map step that writes the server's hot-area records into the local database. It passes the same
 * list on unchanged. The inserts run in one transaction through PedometerDetailSaveRunnable. If an
 * insert throws, none of the list is kept.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.List;

import rx.functions.Func1;

class PedometerDetailSaveFunc implements Func1<List<GeoFenceRecord>, List<GeoFenceRecord>> {
    final PedometerDetailLoadFunc owner;

    PedometerDetailSaveFunc(PedometerDetailLoadFunc loadFunc) {
        owner = loadFunc;
    }

    @Override
    public List<GeoFenceRecord> call(List<GeoFenceRecord> recordList) {
        PedometerForHotAreaDao dao = DatabaseManager.getDaoSessionInstance(owner.activity).getPedometerForHotAreaDao();
        dao.getSession().runInTx(new PedometerDetailSaveRunnable(this, recordList, dao));
        return recordList;
    }
}
