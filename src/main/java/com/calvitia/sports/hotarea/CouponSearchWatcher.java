package com.calvitia.sports.hotarea;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the coupon list to the search box text as it is typed.
 */
class CouponSearchWatcher implements TextWatcher {

    final HotAreaCouponActivity activity;

    CouponSearchWatcher(HotAreaCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterCoupons(s.toString().trim());
    }
}
