/*
 * Opens a prize ticket's exchange URL in the host BaseActivity's web view with share mode
 * ModeCodes.MODE_ZERO. An empty or null exchange URL makes the tap do nothing.
 */
package com.calvitia.sports.competition;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.enums.ModeCodes;

class PrizeTicketClickListener    extends DebouncedClickListener
    {
        final CompetitionTaskDetailFragment fragment;
        final GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity ticketInfo;

        PrizeTicketClickListener
                (CompetitionTaskDetailFragment f,
                 GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity info) {
            fragment = f;
            ticketInfo = info;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // The host activity is cast to BaseActivity only when a URL is present, so the cast
            // can fail only in that case.
            if (!TextUtils.isEmpty(ticketInfo.getExchangeUrl()))
                ((BaseActivity) fragment.getActivity())
                        .startWebViewActivity(ticketInfo.getExchangeUrl(), ModeCodes.MODE_ZERO);
        }
    }
