/*
 * Handles a tap on a coupon's exchange link by opening that coupon's exchange URL in the
 * activity's web view screen with mode MODE_ZERO.
 */
package com.calvitia.sports.hotarea;

import android.text.TextUtils;

import com.calvitia.sports.api.response.GetHotAreaCouponListRet;
import com.calvitia.sports.enums.ModeCodes;

import rx.functions.Action1;

class ExchangeUrlClickAction implements Action1<Void> {

    final HotAreaCouponActivity.CouponAdapter holder;
    final GetHotAreaCouponListRet.CouponInfo coupon;

    ExchangeUrlClickAction(HotAreaCouponActivity.CouponAdapter holder,
                           GetHotAreaCouponListRet.CouponInfo coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override public void call(Void aVoid) {
        // A null or empty exchange URL makes the tap do nothing.
        if (! TextUtils.isEmpty(coupon.getExchage_url())) {
            holder.activity.startWebViewActivity(coupon.getExchage_url(), ModeCodes.MODE_ZERO);
        }
    }

}
