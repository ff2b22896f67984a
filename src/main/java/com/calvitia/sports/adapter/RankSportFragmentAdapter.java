/*
 * Supplies a ViewPager with exactly three BaseRankSportFragment pages, passing each one its index,
 * a percentage and the shared track. Page 0 gets the distance percent, and pages 1 and 2 both get
 * the speed/pace percent; both values stay -1 until they are set. FragmentPagerAdapter calls
 * getItem only when a page is first created, so the setters must run before that to take effect.
 */
package com.calvitia.sports.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvitia.sports.Track;
import com.calvitia.sports.fragments.BaseRankSportFragment;

public class RankSportFragmentAdapter extends FragmentPagerAdapter{

    private double mDistancePercent = -1;
    private double mSpeedPacePercent = -1;

    private Track mTrack;

    public RankSportFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public double getDistancePercent() {
        return mDistancePercent;
    }

    public double getSpeedPacePercent() {
        return mSpeedPacePercent;
    }

    public void setSpeedPacePercent(double percent) {
        mSpeedPacePercent = percent;
    }

    public void setTrack(Track track) {
        this.mTrack = track;
    }

    public void setDistancePercent(double percent) {
        this.mDistancePercent = percent;
    }

    @Override
    public BaseRankSportFragment getItem(int i) {
        return BaseRankSportFragment.newInstance(i, i == 0 ? this.mDistancePercent : this.mSpeedPacePercent, this.mTrack);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
