/*
 * Loads a team detail reply into the home activity. The response entity becomes teamDetailInfo and
 * is shared through the RunGroupDataHolder singleton, its records are copied to activity.records,
 * and then refreshViews runs. A network error shows the no-network string.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class HomeDetailResponseHandler extends PaopaoResponseHandler {
    final RunGroupHomeActivity activity;

    HomeDetailResponseHandler(final RunGroupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        // No result code is checked here: every onSuccess reply is cast and applied as detail
        // data.
        GetMyRunTeamDetailInfoRet ret = (GetMyRunTeamDetailInfoRet)info;
        activity.teamDetailInfo = ret.getResponse();
        RunGroupDataHolder.instance().setDetailInfoEntity(activity.teamDetailInfo);

        activity.records = activity.teamDetailInfo.getRunTeamRecords();
        activity.refreshViews();
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast(activity.getResources().getString(R.string.tips_no_network));
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
