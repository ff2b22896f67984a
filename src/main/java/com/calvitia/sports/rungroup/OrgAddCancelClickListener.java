/*
 * Asks for confirmation before abandoning the join form. Only the positive button, through
 * OrgAddCancelConfirmCallback, closes the activity; the negative button has no listener.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.dialog.DialogUtils;

class OrgAddCancelClickListener implements View.OnClickListener {
    final RunGroupOrgAddActivity activity;

    OrgAddCancelClickListener(RunGroupOrgAddActivity runGroupOrgAddActivity) {
        this.activity = runGroupOrgAddActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialog(this.activity, "提示", "确认放弃加入组织吗？", "确定", "取消", new OrgAddCancelConfirmCallback(this), null);
    }
}
