/*
 * Row click listener that forwards its applicant entity and the row position captured at bind time
 * to the activity's handleApply with action code 0.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamApplyerRet;

class MemberApproveClickListener implements View.OnClickListener {
    final RunGroupMemberManageActivity.MemberAdapter adapter;
    final GetRunTeamApplyerRet.RunTeamApplyerEntity entity;
    final int position;

    MemberApproveClickListener(RunGroupMemberManageActivity.MemberAdapter memberAdapter, GetRunTeamApplyerRet.RunTeamApplyerEntity runTeamApplyerEntity, int position) {
        this.adapter = memberAdapter;
        this.entity = runTeamApplyerEntity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured when the row was bound, so it matches the list only
        // while no rows have shifted since.
        this.adapter.activity.handleApply(this.entity, 0, this.position);
    }
}
