/*
 * Shows the home popup anchored on the fragment's root view. It then sets the first-launch
 * preference flag to false, so the flag records that the popup was shown.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.utils.PrefUtils;

class ShowPopupRunnable implements Runnable {
    final HomeFragment fragment;

    ShowPopupRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showPopu(fragment.rootView);
        PrefUtils.setSharedBooleanData(fragment.getActivity(), "first_launch_version_home", false);
    }
}
