/*
 * Applies a height picked on the wheel to the current user: it updates the fragment's selected
 * value and label, writes the height to the user and saves that user as current.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.user.UserManager2;
import com.wx.wheelview.widget.WheelView;

class WheelHeightSelectListener implements WheelView.OnWheelItemSelectedListener {
    final CompleteHeightWeightFragment fragment;

    WheelHeightSelectListener(CompleteHeightWeightFragment completeHeightWeightFragment) {
        this.fragment = completeHeightWeightFragment;
    }

    @Override
    public void onItemSelected(int position, Object o) {
        // With no user loaded, the selection is ignored, including the label.
        if (this.fragment.user != null) {
            // The item text must be an integer such as "170", or parseInt throws
            // NumberFormatException before anything is updated.
            this.fragment.selectedHeight = Integer.parseInt(o.toString());
            this.fragment.heightText.setText(o.toString());
            this.fragment.user.setHeight(o.toString());
            UserManager2.getInstance().setCurrentUser(this.fragment.user);
        }
    }
}
