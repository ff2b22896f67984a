/*
 * Reacts to a tab switch on the main screen. It logs the tab to analytics and clears the red dots
 * that tab covers. The sport tab icon is marked selected only when the tab id is empty.
 */
package com.calvitia.sports.activity;

import android.text.TextUtils;
import android.widget.TabHost;

import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.RedPointManager;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onTabChanged(String tabId) {
        // Cleared first, so every named tab leaves the sport icon unselected.
        activity.sportTabIcon.setSelected(false);
        // "发现" is the discover tab. All of its activity, run-group and organization red dots are
        // cleared together.
        if ("发现".equals(tabId)) {
            AnalyticsTracker.TabDiscoveryClicked();
            RedPointManager.getInstance().clearRedPointActivity(1);
            RedPointManager.getInstance().clearRedPointRunGroupNewJoin(1, 0L);
            RedPointManager.getInstance().clearRedPointRunGroupApply(-1L, 1);
            RedPointManager.getInstance().clearRedPointRunGroupNotice(-1L, 1);
            RedPointManager.getInstance().clearRedPointRunGroupActivity(-1L, 1);
            RedPointManager.getInstance().clearRedPointOrgActivity("", 1);
        } else if ("动态".equals(tabId)) {
            // "动态" is the feed tab, which clears only its own red dot.
            AnalyticsTracker.TabDynamicClicked();
            RedPointManager.getInstance().clearRedPointDynamic(1);
        } else if ("赛事".equals(tabId)) {
            // the events tab needs no extra handling
        } else if ("我".equals(tabId)) {
            // "我" is the personal tab, which clears the fans, new-version and bind red dots.
            AnalyticsTracker.TabPersonalClicked();
            RedPointManager.getInstance().clearRedPointFans(1);
            RedPointManager.getInstance().clearRedPointNewVersionForMain();
            RedPointManager.getInstance().clearShowUserBindRedHot(1);
        } else if (TextUtils.isEmpty(tabId)) {
            activity.sportTabIcon.setSelected(true);
        }
    }
}
