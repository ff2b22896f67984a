/*
 * Handles the two-entry popup that TreasureEntryClickAction shows when treasure tasks and hot-area
 * tickets are both present. Position 0 opens the hot-area screen with the optional city, and any
 * other position opens the treasure task list.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.widget.PopupWindow;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.hotarea.HotAreaActivity;
import com.calvitia.sports.treasure.TreasureListActivity;

import java.io.Serializable;

class HotAreaTreasureMenuListener implements BaseActivity.MenuItemClickListener {
    final TreasureEntryClickAction entryAction;

    HotAreaTreasureMenuListener(TreasureEntryClickAction treasureEntryClickAction) {
        this.entryAction = treasureEntryClickAction;
    }

    @Override
    public void setMenuItemClick(PopupWindow popupWindow, int position) {
        if (position == 0) {
            Intent intent = new Intent(this.entryAction.fragment.getActivity(), HotAreaActivity.class);
            if (this.entryAction.fragment.hotDistrictText.getTag() != null) {
                intent.putExtra("city", this.entryAction.fragment.hotDistrictText.getTag().toString());
            }
            this.entryAction.fragment.startActivity(intent);
            return;
        }
        Intent i = new Intent(this.entryAction.fragment.getActivity(), TreasureListActivity.class);
        // The Serializable cast picks that putExtra overload, so the list object must implement
        // Serializable at runtime. This menu appears only when hasTreasureTask is set, and
        // LatestTreasureTasksHandler sets that flag together with a non-empty treasureTasks.
        i.putExtra("treasure_task_list", (Serializable) this.entryAction.fragment.treasureTasks);
        i.putExtra("city_code", this.entryAction.fragment.cityCode);
        this.entryAction.fragment.startActivity(i);
    }
}
