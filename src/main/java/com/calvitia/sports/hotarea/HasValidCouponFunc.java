/*
 * Reports whether a coupon list holds at least one usable coupon. A coupon counts when its used
 * flag is 0 and its expiry, parsed as yyyy-MM-dd, lies after the current time. The check returns
 * true at the first such coupon, and false for a null or empty list.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.api.response.GetHotAreaCouponListRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Func1;

class HasValidCouponFunc implements Func1<List<GetHotAreaCouponListRet.CouponInfo>, Boolean> {

    final HotAreaCouponActivity activity;

    HasValidCouponFunc(HotAreaCouponActivity activity) {
        this.activity = activity;
    }

    @Override public Boolean call(List<GetHotAreaCouponListRet.CouponInfo> coupons) {
        if (coupons != null && coupons.size() > 0) {
            for (GetHotAreaCouponListRet.CouponInfo coupon : coupons) {
                if (coupon.getIs_used() == 0) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The parsed date is the start of that day in the default time zone, so a
                        // coupon stops counting from the first moment of its expiry day.
                        Date date = sdf.parse(coupon.getExpired_time());
                        if (date.getTime() > System.currentTimeMillis()) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

}
