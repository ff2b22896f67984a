/*
 * Dialog button listener that redraws the profile list, sets needUpdate and asks the activity to
 * schedule a profile update. It writes no field of the user entity itself.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class MyProfileEditNicknameListener implements DialogInterface.OnClickListener {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;

    MyProfileEditNicknameListener(MyProfileEditSherlockActivity.ProfileEditAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.notifyDataSetChanged();
        owner.needUpdate = true;
        owner.activity.scheduleProfileUpdate();
    }
}
