/*
 * Deletes the image at a fixed index from the cover screen's gallery once the user confirms. It
 * then refreshes the pager and title, reports result code 98, broadcasts a sync action both
 * locally and system-wide, and closes the screen once no images are left.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.event.AnalyticsTracker;

import java.util.Locale;

class CoverDeleteClickListener implements DialogInterface.OnClickListener {
  final CoverRevealActivity activity;
  final int index;

  CoverDeleteClickListener(CoverRevealActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // With no selected paths the removal is only in memory and is tracked. Otherwise the stored
    // bitmap is also deleted through the competition task manager, and an empty list returns
    // early.
    if (activity.selectedPaths == null) {
      activity.galleries.remove(index);
      AnalyticsTracker.RunningDeleteImageClicked();
    } else {
      if (activity.galleries.size() <= 0) {
        return;
      }
      CompetitionTaskManager.instance().deleteItemBitmap(activity.galleries.get(index).imagePath);
      activity.galleries.remove(index);
    }

    activity.viewPager.getAdapter().notifyDataSetChanged();
    // When the removed page was the last one, the pager moves to the new last page. For example,
    // deleting index 2 of 3 leaves 2 items and selects item 1.
    if (index >= activity.galleries.size()) {
      activity.viewPager.setCurrentItem(activity.galleries.size() - 1);
      activity.titleText.setText(String.format(Locale.getDefault(), "%d/%d", index, activity.galleries.size()));
    } else if (activity.galleries.size() >= 0) {
      activity.viewPager.setCurrentItem(index);
      activity.titleText.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, activity.galleries.size()));
    }
    // The intent is sent both through the local broadcast manager and as a system broadcast, so
    // receivers registered either way see the sync action.
    Intent data = new Intent();
    activity.setResult(98, data);
    data.setAction("competiiton_task_book_sync_broadcast");
    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(data);
    activity.sendBroadcast(data);
    if (activity.galleries.size() <= 0) {
      activity.finish();
    }
  }
}
