/*
 * Rx mapper that ignores the string, shows the sync dialog as a side effect and always emits 0.
 */
package com.calvitia.sports.activity;

import rx.functions.Func1;

class SettingStringToIntMapper implements Func1<String, Integer> {
    final SettingActivity activity;

    SettingStringToIntMapper(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(String content) {
        activity.showSyncDialog();
        return 0;
    }
}
