/*
 * Runs a team search from the search button by calling searchTeams with the activity's current
 * paging state; pageIndex is not reset here.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final RunGroupSearchActivity searchActivity;

    SearchButtonClickListener(RunGroupSearchActivity activity) {
        this.searchActivity = activity;
    }

    public void onClick(View v) {
        this.searchActivity.searchTeams();
    }
}
