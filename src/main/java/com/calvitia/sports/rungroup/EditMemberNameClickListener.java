/*
 * Opens an edit-text dialog prefilled with the member's current name. The listener hands itself to
 * EditNameConfirmListener, which reads this listener's adapter, member and position to validate
 * and submit the new name.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamMemberRet;
import com.calvitia.sports.dialog.DialogUtils;

class EditMemberNameClickListener implements View.OnClickListener {

    RunGroupMemberActivity.MemberAdapter memberAdapter;

    GetRunTeamMemberRet.RunTeamMemberInfo memberInfo;

    int position;

    EditMemberNameClickListener(RunGroupMemberActivity.MemberAdapter memberAdapter, GetRunTeamMemberRet.RunTeamMemberInfo memberInfo, int position) {
        this.memberAdapter = memberAdapter;
        this.memberInfo = memberInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showEditTextDialog(memberAdapter.activity, true, memberInfo.getName(), new EditNameConfirmListener(this));
    }
}
