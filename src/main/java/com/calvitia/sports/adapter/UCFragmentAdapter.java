package com.calvitia.sports.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvitia.sports.R;
import com.calvitia.sports.fragments.AttentionFragment;
import com.calvitia.sports.fragments.FansFragment;

/**
 * The two pages of the user centre: the users followed, then the fans.
 */
public class UCFragmentAdapter extends FragmentPagerAdapter {

	private static final int[] TITLES = { R.string.follow, R.string.fans };

	private final Context context;

	public UCFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new AttentionFragment() : new FansFragment();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(TITLES[position]);
	}
}
