/*
 * Serves one BaseImageFragment per background image id to a view pager, at the same position as
 * the id. setResBg must be called before the pager asks for getCount or getItem, since both read
 * the array directly.
 */
package com.calvitia.sports.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvitia.sports.fragments.BaseImageFragment;

public class ImagePagerFragmentAdapter extends FragmentPagerAdapter {

    private int[] resBgIds;

    public ImagePagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setResBg(int[] ids) {
        resBgIds = ids;
    }

    @Override
    public BaseImageFragment getItem(int position) {
        // The second argument is always 0 here, so only the image id varies from page to page.
        return BaseImageFragment.newInstance(resBgIds[position] , 0);
    }

    @Override
    public int getCount() {
        return resBgIds.length;
    }
}
