/*
 * Receives the resource list for a competition activity and stores the whole reply on the home
 * fragment. When the list holds at least one resource, it keeps that list as resourceStructs and
 * asks ResDownloadManager to query its basic state. That query uses the activity entity's activity
 * id, path id and resource version. These are the structs ResourceDownloadClickListener later
 * passes to the download; errors and finish are ignored.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.entity.GetResourceListRet;
import com.calvitia.sports.manager.ResDownloadManager;

class ResourceListHandler extends PaopaoResponseHandler {

    final GetLocationActivityListRet.CompetitionActivityEntity activityEntity;
    final CompetitionHomeFragment homeFragment;

    ResourceListHandler(final CompetitionHomeFragment homeFragment, final GetLocationActivityListRet.CompetitionActivityEntity activityEntity){
        this.homeFragment = homeFragment;
        this.activityEntity = activityEntity;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        homeFragment.resourceList = (GetResourceListRet)responseInfo;
        // A null reply or an empty list leaves the fragment's earlier resourceStructs unchanged,
        // although resourceList has already been replaced on the line above.
        if (homeFragment.resourceList != null &&
                homeFragment.resourceList.getResponse() != null &&
                homeFragment.resourceList.getResponse().getResources().size() > 0) {

            homeFragment.resourceStructs = homeFragment.resourceList.getResponse().getResources();
            ResDownloadManager.getInstance()
                    .queryResourceBasic(
                            homeFragment.resourceStructs,
                            activityEntity.getActivityId(),
                            activityEntity.getPathId(),
                            activityEntity.getResourceVersion());
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {

    }

    @Override
    public void onFinish() {

    }
}
