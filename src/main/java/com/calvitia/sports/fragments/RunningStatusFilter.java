/*
 * Rx filter over the database session. It lets the chain continue only when the running status
 * saved in preferences is neither 1 nor 2. Any other value, such as 0, passes.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Func1;

class RunningStatusFilter implements Func1<DaoSession, Boolean> {
    final HomeFragment fragment;

    RunningStatusFilter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(DaoSession daoSession) {
        return PrefUtils.getRunningStatus(fragment.getActivity()) != 2
                && PrefUtils.getRunningStatus(fragment.getActivity()) != 1;
    }
}
