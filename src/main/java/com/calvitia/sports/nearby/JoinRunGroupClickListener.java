/*
 * Opens a run group from its row. Groups not yet joined or still under review go to the introduce
 * page for a result; joined groups go to the group home.
 */
package com.calvitia.sports.nearby;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.rungroup.RunGroupHomeActivity;
import com.calvitia.sports.rungroup.RunGroupIntroduceActivity;

class JoinRunGroupClickListener implements View.OnClickListener{
    final NearByRunGroupDialogFragment.RunGroupAdapter adapter;
    final int position;
    final int status;
    final long teamId;

    JoinRunGroupClickListener(NearByRunGroupDialogFragment.RunGroupAdapter adapter, int position, int status, long id) {
        this.adapter = adapter;
        this.position = position;
        this.status = status;
        teamId = id;
    }

    @Override
    public void onClick(View v) {
        // Recorded before launching so that onActivityResult knows which row's status to update.
        adapter.fragment.selectedPosition = position;
        // Status 0 (not joined) and 1 (under review) take this branch; 2 and above open the home
        // page directly.
        if (status < 2) {
            Intent intent = new Intent(adapter.fragment.getActivity(), RunGroupIntroduceActivity.class);
            intent.putExtra("pageFrom", "nearBy");
            intent.putExtra("run_group_team_id", teamId);
            adapter.fragment.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(adapter.fragment.getActivity(), RunGroupHomeActivity.class);
            intent.putExtra("run_group_team_id", teamId);
            adapter.fragment.startActivity(intent);
        }
    }
}
