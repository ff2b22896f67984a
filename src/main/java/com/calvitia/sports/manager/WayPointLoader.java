/*
 * Loads waypoints in the background with RxJava: either the live points of a run in progress from
 * the temporary table, or a saved track's points from the waypoint table. Each query runs on an io
 * thread, and its result, null when nothing was found, reaches the listener on the main thread.
 */
package com.calvitia.sports.manager;

import android.content.Context;

import com.calvitia.sports.Waypoint;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WayPointLoader {

    private static WayPointLoader instance;


    public static WayPointLoader getInstance() {
        if (instance == null) {
            synchronized (WayPointLoader.class) {
                instance = new WayPointLoader();
            }
        }
        return instance;

    }

    private WayPointLoader() {

    }

    /**
     * synchronized covers only building and subscribing the pipeline; the query runs later on io,
     * so two loads can still overlap.
     */
    public synchronized void loadRealWayPoints(Context context, final WayPointLoadListener listener) {

        Observable.just(DatabaseManager.getDaoSessionInstance(context)).map(new WaypointTempDaoFunc(this))
                .map(new TempWayPointLoadFunc(this)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RealWayPointLoadAction(this, listener));

    }

    public synchronized void loadRecordWayPoints(Context context, final long trackId, final boolean selectPhoto, final WayPointLoadListener listener) {

        Observable.just(DatabaseManager.getDaoSessionInstance(context)).map(new WaypointDaoFunc(this)).map(new RecordWayPointQueryFunc(this, trackId, selectPhoto))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordWayPointLoadAction(this, listener));
    }


    public interface WayPointLoadListener {

        public void onWayPointLoadOver(List<Waypoint> wayPoints);

    }


}
