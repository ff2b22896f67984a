/*
 * Handles a tap on one row of the organization list. If a leaf pick is already pending, it first
 * calls the activity's onBackPressed. The selection itself runs in OrgItemSelectRunnable.
 */
package com.calvitia.sports.rungroup;

import android.os.Handler;
import android.view.View;

import com.calvitia.sports.api.response.GetOrgStructureRet;

class OrgItemClickListener implements View.OnClickListener {
    final RunGroupOrgListActivity.OrgListAdapter adapter;
    final RunGroupOrgListActivity.OrgListAdapter.OrgViewHolder holder;
    final GetOrgStructureRet.OrgStructureEntity entity;

    OrgItemClickListener(RunGroupOrgListActivity.OrgListAdapter adapter, RunGroupOrgListActivity.OrgListAdapter.OrgViewHolder holder, GetOrgStructureRet.OrgStructureEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    public void onClick(View v) {
        if (this.adapter.activity.pending) {
            this.adapter.activity.onBackPressed();
        }
        // A Handler made here posts to the current thread's looper, so the selection runs only
        // after this click and the onBackPressed changes have been handled.
        new Handler().post(new OrgItemSelectRunnable(this));
    }
}
