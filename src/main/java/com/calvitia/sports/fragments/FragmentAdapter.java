/*
 * Supplies the main tab pages to a ViewPager, taking the titles and the page count from the
 * main_tab_items string array. getItem builds a new fragment for positions 0 to 3, and
 * FragmentStatePagerAdapter saves and restores their state as the pager moves.
 */
package com.calvitia.sports.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CustomViewPager;

public class FragmentAdapter extends FragmentStatePagerAdapter {

	private final String[] TITLES;
	private CustomViewPager mViewPager;

	public FragmentAdapter(FragmentManager fm, Activity mActivity, CustomViewPager viewPager) {
		super(fm);
		TITLES = mActivity.getResources().getStringArray(R.array.main_tab_items);
		mViewPager = viewPager;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		// The page count is the array length. getItem returns null past index 3, so the array must
		// have at most four entries.
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new MapFragment();
			break;
		case 1:
			fragment = new HistoryFragment();
			break;
		case 2:
			fragment = new ActivityListFragment();
			break;
		case 3:
			fragment = new SafariFragment();
			break;
		default:
			break;
		}
		return fragment;
	}
}
