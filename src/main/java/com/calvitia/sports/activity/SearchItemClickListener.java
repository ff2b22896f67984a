/*
 * Item click handler that logs an analytics event and opens ThirdpartFriendsSherlockActivity with
 * the clicked position as the type extra.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.event.AnalyticsTracker;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchUserSherlockActivity activity;

    SearchItemClickListener(
            SearchUserSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        final int type = pos;
        AnalyticsTracker.NearbyAddFriendSinaWeibo();
        Intent intent = new Intent(
                activity,
                ThirdpartFriendsSherlockActivity.class);

        // The row position itself is the type, so position 0 sends type 0; reordering the list
        // changes which type each row opens.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
