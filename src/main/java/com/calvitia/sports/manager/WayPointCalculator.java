/*
 * Runs waypoint calculations off the main thread with RxJava and delivers each result to a
 * listener on the Android main thread. One overload works on a waypoint list already in memory.
 * The other loads a track's waypoints from the database on an io thread, calculates on a
 * computation thread and reports failure as a null result. Each call builds its own pipeline, and
 * no state is kept between calls.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.data.RunStatusData;
import com.calvitia.sports.data.WayPointCalculateRet;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WayPointCalculator {

    private static WayPointCalculator instance;
    private final String tag = WayPointCalculator.class.getSimpleName();

    public static WayPointCalculator getInstance() {
        if (instance == null) {
            synchronized (WayPointCalculator.class) {
                instance = new WayPointCalculator();
            }
        }
        return instance;
    }

    private WayPointCalculator() {
    }

    public void addRecordNeedCalculationList(final List<Waypoint> wayPoints, final RunStatusData params, final CalculateResultListener resultListener) {

        // just("") only supplies one item, so that CalculateFunc runs on the computation
        // scheduler.
        Observable.just("").map(new CalculateFunc(this, params, wayPoints))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CalculateResultAction(this, resultListener));

    }


    public void addRecordNeedCalculationList(final Track track, final RunStatusData params, final CalculateResultListener resultListener) {

        // The session is fetched on the calling thread when just() is built. The DAO lookup and
        // query then run on io, the calculation on computation, and both callbacks on the main
        // thread.
        Observable.just(DatabaseManager.getDaoSessionInstance(App.Instance())).map(new WaypointDaoFunc2(this))
                .map(new WaypointQueryFunc(this, track))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new WaypointCalculateFunc(this, track,params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CalculateSuccessAction(this, resultListener),
                		new CalculateErrorAction(this, resultListener));
    }


    public interface CalculateResultListener {

        public void onCalculateResultOver(WayPointCalculateRet calculateResultRet);

    }


}
