/*
 * Applies a popup menu choice to the org home ranking. It remembers the chosen position as the
 * week filter on page 0 or as the month filter on other pages, and maps it to a list type in
 * pendingTab. It then reloads the current page's fragment with that type and updates the title.
 */
package com.calvitia.sports.rungroup;

import android.widget.PopupWindow;

import com.calvitia.sports.activity.BaseActivity;

class OrgHomeMenuItemClickListener implements BaseActivity.MenuItemClickListener {
    final RunGroupOrgHomeActivity1 activity;

    OrgHomeMenuItemClickListener(RunGroupOrgHomeActivity1 runGroupOrgHomeActivity1) {
        this.activity = runGroupOrgHomeActivity1;
    }

    @Override
    public void setMenuItemClick(PopupWindow window, int position) {
        // The current indicator page decides which filter is remembered; page 0 is handled
        // differently throughout this method.
        if (this.activity.indicator.getCurrentItem() == 0) {
            this.activity.defaultWeekFilter = position;
        } else {
            this.activity.defaultMonthFilter = position;
        }
        // For example, on page 1 position 1 stores defaultMonthFilter 1 and sets pendingTab 3,
        // while on page 0 the same position gives 6. Positions 2 and 3 map to 1 and 4 on any page.
        // Other positions keep the previous pendingTab, which is still passed to reflushList.
        switch (position) {
            case 0:
                if (this.activity.indicator.getCurrentItem() == 0) {
                    this.activity.pendingTab = 5;
                    break;
                }
                this.activity.pendingTab = 2;
                break;
            case 1:
                if (this.activity.indicator.getCurrentItem() == 0) {
                    this.activity.pendingTab = 6;
                    break;
                }
                this.activity.pendingTab = 3;
                break;
            case 2:
                this.activity.pendingTab = 1;
                break;
            case 3:
                this.activity.pendingTab = 4;
                break;
        }
        ((RungroupOrgHomeFragment1) this.activity.fragments.get(this.activity.indicator.getCurrentItem())).reflushList(this.activity.pendingTab);
        this.activity.setTitle();
    }
}
