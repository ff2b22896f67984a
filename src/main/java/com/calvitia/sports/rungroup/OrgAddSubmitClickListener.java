/*
 * Checks the join form before submitting. A department must be selected first, then a reason must
 * be entered, and only then is submitJoin called.
 */
package com.calvitia.sports.rungroup;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.App;

class OrgAddSubmitClickListener implements View.OnClickListener {
    final RunGroupOrgAddActivity activity;

    OrgAddSubmitClickListener(RunGroupOrgAddActivity runGroupOrgAddActivity) {
        this.activity = runGroupOrgAddActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.selectedOrg == null) {
            App.Instance().showToast("请选择部门");
        } else if (TextUtils.isEmpty(this.activity.reasonEdit.getText().toString())) {
            App.Instance().showToast("请输入申请理由");
        } else {
            this.activity.submitJoin();
        }
    }
}
