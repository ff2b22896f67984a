/*
 * Loads one medal for HonourDetailActivity. On a response with code 0, the first entry of the
 * returned list becomes activity.honor and the view is redrawn.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetHonorDataRet;

class HonourDetailResponseHandler extends PaopaoResponseHandler {
    final HonourDetailActivity activity;

    HonourDetailResponseHandler(HonourDetailActivity activity) { this.activity = activity; }

    @Override
    public void onFinish() {}

    @Override
    public void onError(BaseResponseInfo rspInfo) {}

    @Override
    public void onSuccess(BaseResponseInfo rspInfo) {
        GetHonorDataRet ret = (GetHonorDataRet)rspInfo;
        // A null response or a non-zero code leaves the current medal and view untouched; errors
        // and finish are ignored as well.
        if (ret == null || ret.getCode() != 0) {
            return;
        }

        activity.honor = ret.getResponse().getHonorDatas().get(0);
        activity.updateView();
    }
}
