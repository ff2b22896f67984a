/*
 * Rx Action1 that accepts any value and does nothing with it or with the held activity.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class NoopCallback implements Action1<Object> {
    final SettingActivity activity;

    NoopCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
    }
}
