/*
 * Handles the positive button of the dialog built by HotAreaUserInfoActivity.showEditDialog. It
 * checks the trimmed input before saving it and closes the dialog only when the value is accepted.
 */
package com.calvitia.sports.hotarea;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.R;

class EditDialogConfirmListener implements View.OnClickListener {

    final HotAreaUserInfoActivity activity;

    final EditText input;
    final int fieldId;
    final AlertDialog dialog;

    EditDialogConfirmListener(HotAreaUserInfoActivity activity
            , EditText input, int fieldId, AlertDialog dialog) {
        this.activity = activity;

        this.input = input;
        this.fieldId = fieldId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString().trim();
        // Only the nickname field id is handled; for any other id a tap does nothing and the
        // dialog stays open.
        switch (fieldId) {
            case R.id.tv_nickname:
                // An empty or reserved-word name shows a toast and keeps the dialog open so the
                // user can correct it.
                if(text.length() == 0) {
                    App.Instance().showToast("姓名不能为空");
                }else if(text.contains("跑跑")){
                    App.Instance().showToast("姓名不能包含跑跑字样");
                }else {
                    // The case-insensitive compare skips the request when only letter case
                    // differs, e.g. "Tom" to "tom", but the dialog still closes.
                    if(!text.equalsIgnoreCase(activity.profileEntity.name)) {
                        activity.updateNickname(text);
                    }
                    dialog.dismiss();
                }
                break;
        }
    }
}
