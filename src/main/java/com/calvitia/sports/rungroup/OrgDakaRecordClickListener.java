package com.calvitia.sports.rungroup;

import android.view.View;

/**
 * Click listener bound to an OrgDakaRecordActivity.
 */
class OrgDakaRecordClickListener implements View.OnClickListener {
    final OrgDakaRecordActivity activity;

    OrgDakaRecordClickListener(final OrgDakaRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
