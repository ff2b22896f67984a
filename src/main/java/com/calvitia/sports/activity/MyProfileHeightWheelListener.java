/*
 * Stores the selected height item's text as the user's height, marks the profile for update, asks
 * the activity to schedule it and redraws the list. The position argument is not used; the saved
 * value is item.toString().
 */
package com.calvitia.sports.activity;

import com.wx.wheelview.widget.WheelView;

class MyProfileHeightWheelListener implements WheelView.b {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;

    MyProfileHeightWheelListener(MyProfileEditSherlockActivity.ProfileEditAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        owner.needUpdate = true;
        owner.userEntity.setHeight(item.toString());
        owner.activity.scheduleProfileUpdate();

        owner.notifyDataSetChanged();
    }
}
