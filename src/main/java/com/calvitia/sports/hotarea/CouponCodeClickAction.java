/*
 * Handles a tap on a coupon's code by building a check page URL with that code appended and
 * opening the convert dialog for it. The URL becomes the QR code content, and the bare code is
 * passed separately for display. A dismiss listener built from this action reloads the coupons
 * once the dialog closes.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.api.response.GetHotAreaCouponListRet;

import rx.functions.Action1;

class CouponCodeClickAction implements Action1<Void> {

    final HotAreaCouponActivity.CouponAdapter holder;
    final GetHotAreaCouponListRet.CouponInfo coupon;

    CouponCodeClickAction(HotAreaCouponActivity.CouponAdapter holder,
                          GetHotAreaCouponListRet.CouponInfo coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override public void call(Void aVoid) {
        // The code is concatenated as returned by getCode, so a null code yields the text "null"
        // in the URL.
        String url = "https://activity.example/coupons/check.html?code="
                + coupon.getCode();
        CouponConvertDialogs.showCouponConvertDialog(holder.activity,
                url, coupon.getCode(), new ConvertDialogDismissListener(this));
    }

}
