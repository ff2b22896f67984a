/*
 * Applies the medal-list response to HonorActivity. A loaded list replaces activity.honors and the
 * adapter redraws; an empty list also gets an empty-state text. A non-zero code shows a toast, and
 * a failed request shows an empty view with a retry button.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetHonorDataRet;
import com.calvitia.sports.utils.ErrorMessages;

class HonorResponseHandler extends PaopaoResponseHandler {
    final HonorActivity activity;

    HonorResponseHandler(HonorActivity activity) { this.activity = activity; }

    @Override
    public void onFinish() {
        // Both loading states are closed on every finish, so neither the refresh header nor the
        // load-more footer keeps spinning after any outcome.
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onError(BaseResponseInfo rspInfo) {
        activity.recyclerView.showEmptyView("", true, new HonorRetryListener(this));
    }

    @Override
    public void onSuccess(BaseResponseInfo rspInfo) {

        if (rspInfo.getCode() == 0) {
            GetHonorDataRet ret = (GetHonorDataRet)rspInfo;
            activity.honors = ret.getResponse().getHonorDatas();
            if (activity.honors.size() > 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.notifyDataSetChanged();
                // The text reads "no medals earned yet~". There is no retry button here, because
                // the request itself succeeded.
                activity.recyclerView.showEmptyView("还没有获得任何勋章~", false, null);
            }
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(rspInfo.getCode()));
        }
    }
}
