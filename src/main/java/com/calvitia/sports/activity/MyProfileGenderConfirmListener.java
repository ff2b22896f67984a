package com.calvitia.sports.activity;

import android.content.DialogInterface;

/**
 * OK on the sex dialog: the sex picked (already set on the entity by the choice listener) is
 * saved to the server and the list redrawn.
 */
class MyProfileGenderConfirmListener implements DialogInterface.OnClickListener {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;

    MyProfileGenderConfirmListener(MyProfileEditSherlockActivity.ProfileEditAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.needUpdate = true;
        owner.activity.scheduleProfileUpdate();
        owner.notifyDataSetChanged();
    }
}
