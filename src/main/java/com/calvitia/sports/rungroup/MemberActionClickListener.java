/*
 * Kick button for one member row. It passes the position captured when the listener was built,
 * together with the member's uid, to confirmKick on the adapter's activity.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamMemberRet;

class MemberActionClickListener implements View.OnClickListener {

    RunGroupMemberActivity.MemberAdapter memberAdapter;

    int position;

    GetRunTeamMemberRet.RunTeamMemberInfo memberInfo;

    MemberActionClickListener(RunGroupMemberActivity.MemberAdapter memberAdapter, int position, GetRunTeamMemberRet.RunTeamMemberInfo memberInfo) {
        this.memberAdapter = memberAdapter;
        this.position = position;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onClick(View v) {
        memberAdapter.activity.confirmKick(position, memberInfo.getUid());
    }
}
