/*
 * Clears a pending leaf pick in the organization list. It restores the header color, trims the
 * path with updatePath(0, ""), clears pending and rebinds the rows. With nothing pending, a click
 * does nothing.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.R;

class SearchToggleClickListener implements View.OnClickListener {
    final RunGroupOrgListActivity listActivity;

    SearchToggleClickListener(RunGroupOrgListActivity activity) {
        this.listActivity = activity;
    }

    public void onClick(View v) {
        if (this.listActivity.pending) {
            this.listActivity.parentTv.setTextColor(this.listActivity.getResources().getColor(R.color.default_green_color));
            this.listActivity.updatePath(0, "");
            this.listActivity.pending = false;
            this.listActivity.orgAdapter.notifyDataSetChanged();
        }
    }
}
