/*
 * Supplies the guide pages to a ViewPager, one fixed fragment class per position, each given the
 * icon and background resource at that index.
 */
package com.calvitia.sports.guide;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvitia.sports.fragments.BaseFragment;

public class ImagePagerFragmentAdapter extends FragmentPagerAdapter {


    private int[] bgResIds;
    private int[] iconResIds;


    public ImagePagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * Must be called before the pager asks for count or items; bgResIds must be at least as long
     * as iconResIds.
     */
    public void setResBg(int[] iconResIds, int[] bgResIds) {
        this.iconResIds = iconResIds;
        this.bgResIds = bgResIds;
    }

    @Override
    public BaseFragment getItem(int position) {
        int iconResId = iconResIds[position];
        int bgResId = bgResIds[position];

        GuideBaseFragment fragment = null;
        // Only positions 0 to 3 map to a fragment; any other position returns null.
        switch (position) {
            case 0:
                fragment = Guide1Fragment.newInstance(iconResId, bgResId);
                break;
            case 1:
                fragment = Guide2Fragment.newInstance(iconResId, bgResId);
                break;
            case 2:
                fragment = Guide3Fragment.newInstance(iconResId, bgResId);
                break;
            case 3:
                fragment = Guide4Fragment.newInstance(iconResId, bgResId);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the icon array, so four icons give four pages.
        return iconResIds.length;
    }


}
