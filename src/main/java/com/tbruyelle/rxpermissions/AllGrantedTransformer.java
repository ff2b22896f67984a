package com.tbruyelle.rxpermissions;

import rx.Observable;

class AllGrantedTransformer implements Observable.Transformer<Object, Boolean> {

    final RxPermissions owner;
    final String[] permissions;

    AllGrantedTransformer(RxPermissions owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Observable<Boolean> call(Observable<Object> trigger) {
        // buffer groups results into lists of permissions.length each; in RxJava an empty array
        // makes buffer throw.
        return RxPermissions.answersOn(owner, trigger, permissions).buffer(permissions.length).flatMap(new AllGrantedInBatch(this));
    }
}
