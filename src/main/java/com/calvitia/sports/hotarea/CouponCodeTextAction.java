/*
 * Writes the formatted coupon code into the given TextView; the dialog delivers it on the main
 * thread after formatting on a computation thread.
 */
package com.calvitia.sports.hotarea;

import android.widget.TextView;

import rx.functions.Action1;

final class CouponCodeTextAction implements Action1<String> {

    final TextView codeView;

    CouponCodeTextAction(TextView codeView) {
        this.codeView = codeView;
    }

    @Override public void call(String code) {
        codeView.setText(code);
    }

}
