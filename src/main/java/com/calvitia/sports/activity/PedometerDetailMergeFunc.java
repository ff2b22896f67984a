/*
 * Merges neighbouring records of the same area into one display entry. Records are walked in list
 * order. One whose area code matches the last kept entry adds its steps to that entry and sets the
 * entry's end time to its own start time. Otherwise a copy from the activity's copyRecord is
 * appended. Entries left with zero steps are dropped.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class PedometerDetailMergeFunc implements Func1<List<GeoFenceRecord>, List<GeoFenceRecord>> {
    final PedometerDetailActivity activity;

    PedometerDetailMergeFunc(PedometerDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public List<GeoFenceRecord> call(List<GeoFenceRecord> recordList) {
        List<GeoFenceRecord> tmplist = new ArrayList<GeoFenceRecord>();
        GeoFenceRecord tmprecord = null;
        for (GeoFenceRecord record : recordList) {
            long tmptime = 0;
            if (tmplist.size() == 0) {
                tmprecord = null;
            } else {
                tmprecord = tmplist.get(tmplist.size() - 1);
            }

            if (tmprecord == null) {
                // Only the first kept entry needs steps here. Areas A, A, B with counts 0, 5, 3
                // give A=5 then B=3.
                if (0 != record.getPedometerCount()) {
                    tmptime = record.getStarttimeStamp();
                    tmplist.add(activity.copyRecord(record));
                }
            } else if (record.getAreaCode() == tmprecord.getAreaCode()) {
                tmptime = record.getStarttimeStamp();
                tmprecord.setPedometerCount(tmprecord.getPedometerCount() + record.getPedometerCount());
                // The merged entry therefore spans from the first record's start to the last
                // merged record's start.
                tmprecord.setEndtimeStamp(tmptime);
            } else {
                tmptime = record.getStarttimeStamp();
                tmplist.add(activity.copyRecord(record));
            }
        }

        List<GeoFenceRecord> displayList = new ArrayList<GeoFenceRecord>();
        for (GeoFenceRecord r : tmplist) {
            // Drops entries still at zero, such as a zero-step copy that opened a new area and was
            // never added to.
            if (r.getPedometerCount() > 0) {
                displayList.add(r);
            }
        }
        return displayList;
    }
}
