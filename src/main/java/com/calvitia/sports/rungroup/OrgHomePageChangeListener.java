/*
 * When the user switches pages, makes the new page's fragment the active rank fragment, aligns its
 * scroll with the header's current position and refreshes the title.
 */
package com.calvitia.sports.rungroup;

class OrgHomePageChangeListener implements com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener {
    final RunGroupOrgHomeActivity1 activity;

    OrgHomePageChangeListener(RunGroupOrgHomeActivity1 runGroupOrgHomeActivity1) {
        this.activity = runGroupOrgHomeActivity1;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        this.activity.rankFragment = (RungroupOrgHomeFragment1) this.activity.fragments.get(currentItem);
        // The first argument is the header's height plus its vertical translation. For example, a
        // height of 600 and a translation of -200 gives 400, with 600 as the second argument.
        this.activity.rankFragment.adjustScroll((int) (this.activity.headerBgLayout.getHeight() + this.activity.headerBgLayout.getTranslationY()), this.activity.headerBgLayout.getHeight());
        this.activity.setTitle();
    }
}
