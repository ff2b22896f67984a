package com.tbruyelle.rxpermissions;

import rx.Observable;

class EachPermissionTransformer implements Observable.Transformer<Object, Permission> {

    final RxPermissions owner;
    final String[] permissions;

    EachPermissionTransformer(RxPermissions owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Observable<Permission> call(Observable<Object> trigger) {
        // Unlike AllGrantedTransformer, results are passed on one by one with no batching.
        return RxPermissions.answersOn(owner, trigger, permissions);
    }
}
