/*
 * Reload button for the member list. It repeats loadMembers with the current page and keyword, and
 * shows no progress dialog first.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class MemberReloadClickListener implements View.OnClickListener {

    RunGroupMemberActivity activity;

    MemberReloadClickListener(RunGroupMemberActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.loadMembers();
    }
}
