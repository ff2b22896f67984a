/*
 * Ignores the Void input and returns 0L, so a Void stream can feed a stage that takes a Long.
 */
package com.calvitia.sports.ar;

import rx.functions.Func1;

class ModelZeroLongSupplier implements Func1<Void, Long> {
    private final ARModelPlayerActivity activity;

    ModelZeroLongSupplier(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long call(Void aVoid) {
        return 0L;
    }
}
