/*
 * Binds the tab strip and pager of UserCenterFrament by id and clears both in reset. The casts
 * require those ids to be a PagerSlidingTabStrip and a CustomViewPager.
 */
package com.calvitia.sports.fragments;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class UserCenterFrament$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, UserCenterFrament target, Object source)
  {
    target.tabStrip = ((com.calvitia.sports.views.PagerSlidingTabStrip)finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'"));
    target.pager = ((com.calvitia.sports.views.CustomViewPager)finder.findRequiredView(source, R.id.pager, "field 'pager'"));
  }

  public static void reset(UserCenterFrament target)
  {
    target.tabStrip = null;
    target.pager = null;
  }
}
