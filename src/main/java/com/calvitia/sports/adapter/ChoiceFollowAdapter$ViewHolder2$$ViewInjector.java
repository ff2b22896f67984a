/*
 * Binds and clears the single ViewPager field of ChoiceFollowAdapter.ViewHolder2, looking up
 * choice_follow_viewpager in the source and failing if that id is absent.
 */
package com.calvitia.sports.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class ChoiceFollowAdapter$ViewHolder2$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ChoiceFollowAdapter.ViewHolder2 target, Object source)
    {
    	 View view = finder.findRequiredView(source, R.id.choice_follow_viewpager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
    }

    public static void reset(ChoiceFollowAdapter.ViewHolder2 target)
    {
        target.mViewPager = null;
    }
}
