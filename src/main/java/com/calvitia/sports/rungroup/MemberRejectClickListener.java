/*
 * Row click listener that sends its applicant entity and bind-time row position to handleApply
 * with action code 1, the code that MemberApproveCallback's status-1 branch checks for.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamApplyerRet;

class MemberRejectClickListener implements View.OnClickListener {
    final RunGroupMemberManageActivity.MemberAdapter adapter;
    final GetRunTeamApplyerRet.RunTeamApplyerEntity entity;
    final int position;

    MemberRejectClickListener(RunGroupMemberManageActivity.MemberAdapter memberAdapter, GetRunTeamApplyerRet.RunTeamApplyerEntity runTeamApplyerEntity, int position) {
        this.adapter = memberAdapter;
        this.entity = runTeamApplyerEntity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Differs from MemberApproveClickListener only in the action code it passes.
        this.adapter.activity.handleApply(this.entity, 1, this.position);
    }
}
