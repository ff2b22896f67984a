/*
 * Runs on an io thread inside RunDataManager's load chain. It writes the weekly distance, the
 * track totals and, when asked, today's steps into the manager, then passes the context on
 * unchanged to the main-thread refresh.
 */
package com.calvitia.sports.manager;

import android.content.Context;

import com.calvitia.sports.pedometer.PedometerRecordManager;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackStatsUtils;

import rx.functions.Func1;

// 在子线程中加载数据
class LoadTrackDataFunc implements Func1<Context, Context> {
    final RunDataManager manager;
    final boolean refreshSteps;

    LoadTrackDataFunc(RunDataManager manager, boolean refreshSteps) {
        this.manager = manager;
        this.refreshSteps = refreshSteps;
    }

    @Override
    public Context call(Context context) {
        manager.weekRunDistance = TrackStatsUtils.getTrackAmountWeek(context);
        manager.trackAmount = TrackStatsUtils.getTrackAmount(context);

        // This is false for updateDataAnalysis reloads, so steps set by notifyListeners are kept.
        if (refreshSteps) {
            manager.todaySteps = PedometerRecordManager.getSteps(context,
                    TimeUtils.getToday());
            // Long.MIN_VALUE from the step lookup is stored as 0.
            if (manager.todaySteps == Long.MIN_VALUE) {
                manager.todaySteps = 0;
            }
        }

        return context;
    }
}
