package com.tbruyelle.rxpermissions;

import rx.Observable;

class g implements Observable.Transformer<Object, b> {

    final RxPermissions b;
    final String[] a;

    g(RxPermissions owner, String[] permissions) {
        this.b = owner;
        this.a = permissions;
    }

    @Override
    public Observable<b> call(Observable<Object> trigger) {
        // Unlike e, results are passed on one by one with no batching.
        return RxPermissions.access$3800(b, trigger, a);
    }
}
