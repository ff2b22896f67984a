/*
 * Loads the organization tree into the list screen when the structure request succeeds. The
 * response map links a parent org number to its children, with the key "-1" holding the root. The
 * root becomes the header and first path segment, and the screen starts one level down, showing
 * the root's children. A nonzero code shows its mapped error message; onError and onFinish do
 * nothing.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.utils.ErrorMessages;

class OrgListResponseHandler extends PaopaoResponseHandler {
    final RunGroupOrgListActivity listActivity;

    OrgListResponseHandler(RunGroupOrgListActivity activity) {
        this.listActivity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {
        if (baseInfo.getCode() == 0) {
            GetOrgStructureRet resp = (GetOrgStructureRet) baseInfo;
            this.listActivity.childOrgMap = resp.getResponse();
            // Only the first entry under "-1" is used as the root; the two lines after this one
            // expect that list to be non-empty.
            this.listActivity.orgList = this.listActivity.childOrgMap.get("-1");
            this.listActivity.parentTv.setText(this.listActivity.orgList.get(0).getName());
            this.listActivity.updatePath(1, this.listActivity.orgList.get(0).getName());
            this.listActivity.orgList = this.listActivity.childOrgMap.get(this.listActivity.orgList.get(0).getOrgNumber());
            this.listActivity.refreshList();
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(baseInfo.getCode()));
    }

    public void onFinish() {
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
    }
}
