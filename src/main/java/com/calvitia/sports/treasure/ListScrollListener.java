/*
 * When the user starts dragging the list, closes the row whose swipe menu is open, tracked by
 * selectedPosition, and resets that to -1.
 */
package com.calvitia.sports.treasure;

import android.widget.AbsListView;

import com.calvitia.sports.R;
import com.calvitia.sports.swipe.SwipeLayout;

class ListScrollListener implements AbsListView.OnScrollListener {

    final TreasureStoreListActivity listActivity;

    ListScrollListener(TreasureStoreListActivity activity) {
        this.listActivity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // selectedPosition is an adapter position; subtracting the first visible position gives
        // the child index, e.g. row 12 with row 10 shown first is child 2. A row scrolled off
        // screen gives null and is skipped, leaving selectedPosition unchanged.
        if ((AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) && (listActivity.selectedPosition != -1) && (listActivity.listView.getChildAt(listActivity.selectedPosition - listActivity.listView.getFirstVisiblePosition()) != null)) {
            ((SwipeLayout) listActivity.listView.getChildAt(listActivity.selectedPosition - listActivity.listView.getFirstVisiblePosition()).findViewById(R.id.swipelayout)).revert();
            listActivity.selectedPosition = -1;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
