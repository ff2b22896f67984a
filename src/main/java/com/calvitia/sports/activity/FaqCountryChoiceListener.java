/*
 * Handles a pick in the country single-choice dialog. The chosen index becomes a phone code, that
 * code's name is shown, the permission list is detected again for it and the permission items are
 * redrawn.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.utils.PhoneDataDetector;

class FaqCountryChoiceListener implements DialogUtils.SingleChoiceListener {
    final FaqActivity activity;

    FaqCountryChoiceListener(FaqActivity activity) { this.activity = activity; }

    @Override
    public void setSingleChoiceItems(DialogInterface dialog, int which) {
        // Stored first, because every later step reads activity.phoneCode.
        activity.phoneCode = PhoneDataDetector.changeIndex2PhoneCode(which);
        String phoneName = PhoneDataDetector.changePhoneCode2PhoneName(activity.phoneCode);
        activity.phoneText.setText(phoneName);
        PhoneDataDetector.detectPhonePermission(activity.phoneCode, activity.permissionList);
        activity.refreshPermissionItems();
    }
}
