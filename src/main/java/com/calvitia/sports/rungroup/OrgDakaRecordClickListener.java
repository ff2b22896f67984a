package com.calvitia.sports.rungroup;

import android.view.View;

/**
 * Retry button of the empty view: loads the check-in records again.
 */
class OrgDakaRecordClickListener implements View.OnClickListener {
    final OrgDakaRecordActivity activity;

    OrgDakaRecordClickListener(final OrgDakaRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.loadRecords();
    }
}
