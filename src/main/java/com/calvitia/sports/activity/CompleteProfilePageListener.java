/*
 * When the profile wizard's ViewPager selects a page, re-initialises that page if it is the
 * height-weight or nickname fragment, so those pages reload their data each time they are shown;
 * other pages and scroll events are ignored.
 */
package com.calvitia.sports.activity;

import android.support.v4.view.ViewPager;

import com.calvitia.sports.fragments.CompleteHeightWeightFragment;
import com.calvitia.sports.fragments.CompleteNickFragment;

class CompleteProfilePageListener implements ViewPager.OnPageChangeListener {
    private final CompleteUserProfileActivity activity;

    CompleteProfilePageListener(CompleteUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes activity.fragments directly, so that list has to be in the same
        // order as the pager's pages.
        if (activity.fragments.get(position) instanceof CompleteHeightWeightFragment) {
            ((CompleteHeightWeightFragment) activity.fragments.get(position)).initData();
        } else if (activity.fragments.get(position) instanceof CompleteNickFragment) {
            ((CompleteNickFragment) activity.fragments.get(position)).initData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }
}
