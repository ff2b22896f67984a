/*
 * Handles the two-entry popup that TreasureEntryClickAction shows when treasure tasks and hot-area
 * shake are present. Position 0 opens the treasure task list with the tasks and city code; any
 * other position opens the treasure store list.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.widget.PopupWindow;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.treasure.TreasureListActivity;
import com.calvitia.sports.treasure.TreasureStoreListActivity;

import java.io.Serializable;

class TreasureStoreMenuListener implements BaseActivity.MenuItemClickListener {
    final TreasureEntryClickAction entryAction;

    TreasureStoreMenuListener(TreasureEntryClickAction treasureEntryClickAction) {
        this.entryAction = treasureEntryClickAction;
    }

    @Override
    public void setMenuItemClick(PopupWindow popupWindow, int position) {
        if (position == 0) {
            Intent i = new Intent(this.entryAction.fragment.getActivity(), TreasureListActivity.class);
            // The Serializable cast chooses that putExtra overload, so the task list object must
            // implement Serializable at runtime.
            i.putExtra("treasure_task_list", (Serializable) this.entryAction.fragment.treasureTasks);
            i.putExtra("city_code", this.entryAction.fragment.cityCode);
            this.entryAction.fragment.startActivity(i);
            return;
        }
        this.entryAction.fragment.startActivity(new Intent(this.entryAction.fragment.getActivity(), TreasureStoreListActivity.class));
    }
}
