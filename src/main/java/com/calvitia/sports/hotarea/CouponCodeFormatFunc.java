package com.calvitia.sports.hotarea;

import rx.functions.Func1;

/**
 * Shows a coupon code in blocks of four characters for reading out at the counter, e.g.
 * "AB12CD34EF" becomes "AB12 CD34 EF". A null code shows as empty.
 */
final class CouponCodeFormatFunc implements Func1<String, String> {

    private static final int BLOCK = 4;

    @Override
    public String call(String code) {
        if (code == null) {
            return "";
        }
        String plain = code.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % BLOCK == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }
}
