/*
 * On a debounced click, opens the map mode screen with all task items and the activity id, and
 * expects a result under request code 0.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

import java.io.Serializable;

class MapModeClickListener extends DebouncedClickListener {
    final TreasureDetailActivity activity;

    MapModeClickListener(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), TreasureMapModeActivity.class);
        // The item list goes in as a Serializable extra, so its runtime type must implement
        // Serializable or the cast throws.
        intent.putExtra("intent_treasure_task_items", (Serializable) activity.taskDetail.getItems());
        intent.putExtra("treasure_activity_id", activity.taskEntry.getId());
        activity.startActivityForResult(intent, 0);
    }
}
