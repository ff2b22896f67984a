/*
 * Drops a null context, so the load chain ends without loading data or notifying any listener.
 */
package com.calvitia.sports.manager;

import android.content.Context;

import rx.functions.Func1;

class NonNullContextFilter implements Func1<Context, Boolean> {
    final RunDataManager manager;

    NonNullContextFilter(RunDataManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(Context context) {
        return context != null;
    }
}
