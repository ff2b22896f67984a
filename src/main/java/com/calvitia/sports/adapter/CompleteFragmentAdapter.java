/*
 * Runs a pager of three or four fixed fragments (age/sex, height/weight, nick and phone pages),
 * creating each one lazily on first request. Each fragment is then cached in a SparseArray keyed
 * by page index, so the pager and getBaseFragment always share the same instance. The phone page
 * at index 3 is only reachable when the constructor flag is true, because getCount then reports 4
 * instead of 3.
 */
package com.calvitia.sports.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.fragments.CompleteAgeSexFragment;
import com.calvitia.sports.fragments.CompleteHeightWeightFragment;
import com.calvitia.sports.fragments.CompleteNickFragment;
import com.calvitia.sports.fragments.CompletePhoneFragment;

public class CompleteFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Set once in the constructor and read only by getCount.
	 */
	private Boolean showPhonePage = false;
	
	/**
	 * Holds one instance per index and never removes entries, so a page's fragment lives as long
	 * as the adapter.
	 */
	private SparseArray<BaseFragment> fragmentCache = new SparseArray<BaseFragment>();

	public CompleteFragmentAdapter(FragmentManager fm, boolean isShowPhonePage) {
		super(fm);
		showPhonePage = isShowPhonePage;
	}

	/**
	 * Lets callers reach a page's fragment before the pager has asked for it: on a miss it goes
	 * through getItem, which creates and caches it. An index outside 0–3 yields null.
	 */
	public BaseFragment getBaseFragment(int index) {
		if (fragmentCache.get(index) == null) {
			return (BaseFragment) getItem(index);
		}
		return fragmentCache.get(index);
	}

	@Override
	public Fragment getItem(int index) {
		// Each branch creates a fragment only when the slot is empty, so repeated calls return the
		// same object.
		if (index == 0) {
			if (fragmentCache.get(index) == null) {
				fragmentCache.put(index, new CompleteAgeSexFragment());
			}
		} else if (index == 1) {
			if (fragmentCache.get(index) == null) {
				fragmentCache.put(index, new CompleteHeightWeightFragment());
			}
		}else if(index == 2){
		    if (fragmentCache.get(index) == null) {
                fragmentCache.put(index, new CompleteNickFragment());
            }
		}else if(index == 3){
		    if (fragmentCache.get(index) == null) {
                fragmentCache.put(index, new CompletePhoneFragment());
            }
		}
		return fragmentCache.get(index);
	}

	@Override
	public int getCount() {
		// With the flag false there are 3 pages (indices 0–2), and the phone fragment is never
		// shown.
		return showPhonePage ? 4 : 3;
	}
}
