/*
 * Debounced click handler that opens RunGroupOrgHomeActivity1 for one organisation and passes its
 * org code under the "org_code" extra. The org entity is captured at construction, so each bound
 * view opens its own organisation.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.rungroup.RunGroupOrgHomeActivity1;

class OrgHomeClickListener extends DebouncedClickListener {

    final DiscoveryFragment fragment;
    final GetRunTeamAndOrgInfoRet.OrgInfoEntity orgInfo;

    OrgHomeClickListener(DiscoveryFragment fragment, GetRunTeamAndOrgInfoRet.OrgInfoEntity orgInfo) {
        this.fragment = fragment;
        this.orgInfo = orgInfo;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), RunGroupOrgHomeActivity1.class);
        intent.putExtra("org_code", orgInfo.getOrgCode());
        fragment.startActivity(intent);
    }

}
