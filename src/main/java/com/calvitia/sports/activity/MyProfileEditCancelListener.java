/*
 * Dialog button listener whose onClick does nothing, so the click changes neither the profile nor
 * the adapter's needUpdate flag.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class MyProfileEditCancelListener implements DialogInterface.OnClickListener {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;

    MyProfileEditCancelListener(MyProfileEditSherlockActivity.ProfileEditAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
