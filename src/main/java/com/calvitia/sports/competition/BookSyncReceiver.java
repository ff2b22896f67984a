/*
 * Reacts to the book sync broadcast for the fragment. It stores whether the extra animation should
 * play, optionally shares an image to SHARE_MEDIA.WEIXIN_CIRCLE, and then reloads the fragment's
 * mission info.
 */
package com.calvitia.sports.competition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

class BookSyncReceiver extends BroadcastReceiver {
    final CompetitionTaskDetailFragment fragment;

    BookSyncReceiver(CompetitionTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored. A missing extra reads as false, which means no animation and
        // no share.
        if ("competiiton_task_book_sync_broadcast".equals(intent.getAction())) {
            fragment.shouldPlayExtraAnim = intent.getBooleanExtra("is_need_scroll_to_fission_image", false);
            if (intent.getBooleanExtra("is_need_share", false)) {
                String imgUrl = intent.getStringExtra("share_img_path");
                fragment.shareTask(SHARE_MEDIA.WEIXIN_CIRCLE, imgUrl);
            }

            // This reload runs for every matching broadcast, whether or not a share took place.
            fragment.getLocationActivityMissionNowInfo();
        }
    }
}
