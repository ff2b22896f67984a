/*
 * On a debounced click, opens the single item detail screen for one task item. It passes the item,
 * the activity id and a position, and uses request code 0.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.click.DebouncedClickListener;

class TaskItemClickListener2 extends DebouncedClickListener {
    final TreasureDetailActivity activity;
    final int index;
    final GetTreasureTaskDetailRet.TreasureTaskItemEntity item;

    TaskItemClickListener2(TreasureDetailActivity activity, int index, GetTreasureTaskDetailRet.TreasureTaskItemEntity item) {
        this.activity = activity;
        this.index = index;
        this.item = item;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), TreasureTaskSingleItemDetailActivity.class);
        // The position is passed 1-based, so list position 0 becomes 1.
        intent.putExtra("index", index + 1);
        intent.putExtra("treasure_task_item_entity", item);
        intent.putExtra("treasure_activity_id", activity.taskEntry.getId());
        activity.startActivityForResult(intent, 0);
    }
}
