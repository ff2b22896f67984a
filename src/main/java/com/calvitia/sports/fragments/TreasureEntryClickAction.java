/*
 * Decides where a tap on the hot-district entry leads. With none of the treasure-task, ticket or
 * shake flags set it does nothing. Otherwise the entry's text picks a direct target; failing that,
 * the flag combination picks a popup menu, and each menu is paired with a listener whose position
 * handling matches the menu's label order.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.hotarea.HotAreaActivity;
import com.calvitia.sports.treasure.TreasureListActivity;
import com.calvitia.sports.treasure.TreasureStoreListActivity;

import java.io.Serializable;

import rx.functions.Action1;

class TreasureEntryClickAction implements Action1<Void> {
    final HomeFragment fragment;

    TreasureEntryClickAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void call(Void none) {
        // The nested test returns only when all three flags are false.
        if (!this.fragment.hasTreasureTask && !this.fragment.hasHotAreaTickets) {
            if (!this.fragment.hasHotAreaShake) {
                return;
            }
        }
        // The text checks run before the flag checks, and this word is tested first, so text
        // containing both words opens the task list.
        if (this.fragment.hotDistrictText.getText().toString().contains("寻宝活动")) {
            Intent i = new Intent(this.fragment.getActivity(), TreasureListActivity.class);
            i.putExtra("treasure_task_list", (Serializable) this.fragment.treasureTasks);
            i.putExtra("city_code", this.fragment.cityCode);
            this.fragment.startActivity(i);
        } else if (this.fragment.hotDistrictText.getText().toString().contains("藏宝")) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), TreasureStoreListActivity.class));
        } else if (this.fragment.hasTreasureTask && this.fragment.hasHotAreaShake && this.fragment.hasHotAreaTickets) {
            ((BaseActivity) this.fragment.getActivity()).showRightMenuList(new String[]{"排行榜", "寻宝活动", "藏宝"}, null, -1, this.fragment.hotDistrictText, new ThreeItemMenuListener(this));
        } else if (this.fragment.hasTreasureTask && this.fragment.hasHotAreaShake) {
            ((BaseActivity) this.fragment.getActivity()).showRightMenuList(new String[]{"寻宝活动", "藏宝"}, null, -1, this.fragment.hotDistrictText, new TreasureStoreMenuListener(this));
        } else if (this.fragment.hasTreasureTask && this.fragment.hasHotAreaTickets) {
            ((BaseActivity) this.fragment.getActivity()).showRightMenuList(new String[]{"排行榜", "寻宝活动"}, null, -1, this.fragment.hotDistrictText, new HotAreaTreasureMenuListener(this));
        } else if (this.fragment.hasHotAreaShake && this.fragment.hasHotAreaTickets) {
            ((BaseActivity) this.fragment.getActivity()).showRightMenuList(new String[]{"排行榜", "藏宝"}, null, -1, this.fragment.hotDistrictText, new HotAreaStoreMenuListener(this));
        } else {
            // Reached only when exactly one flag is set and the text names neither target; a
            // task-only or shake-only state also opens the hot-area screen.
            Intent intent = new Intent(this.fragment.getActivity(), HotAreaActivity.class);
            if (this.fragment.hotDistrictText.getTag() != null) {
                intent.putExtra("city", this.fragment.hotDistrictText.getTag().toString());
            }
            this.fragment.startActivity(intent);
        }
    }
}
