/*
 * Caches the shared signup configuration. On a code-0 response it reads the common signup items
 * and, when that list is non-null and non-empty, stores it in the RunGroupDataHolder singleton. A
 * null or empty list, a failure code, an error or finish all leave any items stored earlier
 * untouched.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;

import java.util.List;

class RunGroupSignupConfHandler extends PaopaoResponseHandler {

    final RunGroupActiveListActivity activity;

    RunGroupSignupConfHandler(RunGroupActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponseInfo error) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            GetActivitySignupALLConfInfoRet ret = (GetActivitySignupALLConfInfoRet) response;
            List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> signupCommInfoVec = ret.getResponse().getSignupCommInfoVec();
            if (null != signupCommInfoVec && signupCommInfoVec.size() > 0) {
                RunGroupDataHolder.instance().setSignupInfoCommItems(signupCommInfoVec);

            }
        }
    }

}
