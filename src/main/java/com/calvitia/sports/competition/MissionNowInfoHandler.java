/*
 * Handles the mission-info reply for the task detail screen. A zero code stores the reply in
 * fragment.response, and an error clears it. onFinish stops the spinner, falls back to
 * CompetitionTaskManager's cached mission info when no response is held, and then calls
 * saveAndRefreshResources.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.utils.ErrorMessages;

class MissionNowInfoHandler    extends PaopaoResponseHandler
    {
        final CompetitionTaskDetailFragment fragment;

        MissionNowInfoHandler(CompetitionTaskDetailFragment f) {
            fragment = f;
        }

        @Override
        public void onSuccess(BaseResponseInfo response) {
            if (response.getCode() == 0) {
                fragment.response = (GetLocationActivityMissionNowInfoRet) response;
            } else {
                String msg = ErrorMessages.getMsg(response.getCode());
                App.Instance().showToast(msg);
            }
        }

        @Override
        public void onError(BaseResponseInfo response) {
            fragment.response = null;
        }

        @Override
        public void onFinish() {
            fragment.refreshLayout.setRefreshing(false);

            // After onError, or when nothing has loaded yet, the response is rebuilt here from the
            // manager. This means saveAndRefreshResources never sees a null fragment.response.
            if (fragment.response == null) {
                fragment.response = new GetLocationActivityMissionNowInfoRet();
                fragment.response.setResponse(CompetitionTaskManager.instance()
                        .getGetLocationActivityMissionNowInfoVec());
            }

            fragment.saveAndRefreshResources();
        }
    }
