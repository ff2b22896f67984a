/*
 * Debounced submit button on the answer screen. It only shows a confirmation dialog with confirm
 * and cancel buttons. ExtraMissionDialogClickListener, given this listener, is passed as the
 * button handler, and null is passed for the other one.
 */
package com.calvitia.sports.competition;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.dialog.DialogUtils;

class SubmitClickListener extends DebouncedClickListener {
    final CompetitionAnswerActivity activity;

    SubmitClickListener(CompetitionAnswerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        DialogUtils.showDialog(activity, "", "是否确认提交？", "确定", "取消", new ExtraMissionDialogClickListener(this), null);
    }
}
