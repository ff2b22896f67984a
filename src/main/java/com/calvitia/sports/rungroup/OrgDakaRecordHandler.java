/*
 * Handles the reply to the check-in records request for OrgDakaRecordActivity. With code 0 and a
 * non-empty list, the records are grouped by month, the adapter is refreshed and the first group
 * is expanded. An empty list calls showEmpty(false). A request error calls showEmpty(true). A
 * non-zero code shows the mapped error message as a toast.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgCheckDatasRet;
import com.calvitia.sports.utils.ErrorMessages;

import java.util.List;

/**
 * 打卡记录请求
 */
class OrgDakaRecordHandler extends PaopaoResponseHandler {
    private final OrgDakaRecordActivity activity;

    OrgDakaRecordHandler(OrgDakaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseObj) {
        if (responseObj.getCode() == 0) {
            GetOrgCheckDatasRet ret = (GetOrgCheckDatasRet) responseObj;
            List<GetOrgCheckDatasRet.OrgCheckDataEntity> orgList = ret.getResponse();
            // getResponse() must return a non-null list here, because size() is called on it
            // directly.
            if (orgList.size() > 0) {
                activity.groupRecordsByMonth(orgList);
                activity.adapter.notifyDataSetChanged();
                // Expansion comes after notifyDataSetChanged, so the tree view already has the
                // newly grouped data when group 0 is opened.
                activity.treeView.expandGroup(0);
            } else {
                // false marks an empty result, as opposed to the true passed from onError for a
                // failed request.
                activity.showEmpty(false);
            }
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseObj.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseObj) {
        activity.showEmpty(true);
    }

    @Override
    public void onFinish() {

    }
}
