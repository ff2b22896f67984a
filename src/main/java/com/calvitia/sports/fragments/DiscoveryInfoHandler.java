/*
 * Handles the response carrying run team and organisation info for a DiscoveryFragment, and
 * repopulates the fragment only when the response string has changed. The fragment's title field
 * holds the last accepted response string, so a repeated identical response does nothing, while
 * errors and completion are ignored.
 */
package com.calvitia.sports.fragments;

import android.text.TextUtils;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;

class DiscoveryInfoHandler extends PaopaoResponseHandler {

    final DiscoveryFragment fragment;

    DiscoveryInfoHandler(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        // Three checks apply in order: code 0, a non-empty response string, and a string that
        // differs from fragment.title ignoring case, so title "abc" with response "ABC" skips the
        // update.
        if (responseInfo.getCode() == 0
                && !TextUtils.isEmpty(responseInfo.getResponseString())
                && !responseInfo.getResponseString().equalsIgnoreCase(fragment.title)) {
            fragment.title = responseInfo.getResponseString();
            // Requires the response object to be a GetRunTeamAndOrgInfoRet, since any other type
            // throws ClassCastException here.
            GetRunTeamAndOrgInfoRet getRunTeamAndOrgInfoRet = (GetRunTeamAndOrgInfoRet) responseInfo;
            fragment.populateOrgAndTeams(getRunTeamAndOrgInfoRet);
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {

    }

    @Override
    public void onFinish() {

    }

}
