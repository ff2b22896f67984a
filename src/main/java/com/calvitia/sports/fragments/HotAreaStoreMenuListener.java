/*
 * Handles the two-entry popup that TreasureEntryClickAction shows when hot-area shake and tickets
 * are both present; the ranking entry comes first and the store entry second.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.widget.PopupWindow;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.hotarea.HotAreaActivity;
import com.calvitia.sports.treasure.TreasureStoreListActivity;

class HotAreaStoreMenuListener implements BaseActivity.MenuItemClickListener {
    final TreasureEntryClickAction entryAction;

    HotAreaStoreMenuListener(TreasureEntryClickAction treasureEntryClickAction) {
        this.entryAction = treasureEntryClickAction;
    }

    @Override
    public void setMenuItemClick(PopupWindow popupWindow, int position) {
        // Position 0 opens the hot-area screen; every other position falls through to the treasure
        // store list.
        if (position == 0) {
            Intent intent = new Intent(this.entryAction.fragment.getActivity(), HotAreaActivity.class);
            // The district text's tag carries the city; without a tag the screen opens with no
            // city extra.
            if (this.entryAction.fragment.hotDistrictText.getTag() != null) {
                intent.putExtra("city", this.entryAction.fragment.hotDistrictText.getTag().toString());
            }
            this.entryAction.fragment.startActivity(intent);
            return;
        }
        this.entryAction.fragment.startActivity(new Intent(this.entryAction.fragment.getActivity(), TreasureStoreListActivity.class));
    }
}
