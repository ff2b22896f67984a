/*
 * Reacts to a wheel selection on the height/weight completion screen by treating the selected item
 * as a weight. It updates the fragment's selectedWeight, its label and the user object, then
 * stores that user as current in UserManager2.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.user.UserManager2;
import com.wx.wheelview.widget.WheelView;

class HeightWeightWheelListener implements WheelView.OnWheelItemSelectedListener {
    final CompleteHeightWeightFragment fragment;

    /**
     * 构造函数
     */
    HeightWeightWheelListener(CompleteHeightWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, Object o) {
        // With no user loaded the selection is ignored entirely, including the label.
        if (fragment.user != null) {
            // The item's text must parse as an integer; a non-numeric value makes Integer.valueOf
            // throw before anything is updated.
            fragment.selectedWeight = Integer.valueOf(o.toString());
            fragment.weightText.setText(o.toString());
            fragment.user.setWeight(o.toString());
            UserManager2.getInstance().setCurrentUser(fragment.user);
        }
    }
}
