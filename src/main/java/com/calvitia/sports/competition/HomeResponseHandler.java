/*
 * Handles the reply to the home screen's activity-list request. A zero code fills three sections:
 * the user's own activity, recent activities and news. Each section's parent LinearLayout is shown
 * only when its list is non-null and non-empty, and hidden otherwise. Any other code becomes a
 * toast. onFinish stops the swipe-refresh spinner after every request, successful or not.
 */
package com.calvitia.sports.competition;

import android.view.View;
import android.widget.LinearLayout;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.utils.ErrorMessages;

class HomeResponseHandler    extends PaopaoResponseHandler
    {
        final CompetitionHomeFragment fragment;

        HomeResponseHandler(CompetitionHomeFragment f) {
            fragment = f;
        }

        @Override
        public void onSuccess(BaseResponseInfo response) {
            // Only a zero code counts as success, and only then is the response cast to
            // GetLocationActivityListRet.
            if (response.getCode() == 0) {
                GetLocationActivityListRet.GetLocationActivityListVec result =
                        ((GetLocationActivityListRet) response).getResponse();

                // Just the first entry of the user's activity list is shown. Each container's
                // parent must be a LinearLayout, or the cast throws ClassCastException.
                if (result.getMyActivityVec() != null && result.getMyActivityVec().size() > 0) {
                    ((LinearLayout) fragment.orientContainer.getParent()).setVisibility(View.VISIBLE);
                    fragment.showOrientActivity(result.getMyActivityVec().get(0));
                } else {
                    ((LinearLayout) fragment.orientContainer.getParent()).setVisibility(View.GONE);
                }

                if (result.getLastActivityVec() != null && result.getLastActivityVec().size() > 0) {
                    ((LinearLayout) fragment.recentContainer.getParent()).setVisibility(View.VISIBLE);
                    fragment.showRecentActivities(result.getLastActivityVec());
                } else {
                    ((LinearLayout) fragment.recentContainer.getParent()).setVisibility(View.GONE);
                }

                if (result.getNewsVec() != null && result.getNewsVec().size() > 0) {
                    ((LinearLayout) fragment.newsContainer.getParent()).setVisibility(View.VISIBLE);
                    fragment.showNewsActivities(result.getNewsVec());
                } else {
                    ((LinearLayout) fragment.newsContainer.getParent()).setVisibility(View.GONE);
                }

            } else {
                // A non-zero code leaves every section with the visibility it already had and only
                // shows the message ErrorMessages gives for that code.
                String msg = ErrorMessages.getMsg(response.getCode());
                App.Instance().showToast(msg);
            }
        }

        @Override
        public void onError(BaseResponseInfo response) {
        }

        @Override
        public void onFinish() {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
