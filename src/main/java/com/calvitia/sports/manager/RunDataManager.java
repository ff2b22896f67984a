/*
 * Keeps running and step statistics in one shared object and pushes them to UI listeners. Loading
 * goes through an Rx chain: a null-context filter, then LoadTrackDataFunc on an io thread writing
 * weekRunDistance, trackAmount and todaySteps, then RunDataRefreshAction on the main thread
 * calling notifyRunningListeners. Listeners are held weakly in a synchronized list, and dead
 * entries are pruned during notification. A newly added listener also gets two delayed callbacks,
 * running data after 400 ms and steps after 800 ms. These timers live in a CompositeSubscription
 * that destroyInstance cancels along with any pending load.
 */
package com.calvitia.sports.manager;

import android.content.Context;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.TrackStatsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RunDataManager {

    public static interface DataChangeListener {

        public void updateRunningData();

        public void updatePedometerData(long todaySteps);
    }

    /**
     * Null until the first load completes; getTotalDistance returns 0 until then.
     */
    TrackStatsUtils.TrackStats trackAmount;

    private static volatile RunDataManager instance;

    float weekRunDistance = 0;
    /**
     * Written on the io thread by LoadTrackDataFunc and on the caller's thread by notifyListeners.
     */
    long todaySteps = 0;

    private Subscription dataSubscription;

    /**
     * Once cancelTimers unsubscribes it, anything added later is unsubscribed at once, so timers
     * on a destroyed instance never fire.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private List<WeakReference<DataChangeListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<DataChangeListener>>());

    /**
     * Starts the first load asynchronously, so getInstance returns before any statistics are
     * filled.
     */
    private RunDataManager() {
        loadData(App.Instance().getApplicationContext(), true);
    }

    public static RunDataManager getInstance() {
        if (instance == null) {
            synchronized (RunDataManager.class) {
                if (instance == null) {
                    instance = new RunDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels the pending load and all listener timers, then drops the singleton so the next
     * getInstance loads afresh.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.cancelDataLoad();
            instance.cancelTimers();
            instance = null;
        }
    }

    private void cancelDataLoad() {
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
    }

    private void cancelTimers() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Cancelling first means only the newest request reaches notifyRunningListeners; two quick
     * calls give one notification if the first has not delivered yet.
     */
    private void loadData(Context context, final boolean refreshTodaySteps) {
        // try to cancel
        cancelDataLoad();

        dataSubscription = Observable.just(context).filter(new NonNullContextFilter(this)).map(new LoadTrackDataFunc(this, refreshTodaySteps))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RunDataRefreshAction(this));

    }

    public float getWeekRunDistances() {
        return weekRunDistance;
    }

    public float getTotalDistance() {
        return trackAmount != null ? trackAmount.getTotalDistance() : 0;
    }

    public TrackStatsUtils.TrackStats getTrackAmount() {
        return trackAmount;
    }

    /**
     * Reloads distance totals but keeps todaySteps.
     */
    public void updateDataAnalysis(Context context) {
        loadData(context, false);
    }

    // ------------------------------------------------------------------------------------
    // notify数据更新到各个页面

    public void addDataChangeListener(DataChangeListener dataChangeListener) {
        if (dataChangeListener == null)
            return;

        // Matches by identity, so adding the same listener twice neither duplicates the entry nor
        // schedules extra timers.
        boolean isExist = false;
        for (Iterator<WeakReference<DataChangeListener>> it = listeners.iterator(); it.hasNext();) {
            WeakReference<DataChangeListener> ref = it.next();

            if (ref.get() == dataChangeListener) {
                isExist = true;
                break;
            }
        }
        // The timer actions hold the listener strongly, keeping it reachable until both have
        // fired.
        if (!isExist) {
            WeakReference<DataChangeListener> wr = new WeakReference<DataChangeListener>(dataChangeListener);
            listeners.add(wr);

            // 延迟通知新注册的监听者
            subscriptions.add(Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RunningTimerAction(this, dataChangeListener)));
            subscriptions.add(Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PedometerTimerAction(this, dataChangeListener)));
        }
    }

    /**
     * Removes the first entry holding this listener; entries whose referent was collected are left
     * for the notify methods to prune.
     */
    public void removeDataChangeListener(DataChangeListener dataChangeListener) {
        if (dataChangeListener == null)
            return;

        WeakReference<DataChangeListener> ref = null;

        for (Iterator<WeakReference<DataChangeListener>> it = listeners.iterator(); it.hasNext();) {
            WeakReference<DataChangeListener> item = it.next();

            if (item.get() == dataChangeListener) {
                ref = item;
                break;
            }
        }

        if (ref != null) {
            listeners.remove(ref);
        }
    }

    /**
     * Iterates a copy so callbacks may add or remove listeners without disturbing the loop;
     * collected entries are gathered in deads and removed after it. Each live listener gets
     * running data and then the current step count.
     */
    final void notifyRunningListeners() {
        List<WeakReference<DataChangeListener>> deads = new ArrayList<WeakReference<DataChangeListener>>();

        List<WeakReference<DataChangeListener>> copyDatas = new ArrayList<WeakReference<DataChangeListener>>(
                listeners);

        for (WeakReference<DataChangeListener> wr : copyDatas) {

            DataChangeListener dl = wr.get();

            if (dl != null) {
                dl.updateRunningData();
                dl.updatePedometerData(todaySteps);
            } else {
                deads.add(wr);
            }
        }

        if (deads.size() > 0) {
            for (WeakReference<DataChangeListener> wk : deads) {
                listeners.remove(wk);
            }
        }
    }

    /**
     * 通知计步数据刷新，这里不用加载数据了
     */
    public void notifyListeners(long nodifySteps) {

        // Stored first, so getTodaySteps and the 800 ms timer of a later registration see this
        // count.
        todaySteps = nodifySteps;

        List<WeakReference<DataChangeListener>> deads = new ArrayList<WeakReference<DataChangeListener>>();

        List<WeakReference<DataChangeListener>> copyDatas = new ArrayList<WeakReference<DataChangeListener>>(
                listeners);

        for (WeakReference<DataChangeListener> wr : copyDatas) {

            DataChangeListener dl = wr.get();

            if (dl != null) {
                dl.updatePedometerData(nodifySteps);
            } else {
                deads.add(wr);
            }
        }

        if (deads.size() > 0) {
            for (WeakReference<DataChangeListener> wk : deads) {
                listeners.remove(wk);
            }
        }
    }

    public long getTodaySteps() {
        return todaySteps;
    }

}
