/*
 * Tracks the swiped-open row in the treasure list: opening a row closes the one recorded before
 * and records the new position in selectedPosition; a click on the row opens the editor for its
 * entity.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.swipe.SwipeLayout;

class SwipeSlideListener implements SwipeLayout.SlideListener {

    final TreasureStoreListActivity.TreasureAdapter adapter;
    final TreasureStoreItemEntity entity;
    final int position;

    SwipeSlideListener(TreasureStoreListActivity.TreasureAdapter treasureAdapter, int position, TreasureStoreItemEntity entity) {
        this.adapter = treasureAdapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onSlided(boolean isShow) {
        if (isShow) {
            // The old row is closed only if one is recorded, it is not this row, and its view is
            // still on screen; child index is position minus first visible position, as in
            // ListScrollListener.
            if ((adapter.activity.selectedPosition != -1) && (adapter.activity.selectedPosition != position) && (adapter.activity.listView.getChildAt(adapter.activity.selectedPosition - adapter.activity.listView.getFirstVisiblePosition()) != null)) {
                ((SwipeLayout) adapter.activity.listView.getChildAt(adapter.activity.selectedPosition - adapter.activity.listView.getFirstVisiblePosition()).findViewById(R.id.swipelayout)).revert();
            }
            // Closing a row (isShow false) leaves selectedPosition as it is.
            adapter.activity.selectedPosition = position;
        }
    }

    @Override
    public void onClick() {
        adapter.activity.openEditor(entity);
    }
}
