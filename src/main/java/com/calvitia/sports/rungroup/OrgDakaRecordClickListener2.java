/*
 * Opens OrgDakaRecordActivity for the home screen's current organization, passing orgCode under
 * the extra key org_code. As a DebouncedClickListener subclass, it does its work in
 * onNoDoubleClick rather than onClick.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class OrgDakaRecordClickListener2 extends DebouncedClickListener {
    final RunGroupOrgHomeActivity1 homeActivity;

    OrgDakaRecordClickListener2(RunGroupOrgHomeActivity1 activity) {
        super();
        this.homeActivity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(this.homeActivity.getApplicationContext(), OrgDakaRecordActivity.class);
        intent.putExtra("org_code", this.homeActivity.orgCode);
        this.homeActivity.startActivity(intent);
    }
}
