/*
 * Handles a successful follow from FollowClickListener by logging the analytics event and
 * switching the friend row's button to the followed drawable. It reaches both the holder and the
 * adapter's context through the listener.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.R;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.base.BaseResponseInfo;

class FollowSuccessAction implements rx.functions.Action1<BaseResponseInfo> {
        final FollowClickListener outerListener;

        FollowSuccessAction(FollowClickListener outerListener) {
            this.outerListener = outerListener;
        }
        @Override
        public void call(BaseResponseInfo baseResponseInfo) {

            AnalyticsTracker.NearbyFollowClicked();

            outerListener.holder.followButton.setImageDrawable(outerListener.outerAdapter.context.getResources().getDrawable(R.drawable.selector_attention));
        }
    }
