/*
 * Click handler built on DebouncedClickListener that calls the activity's doCheckIn with the team
 * id fixed at construction.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class OrgHomeShareClickListener extends DebouncedClickListener {
    final RunGroupOrgHomeActivity1 activity;
    final long teamId;

    OrgHomeShareClickListener(RunGroupOrgHomeActivity1 runGroupOrgHomeActivity1, long teamId) {
        this.activity = runGroupOrgHomeActivity1;
        this.teamId = teamId;
    }

    @Override
    public void onNoDoubleClick(View v) {
        this.activity.doCheckIn(this.teamId);
    }
}
