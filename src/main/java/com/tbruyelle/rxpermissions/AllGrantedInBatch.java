package com.tbruyelle.rxpermissions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class AllGrantedInBatch implements Func1<List<Permission>, Observable<Boolean>> {

    final AllGrantedTransformer transformer;

    AllGrantedInBatch(AllGrantedTransformer transformer) {
        this.transformer = transformer;
    }

    // Emits true only if every result in the batch is granted; an empty batch emits nothing
    @Override
    public Observable<Boolean> call(List<Permission> results) {
        if (results.isEmpty()) {
            return Observable.empty();
        }
        for (Permission result : results) {
            // The first result whose flag is false stops the scan, and only false is emitted.
            if (!result.granted) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
