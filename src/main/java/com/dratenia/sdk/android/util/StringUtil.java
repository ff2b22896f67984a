package com.dratenia.sdk.android.util;

public final class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
