/*
 * Handles a tap on a member's remove control by opening a confirmation dialog, whose text says a
 * removed member may sign up again. Only the confirm button does anything, through
 * RemoveConfirmListener. The cancel button has a null listener.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamActivityMemberRet;
import com.calvitia.sports.dialog.DialogUtils;

class MemberRemoveClickListener implements View.OnClickListener {
    final RunGroupActiveSignupListActivity.SignupListAdapter adapter;
    final GetRunTeamActivityMemberRet.MemberInfo memberInfo;

    MemberRemoveClickListener(RunGroupActiveSignupListActivity.SignupListAdapter adapter, GetRunTeamActivityMemberRet.MemberInfo memberInfo) {
        this.adapter = adapter;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is the dialog owner. This listener passes itself on, so the
        // confirm step can reach both the adapter and the member.
        DialogUtils.showDialog(adapter.activity,
                "提醒",
                "踢出报名后，可以重新报名",
                "确定",
                "取消",
                new RemoveConfirmListener(this),
                null);
    }
}
