/*
 * Handles a tap on an activity item on the competition home screen. When AppUtils.isSameVersion
 * rejects the entity's minimum app version, the host BaseActivity fetches an update URL and
 * TaskVersionUpdateCallback shows the update dialog. Otherwise the fragment opens
 * CompetitionOrientDetailActivity with the entity's activity and path ids.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.utils.AppUtils;

class ActivityItemClickListener2    extends DebouncedClickListener
    {
        final CompetitionHomeFragment fragment;
        final GetLocationActivityListRet.CompetitionActivityEntity entity;

        ActivityItemClickListener2
                (CompetitionHomeFragment f,
                 GetLocationActivityListRet.CompetitionActivityEntity a) {
            fragment = f;
            entity = a;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // The update branch casts the host activity to BaseActivity, so a fragment hosted by
            // any other activity throws ClassCastException here.
            if (!AppUtils.isSameVersion(entity.getMinAppVersion())) {
                // still not up to the version of this activity
                ((BaseActivity) fragment.getActivity())
                        .getVersionUpdateUrl(new TaskVersionUpdateCallback(this));
            } else {
                Intent intent = new Intent(fragment.getActivity(), CompetitionOrientDetailActivity.class);
                intent.putExtra("activity_id", entity.getActivityId());
                intent.putExtra("path_id", entity.getPathId());

                fragment.startActivity(intent);
            }
        }
    }
