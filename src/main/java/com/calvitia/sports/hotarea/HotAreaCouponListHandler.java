/*
 * Receives the hot area coupon list response and updates the coupon screen from it. On result code
 * 0, it hands the list to the activity, then removes the list's header view if coupons exist, or
 * shows the empty state otherwise. A nonzero code shows a toast with the mapped message. A request
 * error shows the error variant of the empty state, and onFinish stops both the pull-to-refresh
 * and load-more indicators.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetHotAreaCouponListRet;
import com.calvitia.sports.utils.ErrorMessages;

class HotAreaCouponListHandler extends PaopaoResponseHandler {

    final HotAreaCouponActivity activity;

    HotAreaCouponListHandler(HotAreaCouponActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(BaseResponseInfo responseInfo) {
        int errno = responseInfo.getCode();
        if (errno == 0) {
            GetHotAreaCouponListRet ret = (GetHotAreaCouponListRet)responseInfo;
            activity.onCouponsLoaded(ret);
            if (ret.getResponse() != null && ret.getResponse().size() > 0) {
                // The header is removed only if present, so repeated successful loads do not try
                // to remove it twice.
                if (activity.recyclerView.isHadHeaderView()) activity.recyclerView.removeHeaderView();
            } else {
                // false selects the no-coupons variant, while onError passes true.
                activity.showEmptyState(false);
            }
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
        }
    }

    @Override public void onError(BaseResponseInfo responseInfo) {
        activity.showEmptyState(true);
    }

    @Override public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }

}
