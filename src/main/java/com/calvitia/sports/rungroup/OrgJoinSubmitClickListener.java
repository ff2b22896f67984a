/*
 * Checks the org join form before submitting. It reads the name and password trimmed and checks
 * the name first. A toast asks for the first empty field; only when both are filled does it call
 * the activity's verifyAccount with them.
 */
package com.calvitia.sports.rungroup;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.click.DebouncedClickListener;

class OrgJoinSubmitClickListener extends DebouncedClickListener {
    final OrgJoinCheckActivity checkActivity;

    OrgJoinSubmitClickListener(OrgJoinCheckActivity activity) {
        this.checkActivity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Because of the trim, input made only of spaces counts as empty.
        String name = this.checkActivity.usernameEdit.getText().toString().trim();
        String password = this.checkActivity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            App.Instance().showToast("请输入姓名");
        } else if (TextUtils.isEmpty(password)) {
            App.Instance().showToast("请输入密码");
        } else {
            this.checkActivity.verifyAccount(name, password);
        }
    }
}
