/*
 * Response callback for the check-steps target request. A response with code 0 is cast to
 * GetOrgCheckStepsTargetRet and stored in OrgCheckStepsTargetManager. Errors and other codes leave
 * the stored value unchanged.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgCheckStepsTargetRet;

class OrgCheckStepsTargetHandler extends PaopaoResponseHandler {

    final OrgCheckStepsTargetManager manager;

    @Override
    public void onError(BaseResponseInfo error) {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            // The field is assigned directly and again through the setter. Both write the same
            // value.
            manager.orgCheckStepsTarget = (GetOrgCheckStepsTargetRet) response;
            manager.setGetOrgCheckStepsTargetRet(manager.orgCheckStepsTarget);
        }
    }

    OrgCheckStepsTargetHandler (OrgCheckStepsTargetManager m) {
        this.manager = m;
    }
}
