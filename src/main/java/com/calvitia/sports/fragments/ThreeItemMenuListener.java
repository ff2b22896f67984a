/*
 * Handles the three-entry popup that TreasureEntryClickAction shows when treasure tasks, hot-area
 * shake and tickets are all present. Positions follow that menu's label order: 0 opens the
 * hot-area screen, 1 the treasure task list, and any other position the treasure store list.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.widget.PopupWindow;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.hotarea.HotAreaActivity;
import com.calvitia.sports.treasure.TreasureListActivity;
import com.calvitia.sports.treasure.TreasureStoreListActivity;

import java.io.Serializable;

class ThreeItemMenuListener implements BaseActivity.MenuItemClickListener {
    final TreasureEntryClickAction entryAction;

    ThreeItemMenuListener(TreasureEntryClickAction treasureEntryClickAction) {
        this.entryAction = treasureEntryClickAction;
    }

    @Override
    public void setMenuItemClick(PopupWindow popupWindow, int position) {
        Intent i;
        if (position == 0) {
            i = new Intent(this.entryAction.fragment.getActivity(), HotAreaActivity.class);
            // Without a tag on the district text, the hot-area screen opens with no city extra.
            if (this.entryAction.fragment.hotDistrictText.getTag() != null) {
                i.putExtra("city", this.entryAction.fragment.hotDistrictText.getTag().toString());
            }
            this.entryAction.fragment.startActivity(i);
        } else if (position == 1) {
            i = new Intent(this.entryAction.fragment.getActivity(), TreasureListActivity.class);
            // The Serializable cast picks that putExtra overload and requires the list object to
            // implement Serializable; this menu needs hasTreasureTask, so treasureTasks has been
            // filled.
            i.putExtra("treasure_task_list", (Serializable) this.entryAction.fragment.treasureTasks);
            i.putExtra("city_code", this.entryAction.fragment.cityCode);
            this.entryAction.fragment.startActivity(i);
        } else {
            this.entryAction.fragment.startActivity(new Intent(this.entryAction.fragment.getActivity(), TreasureStoreListActivity.class));
        }
    }
}
