/*
 * Opens the honor URL for a finished task. If the activity already holds honorUrl, it is opened at
 * once. Otherwise a progress dialog appears and the mission item info is requested for the
 * activity, path, team and item ids, with HonorResponseHandler handling the reply.
 */
package com.calvitia.sports.competition;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class HonorClickListener    extends DebouncedClickListener
    {
        final CompetitionTaskFinishedActivity activity;

        HonorClickListener(CompetitionTaskFinishedActivity a) {
            activity = a;
        }

        @Override
        public void onNoDoubleClick(View v) {
            if (!TextUtils.isEmpty(activity.honorUrl)) {
                activity.openHonor();
            } else {
                // load from server
                ProgressDialogHelper.showProgress(activity);
                ApiRequests.getLocActMissionItemNowInfo(
                        activity.activityId,
                        activity.pathId,
                        activity.teamId,
                        activity.itemId,
                        new HonorResponseHandler(this));
            }
        }
    }
