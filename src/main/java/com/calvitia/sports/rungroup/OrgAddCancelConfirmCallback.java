/*
 * Closes the join-organization activity when the user confirms abandoning it, reaching the
 * activity through the click listener that opened the dialog.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class OrgAddCancelConfirmCallback implements DialogUtils.PositiveListener {
    final OrgAddCancelClickListener parent;

    OrgAddCancelConfirmCallback(OrgAddCancelClickListener orgAddCancelClickListener) {
        this.parent = orgAddCancelClickListener;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        this.parent.activity.finish();
    }
}
