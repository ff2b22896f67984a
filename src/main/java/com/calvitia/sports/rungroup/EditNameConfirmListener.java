/*
 * Validates the name typed into the edit dialog and passes it, with the row position and member,
 * to editNickname on the member activity.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.DialogUtils;

class EditNameConfirmListener implements DialogUtils.ConfirmListener {

    EditMemberNameClickListener clickListener;

    EditNameConfirmListener(EditMemberNameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setComformButton(DialogInterface dialog, String name) {
        // An empty entry falls back to the name stored at this position in memberNames, and that
        // name then goes through the same length check.
        if (TextUtils.isEmpty(name)) {
            name = clickListener.memberAdapter.activity.memberNames.get(clickListener.position);
        }
        // Lengths 2 to 9 pass, so "Al" is accepted and a 10-character name is not. On failure a
        // toast is shown and the dialog stays open.
        if (name.length() < 2 || name.length() > 9) {
            App.Instance().showToast("昵称长度应为2-9个字符");
        } else {
            dialog.dismiss();
            clickListener.memberAdapter.activity.editNickname(clickListener.position, clickListener.memberInfo, name);
        }

    }
}
