package com.tbruyelle.rxpermissions;

import rx.Observable;
import rx.functions.Func1;

class h implements Func1<Object, Observable<b>> {

    final RxPermissions b;
    final String[] a;

    h(RxPermissions owner, String[] permissions) {
        this.b = owner;
        this.a = permissions;
    }

    @Override
    public Observable<b> call(Object o) {
        // The emitted item is ignored; only the stored permissions are passed on.
        return b.c(a);
    }
}
