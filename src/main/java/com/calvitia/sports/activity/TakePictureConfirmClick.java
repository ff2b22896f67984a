/*
 * Debounced confirm click that disables the button against repeat taps, hands shareAreaLayout to
 * CompetitionTaskManager as the bitmap for the activity's taskId, and then closes the picture
 * screen.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.competition.CompetitionTaskManager;

class TakePictureConfirmClick extends DebouncedClickListener {
    final TakePictureActivity activity;

    TakePictureConfirmClick(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        v.setEnabled(false);
        CompetitionTaskManager.instance().setItemBitmap(activity.getApplicationContext(), activity.taskId,
                activity.shareAreaLayout);
        activity.finish();
    }
}
