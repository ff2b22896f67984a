/*
 * Supplies the two pages of the track detail screen, a map page at index 0 and a data page at
 * index 1, each with its own tab icon. Both pages receive the track held at the moment they are
 * created. For that reason setTrack and setOnFragmentLoaded need to be called before the pager
 * asks for pages.
 */
package com.calvitia.sports.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailFragmentSherlockActivity;
import com.calvitia.sports.fragments.TrackDetailDataViewFragment;
import com.calvitia.sports.fragments.TrackDetailMapViewFragment;
import com.calvitia.sports.views.PagerSlidingTabStrip;

public class TrackDetailFragmentAdapter extends FragmentPagerAdapter implements
		PagerSlidingTabStrip.IconTabProvider {
	private Track mTrack;
	private TrackDetailFragmentSherlockActivity.OnFragmentLoaded onFragmentLoaded;

	public TrackDetailFragmentAdapter(FragmentManager fm,
			Activity mActivity) {
		super(fm);
	}

	public void setOnFragmentLoaded(TrackDetailFragmentSherlockActivity.OnFragmentLoaded fragmentLoaded) {
		this.onFragmentLoaded = fragmentLoaded;
	}

	public void setTrack(Track track) {
		mTrack = track;
	}
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		switch (position) {
		case 0:
			f = new TrackDetailMapViewFragment();
			((TrackDetailMapViewFragment) f).setTrack(mTrack);
			((TrackDetailMapViewFragment) f)
					.setOnFragmentLoaded(onFragmentLoaded);
			break;

		case 1:
			f = new TrackDetailDataViewFragment();
			((TrackDetailDataViewFragment) f).setTrack(mTrack);
			// onFragmentLoaded must already be set when page 1 is created, because
			// registerAnalysis is called on it directly; the map page only stores the reference.
			onFragmentLoaded
					.registerAnalysis((TrackDetailDataViewFragment) f);
			break;

		}
		return f;
	}

	@Override
	public int getPageIconResId(int index) {
		// Any index other than 0 or 1 returns 0.
		int idx = 0;
		switch (index) {
		case 0:
			idx = R.drawable.selector_track_detail_map;
			break;
		case 1:
			idx = R.drawable.selector_track_detail_data;
			break;
		
		}
		return idx;
	}
}
