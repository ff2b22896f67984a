/*
 * Closes the popup window it was built with whenever its view is clicked; the popup reference is
 * fixed at construction.
 */
package com.calvitia.sports.fragments;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final HomeFragment fragment;
    final PopupWindow popupWindow;

    PopupDismissListener(HomeFragment homeFragment, PopupWindow popupWindow) {
        this.fragment = homeFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
