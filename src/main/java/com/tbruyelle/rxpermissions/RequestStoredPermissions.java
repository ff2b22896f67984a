package com.tbruyelle.rxpermissions;

import rx.Observable;
import rx.functions.Func1;

class RequestStoredPermissions implements Func1<Object, Observable<Permission>> {

    final RxPermissions owner;
    final String[] permissions;

    RequestStoredPermissions(RxPermissions owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Observable<Permission> call(Object o) {
        // The emitted item is ignored; only the stored permissions are passed on.
        return owner.answersFor(permissions);
    }
}
