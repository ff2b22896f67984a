/*
 * Opens the URL given when the listener was built, in the host BaseActivity's web view with share
 * mode ModeCodes.MODE_TWO. Unlike PrizeTicketClickListener, it does no empty check, so the URL is
 * passed on as is.
 */
package com.calvitia.sports.competition;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.enums.ModeCodes;

class WebViewClickListener    extends DebouncedClickListener
    {
        final CompetitionTaskDetailFragment fragment;
        final String url;

        WebViewClickListener(CompetitionTaskDetailFragment f, String u) {
            fragment = f;
            url = u;
        }

        @Override
        public void onNoDoubleClick(View v) {
            ((BaseActivity) fragment.getActivity())
                    .startWebViewActivity(url, ModeCodes.MODE_TWO);
        }
    }
