package com.tbruyelle.rxpermissions;

import rx.Observable;

class e implements Observable.Transformer<Object, Boolean> {

    final RxPermissions b;
    final String[] a;

    e(RxPermissions owner, String[] permissions) {
        this.b = owner;
        this.a = permissions;
    }

    @Override
    public Observable<Boolean> call(Observable<Object> trigger) {
        // buffer groups results into lists of a.length each; in RxJava an empty array makes buffer
        // throw.
        return RxPermissions.access$3800(b, trigger, a).buffer(a.length).flatMap(new f(this));
    }
}
