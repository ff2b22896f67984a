/*
 * Maps the chosen item of the gender list to the code stored on the user entity.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class MyProfileGenderSelectListener implements DialogInterface.OnClickListener {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;

    MyProfileGenderSelectListener(MyProfileEditSherlockActivity.ProfileEditAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 is stored as "2" and item 1 as "1". Any other index leaves the gender as it was,
        // and no update is scheduled here.
        if (which == 0) {
            owner.userEntity.setGender("2");
        } else if (which == 1) {
            owner.userEntity.setGender("1");
        }
    }
}
