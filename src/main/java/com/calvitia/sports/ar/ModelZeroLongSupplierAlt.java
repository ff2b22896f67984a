/*
 * Works the same as ModelZeroLongSupplier: it ignores the Void input and returns 0L.
 */
package com.calvitia.sports.ar;

import rx.functions.Func1;

class ModelZeroLongSupplierAlt implements Func1<Void, Long> {
    private final ARModelPlayerActivity activity;

    ModelZeroLongSupplierAlt(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long call(Void aVoid) {
        return 0L;
    }
}
