/*
 * Turns a birthday wheel selection into a birth date and stores it on the adapter's user entity.
 * It then marks the profile for update, asks the activity to schedule it, and redraws the list.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.ProfileWheelDialogs;
import com.calvitia.sports.utils.TimeUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.Calendar;

class MyProfileBirthdayWheelListener implements WheelView.b {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;

    MyProfileBirthdayWheelListener(MyProfileEditSherlockActivity.ProfileEditAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, Object o) {
        Calendar calendar = Calendar.getInstance();
        // Position counts years back from minAge. With current year Y, p = 3 and minAge 10 give Y
        // - 13. Month, day and time stay those of now.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - position - ProfileWheelDialogs.minAge);
        owner.userEntity.setBirthday(TimeUtils.convertTimeForServer(calendar.getTime().getTime()));

        owner.needUpdate = true;
        owner.activity.scheduleProfileUpdate();

        owner.notifyDataSetChanged();
    }

}
