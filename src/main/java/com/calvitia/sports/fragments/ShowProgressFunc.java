package com.calvitia.sports.fragments;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

/**
 * Pass-through Rx map step. As a side effect it shows a progress dialog on the fragment's
 * activity, then hands the same database session onward unchanged.
 */
class ShowProgressFunc implements Func1<DaoSession, DaoSession> {
    final HomeFragment fragment;

    ShowProgressFunc(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DaoSession call(DaoSession daoSession) {
        ProgressDialogHelper.showProgress(fragment.getActivity(), false);
        return daoSession;
    }
}
