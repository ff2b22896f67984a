/*
 * Reloads the coupon list on the owning activity whenever the coupon convert dialog closes,
 * whichever way it was dismissed.
 */
package com.calvitia.sports.hotarea;

import android.content.DialogInterface;

class ConvertDialogDismissListener implements DialogInterface.OnDismissListener {

    final CouponCodeClickAction source;

    ConvertDialogDismissListener(CouponCodeClickAction source) {
        this.source = source;
    }

    @Override public void onDismiss(DialogInterface dialogInterface) {
        source.holder.activity.loadCoupons();
    }

}
