/*
 * Does nothing on click; it fills the dialog's positive-button slot until showEditDialog replaces
 * that button's listener after the dialog is shown.
 */
package com.calvitia.sports.hotarea;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    NoOpDialogListener(HotAreaUserInfoActivity activity) {
        this.activity = activity;
    }

    final HotAreaUserInfoActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {//点击对话框中的按钮要处理的事情

    }
}
