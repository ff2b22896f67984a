/*
 * Feeds a state-saving pager with one CoverRevealFragment per entry of a caller-supplied gallery
 * list, and rebuilds every page whenever the data set changes.
 */
package com.calvitia.sports.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvitia.sports.fragments.CoverRevealFragment;
import com.calvitia.sports.widget.CustomGallery;

import java.util.ArrayList;

public class CoverRevealAdapter extends FragmentStatePagerAdapter{

    public CoverRevealAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Null until setPhotoAddress is called; getCount treats null as an empty list.
     */
    private ArrayList<CustomGallery> photoAddress;

    public ArrayList<CustomGallery> getPhotoAddress() {
        return photoAddress;
    }
    
    /**
     * Keeps the given list reference itself; notifyDataSetChanged after a swap makes the pager
     * rebuild all pages.
     */
    public void setPhotoAddress(ArrayList<CustomGallery> photoAddress) {
        this.photoAddress = photoAddress;
    }
    
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the entry at position; getCount keeps position inside the
        // list.
        return CoverRevealFragment.newInstance(photoAddress.get(position));
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
        // replaced list shows no old fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return photoAddress == null ? 0 : photoAddress.size();
    }

}
