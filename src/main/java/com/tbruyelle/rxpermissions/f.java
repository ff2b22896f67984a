package com.tbruyelle.rxpermissions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class f implements Func1<List<b>, Observable<Boolean>> {

    final e a;

    f(e transformer) {
        this.a = transformer;
    }

    // Emits true only if every result in the batch is granted; an empty batch emits nothing
    @Override
    public Observable<Boolean> call(List<b> results) {
        if (results.isEmpty()) {
            return Observable.empty();
        }
        for (b result : results) {
            // The first result whose flag is false stops the scan, and only false is emitted.
            if (!result.b) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
