/*
 * Stores the running path fetched from the server as waypoints of the current track and reports
 * the outcome as a code: -1 when the activity is destroyed, 0 for a null or empty response or any
 * insert failure, and 1 when every entity was inserted. TrackDeleteStatusAction acts on these
 * codes.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.api.response.GetRunningPathRet;
import com.calvitia.sports.entity.RunningPathEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.WaypointConverter;

import java.util.List;

import rx.functions.Func1;

class SaveRunningPathFunc implements Func1<GetRunningPathRet, Integer> {
    final TrackDetailSherlockActivity activity;

    SaveRunningPathFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetRunningPathRet ret) {
        if (activity.destroyed) {
            return -1;
        }
        if (ret == null) {
            return 0;
        }
        List<RunningPathEntity> entities = ret.getResponse();
        if (entities == null || entities.size() == 0) {
            return 0;
        }
        WaypointDao dao = DatabaseManager.getDaoSessionInstance(activity).getWaypointDao();
        // All inserts share one transaction; if one fails, setTransactionSuccessful is never
        // reached and endTransaction rolls back the whole batch, so no partial path is stored.
        dao.getDatabase().beginTransaction();
        try {
            for (RunningPathEntity runningPath : entities) {
                dao.insert(WaypointConverter.constructWaypoint(activity.track.getTrackId(), runningPath));
            }
            dao.getDatabase().setTransactionSuccessful();
            return Integer.valueOf(1);
        } catch (Exception e) {
            return 0;
        } finally {
            dao.getDatabase().endTransaction();
        }
    }
}
