/*
 * Handles an age chosen on a wheel view. It shows the age on the age/sex screen and stores a
 * birthday that matches that age on the current user.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TimeUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.Calendar;

class BirthdayWheelListener implements WheelView.b {
    final CompleteAgeSexFragment fragment;

    BirthdayWheelListener(CompleteAgeSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, Object o) {
        if (fragment.user != null) {
            fragment.ageText.setText(o.toString());
            Calendar cal = Calendar.getInstance();
            // The wheel item's text must parse as an integer. The birthday is today moved back
            // that many years with month and day kept, so picking 25 subtracts 25 from the current
            // year.
            cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - Integer.valueOf(o.toString()));
            fragment.user.setBirthday(TimeUtils.convertTimeForServer(cal.getTime().getTime()));
            // Nothing changes when the fragment has no user. Otherwise the edited user is written
            // back as the current user.
            UserManager2.getInstance().setCurrentUser(fragment.user);
        }
    }
}
