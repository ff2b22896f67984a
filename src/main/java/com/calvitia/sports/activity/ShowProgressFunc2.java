/*
 * Shows the progress dialog as a side effect and turns the incoming integer into a flag. The flag
 * is true only for 1 and false for any other value, such as 0 or -1.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

class ShowProgressFunc2 implements Func1<Integer, Boolean> {
    final TrackDetailSherlockActivity activity;

    ShowProgressFunc2(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Integer result) {
        ProgressDialogHelper.showProgress(this.activity);
        return Boolean.valueOf(result.intValue() == 1);
    }
}
